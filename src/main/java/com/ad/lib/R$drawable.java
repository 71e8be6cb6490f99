/*
 * Holds named int constants, one for each drawable entry, so other code can use a name instead of
 * a raw number; no logic or mutable state lives here. Each field is a public static final int with
 * a literal value, so the compiler copies it into every class that reads it, and readers compiled
 * earlier keep the old number until they are recompiled. Every value begins with 0x7f08, while
 * every dimension constant begins with 0x7f07, so no drawable constant can equal a dimension
 * constant. Values rise strictly in declaration order, which follows the alphabetical order of the
 * names.
 */
package com.ad.lib;

/**
 * Final, with only static members, so constants are read as R$drawable.name; being constant
 * expressions, they can also serve as switch case labels without clashing, since no value repeats.
 */
public final class R$drawable {

    /**
     * Starts a run of 83 abc_ constants with consecutive values, from 0x7f080007 here to
     * 0x7f080059 at abc_vector_test. The value follows from the position: the fifth field,
     * abc_btn_check_to_on_mtrl_000, is 0x7f080007 + 4 = 0x7f08000b.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

    public static final int abc_action_bar_item_background_material = 0x7f080008;

    public static final int abc_btn_borderless_material = 0x7f080009;

    public static final int abc_btn_check_material = 0x7f08000a;

    /**
     * The digits closing this name and the next are part of the name, not an offset: _000 holds
     * 0x7f08000b and _015 holds 0x7f08000c, one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

    public static final int abc_btn_colored_material = 0x7f08000d;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

    public static final int abc_btn_radio_material = 0x7f08000f;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;

    public static final int abc_cab_background_internal_bg = 0x7f080014;

    public static final int abc_cab_background_top_material = 0x7f080015;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;

    public static final int abc_control_background_material = 0x7f080017;

    public static final int abc_dialog_material_background = 0x7f080018;

    public static final int abc_edit_text_material = 0x7f080019;

    public static final int abc_ic_ab_back_material = 0x7f08001a;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;

    public static final int abc_ic_clear_material = 0x7f08001c;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;

    public static final int abc_ic_go_search_api_material = 0x7f08001e;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;

    public static final int abc_ic_menu_overflow_material = 0x7f080021;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;

    public static final int abc_ic_search_api_material = 0x7f080025;

    /**
     * Starts six star constants, 0x7f080026 to 0x7f08002b. The three star_black names come before
     * the three star_half names because alphabetical order fixes the slots.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080026;

    public static final int abc_ic_star_black_36dp = 0x7f080027;

    public static final int abc_ic_star_black_48dp = 0x7f080028;

    public static final int abc_ic_star_half_black_16dp = 0x7f080029;

    public static final int abc_ic_star_half_black_36dp = 0x7f08002a;

    public static final int abc_ic_star_half_black_48dp = 0x7f08002b;

    public static final int abc_ic_voice_search_api_material = 0x7f08002c;

    public static final int abc_item_background_holo_dark = 0x7f08002d;

    public static final int abc_item_background_holo_light = 0x7f08002e;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

    public static final int abc_list_focused_holo = 0x7f080030;

    public static final int abc_list_longpressed_holo = 0x7f080031;

    public static final int abc_list_pressed_holo_dark = 0x7f080032;

    public static final int abc_list_pressed_holo_light = 0x7f080033;

    /**
     * Starts eight abc_list_selector_ values, 0x7f080034 to 0x7f08003b in name order, each _dark
     * directly before its _light partner.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

    public static final int abc_list_selector_holo_dark = 0x7f080038;

    public static final int abc_list_selector_holo_light = 0x7f080039;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

    public static final int abc_ratingbar_indicator_material = 0x7f08003c;

    public static final int abc_ratingbar_material = 0x7f08003d;

    public static final int abc_ratingbar_small_material = 0x7f08003e;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

    public static final int abc_seekbar_thumb_material = 0x7f080044;

    public static final int abc_seekbar_tick_mark_material = 0x7f080045;

    public static final int abc_seekbar_track_material = 0x7f080046;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

    public static final int abc_spinner_textfield_background_material = 0x7f080048;

    public static final int abc_switch_thumb_material = 0x7f080049;

    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

    public static final int abc_tab_indicator_material = 0x7f08004b;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

    public static final int abc_text_cursor_material = 0x7f08004d;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

    public static final int abc_textfield_search_material = 0x7f080058;

    /**
     * Ends the abc_ run at 0x7f080059; the next value, 0x7f080066 for
     * bd_bg_square_round_corner_blue, is higher but not one above it.
     */
    public static final int abc_vector_test = 0x7f080059;

    /**
     * Starts two bd_ values, 0x7f080066 and 0x7f080067.
     */
    public static final int bd_bg_square_round_corner_blue = 0x7f080066;

    public static final int bd_progress_bar_horizontal_blue = 0x7f080067;

    /**
     * Starts 28 gdt_ constants with consecutive values from 0x7f0800cc to 0x7f0800e7. Similar
     * names stay distinct: gdt_ic_back is 0x7f0800cc and gdt_ic_native_back is 0x7f0800db.
     */
    public static final int gdt_ic_back = 0x7f0800cc;

