package com.sec.kidsplat.media.kidsmusic;

/**
 * Dimension resource ids in the 0x7F07 block; for example, 2131165184 is 0x7F070000, entry 0. Each
 * int is a lookup key for getDimension or getDimensionPixelSize, not a size. Ids can change when
 * resources are added or removed, so never persist these numbers.
 */
public final class R$dimen {
        /**
         * Listed first by name but holds entry 135 (2131165319 = 0x7F070087). Field order is not
         * id order here, so no value can be inferred from its neighbours.
         */
        public static final int accessibility_frame_width = 2131165319;
        /**
         * The four themes (animal, instrument, monster, vehicle) each have their own slot margins,
         * and the slot names don't line up across them. Only animal and monster have upper_corner,
         * and only vehicle has top_left_corner and top_right_corner.
         */
        public static final int animal_theme_bottom_left_character_margin_bottom = 2131165184;
        public static final int animal_theme_bottom_left_character_margin_center_left = 2131165185;
        public static final int animal_theme_bottom_right_character_margin_bottom = 2131165186;
        public static final int animal_theme_bottom_right_character_margin_center_right = 2131165187;
        public static final int animal_theme_middle_left_character_margin_center_left = 2131165188;
        public static final int animal_theme_middle_left_character_margin_top = 2131165189;
        public static final int animal_theme_middle_right_character_margin_center_right = 2131165190;
        public static final int animal_theme_middle_right_character_margin_top = 2131165191;
        public static final int animal_theme_upper_corner_character_margin_top = 2131165192;
        public static final int animal_theme_upper_left_character_margin_center_left = 2131165193;
        public static final int animal_theme_upper_left_character_margin_top = 2131165194;
        public static final int animal_theme_upper_right_character_margin_center_right = 2131165195;
        public static final int animal_theme_upper_right_character_margin_top = 2131165196;
        /**
         * Chair, monister, pig and plane each have height, position_x, position_y and width.
         * Curtain has only position_x and width, and img_music_bg_wall has no entries here.
         */
        public static final int bg_chair_height = 2131165197;
        public static final int bg_chair_position_x = 2131165198;
        public static final int bg_chair_position_y = 2131165199;
        public static final int bg_chair_width = 2131165200;
        /**
         * These two ids (2131165315 and 2131165316) sit after the vehicle_theme block, away from
         * the other bg_ entries.
         */
        public static final int bg_curtain_position_x = 2131165315;
        public static final int bg_curtain_width = 2131165316;
        public static final int bg_monister_height = 2131165201;
        public static final int bg_monister_position_x = 2131165202;
        public static final int bg_monister_position_y = 2131165203;
        public static final int bg_monister_width = 2131165204;
        public static final int bg_pig_height = 2131165205;
        public static final int bg_pig_position_x = 2131165206;
        public static final int bg_pig_position_y = 2131165207;
        public static final int bg_pig_width = 2131165208;
        public static final int bg_plane_height = 2131165209;
        public static final int bg_plane_position_x = 2131165210;
        public static final int bg_plane_position_y = 2131165211;
        public static final int bg_plane_width = 2131165212;
        public static final int camera_fov_x = 2131165213;
        public static final int circle_dimens_scale = 2131165214;
        public static final int control_btns_margin = 2131165215;
        public static final int fragment_player_controls_height = 2131165216;
        /** Dimen for Background */
        public static final int gallery_common_bg_01_margin_bottom = 2131165217;
        /** Dimen for Background */
        public static final int gallery_common_bg_01_margin_left = 2131165218;
        /** Dimen for Background */
        public static final int gallery_common_bg_02_margin_top = 2131165219;
        /** Dimen for Background */
        public static final int gallery_common_bg_04_margin_left = 2131165220;
        /** Dimen for Background */
        public static final int gallery_common_bg_04_margin_top = 2131165221;
        /** Dimen for Background */
        public static final int gallery_common_bg_05_margin_left = 2131165222;
        /** Dimen for Background */
        public static final int gallery_common_bg_06_margin_right = 2131165223;
        /** Dimen for Background */
        public static final int gallery_common_bg_07_margin_right = 2131165224;
        /** Dimen for Background */
        public static final int gallery_common_bg_07_margin_top = 2131165225;
        /** Dimen for Background */
        public static final int gallery_common_bg_08_margin_right = 2131165226;
        /** Dimen for Background */
        public static final int gallery_common_bg_08_margin_top = 2131165227;
        /** Dimen for Background */
        public static final int gallery_common_bg_09_margin_bottom = 2131165228;
        /** Dimen for Background */
        public static final int gallery_common_bg_10_margin_right = 2131165229;
        public static final int image_dimens_scale = 2131165230;
        /** Album Cover Dimens. */
        public static final int img_album_art_margin_left = 2131165231;
        /** Album Cover Dimens. */
        public static final int img_album_art_margin_top = 2131165232;
        public static final int instrument_bottom_left_character_margin_center_left = 2131165233;
        public static final int instrument_theme_bottom_left_character_margin_bottom = 2131165234;
        public static final int instrument_theme_bottom_right_character_margin_bottom = 2131165235;
        public static final int instrument_theme_bottom_right_character_margin_center_right = 2131165236;
        public static final int instrument_theme_middle_left_character_margin_bottom = 2131165237;
        public static final int instrument_theme_middle_left_character_margin_center_left = 2131165238;
        public static final int instrument_theme_middle_right_character_margin_bottom = 2131165239;
        public static final int instrument_theme_middle_right_character_margin_center_right = 2131165240;
        public static final int instrument_theme_upper_left_character_margin_center_left = 2131165241;
        public static final int instrument_theme_upper_left_character_margin_top = 2131165242;
        public static final int instrument_theme_upper_right_character_margin_center_right = 2131165243;
        public static final int instrument_theme_upper_right_character_margin_top = 2131165244;
        /** Volume 控制区域 */
        public static final int layout_volume_height = 2131165245;
        /** Volume 控制区域 */
        public static final int layout_volume_margin_right = 2131165246;
        /** Volume 控制区域 */
        public static final int layout_volume_margin_top = 2131165247;
        /** Volume 控制区域 */
        public static final int layout_volume_width = 2131165248;
        /** for Loop Circle */
        public static final int loop_circle_margin_bottom = 2131165249;
        /**
         * Unlike the animal set, the monster set gives the middle slots a bottom margin instead of
         * a top one.
         */
        public static final int monster_theme_bottom_left_character_margin_bottom = 2131165250;
        public static final int monster_theme_bottom_left_character_margin_center_left = 2131165251;
        public static final int monster_theme_bottom_right_character_margin_bottom = 2131165252;
        public static final int monster_theme_bottom_right_character_margin_center_right = 2131165253;
        public static final int monster_theme_middle_left_character_margin_bottom = 2131165254;
        public static final int monster_theme_middle_left_character_margin_center_left = 2131165255;
        public static final int monster_theme_middle_right_character_margin_bottom = 2131165256;
        public static final int monster_theme_middle_right_character_margin_center_right = 2131165257;
        public static final int monster_theme_upper_corner_character_margin_top = 2131165258;
        public static final int monster_theme_upper_left_character_margin_center_left = 2131165259;
        public static final int monster_theme_upper_left_character_margin_top = 2131165260;
        public static final int monster_theme_upper_right_character_margin_center_right = 2131165261;
        public static final int monster_theme_upper_right_character_margin_top = 2131165262;
        /** List of My Music */
        public static final int music_listview_height = 2131165263;
        /** List of My Music */
        public static final int music_listview_position_y = 2131165264;
        /** List of My Music */
        public static final int music_listview_width = 2131165265;
        public static final int music_row_bg_height = 2131165266;
        public static final int music_row_bg_margin_left = 2131165267;
        public static final int music_row_bg_margin_top = 2131165268;
        public static final int music_row_content_margin_top = 2131165269;
        public static final int music_row_height = 2131165270;
        /** List of My Music */
        public static final int music_row_items_height = 2131165271;
        /** List of My Music */
        public static final int music_row_items_margin_left = 2131165272;
        /** List of My Music */
        public static final int music_row_items_marked_icon_margin_right = 2131165317;
        /** List of My Music */
        public static final int music_row_items_marked_icon_margin_top = 2131165318;
        /** List of My Music */
        public static final int music_row_items_offset_x = 2131165273;
        /** List of My Music */
        public static final int music_row_items_title_height = 2131165274;
        /** List of My Music */
        public static final int music_row_items_title_position_y = 2131165275;
        /** List of My Music */
        public static final int music_row_items_width = 2131165276;
        public static final int music_row_width = 2131165277;
        public static final int music_seekbar_layout_margin = 2131165278;
        /**
         * getDimension returns pixels. Passing the result to TextView.setTextSize(float) would
         * scale it again as sp, so use setTextSize(TypedValue.COMPLEX_UNIT_PX, size).
         */
        public static final int music_title_text_size = 2131165279;
        /** No Music Guide 文字区域 */
        public static final int no_music_bottom_title_height = 2131165280;
        /** No Music Guide 文字区域 */
        public static final int no_music_bottom_title_margin_bottom = 2131165281;
        /** No Music Guide 文字区域 */
        public static final int no_music_bottom_title_width = 2131165282;
        /** No Music Guide 图片区域 */
        public static final int no_music_image_position_y = 2131165283;
        public static final int player_controls_margin = 2131165284;
        /** for SeekBar */
        public static final int progressSeekBar_padding_left = 2131165285;
        /** for SeekBar */
        public static final int progressSeekBar_padding_right = 2131165286;
        /** for SeekBar */
        public static final int relativeLayoutTime_layout_height = 2131165287;
        public static final int seek_bar_max_min_height = 2131165288;
        public static final int stage_margin_bottom = 2131165289;
        public static final int text_volume_height = 2131165290;
        public static final int text_volume_margin_top = 2131165291;
        public static final int text_volume_width = 2131165292;
        /** 歌曲名区域 */
        public static final int tracktitle_height = 2131165293;
        /** 歌曲名区域 */
        public static final int tracktitle_margin_top = 2131165294;
        /**
         * Vehicle has both top_left_corner_character_margin_top and top_left_corner_margin_top,
         * and the same pair on the right, each with its own id.
         */
        public static final int vehicle_theme_bottom_left_character_margin_bottom = 2131165295;
        public static final int vehicle_theme_bottom_left_character_margin_center_left = 2131165296;
        public static final int vehicle_theme_bottom_right_character_margin_bottom = 2131165297;
        public static final int vehicle_theme_bottom_right_character_margin_center_right = 2131165298;
        public static final int vehicle_theme_middle_left_character_margin_bottom = 2131165299;
        public static final int vehicle_theme_middle_left_character_margin_center_left = 2131165300;
        public static final int vehicle_theme_middle_right_character_margin_center_right = 2131165301;
        public static final int vehicle_theme_middle_right_character_margin_top = 2131165302;
        public static final int vehicle_theme_top_left_corner_character_margin_top = 2131165303;
        public static final int vehicle_theme_top_left_corner_margin_top = 2131165304;
        public static final int vehicle_theme_top_right_corner_character_margin_top = 2131165305;
        public static final int vehicle_theme_top_right_corner_margin_top = 2131165306;
        public static final int vehicle_theme_upper_left_character_margin_center_left = 2131165307;
        public static final int vehicle_theme_upper_left_character_margin_top = 2131165308;
        public static final int vehicle_theme_upper_right_character_margin_right = 2131165309;
        public static final int vehicle_theme_upper_right_character_margin_top = 2131165310;
        /** Volume 控制区域 */
        public static final int volume_layout_label_text_size = 2131165311;
        /** Volume 控制区域 */
        public static final int volume_seek_margin_bottom = 2131165312;
        /** Volume 控制区域 */
        public static final int volume_seek_margin_top = 2131165313;
        /** Volume 控制区域 */
        public static final int volume_seek_max_min_width = 2131165314;
        /**
         * The last four ids (2131165320 to 2131165323) follow accessibility_frame_width's
         * 2131165319 rather than their name order.
         */
        public static final int max_dismiss_velocity_scroll = 2131165320;
        /** for List of My Music */
        public static final int music_list_item_text_size = 2131165321;
        public static final int music_list_no_content_text_size = 2131165322;
        public static final int music_seekbar_label_text_size = 2131165323;
}
