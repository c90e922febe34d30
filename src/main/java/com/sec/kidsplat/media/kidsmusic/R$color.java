package com.sec.kidsplat.media.kidsmusic;

/**
 * Color ids 2131230720 to 2131230731 (0x7F080000 to 0x7F08000B), in name order. Resolve one with
 * getColor first, because passing the id itself to setBackgroundColor paints the id's bits as a
 * color.
 */
public final class R$color {
        public static final int accessibility_frame_color = 2131230720;
        public static final int background_circle_dark = 2131230721;
        public static final int background_circle_light = 2131230722;
        public static final int background_color = 2131230723;
        public static final int bg_runtime_permission = 2131230724;
        public static final int black_alpha_30 = 2131230725;
        public static final int circleBG = 2131230726;
        public static final int fragment_player_controls_bg = 2131230727;
        public static final int text_add_music_color = 2131230728;
        public static final int text_music_name = 2131230729;
        public static final int text_volume_color = 2131230730;
        public static final int touch_shade_to = 2131230731;
}
