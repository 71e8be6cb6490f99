/*
 * Maps each drawable resource name to its int ID, so code can hand a field such as
 * abc_ic_clear_material to APIs like Resources.getDrawable, ContextCompat.getDrawable,
 * ImageView.setImageResource or View.setBackgroundResource. The class holds only constants and
 * runs nothing; each value is meaningful only against the resource table packaged with this code,
 * since a lookup uses the number and never the name. All IDs share package byte 0x7f and type byte
 * 0x08, with the low 16 bits giving the entry index, and entries rise in the order the fields are
 * listed.
 */
package com.dradera.zlkjad;

/**
 * The class is final and stateless; its static final int fields are compile-time constants, so
 * every reader gets the number copied in when compiled, and a changed value here reaches a reader
 * only after that reader is recompiled. The same property lets these fields serve as switch case
 * labels.
 */
public final class R$drawable {
  /**
   * Worked split of 0x7f080007: package 0x7f, type 0x08, entry 0x0007 (7). The 0x7f top byte keeps
   * every ID positive and nonzero, so 0 stays usable as an unset marker in caller code.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
  
  public static final int abc_action_bar_item_background_material=0x7f080008;
  
  public static final int abc_btn_borderless_material=0x7f080009;
  
  public static final int abc_btn_check_material=0x7f08000a;
  
  /**
   * The _000 and _015 suffixes are part of the names, not entry offsets: this field is entry
   * 0x000b (11) and the next is 0x000c (12), so the suffix numbers cannot be used to compute IDs.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000b;
  
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000c;
  
  public static final int abc_btn_colored_material=0x7f08000d;
  
  public static final int abc_btn_default_mtrl_shape=0x7f08000e;
  
  public static final int abc_btn_radio_material=0x7f08000f;
  
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080010;
  
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080011;
  
  /**
   * Same rule for _00001 and _00012: entries 0x0012 and 0x0013 are adjacent even though the suffix
   * numbers are eleven apart.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080012;
  
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080013;
  
  public static final int abc_cab_background_internal_bg=0x7f080014;
  
  public static final int abc_cab_background_top_material=0x7f080015;
  
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080016;
  
  public static final int abc_control_background_material=0x7f080017;
  
  public static final int abc_dialog_material_background=0x7f080018;
  
  public static final int abc_edit_text_material=0x7f080019;
  
  public static final int abc_ic_ab_back_material=0x7f08001a;
  
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001b;
  
  public static final int abc_ic_clear_material=0x7f08001c;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001d;
  
  public static final int abc_ic_go_search_api_material=0x7f08001e;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08001f;
  
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080020;
  
  public static final int abc_ic_menu_overflow_material=0x7f080021;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080022;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080023;
  
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080024;
  
  public static final int abc_ic_search_api_material=0x7f080025;
  
  public static final int abc_ic_star_black_16dp=0x7f080026;
  
  public static final int abc_ic_star_black_36dp=0x7f080027;
  
  public static final int abc_ic_star_black_48dp=0x7f080028;
  
  public static final int abc_ic_star_half_black_16dp=0x7f080029;
  
  public static final int abc_ic_star_half_black_36dp=0x7f08002a;
  
  public static final int abc_ic_star_half_black_48dp=0x7f08002b;
  
  public static final int abc_ic_voice_search_api_material=0x7f08002c;
  
  public static final int abc_item_background_holo_dark=0x7f08002d;
  
  public static final int abc_item_background_holo_light=0x7f08002e;
  
  public static final int abc_list_divider_mtrl_alpha=0x7f08002f;
  
  public static final int abc_list_focused_holo=0x7f080030;
  
  public static final int abc_list_longpressed_holo=0x7f080031;
  
  public static final int abc_list_pressed_holo_dark=0x7f080032;
  
  public static final int abc_list_pressed_holo_light=0x7f080033;
  
  /**
   * The dark and light variants are separate entries, 0x0034 and 0x0035; which one loads depends
   * only on which field the caller passes.
   */
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080034;
  
