package com.sec.kidsplat.media.kidsmusic;

/**
 * Integer resource ids in the 0x7F09 block. Read the actual step counts and timer with
 * getResources().getInteger(id); the ints here are ids, not those values.
 */
public final class R$integer {
        public static final int safe_volume_15_steps = 2131296256;
        public static final int safe_volume_30_steps = 2131296257;
        public static final int timer_to_hide_volume_bar = 2131296258;
        public static final int volume_max_15_steps = 2131296259;
        public static final int volume_max_30_steps = 2131296260;
}
