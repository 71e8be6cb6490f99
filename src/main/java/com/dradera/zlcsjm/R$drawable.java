/*
 * Holds a fixed table of named int identifiers, one public constant per drawable name, with no
 * methods, state or call order to respect. Every value shares the high bits 0x7f08 and differs
 * only in its low 16 bits, so the names split into a single numbering space. Values rise strictly
 * from the first line to the last, which means no two names share a number. Name order and value
 * order agree throughout, so a name's position in the sorted list predicts where its number falls,
 * but the numbering has several jumps between prefix groups.
 */
package com.dradera.zlcsjm;

/**
 * Declared final with no declared constructor, so it cannot be subclassed, and Java supplies a
 * public no-argument constructor. Creating an instance is pointless because every member is
 * static. Each field is a static final int set from a literal, which makes it a compile-time
 * constant. Java copies such constants into every class that reads them and can use them as switch
 * case labels. A caller compiled against one value keeps that value until it is recompiled, even
 * if this table changes.
 */
public final class R$drawable {
	/**
	 * Lowest value in the table. In decimal, 0x7f080007 is 2130706432 (0x7f000000) plus 524288
	 * (0x80000) plus 7, which gives 2131230727. Logs and debuggers that print ints in decimal will
	 * show that number for this name. The low part starts at 7, not 0.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
	public static final int abc_action_bar_item_background_material = 0x7f080008;
	public static final int abc_btn_borderless_material = 0x7f080009;
	public static final int abc_btn_check_material = 0x7f08000a;
	/**
	 * The suffixes 000 and 015 on this name and the next do not match their numeric distance.
	 * 0x7f08000b and 0x7f08000c differ by 1, not 15. Code must never derive one of these ids by
	 * adding a suffix difference to another.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
	public static final int abc_btn_colored_material = 0x7f08000d;
	public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
	public static final int abc_btn_radio_material = 0x7f08000f;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
	/**
	 * The same holds for 00001 and 00012. The values are adjacent, 0x7f080012 and 0x7f080013, so
	 * the eleven-step gap in the names has no counterpart in the numbers.
	 */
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
	 * The three star sizes, 16, 36 and 48, sit at consecutive values 0x26, 0x27 and 0x28. The size
	 * in a name is not encoded in its id, so a lookup by size has to select the named field.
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
	/**
	 * The 000 and 005 suffixes again map to neighbouring values, 0x40 and 0x41, not to values 5
	 * apart.
	 */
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
	 * Closes the abc_ run. It spans 0x7f080007 through 0x7f080059, which is 0x59 - 0x07 + 1 = 83
	 * values across 83 lines, so every step inside the run is exactly 1.
	 */
	public static final int abc_vector_test = 0x7f080059;
	/**
	 * The numbering jumps here from 0x59 to 0x66, a step of 13 in place of 1. Code that walks ids
	 * by incrementing from an abc_ entry would not land on these names.
	 */
	public static final int bd_bg_square_round_corner_blue = 0x7f080066;
	public static final int bd_progress_bar_horizontal_blue = 0x7f080067;
	public static final int gdt_ic_back = 0x7f0800cc;
	public static final int gdt_ic_browse = 0x7f0800cd;
	public static final int gdt_ic_download = 0x7f0800ce;
	public static final int gdt_ic_enter_fullscreen = 0x7f0800cf;
	public static final int gdt_ic_exit_fullscreen = 0x7f0800d0;
	public static final int gdt_ic_express_back_to_port = 0x7f0800d1;
	public static final int gdt_ic_express_close = 0x7f0800d2;
	public static final int gdt_ic_express_enter_fullscreen = 0x7f0800d3;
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
	/**
	 * Pause and play have separate ids, 0xdf and 0xe0. This holds just as the express_ pair at
	 * 0xd4 and 0xd5 and the native_ volume pair do, and none of these pairs shares a value with
	 * another.
	 */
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
	 * Stands alone at 0x7f080103. Although its name contains bd_, it sorts under "ic_" and so
	 * lands between the gdt_ and ksad_ groups. It is not next to the bd_ entries at 0x66 and 0x67.
	 */
	public static final int ic_stat_bd_notif_download = 0x7f080103;
	/**
	 * Opens the largest run: 328 names from 0x7f0801b7 to 0x7f0802fe. Since 0x2fe - 0x1b7 + 1 =
	 * 0x148 = 328 equals the line count from here through the last ksad_ field, the run has no
	 * holes. The step into it from 0x103 is 0xb4 = 180.
	 */
	public static final int ksad_ad_dislike_bottom = 0x7f0801b7;
	public static final int ksad_ad_dislike_gray = 0x7f0801b8;
	public static final int ksad_ad_dislike_white = 0x7f0801b9;
	public static final int ksad_app_score_gray = 0x7f0801ba;
	public static final int ksad_app_score_half = 0x7f0801bb;
	public static final int ksad_app_score_yellow = 0x7f0801bc;
	public static final int ksad_arrow_left = 0x7f0801bd;
	public static final int ksad_author_icon_bg = 0x7f0801be;
	public static final int ksad_compliance_view_bg = 0x7f0801bf;
	public static final int ksad_coupon_dialog_action_btn_bg = 0x7f0801c0;
	public static final int ksad_coupon_dialog_bg = 0x7f0801c1;
	public static final int ksad_default_app_icon = 0x7f0801c2;
	public static final int ksad_download_progress_mask_bg = 0x7f0801c3;
	public static final int ksad_draw_bottom_bg = 0x7f0801c4;
	public static final int ksad_draw_card_close = 0x7f0801c5;
	public static final int ksad_draw_card_white_bg = 0x7f0801c6;
	public static final int ksad_draw_concert_light_bg = 0x7f0801c7;
	public static final int ksad_draw_convert_light_press = 0x7f0801c8;
	public static final int ksad_draw_convert_light_unpress = 0x7f0801c9;
	public static final int ksad_draw_convert_normal_bg = 0x7f0801ca;
	public static final int ksad_draw_download_progress = 0x7f0801cb;
	public static final int ksad_feed_app_download_before_bg = 0x7f0801cc;
	public static final int ksad_feed_download_progress = 0x7f0801cd;
	public static final int ksad_feed_immerse_image_bg = 0x7f0801ce;
	public static final int ksad_ic_arrow_right = 0x7f0801cf;
	public static final int ksad_ic_fire = 0x7f0801d0;
	/**
	 * Note that this name uses "recommend", while a separate field further down uses "recommand".
	 * They are two distinct constants with values 0x1d1 and 0x2c1 and are not interchangeable.
	 */
	public static final int ksad_ic_reflux_recommend = 0x7f0801d1;
	public static final int ksad_ic_rotate_line = 0x7f0801d2;
	public static final int ksad_ic_rotate_phone = 0x7f0801d3;
	public static final int ksad_ic_shake_hand = 0x7f0801d4;
	public static final int ksad_ic_shake_phone = 0x7f0801d5;
	public static final int ksad_icon_auto_close = 0x7f0801d6;
	public static final int ksad_install_tips_bg = 0x7f0801d7;
	public static final int ksad_install_tips_btn_install_bg = 0x7f0801d8;
	public static final int ksad_install_tips_ic_close = 0x7f0801d9;
	public static final int ksad_interstitial_actionbar_app_progress = 0x7f0801da;
	public static final int ksad_interstitial_btn_bg = 0x7f0801db;
	public static final int ksad_interstitial_btn_voice = 0x7f0801dc;
	public static final int ksad_interstitial_close = 0x7f0801dd;
	public static final int ksad_interstitial_mute = 0x7f0801de;
	public static final int ksad_interstitial_playable_timer_bg = 0x7f0801df;
	public static final int ksad_interstitial_toast_bg = 0x7f0801e0;
	public static final int ksad_interstitial_toast_logo = 0x7f0801e1;
	public static final int ksad_interstitial_unmute = 0x7f0801e2;
	public static final int ksad_interstitial_video_play = 0x7f0801e3;
	public static final int ksad_jinniu_light_sweep = 0x7f0801e4;
	/**
	 * The doubled ksad_ksad_ prefix is part of the declared name. Java resolves fields by exact
	 * identifier, so references must repeat it as written, and a reference with a single prefix
	 * will not compile.
	 */
	public static final int ksad_ksad_reward_btn_blue_bg = 0x7f0801e5;
	public static final int ksad_ksad_reward_follow_btn_follow_bg = 0x7f0801e6;
	public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 0x7f0801e7;
	public static final int ksad_kwai_loading_view_gradient = 0x7f0801e8;
	public static final int ksad_kwai_loading_view_gray = 0x7f0801e9;
	public static final int ksad_kwai_loading_view_live = 0x7f0801ea;
	public static final int ksad_kwai_loading_view_white = 0x7f0801eb;
	public static final int ksad_live_top_back = 0x7f0801ec;
	public static final int ksad_loading_entry = 0x7f0801ed;
	public static final int ksad_logo_gray = 0x7f0801ee;
	public static final int ksad_logo_white = 0x7f0801ef;
	public static final int ksad_message_toast_2_bg = 0x7f0801f0;
	public static final int ksad_message_toast_bg = 0x7f0801f1;
	public static final int ksad_native_video_duration_bg = 0x7f0801f2;
	/**
	 * These selector names sit at 0x1f3 and 0x1f4, just before the four navigation_ images at
	 * 0x1f5 through 0x1f8. Name order alone decides the placement, not any link between a selector
	 * and the images it might use.
	 */
	public static final int ksad_navi_back_selector = 0x7f0801f3;
	public static final int ksad_navi_close_selector = 0x7f0801f4;
	public static final int ksad_navigation_back = 0x7f0801f5;
	public static final int ksad_navigation_back_pressed = 0x7f0801f6;
	public static final int ksad_navigation_close = 0x7f0801f7;
	public static final int ksad_navigation_close_pressed = 0x7f0801f8;
	public static final int ksad_notification_control_btn_bg_checked = 0x7f0801f9;
	public static final int ksad_notification_control_btn_bg_unchecked = 0x7f0801fa;
	public static final int ksad_notification_default_icon = 0x7f0801fb;
	public static final int ksad_notification_install_bg = 0x7f0801fc;
	public static final int ksad_notification_progress = 0x7f0801fd;
	public static final int ksad_notification_small_icon = 0x7f0801fe;
	public static final int ksad_page_close = 0x7f0801ff;
	public static final int ksad_photo_default_author_icon = 0x7f080200;
	public static final int ksad_play_again_dialog_img = 0x7f080201;
	public static final int ksad_play_again_dialog_img_bg = 0x7f080202;
	public static final int ksad_playable_pre_tips_bg = 0x7f080203;
	public static final int ksad_reflux_actionbar_bg = 0x7f080204;
	public static final int ksad_reflux_card_cover = 0x7f080205;
	public static final int ksad_reflux_card_divider = 0x7f080206;
	public static final int ksad_reflux_left_app_download_before_bg = 0x7f080207;
	public static final int ksad_reflux_left_download_progress = 0x7f080208;
	public static final int ksad_reflux_title_bg = 0x7f080209;
	public static final int ksad_reflux_top_app_download_before_bg = 0x7f08020a;
	public static final int ksad_reflux_top_download_progress = 0x7f08020b;
	/**
	 * Starts 40 frames, 000 to 039, at 0x20c. Because every frame is present, frame n is 0x20c + n
	 * here. For example, 017 gives 0x20c + 0x11 = 0x21d, and 039 gives 0x20c + 0x27 = 0x233,
	 * matching the last gradient line. Code that adds an offset relies on this contiguous layout
	 * rather than on the names.
	 */
	public static final int ksad_refresh_gradient_000 = 0x7f08020c;
	public static final int ksad_refresh_gradient_001 = 0x7f08020d;
	public static final int ksad_refresh_gradient_002 = 0x7f08020e;
	public static final int ksad_refresh_gradient_003 = 0x7f08020f;
	public static final int ksad_refresh_gradient_004 = 0x7f080210;
	public static final int ksad_refresh_gradient_005 = 0x7f080211;
	public static final int ksad_refresh_gradient_006 = 0x7f080212;
	public static final int ksad_refresh_gradient_007 = 0x7f080213;
	public static final int ksad_refresh_gradient_008 = 0x7f080214;
	public static final int ksad_refresh_gradient_009 = 0x7f080215;
	public static final int ksad_refresh_gradient_010 = 0x7f080216;
	public static final int ksad_refresh_gradient_011 = 0x7f080217;
	public static final int ksad_refresh_gradient_012 = 0x7f080218;
	public static final int ksad_refresh_gradient_013 = 0x7f080219;
	public static final int ksad_refresh_gradient_014 = 0x7f08021a;
	public static final int ksad_refresh_gradient_015 = 0x7f08021b;
	public static final int ksad_refresh_gradient_016 = 0x7f08021c;
	public static final int ksad_refresh_gradient_017 = 0x7f08021d;
	public static final int ksad_refresh_gradient_018 = 0x7f08021e;
	public static final int ksad_refresh_gradient_019 = 0x7f08021f;
	public static final int ksad_refresh_gradient_020 = 0x7f080220;
	public static final int ksad_refresh_gradient_021 = 0x7f080221;
	public static final int ksad_refresh_gradient_022 = 0x7f080222;
	public static final int ksad_refresh_gradient_023 = 0x7f080223;
	public static final int ksad_refresh_gradient_024 = 0x7f080224;
	public static final int ksad_refresh_gradient_025 = 0x7f080225;
	public static final int ksad_refresh_gradient_026 = 0x7f080226;
	public static final int ksad_refresh_gradient_027 = 0x7f080227;
	public static final int ksad_refresh_gradient_028 = 0x7f080228;
	public static final int ksad_refresh_gradient_029 = 0x7f080229;
	public static final int ksad_refresh_gradient_030 = 0x7f08022a;
	public static final int ksad_refresh_gradient_031 = 0x7f08022b;
	public static final int ksad_refresh_gradient_032 = 0x7f08022c;
	public static final int ksad_refresh_gradient_033 = 0x7f08022d;
	public static final int ksad_refresh_gradient_034 = 0x7f08022e;
	public static final int ksad_refresh_gradient_035 = 0x7f08022f;
	public static final int ksad_refresh_gradient_036 = 0x7f080230;
	public static final int ksad_refresh_gradient_037 = 0x7f080231;
	public static final int ksad_refresh_gradient_038 = 0x7f080232;
	public static final int ksad_refresh_gradient_039 = 0x7f080233;
	/**
	 * Grey frames follow straight after the last gradient frame, at 0x234. Frame n is 0x234 + n,
	 * so 025 is 0x234 + 0x19 = 0x24d, as the field declares.
	 */
	public static final int ksad_refresh_grey_000 = 0x7f080234;
	public static final int ksad_refresh_grey_001 = 0x7f080235;
	public static final int ksad_refresh_grey_002 = 0x7f080236;
	public static final int ksad_refresh_grey_003 = 0x7f080237;
	public static final int ksad_refresh_grey_004 = 0x7f080238;
	public static final int ksad_refresh_grey_005 = 0x7f080239;
	public static final int ksad_refresh_grey_006 = 0x7f08023a;
	public static final int ksad_refresh_grey_007 = 0x7f08023b;
	public static final int ksad_refresh_grey_008 = 0x7f08023c;
	public static final int ksad_refresh_grey_009 = 0x7f08023d;
	public static final int ksad_refresh_grey_010 = 0x7f08023e;
	public static final int ksad_refresh_grey_011 = 0x7f08023f;
	public static final int ksad_refresh_grey_012 = 0x7f080240;
	public static final int ksad_refresh_grey_013 = 0x7f080241;
	public static final int ksad_refresh_grey_014 = 0x7f080242;
	public static final int ksad_refresh_grey_015 = 0x7f080243;
	public static final int ksad_refresh_grey_016 = 0x7f080244;
	public static final int ksad_refresh_grey_017 = 0x7f080245;
	public static final int ksad_refresh_grey_018 = 0x7f080246;
	public static final int ksad_refresh_grey_019 = 0x7f080247;
	public static final int ksad_refresh_grey_020 = 0x7f080248;
	public static final int ksad_refresh_grey_021 = 0x7f080249;
	public static final int ksad_refresh_grey_022 = 0x7f08024a;
	public static final int ksad_refresh_grey_023 = 0x7f08024b;
	public static final int ksad_refresh_grey_024 = 0x7f08024c;
	public static final int ksad_refresh_grey_025 = 0x7f08024d;
	public static final int ksad_refresh_grey_026 = 0x7f08024e;
	public static final int ksad_refresh_grey_027 = 0x7f08024f;
	public static final int ksad_refresh_grey_028 = 0x7f080250;
	public static final int ksad_refresh_grey_029 = 0x7f080251;
	public static final int ksad_refresh_grey_030 = 0x7f080252;
	public static final int ksad_refresh_grey_031 = 0x7f080253;
	public static final int ksad_refresh_grey_032 = 0x7f080254;
	public static final int ksad_refresh_grey_033 = 0x7f080255;
	public static final int ksad_refresh_grey_034 = 0x7f080256;
	public static final int ksad_refresh_grey_035 = 0x7f080257;
	public static final int ksad_refresh_grey_036 = 0x7f080258;
	public static final int ksad_refresh_grey_037 = 0x7f080259;
	public static final int ksad_refresh_grey_038 = 0x7f08025a;
	public static final int ksad_refresh_grey_039 = 0x7f08025b;
	/**
	 * Live frames begin at 0x25c, immediately after grey_039 at 0x25b. Frame 010 works out to
	 * 0x25c + 0xa = 0x266. Each of the four frame sets is 40 wide, so set k starts at 0x20c + 40k
	 * (0x28k).
	 */
	public static final int ksad_refresh_live_000 = 0x7f08025c;
	public static final int ksad_refresh_live_001 = 0x7f08025d;
	public static final int ksad_refresh_live_002 = 0x7f08025e;
	public static final int ksad_refresh_live_003 = 0x7f08025f;
	public static final int ksad_refresh_live_004 = 0x7f080260;
	public static final int ksad_refresh_live_005 = 0x7f080261;
	public static final int ksad_refresh_live_006 = 0x7f080262;
	public static final int ksad_refresh_live_007 = 0x7f080263;
	public static final int ksad_refresh_live_008 = 0x7f080264;
	public static final int ksad_refresh_live_009 = 0x7f080265;
	public static final int ksad_refresh_live_010 = 0x7f080266;
	public static final int ksad_refresh_live_011 = 0x7f080267;
	public static final int ksad_refresh_live_012 = 0x7f080268;
	public static final int ksad_refresh_live_013 = 0x7f080269;
	public static final int ksad_refresh_live_014 = 0x7f08026a;
	public static final int ksad_refresh_live_015 = 0x7f08026b;
	public static final int ksad_refresh_live_016 = 0x7f08026c;
	public static final int ksad_refresh_live_017 = 0x7f08026d;
	public static final int ksad_refresh_live_018 = 0x7f08026e;
	public static final int ksad_refresh_live_019 = 0x7f08026f;
	public static final int ksad_refresh_live_020 = 0x7f080270;
	public static final int ksad_refresh_live_021 = 0x7f080271;
	public static final int ksad_refresh_live_022 = 0x7f080272;
	public static final int ksad_refresh_live_023 = 0x7f080273;
	public static final int ksad_refresh_live_024 = 0x7f080274;
	public static final int ksad_refresh_live_025 = 0x7f080275;
	public static final int ksad_refresh_live_026 = 0x7f080276;
	public static final int ksad_refresh_live_027 = 0x7f080277;
	public static final int ksad_refresh_live_028 = 0x7f080278;
	public static final int ksad_refresh_live_029 = 0x7f080279;
	public static final int ksad_refresh_live_030 = 0x7f08027a;
	public static final int ksad_refresh_live_031 = 0x7f08027b;
	public static final int ksad_refresh_live_032 = 0x7f08027c;
	public static final int ksad_refresh_live_033 = 0x7f08027d;
	public static final int ksad_refresh_live_034 = 0x7f08027e;
	public static final int ksad_refresh_live_035 = 0x7f08027f;
	public static final int ksad_refresh_live_036 = 0x7f080280;
	public static final int ksad_refresh_live_037 = 0x7f080281;
	public static final int ksad_refresh_live_038 = 0x7f080282;
	public static final int ksad_refresh_live_039 = 0x7f080283;
	/**
	 * White frames start at 0x284, which is 0x20c + 3 * 0x28. The last frame, 039, is 0x284 + 0x27
	 * = 0x2ab, the value on its line. The next name, at 0x2ac, is not a frame.
	 */
	public static final int ksad_refresh_white_000 = 0x7f080284;
	public static final int ksad_refresh_white_001 = 0x7f080285;
	public static final int ksad_refresh_white_002 = 0x7f080286;
	public static final int ksad_refresh_white_003 = 0x7f080287;
	public static final int ksad_refresh_white_004 = 0x7f080288;
	public static final int ksad_refresh_white_005 = 0x7f080289;
	public static final int ksad_refresh_white_006 = 0x7f08028a;
	public static final int ksad_refresh_white_007 = 0x7f08028b;
	public static final int ksad_refresh_white_008 = 0x7f08028c;
	public static final int ksad_refresh_white_009 = 0x7f08028d;
	public static final int ksad_refresh_white_010 = 0x7f08028e;
	public static final int ksad_refresh_white_011 = 0x7f08028f;
	public static final int ksad_refresh_white_012 = 0x7f080290;
	public static final int ksad_refresh_white_013 = 0x7f080291;
	public static final int ksad_refresh_white_014 = 0x7f080292;
	public static final int ksad_refresh_white_015 = 0x7f080293;
	public static final int ksad_refresh_white_016 = 0x7f080294;
	public static final int ksad_refresh_white_017 = 0x7f080295;
	public static final int ksad_refresh_white_018 = 0x7f080296;
	public static final int ksad_refresh_white_019 = 0x7f080297;
	public static final int ksad_refresh_white_020 = 0x7f080298;
	public static final int ksad_refresh_white_021 = 0x7f080299;
	public static final int ksad_refresh_white_022 = 0x7f08029a;
	public static final int ksad_refresh_white_023 = 0x7f08029b;
	public static final int ksad_refresh_white_024 = 0x7f08029c;
	public static final int ksad_refresh_white_025 = 0x7f08029d;
	public static final int ksad_refresh_white_026 = 0x7f08029e;
	public static final int ksad_refresh_white_027 = 0x7f08029f;
	public static final int ksad_refresh_white_028 = 0x7f0802a0;
	public static final int ksad_refresh_white_029 = 0x7f0802a1;
	public static final int ksad_refresh_white_030 = 0x7f0802a2;
	public static final int ksad_refresh_white_031 = 0x7f0802a3;
	public static final int ksad_refresh_white_032 = 0x7f0802a4;
	public static final int ksad_refresh_white_033 = 0x7f0802a5;
	public static final int ksad_refresh_white_034 = 0x7f0802a6;
	public static final int ksad_refresh_white_035 = 0x7f0802a7;
	public static final int ksad_refresh_white_036 = 0x7f0802a8;
	public static final int ksad_refresh_white_037 = 0x7f0802a9;
	public static final int ksad_refresh_white_038 = 0x7f0802aa;
	public static final int ksad_refresh_white_039 = 0x7f0802ab;
	public static final int ksad_reward_apk_rating_bar = 0x7f0802ac;
	public static final int ksad_reward_apk_stars_divider = 0x7f0802ad;
	public static final int ksad_reward_apk_tags_divider = 0x7f0802ae;
	public static final int ksad_reward_btn_for_live_bg = 0x7f0802af;
	public static final int ksad_reward_call_bg = 0x7f0802b0;
	public static final int ksad_reward_card_bg = 0x7f0802b1;
	public static final int ksad_reward_card_close = 0x7f0802b2;
	public static final int ksad_reward_card_tag_bg = 0x7f0802b3;
	public static final int ksad_reward_deep_task_icon_bg = 0x7f0802b4;
	public static final int ksad_reward_deep_task_view_bg = 0x7f0802b5;
	public static final int ksad_reward_end_replay = 0x7f0802b6;
	public static final int ksad_reward_follow_add = 0x7f0802b7;
	public static final int ksad_reward_follow_arrow_down = 0x7f0802b8;
	public static final int ksad_reward_follow_arrow_down_orange = 0x7f0802b9;
	public static final int ksad_reward_icon_detail = 0x7f0802ba;
	public static final int ksad_reward_install_btn_bg = 0x7f0802bb;
	public static final int ksad_reward_jinniu_close = 0x7f0802bc;
	public static final int ksad_reward_live_app_download_bg = 0x7f0802bd;
	public static final int ksad_reward_live_download_progress = 0x7f0802be;
	public static final int ksad_reward_open_land_page_time_bg = 0x7f0802bf;
	public static final int ksad_reward_order_card_coupon_divider = 0x7f0802c0;
	/**
	 * This is the "recommand" spelling, a different field from the "recommend" name near the top
	 * of this group.
	 */
	public static final int ksad_reward_reflux_recommand = 0x7f0802c1;
	public static final int ksad_reward_reflux_title_close = 0x7f0802c2;
	public static final int ksad_reward_step_big_icon_forground = 0x7f0802c3;
	public static final int ksad_reward_step_icon_bg_unchecked = 0x7f0802c4;
	public static final int ksad_reward_step_icon_checked = 0x7f0802c5;
	public static final int ksad_reward_task_dialog_bg = 0x7f0802c6;
	public static final int ksad_rotate_layout_bg = 0x7f0802c7;
	public static final int ksad_sdk_logo = 0x7f0802c8;
	public static final int ksad_seekbar_btn_slider = 0x7f0802c9;
	public static final int ksad_seekbar_btn_slider_gray = 0x7f0802ca;
	public static final int ksad_shake_bg = 0x7f0802cb;
	public static final int ksad_shake_layout_bg = 0x7f0802cc;
	public static final int ksad_skip_view_bg = 0x7f0802cd;
	public static final int ksad_splash_actionbar_bg = 0x7f0802ce;
	public static final int ksad_splash_float_white_bg = 0x7f0802cf;
	public static final int ksad_splash_logo = 0x7f0802d0;
	public static final int ksad_splash_logo_bg = 0x7f0802d1;
	/**
	 * The mute and unmute images each have a plain and a pressed id, 0x2d2/0x2d3 and 0x2d6/0x2d7.
	 * The sound selector name sorts between them at 0x2d5.
	 */
	public static final int ksad_splash_mute = 0x7f0802d2;
	public static final int ksad_splash_mute_pressed = 0x7f0802d3;
	public static final int ksad_splash_preload = 0x7f0802d4;
	public static final int ksad_splash_sound_selector = 0x7f0802d5;
	public static final int ksad_splash_unmute = 0x7f0802d6;
	public static final int ksad_splash_unmute_pressed = 0x7f0802d7;
	public static final int ksad_splash_vplus_close = 0x7f0802d8;
	public static final int ksad_star_checked = 0x7f0802d9;
	public static final int ksad_star_unchecked = 0x7f0802da;
	public static final int ksad_toast_text = 0x7f0802db;
	public static final int ksad_trend_panel_item_cover_bg = 0x7f0802dc;
	public static final int ksad_tube_cover_bg = 0x7f0802dd;
	public static final int ksad_tube_episode_cover_bg = 0x7f0802de;
	public static final int ksad_video_actionbar_app_progress = 0x7f0802df;
	public static final int ksad_video_actionbar_cover_bg = 0x7f0802e0;
	public static final int ksad_video_actionbar_cover_normal = 0x7f0802e1;
	public static final int ksad_video_actionbar_cover_pressed = 0x7f0802e2;
	public static final int ksad_video_actionbar_h5_bg = 0x7f0802e3;
	/**
	 * The 12, 16 and 20 in these names map to consecutive ids 0x2e4, 0x2e5 and 0x2e6, so the
	 * number in a name cannot be turned into an offset.
	 */
	public static final int ksad_video_app_12_bg = 0x7f0802e4;
	public static final int ksad_video_app_16_bg = 0x7f0802e5;
	public static final int ksad_video_app_20_bg = 0x7f0802e6;
	public static final int ksad_video_btn_bg = 0x7f0802e7;
	public static final int ksad_video_closedialog_bg = 0x7f0802e8;
	public static final int ksad_video_install_bg = 0x7f0802e9;
	public static final int ksad_video_play = 0x7f0802ea;
	public static final int ksad_video_player_back_btn = 0x7f0802eb;
	public static final int ksad_video_player_exit_fullscreen_btn = 0x7f0802ec;
	public static final int ksad_video_player_fullscreen_btn = 0x7f0802ed;
	public static final int ksad_video_player_pause_btn = 0x7f0802ee;
	public static final int ksad_video_player_pause_center = 0x7f0802ef;
	public static final int ksad_video_player_play_btn = 0x7f0802f0;
	public static final int ksad_video_player_play_center = 0x7f0802f1;
	public static final int ksad_video_progress = 0x7f0802f2;
	public static final int ksad_video_progress_normal = 0x7f0802f3;
	public static final int ksad_video_reward_deep_task_icon = 0x7f0802f4;
	public static final int ksad_video_reward_icon = 0x7f0802f5;
	public static final int ksad_video_skip_icon = 0x7f0802f6;
	public static final int ksad_video_sound_close = 0x7f0802f7;
	public static final int ksad_video_sound_open = 0x7f0802f8;
	public static final int ksad_video_sound_selector = 0x7f0802f9;
	public static final int ksad_wallpaper_icon = 0x7f0802fa;
	public static final int ksad_web_exit_intercept_dialog_bg = 0x7f0802fb;
	public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f0802fc;
	public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f0802fd;
	/**
	 * Last entry of the 328-value run, at 0x2fe. The next value is 0x312, a step of 0x14 = 20.
	 */
	public static final int ksad_web_tip_bar_close_button = 0x7f0802fe;
	/**
	 * Begins a contiguous run of 109 names, from 0x7f080312 to 0x7f08037e, since 0x37e - 0x312 + 1
	 * = 0x6d = 109 matches the line count through the last mbridge_ field.
	 */
	public static final int mbridge_banner_close = 0x7f080312;
	public static final int mbridge_cm_alertview_bg = 0x7f080313;
	public static final int mbridge_cm_alertview_cancel_bg = 0x7f080314;
	public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080315;
	public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080316;
	public static final int mbridge_cm_alertview_confirm_bg = 0x7f080317;
	public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080318;
	public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080319;
	/**
	 * Each of these navigation-style names comes in up to four variants: base, disabled, nor and
	 * selected. Backward uses 0x31a to 0x31d and forward uses 0x329 to 0x32c, so the variants of
	 * one name are adjacent only because their suffixes sort together.
	 */
	public static final int mbridge_cm_backward = 0x7f08031a;
	public static final int mbridge_cm_backward_disabled = 0x7f08031b;
	public static final int mbridge_cm_backward_nor = 0x7f08031c;
	public static final int mbridge_cm_backward_selected = 0x7f08031d;
	public static final int mbridge_cm_circle_50black = 0x7f08031e;
	public static final int mbridge_cm_end_animation = 0x7f08031f;
	public static final int mbridge_cm_exits = 0x7f080320;
	public static final int mbridge_cm_exits_nor = 0x7f080321;
	public static final int mbridge_cm_exits_selected = 0x7f080322;
	public static final int mbridge_cm_feedback_btn_bg = 0x7f080323;
	public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080324;
	public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080325;
	public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080326;
	public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080327;
	public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080328;
	public static final int mbridge_cm_forward = 0x7f080329;
	public static final int mbridge_cm_forward_disabled = 0x7f08032a;
	public static final int mbridge_cm_forward_nor = 0x7f08032b;
	public static final int mbridge_cm_forward_selected = 0x7f08032c;
	public static final int mbridge_cm_head = 0x7f08032d;
	public static final int mbridge_cm_highlight = 0x7f08032e;
	public static final int mbridge_cm_progress = 0x7f08032f;
	public static final int mbridge_cm_progress_drawable = 0x7f080330;
	public static final int mbridge_cm_progress_icon = 0x7f080331;
	public static final int mbridge_cm_refresh = 0x7f080332;
	public static final int mbridge_cm_refresh_nor = 0x7f080333;
	public static final int mbridge_cm_refresh_selected = 0x7f080334;
	public static final int mbridge_cm_tail = 0x7f080335;
	public static final int mbridge_cpb_background = 0x7f080336;
	public static final int mbridge_demo_star_nor = 0x7f080337;
	public static final int mbridge_demo_star_sel = 0x7f080338;
	public static final int mbridge_download_message_dialog_button_shape = 0x7f080339;
	public static final int mbridge_download_message_dialog_close = 0x7f08033a;
	public static final int mbridge_download_message_dialog_expand = 0x7f08033b;
	public static final int mbridge_download_message_dialog_hide = 0x7f08033c;
	public static final int mbridge_download_message_dialog_line_shape = 0x7f08033d;
	public static final int mbridge_download_message_dialog_star_sel = 0x7f08033e;
	public static final int mbridge_download_message_dilaog_star_nor = 0x7f08033f;
	public static final int mbridge_download_notice_content_icon_download = 0x7f080340;
	public static final int mbridge_download_progress_drawable = 0x7f080341;
	public static final int mbridge_downlod_diaolog_background = 0x7f080342;
	public static final int mbridge_ic_action_accept = 0x7f080343;
	public static final int mbridge_ic_action_cancel = 0x7f080344;
	public static final int mbridge_interstitial_close = 0x7f080345;
	public static final int mbridge_interstitial_over = 0x7f080346;
	public static final int mbridge_native_advanced_close_icon = 0x7f080347;
	public static final int mbridge_native_bg_loading_camera = 0x7f080348;
	public static final int mbridge_nativex_close = 0x7f080349;
	public static final int mbridge_nativex_cta_land_nor = 0x7f08034a;
	public static final int mbridge_nativex_cta_land_pre = 0x7f08034b;
	public static final int mbridge_nativex_cta_por_nor = 0x7f08034c;
	public static final int mbridge_nativex_cta_por_pre = 0x7f08034d;
	public static final int mbridge_nativex_full_land_close = 0x7f08034e;
	public static final int mbridge_nativex_full_protial_close = 0x7f08034f;
	public static final int mbridge_nativex_fullview_background = 0x7f080350;
	public static final int mbridge_nativex_pause = 0x7f080351;
	public static final int mbridge_nativex_play = 0x7f080352;
	public static final int mbridge_nativex_play_bg = 0x7f080353;
	public static final int mbridge_nativex_play_progress = 0x7f080354;
	/**
	 * The eight numbered sound names run from 0x355 to 0x35c, so soundN equals 0x354 + N here. For
	 * example, sound1 is 0x355 and sound8 is 0x35c. The animation, background, close and open
	 * names follow at 0x35d to 0x360.
	 */
	public static final int mbridge_nativex_sound1 = 0x7f080355;
	public static final int mbridge_nativex_sound2 = 0x7f080356;
	public static final int mbridge_nativex_sound3 = 0x7f080357;
	public static final int mbridge_nativex_sound4 = 0x7f080358;
	public static final int mbridge_nativex_sound5 = 0x7f080359;
	public static final int mbridge_nativex_sound6 = 0x7f08035a;
	public static final int mbridge_nativex_sound7 = 0x7f08035b;
	public static final int mbridge_nativex_sound8 = 0x7f08035c;
	public static final int mbridge_nativex_sound_animation = 0x7f08035d;
	public static final int mbridge_nativex_sound_bg = 0x7f08035e;
	public static final int mbridge_nativex_sound_close = 0x7f08035f;
	public static final int mbridge_nativex_sound_open = 0x7f080360;
	public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080361;
	public static final int mbridge_reward_close = 0x7f080362;
	public static final int mbridge_reward_close_ec = 0x7f080363;
	public static final int mbridge_reward_end_close_shape_oval = 0x7f080364;
	public static final int mbridge_reward_end_land_shape = 0x7f080365;
	public static final int mbridge_reward_end_pager_logo = 0x7f080366;
	public static final int mbridge_reward_end_shape_oval = 0x7f080367;
	/**
	 * The cn and en variants sit side by side at 0x368 and 0x369 only because of name order.
	 * Picking one by language means choosing the field, not adjusting the id.
	 */
	public static final int mbridge_reward_flag_cn = 0x7f080368;
	public static final int mbridge_reward_flag_en = 0x7f080369;
	public static final int mbridge_reward_notice = 0x7f08036a;
	public static final int mbridge_reward_shape_end_pager = 0x7f08036b;
	public static final int mbridge_reward_shape_progress = 0x7f08036c;
	public static final int mbridge_reward_sound_close = 0x7f08036d;
	public static final int mbridge_reward_sound_open = 0x7f08036e;
	public static final int mbridge_reward_user = 0x7f08036f;
	public static final int mbridge_reward_vast_end_close = 0x7f080370;
	public static final int mbridge_reward_vast_end_ok = 0x7f080371;
	public static final int mbridge_reward_video_progressbar_bg = 0x7f080372;
	public static final int mbridge_reward_video_time_count_num_bg = 0x7f080373;
	public static final int mbridge_shape_btn = 0x7f080374;
	public static final int mbridge_shape_corners_bg = 0x7f080375;
	public static final int mbridge_shape_line = 0x7f080376;
	/**
	 * The splash_ad and splash_ad_en pair follows the same pattern, at 0x377 and 0x378.
	 */
	public static final int mbridge_splash_ad = 0x7f080377;
	public static final int mbridge_splash_ad_en = 0x7f080378;
	public static final int mbridge_splash_close_bg = 0x7f080379;
	public static final int mbridge_splash_popview_close = 0x7f08037a;
	public static final int mbridge_splash_popview_default = 0x7f08037b;
	public static final int mbridge_video_common_full_star = 0x7f08037c;
	public static final int mbridge_video_common_full_while_star = 0x7f08037d;
	public static final int mbridge_video_common_half_star = 0x7f08037e;
	/**
	 * Starts a 12-name group spanning 0x391 to 0x39d, which covers 13 values. After 0x398 the next
	 * declared value is 0x39a, so 0x399 belongs to no name here, and id arithmetic across that
	 * point is off by one.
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
	 * First value after the skipped 0x399. From here through 0x39d the steps return to 1.
	 */
	public static final int notification_template_icon_bg = 0x7f08039a;
	public static final int notification_template_icon_low_bg = 0x7f08039b;
	public static final int notification_tile_bg = 0x7f08039c;
	/**
	 * This name sorts after the notification_ names because "notify" follows "notific" at the
	 * sixth letter. It keeps the last value of the group, 0x39d.
	 */
	public static final int notify_panel_notification_icon_bg = 0x7f08039d;
	/**
	 * After 0x39d the numbering jumps by 0x55 = 85 to 0x3f2. From here to the end, 20 names fill
	 * 0x3f2 through 0x405 with no gaps.
	 */
	public static final int tooltip_frame_dark = 0x7f0803f2;
	public static final int tooltip_frame_light = 0x7f0803f3;
	/**
	 * The tt_ names come before the ttdownloader_ names because the underscore character sorts
	 * below a lowercase letter. The tt_ group therefore takes 0x3f4 to 0x3fa, and the
	 * ttdownloader_ group follows at 0x3fb.
	 */
	public static final int tt_appdownloader_action_bg = 0x7f0803f4;
	public static final int tt_appdownloader_action_new_bg = 0x7f0803f5;
	public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0803f6;
	public static final int tt_appdownloader_detail_download_success_bg = 0x7f0803f7;
	public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0803f8;
	public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0803f9;
	public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0803fa;
	public static final int ttdownloader_bg_appinfo_btn = 0x7f0803fb;
	public static final int ttdownloader_bg_appinfo_dialog = 0x7f0803fc;
	public static final int ttdownloader_bg_button_blue_corner = 0x7f0803fd;
	/**
	 * The btn1 and btn2 suffixes happen to sit on consecutive values 0x3fe and 0x3ff. The next
	 * field starts at 0x400, so the low 16 bits cross a 0x100 boundary without any break in the
	 * sequence.
	 */
	public static final int ttdownloader_bg_kllk_btn1 = 0x7f0803fe;
	public static final int ttdownloader_bg_kllk_btn2 = 0x7f0803ff;
	public static final int ttdownloader_bg_transparent = 0x7f080400;
	public static final int ttdownloader_bg_white_corner = 0x7f080401;
	public static final int ttdownloader_dash_line = 0x7f080402;
	public static final int ttdownloader_icon_back_arrow = 0x7f080403;
	public static final int ttdownloader_icon_download = 0x7f080404;
	/**
	 * Highest value in the table: 0x7f080405, which is 2131230720 + 1029 = 2131231749 in decimal.
	 * Every declared value therefore lies between 2131230727 and 2131231749. All of them are
	 * positive ints, well below the 0x7fffffff limit.
	 */
	public static final int ttdownloader_icon_yes = 0x7f080405;
}
