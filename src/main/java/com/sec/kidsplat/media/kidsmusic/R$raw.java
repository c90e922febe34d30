package com.sec.kidsplat.media.kidsmusic;

/**
 * Raw resource ids in the 0x7F04 block, for openRawResource or SoundPool.load.
 */
public final class R$raw {
        /** 变换乐器声音 */
        public static final int music_change_instruments = 2130968576;
        /**
         * Effect sound ids run consecutively from 2130968577 to 2130968600 in name order. A sound
         * added or removed shifts the numbers of those after it, so refer to the fields, not to
         * arithmetic on the ids.
         */
        public static final int music_effect_airplane = 2130968577;
        public static final int music_effect_bicycle = 2130968578;
        public static final int music_effect_burp = 2130968579;
        public static final int music_effect_car = 2130968580;
        public static final int music_effect_cat = 2130968581;
        public static final int music_effect_clap = 2130968582;
        public static final int music_effect_dog = 2130968583;
        public static final int music_effect_duck = 2130968584;
        public static final int music_effect_fart = 2130968585;
        public static final int music_effect_fire_engine = 2130968586;
        public static final int music_effect_gagle = 2130968587;
        public static final int music_effect_guitar = 2130968588;
        public static final int music_effect_horse = 2130968589;
        public static final int music_effect_kiss = 2130968590;
        public static final int music_effect_maracas = 2130968591;
        public static final int music_effect_noseblowing = 2130968592;
        public static final int music_effect_pig = 2130968593;
        public static final int music_effect_sheep = 2130968594;
        public static final int music_effect_ship = 2130968595;
        public static final int music_effect_snare = 2130968596;
        public static final int music_effect_tambourine = 2130968597;
        public static final int music_effect_train = 2130968598;
        public static final int music_effect_triangle = 2130968599;
        public static final int music_effect_xylophone = 2130968600;
}