  public static final int abc_list_selector_background_transition_holo_light=0x7f080035;
  
  public static final int abc_list_selector_disabled_holo_dark=0x7f080036;
  
  public static final int abc_list_selector_disabled_holo_light=0x7f080037;
  
  public static final int abc_list_selector_holo_dark=0x7f080038;
  
  public static final int abc_list_selector_holo_light=0x7f080039;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003a;
  
  public static final int abc_popup_background_mtrl_mult=0x7f08003b;
  
  public static final int abc_ratingbar_indicator_material=0x7f08003c;
  
  public static final int abc_ratingbar_material=0x7f08003d;
  
  public static final int abc_ratingbar_small_material=0x7f08003e;
  
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003f;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080040;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080041;
  
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080042;
  
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080043;
  
  public static final int abc_seekbar_thumb_material=0x7f080044;
  
  public static final int abc_seekbar_tick_mark_material=0x7f080045;
  
  public static final int abc_seekbar_track_material=0x7f080046;
  
  public static final int abc_spinner_mtrl_am_alpha=0x7f080047;
  
  public static final int abc_spinner_textfield_background_material=0x7f080048;
  
  public static final int abc_switch_thumb_material=0x7f080049;
  
  public static final int abc_switch_track_mtrl_alpha=0x7f08004a;
  
  public static final int abc_tab_indicator_material=0x7f08004b;
  
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004c;
  
  public static final int abc_text_cursor_material=0x7f08004d;
  
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f08004e;
  
  public static final int abc_text_select_handle_left_mtrl_light=0x7f08004f;
  
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080050;
  
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080051;
  
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080052;
  
  public static final int abc_text_select_handle_right_mtrl_light=0x7f080053;
  
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080054;
  
  public static final int abc_textfield_default_mtrl_alpha=0x7f080055;
  
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080056;
  
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080057;
  
  public static final int abc_textfield_search_material=0x7f080058;
  
  public static final int abc_vector_test=0x7f080059;
  
  /**
   * Entry numbers are not consecutive across prefixes: abc_vector_test ends at 0x0059 (89) and
   * this field begins at 0x0066 (102), so a new ID cannot be derived from a neighbour's value.
   */
  public static final int bd_bg_square_round_corner_blue=0x7f080066;
  
  public static final int bd_progress_bar_horizontal_blue=0x7f080067;
  
  /**
   * The gdt_ block starts at entry 0x00cc (204); within it the express, native and plain variants
   * of similar names each have their own ID, so swapping one variant for another changes which
   * drawable is loaded.
   */
  public static final int gdt_ic_back=0x7f0800cc;
  
  public static final int gdt_ic_browse=0x7f0800cd;
  
  public static final int gdt_ic_download=0x7f0800ce;
  
  public static final int gdt_ic_enter_fullscreen=0x7f0800cf;
  
  public static final int gdt_ic_exit_fullscreen=0x7f0800d0;
  
  public static final int gdt_ic_express_back_to_port=0x7f0800d1;
  
  public static final int gdt_ic_express_close=0x7f0800d2;
  
  public static final int gdt_ic_express_enter_fullscreen=0x7f0800d3;
  
  /**
   * Paired names such as gdt_ic_express_pause and gdt_ic_express_play are separate entries (0x00d4
   * and 0x00d5); switching between them means passing a different ID, not altering one.
   */
  public static final int gdt_ic_express_pause=0x7f0800d4;
  
  public static final int gdt_ic_express_play=0x7f0800d5;
  
  public static final int gdt_ic_express_volume_off=0x7f0800d6;
  
  public static final int gdt_ic_express_volume_on=0x7f0800d7;
  
  public static final int gdt_ic_gesture_arrow_down=0x7f0800d8;
  
  public static final int gdt_ic_gesture_arrow_right=0x7f0800d9;
  
  public static final int gdt_ic_gesture_hand=0x7f0800da;
  
