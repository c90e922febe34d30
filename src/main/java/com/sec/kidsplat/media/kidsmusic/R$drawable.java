package com.sec.kidsplat.media.kidsmusic;

/**
 * Drawable ids in the 0x7F02 block. Entries 0 to 157 (2130837504 to 2130837661) are the _tvdpi and
 * _xhdpi names, two per base name. Entries 158 to 236 (2130837662 to 2130837740) are the 79 base
 * names.
 */
public final class R$drawable {
        /**
         * Each _tvdpi and _xhdpi name is a separate drawable with its own id, not a density
         * qualifier of the base name. Referencing app_icon_music_xhdpi always loads that entry,
         * whatever the screen density.
         */
        public static final int app_icon_music = 2130837662;
        public static final int app_icon_music_tvdpi = 2130837504;
        public static final int app_icon_music_xhdpi = 2130837505;
        public static final int btn_list = 2130837663;
        public static final int btn_list_tvdpi = 2130837506;
        public static final int btn_list_xhdpi = 2130837507;
        public static final int btn_music_add = 2130837664;
        public static final int btn_music_add_tvdpi = 2130837508;
        public static final int btn_music_add_xhdpi = 2130837509;
        /** btn，音乐列表添加 */
        public static final int btn_music_list_add = 2130837665;
        /**
         * Pressed images are separate ids from their normal ones. Showing the pressed look means
         * swapping ids or listing both in a state list.
         */
        public static final int btn_music_list_add_press = 2130837666;
        public static final int btn_music_list_add_press_tvdpi = 2130837510;
        public static final int btn_music_list_add_press_xhdpi = 2130837511;
        public static final int btn_music_list_add_tvdpi = 2130837512;
        public static final int btn_music_list_add_xhdpi = 2130837513;
        /**
         * Sound off and sound on are separate drawables, each with a normal and a _press id, so
         * reflecting the mute state means switching between the two pairs.
         */
        public static final int btn_music_sound_off = 2130837667;
        public static final int btn_music_sound_off_press = 2130837668;
        public static final int btn_music_sound_off_press_tvdpi = 2130837514;
        public static final int btn_music_sound_off_press_xhdpi = 2130837515;
        public static final int btn_music_sound_off_tvdpi = 2130837516;
        public static final int btn_music_sound_off_xhdpi = 2130837517;
        public static final int btn_music_sound_on = 2130837669;
        public static final int btn_music_sound_on_press = 2130837670;
        public static final int btn_music_sound_on_press_tvdpi = 2130837518;
        public static final int btn_music_sound_on_press_xhdpi = 2130837519;
        public static final int btn_music_sound_on_tvdpi = 2130837520;
        public static final int btn_music_sound_on_xhdpi = 2130837521;
        public static final int btn_player = 2130837671;
        public static final int btn_player_tvdpi = 2130837522;
        public static final int btn_player_xhdpi = 2130837523;
        /** Background image */
        public static final int img_gallery_common_bg_01 = 2130837672;
        public static final int img_gallery_common_bg_01_tvdpi = 2130837524;
        public static final int img_gallery_common_bg_01_xhdpi = 2130837525;
        public static final int img_gallery_common_bg_02 = 2130837673;
        public static final int img_gallery_common_bg_02_tvdpi = 2130837526;
        public static final int img_gallery_common_bg_02_xhdpi = 2130837527;
        public static final int img_gallery_common_bg_03 = 2130837674;
        public static final int img_gallery_common_bg_03_tvdpi = 2130837528;
        public static final int img_gallery_common_bg_03_xhdpi = 2130837529;
        public static final int img_gallery_common_bg_04 = 2130837675;
        public static final int img_gallery_common_bg_04_tvdpi = 2130837530;
        public static final int img_gallery_common_bg_04_xhdpi = 2130837531;
        public static final int img_gallery_common_bg_05 = 2130837676;
        public static final int img_gallery_common_bg_05_tvdpi = 2130837532;
        public static final int img_gallery_common_bg_05_xhdpi = 2130837533;
        public static final int img_gallery_common_bg_06 = 2130837677;
        public static final int img_gallery_common_bg_06_tvdpi = 2130837534;
        public static final int img_gallery_common_bg_06_xhdpi = 2130837535;
        public static final int img_gallery_common_bg_07 = 2130837678;
        public static final int img_gallery_common_bg_07_tvdpi = 2130837536;
        public static final int img_gallery_common_bg_07_xhdpi = 2130837537;
        public static final int img_gallery_common_bg_08 = 2130837679;
        public static final int img_gallery_common_bg_08_tvdpi = 2130837538;
        public static final int img_gallery_common_bg_08_xhdpi = 2130837539;
        public static final int img_gallery_common_bg_09 = 2130837680;
        public static final int img_gallery_common_bg_09_tvdpi = 2130837540;
        public static final int img_gallery_common_bg_09_xhdpi = 2130837541;
        public static final int img_gallery_common_bg_10 = 2130837681;
        public static final int img_gallery_common_bg_10_tvdpi = 2130837542;
        public static final int img_gallery_common_bg_10_xhdpi = 2130837543;
        public static final int img_gallery_common_bg_11 = 2130837682;
        public static final int img_gallery_common_bg_11_tvdpi = 2130837544;
        public static final int img_gallery_common_bg_11_xhdpi = 2130837545;
        /** 背景 */
        public static final int img_music_bg_chair = 2130837683;
        public static final int img_music_bg_chair_tvdpi = 2130837546;
        public static final int img_music_bg_chair_xhdpi = 2130837547;
        public static final int img_music_bg_curtain = 2130837684;
        public static final int img_music_bg_curtain_tvdpi = 2130837548;
        public static final int img_music_bg_curtain_xhdpi = 2130837549;
        public static final int img_music_bg_monister = 2130837685;
        public static final int img_music_bg_monister_tvdpi = 2130837550;
        public static final int img_music_bg_monister_xhdpi = 2130837551;
        public static final int img_music_bg_wall = 2130837686;
        public static final int img_music_bg_wall_tvdpi = 2130837552;
        public static final int img_music_bg_wall_xhdpi = 2130837553;
        public static final int img_music_pig = 2130837687;
        public static final int img_music_pig_tvdpi = 2130837554;
        public static final int img_music_pig_xhdpi = 2130837555;
        public static final int img_music_plane = 2130837688;
        public static final int img_music_plane_tvdpi = 2130837556;
        public static final int img_music_plane_xhdpi = 2130837557;
        /** Volume 属性 */
        public static final int img_music_volumecontroler_bg = 2130837689;
        public static final int img_music_volumecontroler_bg_tvdpi = 2130837558;
        public static final int img_music_volumecontroler_bg_xhdpi = 2130837559;
        /** Volume button focusable_item */
        public static final int img_music_volumecontroler_focus = 2130837690;
        public static final int img_music_volumecontroler_focus_tvdpi = 2130837560;
        public static final int img_music_volumecontroler_focus_xhdpi = 2130837561;
        /** Volume button normal_item */
        public static final int img_music_volumecontroler_nor = 2130837691;
        public static final int img_music_volumecontroler_nor_tvdpi = 2130837562;
        public static final int img_music_volumecontroler_nor_xhdpi = 2130837563;
        /**
         * img_nocontents and img_nocontents_music are distinct drawables, one after the other at
         * entries 188 and 189.
         */
        public static final int img_nocontents = 2130837692;
        public static final int img_nocontents_music = 2130837693;
        public static final int img_nocontents_music_tvdpi = 2130837564;
        public static final int img_nocontents_music_xhdpi = 2130837565;
        public static final int img_nocontents_tvdpi = 2130837566;
        public static final int img_nocontents_xhdpi = 2130837567;
        /** NextButton */
        public static final int music_btn_controls_next = 2130837694;
        public static final int music_btn_controls_next_press = 2130837695;
        public static final int music_btn_controls_next_press_tvdpi = 2130837568;
        public static final int music_btn_controls_next_press_xhdpi = 2130837569;
        public static final int music_btn_controls_next_tvdpi = 2130837570;
        public static final int music_btn_controls_next_xhdpi = 2130837571;
        public static final int music_btn_controls_pause = 2130837696;
        public static final int music_btn_controls_pause_press = 2130837697;
        public static final int music_btn_controls_pause_press_tvdpi = 2130837572;
        public static final int music_btn_controls_pause_press_xhdpi = 2130837573;
        public static final int music_btn_controls_pause_tvdpi = 2130837574;
        public static final int music_btn_controls_pause_xhdpi = 2130837575;
        public static final int music_btn_controls_play = 2130837698;
        public static final int music_btn_controls_play_press = 2130837699;
        public static final int music_btn_controls_play_press_tvdpi = 2130837576;
        public static final int music_btn_controls_play_press_xhdpi = 2130837577;
        public static final int music_btn_controls_play_tvdpi = 2130837578;
        public static final int music_btn_controls_play_xhdpi = 2130837579;
        public static final int music_btn_controls_prev = 2130837700;
        public static final int music_btn_controls_prev_press = 2130837701;
        public static final int music_btn_controls_prev_press_tvdpi = 2130837580;
        public static final int music_btn_controls_prev_press_xhdpi = 2130837581;
        public static final int music_btn_controls_prev_tvdpi = 2130837582;
        public static final int music_btn_controls_prev_xhdpi = 2130837583;
        /**
         * Sixteen list covers. The player_cover_default_ set below uses the same names in the same
         * order, each base id 22 higher. For example, music_cover_default_banana is 2130837702 and
         * player_cover_default_banana is 2130837724.
         */
        public static final int music_cover_default_banana = 2130837702;
        public static final int music_cover_default_banana_tvdpi = 2130837584;
        public static final int music_cover_default_banana_xhdpi = 2130837585;
        public static final int music_cover_default_beachball = 2130837703;
        public static final int music_cover_default_beachball_tvdpi = 2130837586;
        public static final int music_cover_default_beachball_xhdpi = 2130837587;
        public static final int music_cover_default_box = 2130837704;
        public static final int music_cover_default_box_tvdpi = 2130837588;
        public static final int music_cover_default_box_xhdpi = 2130837589;
        public static final int music_cover_default_burger = 2130837705;
        public static final int music_cover_default_burger_tvdpi = 2130837590;
        public static final int music_cover_default_burger_xhdpi = 2130837591;
        public static final int music_cover_default_clothing = 2130837706;
        public static final int music_cover_default_clothing_tvdpi = 2130837592;
        public static final int music_cover_default_clothing_xhdpi = 2130837593;
        public static final int music_cover_default_football = 2130837707;
        public static final int music_cover_default_football_tvdpi = 2130837594;
        public static final int music_cover_default_football_xhdpi = 2130837595;
        public static final int music_cover_default_furniture = 2130837708;
        public static final int music_cover_default_furniture_tvdpi = 2130837596;
        public static final int music_cover_default_furniture_xhdpi = 2130837597;
        public static final int music_cover_default_icecream = 2130837709;
        public static final int music_cover_default_icecream_tvdpi = 2130837598;
        public static final int music_cover_default_icecream_xhdpi = 2130837599;
        public static final int music_cover_default_kiwi = 2130837710;
        public static final int music_cover_default_kiwi_tvdpi = 2130837600;
        public static final int music_cover_default_kiwi_xhdpi = 2130837601;
        public static final int music_cover_default_lollipop = 2130837711;
        public static final int music_cover_default_lollipop_tvdpi = 2130837602;
        public static final int music_cover_default_lollipop_xhdpi = 2130837603;
        public static final int music_cover_default_monkey = 2130837712;
        public static final int music_cover_default_monkey_tvdpi = 2130837604;
        public static final int music_cover_default_monkey_xhdpi = 2130837605;
        public static final int music_cover_default_orange = 2130837713;
        public static final int music_cover_default_orange_tvdpi = 2130837606;
        public static final int music_cover_default_orange_xhdpi = 2130837607;
        public static final int music_cover_default_pineapple = 2130837714;
        public static final int music_cover_default_pineapple_tvdpi = 2130837608;
        public static final int music_cover_default_pineapple_xhdpi = 2130837609;
        public static final int music_cover_default_ship = 2130837715;
        public static final int music_cover_default_ship_tvdpi = 2130837610;
        public static final int music_cover_default_ship_xhdpi = 2130837611;
        public static final int music_cover_default_strawberry = 2130837716;
        public static final int music_cover_default_strawberry_tvdpi = 2130837612;
        public static final int music_cover_default_strawberry_xhdpi = 2130837613;
        public static final int music_cover_default_suitcase = 2130837717;
        public static final int music_cover_default_suitcase_tvdpi = 2130837614;
        public static final int music_cover_default_suitcase_xhdpi = 2130837615;
        /**
         * A single mask entry, with no mask per cover name.
         */
        public static final int music_cover_mask = 2130837718;
        public static final int music_cover_mask_tvdpi = 2130837616;
        public static final int music_cover_mask_xhdpi = 2130837617;
        public static final int music_player_bg = 2130837719;
        public static final int music_player_bg_tvdpi = 2130837618;
        public static final int music_player_bg_xhdpi = 2130837619;
        public static final int music_player_controler_v = 2130837720;
        public static final int music_player_controler_v_tvdpi = 2130837620;
        public static final int music_player_controler_v_xhdpi = 2130837621;
        public static final int music_player_loadingbar_focus_v = 2130837721;
        public static final int music_player_loadingbar_focus_v_tvdpi = 2130837622;
        public static final int music_player_loadingbar_focus_v_xhdpi = 2130837623;
        public static final int music_player_loadingbar_nor = 2130837722;
        public static final int music_player_loadingbar_nor_tvdpi = 2130837624;
        public static final int music_player_loadingbar_nor_xhdpi = 2130837625;
        public static final int music_player_shelf = 2130837723;
        public static final int music_player_shelf_tvdpi = 2130837626;
        public static final int music_player_shelf_xhdpi = 2130837627;
        /**
         * Mirrors the music_cover_default_ names one for one. The variant ids are 44 higher than
         * their counterparts; for example, the banana tvdpi entry is 2130837584 there and
         * 2130837628 here.
         */
        public static final int player_cover_default_banana = 2130837724;
        public static final int player_cover_default_banana_tvdpi = 2130837628;
        public static final int player_cover_default_banana_xhdpi = 2130837629;
        public static final int player_cover_default_beachball = 2130837725;
        public static final int player_cover_default_beachball_tvdpi = 2130837630;
        public static final int player_cover_default_beachball_xhdpi = 2130837631;
        public static final int player_cover_default_box = 2130837726;
        public static final int player_cover_default_box_tvdpi = 2130837632;
        public static final int player_cover_default_box_xhdpi = 2130837633;
        public static final int player_cover_default_burger = 2130837727;
        public static final int player_cover_default_burger_tvdpi = 2130837634;
        public static final int player_cover_default_burger_xhdpi = 2130837635;
        public static final int player_cover_default_clothing = 2130837728;
        public static final int player_cover_default_clothing_tvdpi = 2130837636;
        public static final int player_cover_default_clothing_xhdpi = 2130837637;
        public static final int player_cover_default_football = 2130837729;
        public static final int player_cover_default_football_tvdpi = 2130837638;
        public static final int player_cover_default_football_xhdpi = 2130837639;
        public static final int player_cover_default_furniture = 2130837730;
        public static final int player_cover_default_furniture_tvdpi = 2130837640;
        public static final int player_cover_default_furniture_xhdpi = 2130837641;
        public static final int player_cover_default_icecream = 2130837731;
        public static final int player_cover_default_icecream_tvdpi = 2130837642;
        public static final int player_cover_default_icecream_xhdpi = 2130837643;
        public static final int player_cover_default_kiwi = 2130837732;
        public static final int player_cover_default_kiwi_tvdpi = 2130837644;
        public static final int player_cover_default_kiwi_xhdpi = 2130837645;
        public static final int player_cover_default_lollipop = 2130837733;
        public static final int player_cover_default_lollipop_tvdpi = 2130837646;
        public static final int player_cover_default_lollipop_xhdpi = 2130837647;
        public static final int player_cover_default_monkey = 2130837734;
        public static final int player_cover_default_monkey_tvdpi = 2130837648;
        public static final int player_cover_default_monkey_xhdpi = 2130837649;
        public static final int player_cover_default_orange = 2130837735;
        public static final int player_cover_default_orange_tvdpi = 2130837650;
        public static final int player_cover_default_orange_xhdpi = 2130837651;
        public static final int player_cover_default_pineapple = 2130837736;
        public static final int player_cover_default_pineapple_tvdpi = 2130837652;
        public static final int player_cover_default_pineapple_xhdpi = 2130837653;
        public static final int player_cover_default_ship = 2130837737;
        public static final int player_cover_default_ship_tvdpi = 2130837654;
        public static final int player_cover_default_ship_xhdpi = 2130837655;
        public static final int player_cover_default_strawberry = 2130837738;
        public static final int player_cover_default_strawberry_tvdpi = 2130837656;
        public static final int player_cover_default_strawberry_xhdpi = 2130837657;
        public static final int player_cover_default_suitcase = 2130837739;
        public static final int player_cover_default_suitcase_tvdpi = 2130837658;
        public static final int player_cover_default_suitcase_xhdpi = 2130837659;
        /** 最近图标 */
        public static final int recently_icon = 2130837740;
        public static final int recently_icon_tvdpi = 2130837660;
        public static final int recently_icon_xhdpi = 2130837661;
}