    public static final int gdt_ic_browse = 0x7f0800cd;

    public static final int gdt_ic_download = 0x7f0800ce;

    public static final int gdt_ic_enter_fullscreen = 0x7f0800cf;

    public static final int gdt_ic_exit_fullscreen = 0x7f0800d0;

    public static final int gdt_ic_express_back_to_port = 0x7f0800d1;

    public static final int gdt_ic_express_close = 0x7f0800d2;

    public static final int gdt_ic_express_enter_fullscreen = 0x7f0800d3;

    /**
     * The gdt_ic_express_ names cover 0x7f0800d1 to 0x7f0800d7, and their play and pause entries
     * differ from the plain gdt_ic_play (0x7f0800e0) and gdt_ic_pause (0x7f0800df).
     */
    public static final int gdt_ic_express_pause = 0x7f0800d4;

    public static final int gdt_ic_express_play = 0x7f0800d5;

    public static final int gdt_ic_express_volume_off = 0x7f0800d6;

    public static final int gdt_ic_express_volume_on = 0x7f0800d7;

    public static final int gdt_ic_gesture_arrow_down = 0x7f0800d8;

    public static final int gdt_ic_gesture_arrow_right = 0x7f0800d9;

    public static final int gdt_ic_gesture_hand = 0x7f0800da;

    public static final int gdt_ic_native_back = 0x7f0800db;

    public static final int gdt_ic_native_download = 0x7f0800dc;

    public static final int gdt_ic_native_volume_off = 0x7f0800dd;

    public static final int gdt_ic_native_volume_on = 0x7f0800de;

    public static final int gdt_ic_pause = 0x7f0800df;

    public static final int gdt_ic_play = 0x7f0800e0;

    public static final int gdt_ic_progress_thumb_normal = 0x7f0800e1;

    public static final int gdt_ic_replay = 0x7f0800e2;

    public static final int gdt_ic_seekbar_background = 0x7f0800e3;

    public static final int gdt_ic_seekbar_progress = 0x7f0800e4;

    public static final int gdt_ic_video_detail_close = 0x7f0800e5;

    public static final int gdt_ic_volume_off = 0x7f0800e6;

    public static final int gdt_ic_volume_on = 0x7f0800e7;

    /**
     * A single value, 0x7f080103, placed by name between the gdt_ and md_ groups.
     */
    public static final int ic_stat_bd_notif_download = 0x7f080103;

    /**
     * Starts 13 md_ constants with consecutive values from 0x7f08037f to 0x7f08038b.
     */
    public static final int md_btn_selected = 0x7f08037f;

    public static final int md_btn_selected_dark = 0x7f080380;

    public static final int md_btn_selector = 0x7f080381;

    public static final int md_btn_selector_dark = 0x7f080382;

    /**
     * The _ripple forms, 0x7f080383 and 0x7f080384, are separate constants from md_btn_selector
     * (0x7f080381) and its _dark form (0x7f080382).
     */
    public static final int md_btn_selector_ripple = 0x7f080383;

    public static final int md_btn_selector_ripple_dark = 0x7f080384;

    public static final int md_btn_shape = 0x7f080385;

    public static final int md_item_selected = 0x7f080386;

    public static final int md_item_selected_dark = 0x7f080387;

    public static final int md_nav_back = 0x7f080388;

    public static final int md_selector = 0x7f080389;

    public static final int md_selector_dark = 0x7f08038a;

    public static final int md_transparent = 0x7f08038b;

    /**
     * Starts twelve notification_ and notify_ constants. The first eight run from 0x7f080391 to
     * 0x7f080398, one apart.
     */
    public static final int notification_action_background = 0x7f080391;

    public static final int notification_bg = 0x7f080392;

    public static final int notification_bg_low = 0x7f080393;

    public static final int notification_bg_low_normal = 0x7f080394;

    public static final int notification_bg_low_pressed = 0x7f080395;

    public static final int notification_bg_normal = 0x7f080396;

    public static final int notification_bg_normal_pressed = 0x7f080397;

    public static final int notification_icon_background = 0x7f080398;

    /**
     * Holds 0x7f08039a, two above notification_icon_background, so values in this group rise but
     * are not all one apart; the last three continue from 0x7f08039b to 0x7f08039d.
     */
    public static final int notification_template_icon_bg = 0x7f08039a;

    public static final int notification_template_icon_low_bg = 0x7f08039b;

    public static final int notification_tile_bg = 0x7f08039c;

    public static final int notify_panel_notification_icon_bg = 0x7f08039d;

    /**
     * Two tooltip_frame_ values, 0x7f0803f2 and 0x7f0803f3, the highest in this class.
     */
    public static final int tooltip_frame_dark = 0x7f0803f2;

    public static final int tooltip_frame_light = 0x7f0803f3;
    
    /**
     * Public and empty. Every field is static, so an instance holds nothing and no value needs an
     * object to be read.
     */
    public R$drawable() {}
}