  public static final int gdt_ic_native_back=0x7f0800db;
  
  public static final int gdt_ic_native_download=0x7f0800dc;
  
  public static final int gdt_ic_native_volume_off=0x7f0800dd;
  
  public static final int gdt_ic_native_volume_on=0x7f0800de;
  
  public static final int gdt_ic_pause=0x7f0800df;
  
  public static final int gdt_ic_play=0x7f0800e0;
  
  public static final int gdt_ic_progress_thumb_normal=0x7f0800e1;
  
  public static final int gdt_ic_replay=0x7f0800e2;
  
  public static final int gdt_ic_seekbar_background=0x7f0800e3;
  
  public static final int gdt_ic_seekbar_progress=0x7f0800e4;
  
  /**
   * The entries skip 0x00e5 between gdt_ic_seekbar_progress and this field, a further case where
   * neighbouring fields are not exactly one apart.
   */
  public static final int gdt_ic_volume_off=0x7f0800e6;
  
  public static final int gdt_ic_volume_on=0x7f0800e7;
  
  /**
   * ic_stat_bd_notif_download sits at 0x0103 (259) between the gdt_ and kaijia_ blocks, placed by
   * its name order rather than by any grouping of prefixes.
   */
  public static final int ic_stat_bd_notif_download=0x7f080103;
  
  /**
   * The kaijia_ entries begin at 0x01b4, which is 1*256 + 11*16 + 4 = 436.
   */
  public static final int kaijia_sdk_close=0x7f0801b4;
  
  public static final int kaijia_sdk_close_web=0x7f0801b5;
  
  public static final int kaijia_sdk_logo=0x7f0801b6;
  
  public static final int ksad_ad_dislike_bottom=0x7f0801b7;
  
  public static final int ksad_ad_dislike_gray=0x7f0801b8;
  
  public static final int ksad_ad_dislike_white=0x7f0801b9;
  
  public static final int ksad_app_score_gray=0x7f0801ba;
  
  public static final int ksad_app_score_half=0x7f0801bb;
  
  public static final int ksad_app_score_yellow=0x7f0801bc;
  
  public static final int ksad_arrow_left=0x7f0801bd;
  
  /**
   * Jump from ksad_arrow_left at 0x01bd to 0x01c2; the four entries in between have no field in
   * this class.
   */
  public static final int ksad_default_app_icon=0x7f0801c2;
  
  public static final int ksad_download_progress_mask_bg=0x7f0801c3;
  
  public static final int ksad_draw_bottom_bg=0x7f0801c4;
  
  public static final int ksad_draw_card_close=0x7f0801c5;
  
  public static final int ksad_draw_card_white_bg=0x7f0801c6;
  
  public static final int ksad_draw_concert_light_bg=0x7f0801c7;
  
  public static final int ksad_draw_convert_light_press=0x7f0801c8;
  
  public static final int ksad_draw_convert_light_unpress=0x7f0801c9;
  
  public static final int ksad_draw_convert_normal_bg=0x7f0801ca;
  
  public static final int ksad_draw_download_progress=0x7f0801cb;
  
  public static final int ksad_feed_app_download_before_bg=0x7f0801cc;
  
  public static final int ksad_feed_download_progress=0x7f0801cd;
  
  public static final int ksad_feed_immerse_image_bg=0x7f0801ce;
  
  public static final int ksad_loading_entry=0x7f0801ed;
  
  public static final int ksad_logo_gray=0x7f0801ee;
  
  public static final int ksad_logo_white=0x7f0801ef;
  
  public static final int ksad_message_toast_2_bg=0x7f0801f0;
  
  public static final int ksad_message_toast_bg=0x7f0801f1;
  
  public static final int ksad_native_video_duration_bg=0x7f0801f2;
  
  public static final int ksad_navi_back_selector=0x7f0801f3;
  
  public static final int ksad_navi_close_selector=0x7f0801f4;
  
