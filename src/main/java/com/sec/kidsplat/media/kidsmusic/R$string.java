package com.sec.kidsplat.media.kidsmusic;

/**
 * String ids from 2131099648 (0x7F060000). Entries 0 to 54 are in name order through
 * vehicle_theme_train. The last eight, effect_button_base to stms_appgroup, follow out of name
 * order.
 */
public final class R$string {
        public static final int animal_theme_cat = 2131099648;
        public static final int animal_theme_dog = 2131099649;
        public static final int animal_theme_duck = 2131099650;
        public static final int animal_theme_horse = 2131099651;
        public static final int animal_theme_pig = 2131099652;
        public static final int animal_theme_sheep = 2131099653;
        public static final int app_name = 2131099654;
        public static final int app_name_star = 2131099655;
        /** Change effect 按钮 */
        public static final int change_effect_button = 2131099656;
        public static final int dialog_str_corrupted_audio_file = 2131099657;
        /**
         * instrument_ and instrument_theme_ names are separate strings, e.g. instrument_guitar is
         * 2131099661 and instrument_theme_guitar is 2131099665. Several instruments (bongo,
         * chimes, gong, cabasa, cymbals, sleightbell) have no sound in R$raw.
         */
        public static final int instrument_bongo = 2131099658;
        public static final int instrument_chimes = 2131099659;
        public static final int instrument_gong = 2131099660;
        public static final int instrument_guitar = 2131099661;
        public static final int instrument_maracas = 2131099662;
        public static final int instrument_tambourine = 2131099663;
        public static final int instrument_theme_drum = 2131099664;
        public static final int instrument_theme_guitar = 2131099665;
        public static final int instrument_theme_maracas = 2131099666;
        public static final int instrument_theme_tambourine = 2131099667;
        public static final int instrument_theme_triangle = 2131099668;
        public static final int instrument_theme_xylophone = 2131099669;
        public static final int instrument_triangle = 2131099670;
        public static final int instrument_xylophone = 2131099671;
        public static final int loading = 2131099672;
        /**
         * These names don't match the R$raw effect names one for one (nose_blowing against
         * noseblowing, fire_car against fire_engine). Pairing a label with its sound has to go
         * through an explicit mapping, not a name built from parts.
         */
        public static final int monster_theme_burp = 2131099673;
        public static final int monster_theme_clap = 2131099674;
        public static final int monster_theme_fart = 2131099675;
        public static final int monster_theme_gargle = 2131099676;
        public static final int monster_theme_kiss = 2131099677;
        public static final int monster_theme_nose_blowing = 2131099678;
        /** No Music Guide 界面文字 */
        public static final int no_content_music_text = 2131099679;
        /** No Music Guide 界面文字 */
        public static final int no_music_text = 2131099680;
        public static final int permission_denied_description = 2131099681;
        public static final int safeVolume = 2131099682;
        public static final int talkback_album_art = 2131099683;
        public static final int talkback_button = 2131099684;
        public static final int talkback_goto_effects_player_button = 2131099685;
        public static final int talkback_goto_music_list_button = 2131099686;
        public static final int talkback_listitem_normal_base = 2131099687;
        public static final int talkback_listitem_recent_base = 2131099688;
        public static final int talkback_parental = 2131099689;
        public static final int talkback_pause_button = 2131099690;
        public static final int talkback_play_button = 2131099691;
        public static final int talkback_player_next = 2131099692;
        public static final int talkback_player_previous = 2131099693;
        public static final int talkback_seekcontrol_final = 2131099694;
        public static final int talkback_seekcontrol_initial = 2131099695;
        public static final int talkback_volume_button = 2131099696;
        public static final int vehicle_theme_bicycle = 2131099697;
        public static final int vehicle_theme_car = 2131099698;
        public static final int vehicle_theme_fire_car = 2131099699;
        public static final int vehicle_theme_plane = 2131099700;
        public static final int vehicle_theme_ship = 2131099701;
        public static final int vehicle_theme_train = 2131099702;
        /**
         * These eight ids, entries 55 to 62, are not in name order.
         */
        public static final int effect_button_base = 2131099703;
        public static final int instrument_cabasa = 2131099704;
        public static final int instrument_cymbals = 2131099705;
        public static final int instrument_sleightbell = 2131099706;
        public static final int instrument_snare = 2131099707;
        public static final int lb_time_start = 2131099708;
        public static final int seek_control_format = 2131099709;
        public static final int stms_appgroup = 2131099710;
}