  /**
   * ksad_navigation_back and ksad_navigation_back_pressed, like the close pair below, are distinct
   * entries (0x01f5, 0x01f6); these constants carry no pressed-state information themselves, each
   * name is simply its own entry.
   */
  public static final int ksad_navigation_back=0x7f0801f5;
  
  public static final int ksad_navigation_back_pressed=0x7f0801f6;
  
  public static final int ksad_navigation_close=0x7f0801f7;
  
  public static final int ksad_navigation_close_pressed=0x7f0801f8;
  
  public static final int ksad_notification_default_icon=0x7f0801fb;
  
  public static final int ksad_notification_install_bg=0x7f0801fc;
  
  public static final int ksad_notification_progress=0x7f0801fd;
  
  public static final int ksad_notification_small_icon=0x7f0801fe;
  
  public static final int ksad_page_close=0x7f0801ff;
  
  public static final int ksad_photo_default_author_icon=0x7f080200;
  
  /**
   * After ksad_photo_default_author_icon at 0x0200 (512), entries jump to 0x02b0 (688) here, so
   * neighbouring fields can be far apart in the table.
   */
  public static final int ksad_reward_call_bg=0x7f0802b0;
  
  public static final int ksad_reward_icon_detail=0x7f0802ba;
  
  public static final int ksad_sdk_logo=0x7f0802c8;
  
  public static final int ksad_splash_logo=0x7f0802d0;
  
  public static final int ksad_splash_logo_bg=0x7f0802d1;
  
  public static final int ksad_splash_mute=0x7f0802d2;
  
  public static final int ksad_splash_mute_pressed=0x7f0802d3;
  
  public static final int ksad_splash_preload=0x7f0802d4;
  
  public static final int ksad_splash_sound_selector=0x7f0802d5;
  
  public static final int ksad_splash_unmute=0x7f0802d6;
  
  public static final int ksad_splash_unmute_pressed=0x7f0802d7;
  
  public static final int ksad_toast_text=0x7f0802db;
  
  public static final int ksad_trend_panel_item_cover_bg=0x7f0802dc;
  
  public static final int ksad_tube_episode_cover_bg=0x7f0802de;
  
  public static final int ksad_video_actionbar_app_progress=0x7f0802df;
  
  public static final int ksad_video_actionbar_cover_bg=0x7f0802e0;
  
  public static final int ksad_video_actionbar_cover_normal=0x7f0802e1;
  
  public static final int ksad_video_actionbar_cover_pressed=0x7f0802e2;
  
  public static final int ksad_video_actionbar_h5_bg=0x7f0802e3;
  
  public static final int ksad_video_app_12_bg=0x7f0802e4;
  
  public static final int ksad_video_app_16_bg=0x7f0802e5;
  
  public static final int ksad_video_app_20_bg=0x7f0802e6;
  
  public static final int ksad_video_btn_bg=0x7f0802e7;
  
  public static final int ksad_video_closedialog_bg=0x7f0802e8;
  
  public static final int ksad_video_install_bg=0x7f0802e9;
  
  /**
   * ksad_video_play, ksad_video_player_play_btn and ksad_video_player_play_center are three
   * separate entries (0x02ea, 0x02f0, 0x02f1), so a name that looks similar loads a different
   * drawable.
   */
  public static final int ksad_video_play=0x7f0802ea;
  
  public static final int ksad_video_player_back_btn=0x7f0802eb;
  
  public static final int ksad_video_player_exit_fullscreen_btn=0x7f0802ec;
  
  public static final int ksad_video_player_fullscreen_btn=0x7f0802ed;
  
  public static final int ksad_video_player_pause_btn=0x7f0802ee;
  
  public static final int ksad_video_player_pause_center=0x7f0802ef;
  
  public static final int ksad_video_player_play_btn=0x7f0802f0;
  
  public static final int ksad_video_player_play_center=0x7f0802f1;
  
  public static final int ksad_video_progress=0x7f0802f2;
  
  public static final int ksad_video_progress_normal=0x7f0802f3;
  
  /**
   * The skip from 0x02f3 to 0x02f5 leaves entry 0x02f4 without a field in this class.
   */
  public static final int ksad_video_reward_icon=0x7f0802f5;
  
  public static final int ksad_video_skip_icon=0x7f0802f6;
  
  public static final int ksad_video_sound_close=0x7f0802f7;
  
  public static final int ksad_video_sound_open=0x7f0802f8;
  
  public static final int ksad_video_sound_selector=0x7f0802f9;
  
  public static final int ksad_web_tip_bar_close_button=0x7f0802fe;
  
  /**
   * The notification_ block starts at 0x0391, which is 3*256 + 9*16 + 1 = 913; entry 0x0399 has no
   * field here, so notification_icon_background (0x0398) and notification_template_icon_bg
   * (0x039a) are two apart.
   */
  public static final int notification_action_background=0x7f080391;
  
  public static final int notification_bg=0x7f080392;
  
  public static final int notification_bg_low=0x7f080393;
  
  public static final int notification_bg_low_normal=0x7f080394;
  
  public static final int notification_bg_low_pressed=0x7f080395;
  
  public static final int notification_bg_normal=0x7f080396;
  
  public static final int notification_bg_normal_pressed=0x7f080397;
  
  public static final int notification_icon_background=0x7f080398;
  
  public static final int notification_template_icon_bg=0x7f08039a;
  
  public static final int notification_template_icon_low_bg=0x7f08039b;
  
  public static final int notification_tile_bg=0x7f08039c;
  
  public static final int notify_panel_notification_icon_bg=0x7f08039d;
  
  /**
   * recmd_blue_bidu and round_video (0x03ad, 0x03b1) are isolated entries; their names are kept
   * exactly as they stand because readers refer to these fields by name.
   */
  public static final int recmd_blue_bidu=0x7f0803ad;
  
  public static final int round_video=0x7f0803b1;
  
  public static final int tooltip_frame_dark=0x7f0803f2;
  
  public static final int tooltip_frame_light=0x7f0803f3;
  
  /**
   * The tt_appdownloader_ fields (0x03f4 to 0x03fa) come before the ttdownloader_ fields because
   * the underscore sorts below the letter d, yet the two groups form one consecutive run of
   * entries.
   */
  public static final int tt_appdownloader_action_bg=0x7f0803f4;
  
  public static final int tt_appdownloader_action_new_bg=0x7f0803f5;
  
  public static final int tt_appdownloader_ad_detail_download_progress=0x7f0803f6;
  
  public static final int tt_appdownloader_detail_download_success_bg=0x7f0803f7;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal=0x7f0803f8;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_new=0x7f0803f9;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_night=0x7f0803fa;
  
  /**
   * ttdownloader_bg_appinfo_btn is entry 0x03fb, which is 3*256 + 15*16 + 11 = 1019.
   */
  public static final int ttdownloader_bg_appinfo_btn=0x7f0803fb;
  
  public static final int ttdownloader_bg_appinfo_dialog=0x7f0803fc;
  
  public static final int ttdownloader_bg_button_blue_corner=0x7f0803fd;
  
  public static final int ttdownloader_bg_kllk_btn1=0x7f0803fe;
  
  public static final int ttdownloader_bg_kllk_btn2=0x7f0803ff;
  
  public static final int ttdownloader_bg_transparent=0x7f080400;
  
  public static final int ttdownloader_bg_white_corner=0x7f080401;
  
  public static final int ttdownloader_dash_line=0x7f080402;
  
  public static final int ttdownloader_icon_back_arrow=0x7f080403;
  
  public static final int ttdownloader_icon_download=0x7f080404;
  
  /**
   * The last field has the highest entry in this class, 0x0405 (1029). A value that does not match
   * a packaged drawable compiles without complaint and fails only at lookup time, typically with
   * Resources.NotFoundException.
   */
  public static final int ttdownloader_icon_yes=0x7f080405;
}
