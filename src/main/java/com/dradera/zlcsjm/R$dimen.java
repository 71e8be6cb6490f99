/*
 * Maps each dimension resource name to its integer resource ID, so code can refer to sizes,
 * paddings, margins and text sizes without looking names up as strings. Every field has the
 * Android form 0xPPTTEEEE: 0x7f is the package byte, 0x07 is the type byte shared by the whole
 * class, and the low 16 bits are the entry index. The class holds no state and no methods, and
 * callers hand these IDs to resource lookups that return the real measurement. Java inlines static
 * final int constants into every class that reads them, so a changed value here reaches compiled
 * callers only after they are rebuilt.
 */
package com.dradera.zlcsjm;

/**
 * Final and made only of constants, so an instance would carry no data. Fields are read
 * statically, as in R$dimen.ksad_title_bar_height. Because each one is a constant expression, it
 * can also serve as a switch case label.
 */
public final class R$dimen {
	/**
	 * Worked decoding: 0x7f070011 splits into package 0x7f, type 0x07 and entry 0x0011, which is
	 * index 17. The next field, 0x7f070012, is index 18. In this block the entry rises by exactly
	 * one per field, in the same order as the names sort.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070011;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070012;
	public static final int abc_action_bar_default_height_material = 0x7f070013;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070014;
	public static final int abc_action_bar_default_padding_start_material = 0x7f070015;
	public static final int abc_action_bar_elevation_material = 0x7f070016;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070017;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f070018;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f070019;
	public static final int abc_action_bar_progress_bar_size = 0x7f07001a;
	public static final int abc_action_bar_stacked_max_height = 0x7f07001b;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f07001c;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001d;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07001e;
	public static final int abc_action_button_min_height_material = 0x7f07001f;
	public static final int abc_action_button_min_width_material = 0x7f070020;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070021;
	/**
	 * The dialog and button entries from here down continue the same single-step run, 0x22 through
	 * 0x37. A name inserted in this block by hand would take an ID already in use unless every
	 * later value were shifted too.
	 */
	public static final int abc_alert_dialog_button_bar_height = 0x7f070022;
	public static final int abc_alert_dialog_button_dimen = 0x7f070023;
	public static final int abc_button_inset_horizontal_material = 0x7f070024;
	public static final int abc_button_inset_vertical_material = 0x7f070025;
	public static final int abc_button_padding_horizontal_material = 0x7f070026;
	public static final int abc_button_padding_vertical_material = 0x7f070027;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f070028;
	public static final int abc_config_prefDialogWidth = 0x7f070029;
	public static final int abc_control_corner_material = 0x7f07002a;
	public static final int abc_control_inset_material = 0x7f07002b;
	public static final int abc_control_padding_material = 0x7f07002c;
	public static final int abc_dialog_fixed_height_major = 0x7f07002d;
	public static final int abc_dialog_fixed_height_minor = 0x7f07002e;
	public static final int abc_dialog_fixed_width_major = 0x7f07002f;
	public static final int abc_dialog_fixed_width_minor = 0x7f070030;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070031;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070032;
	public static final int abc_dialog_min_width_major = 0x7f070033;
	public static final int abc_dialog_min_width_minor = 0x7f070034;
	public static final int abc_dialog_padding_material = 0x7f070035;
	public static final int abc_dialog_padding_top_material = 0x7f070036;
	public static final int abc_dialog_title_divider_material = 0x7f070037;
	/**
	 * These two carry the 0x07 type byte like every other field here. Despite the word alpha in
	 * their names, they are dimension entries and not members of a separate resource type.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f070038;
	public static final int abc_disabled_alpha_material_light = 0x7f070039;
	public static final int abc_dropdownitem_icon_width = 0x7f07003a;
	public static final int abc_dropdownitem_text_padding_left = 0x7f07003b;
	public static final int abc_dropdownitem_text_padding_right = 0x7f07003c;
	public static final int abc_edit_text_inset_bottom_material = 0x7f07003d;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f07003e;
	public static final int abc_edit_text_inset_top_material = 0x7f07003f;
	public static final int abc_floating_window_z = 0x7f070040;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070041;
	public static final int abc_panel_menu_list_width = 0x7f070042;
	public static final int abc_progress_bar_height_material = 0x7f070043;
	public static final int abc_search_view_preferred_height = 0x7f070044;
	public static final int abc_search_view_preferred_width = 0x7f070045;
	public static final int abc_seekbar_track_background_height_material = 0x7f070046;
	public static final int abc_seekbar_track_progress_height_material = 0x7f070047;
	public static final int abc_select_dialog_padding_start_material = 0x7f070048;
	public static final int abc_switch_padding = 0x7f070049;
	/**
	 * Text size entries run from 0x4a to 0x5b. The ID says nothing about the size itself, because
	 * the measurement exists only in the resource table that the ID indexes.
	 */
	public static final int abc_text_size_body_1_material = 0x7f07004a;
	public static final int abc_text_size_body_2_material = 0x7f07004b;
	public static final int abc_text_size_button_material = 0x7f07004c;
	public static final int abc_text_size_caption_material = 0x7f07004d;
	public static final int abc_text_size_display_1_material = 0x7f07004e;
	public static final int abc_text_size_display_2_material = 0x7f07004f;
	public static final int abc_text_size_display_3_material = 0x7f070050;
	public static final int abc_text_size_display_4_material = 0x7f070051;
	public static final int abc_text_size_headline_material = 0x7f070052;
	public static final int abc_text_size_large_material = 0x7f070053;
	public static final int abc_text_size_medium_material = 0x7f070054;
	public static final int abc_text_size_menu_header_material = 0x7f070055;
	public static final int abc_text_size_menu_material = 0x7f070056;
	public static final int abc_text_size_small_material = 0x7f070057;
	public static final int abc_text_size_subhead_material = 0x7f070058;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070059;
	public static final int abc_text_size_title_material = 0x7f07005a;
	public static final int abc_text_size_title_material_toolbar = 0x7f07005b;
	/**
	 * The run breaks here: the field above is entry 0x5b and this one is 0x63. Neighbouring IDs
	 * therefore can't be assumed to be consecutive, and no value should be worked out by adding an
	 * offset to another field.
	 */
	public static final int common_popup_view_min_top_offset = 0x7f070063;
	public static final int compat_button_inset_horizontal_material = 0x7f070064;
	public static final int compat_button_inset_vertical_material = 0x7f070065;
	public static final int compat_button_padding_horizontal_material = 0x7f070066;
	public static final int compat_button_padding_vertical_material = 0x7f070067;
	public static final int compat_control_corner_material = 0x7f070068;
	/**
	 * Another jump, from entry 0x68 to 0x95. Name order still holds across it, which gives a quick
	 * check that the list is sorted: each field has a larger entry index than the one above it.
	 */
	public static final int disabled_alpha_material_dark = 0x7f070095;
	public static final int disabled_alpha_material_light = 0x7f070096;
	public static final int highlight_alpha_material_colored = 0x7f0700a2;
	public static final int highlight_alpha_material_dark = 0x7f0700a3;
	public static final int highlight_alpha_material_light = 0x7f0700a4;
	public static final int hint_alpha_material_dark = 0x7f0700a5;
	public static final int hint_alpha_material_light = 0x7f0700a6;
	public static final int hint_pressed_alpha_material_dark = 0x7f0700a7;
	public static final int hint_pressed_alpha_material_light = 0x7f0700a8;
	/**
	 * This starts the largest unbroken block, the ksad_ entries from 0xb4 to 0x135. It covers
	 * bars, dialogs, cards, icons, skip views and splash views, and every value keeps the same
	 * package and type bytes as the rest of the class.
	 */
	public static final int ksad_action_bar_height = 0x7f0700b4;
	public static final int ksad_coupon_dialog_height = 0x7f0700b5;
	public static final int ksad_coupon_dialog_value_prefix_text_size = 0x7f0700b6;
	public static final int ksad_coupon_dialog_width = 0x7f0700b7;
	public static final int ksad_install_tips_card_elevation = 0x7f0700b8;
	public static final int ksad_install_tips_card_height = 0x7f0700b9;
	public static final int ksad_install_tips_card_margin = 0x7f0700ba;
	public static final int ksad_install_tips_card_padding_left = 0x7f0700bb;
	public static final int ksad_install_tips_card_padding_right = 0x7f0700bc;
	public static final int ksad_interstitial_card_radius = 0x7f0700bd;
	public static final int ksad_interstitial_download_bar_height = 0x7f0700be;
	public static final int ksad_interstitial_icon_radius = 0x7f0700bf;
	public static final int ksad_jinniu_light_sweep_margin_left = 0x7f0700c0;
	public static final int ksad_jinniu_light_sweep_width = 0x7f0700c1;
	public static final int ksad_play_again_dialog_btn_height = 0x7f0700c2;
	public static final int ksad_play_again_dialog_card_margin_vertical = 0x7f0700c3;
	public static final int ksad_play_again_dialog_height = 0x7f0700c4;
	public static final int ksad_play_again_dialog_img_height = 0x7f0700c5;
	public static final int ksad_play_again_dialog_width = 0x7f0700c6;
	public static final int ksad_play_again_end_height = 0x7f0700c7;
	public static final int ksad_play_again_end_height_with_logo = 0x7f0700c8;
	public static final int ksad_play_again_end_icon_size = 0x7f0700c9;
	public static final int ksad_play_again_end_icon_size_download = 0x7f0700ca;
	public static final int ksad_play_again_end_icon_size_horizontal = 0x7f0700cb;
	public static final int ksad_reflux_back_height = 0x7f0700cc;
	public static final int ksad_reflux_card_left_height = 0x7f0700cd;
	public static final int ksad_reflux_card_left_inner_height = 0x7f0700ce;
	public static final int ksad_reflux_card_padding = 0x7f0700cf;
	public static final int ksad_reflux_card_top_img_height = 0x7f0700d0;
	public static final int ksad_reflux_icon_size = 0x7f0700d1;
	public static final int ksad_reflux_title_bar_corner = 0x7f0700d2;
	/**
	 * The reward entries below, 0xd3 through 0x11d, are grouped by name prefix only. The class has
	 * no nested structure, so matching width and height pairs, such as
	 * ksad_reward_order_dialog_width and ksad_reward_order_dialog_height, can be found only by
	 * name.
	 */
	public static final int ksad_reward_apk_info_card_actionbar_text_size = 0x7f0700d3;
	public static final int ksad_reward_apk_info_card_height = 0x7f0700d4;
	public static final int ksad_reward_apk_info_card_icon_size = 0x7f0700d5;
	public static final int ksad_reward_apk_info_card_margin = 0x7f0700d6;
	public static final int ksad_reward_apk_info_card_step_area_height = 0x7f0700d7;
	public static final int ksad_reward_apk_info_card_step_divider_height = 0x7f0700d8;
	public static final int ksad_reward_apk_info_card_step_icon_radius = 0x7f0700d9;
	public static final int ksad_reward_apk_info_card_step_icon_size = 0x7f0700da;
	public static final int ksad_reward_apk_info_card_step_icon_text_size = 0x7f0700db;
	public static final int ksad_reward_apk_info_card_tags_height = 0x7f0700dc;
	public static final int ksad_reward_apk_info_card_width = 0x7f0700dd;
	public static final int ksad_reward_author_height = 0x7f0700de;
	public static final int ksad_reward_author_icon_anim_start = 0x7f0700df;
	public static final int ksad_reward_author_icon_inner_width = 0x7f0700e0;
	public static final int ksad_reward_author_icon_stroke_width = 0x7f0700e1;
	public static final int ksad_reward_author_icon_width = 0x7f0700e2;
	public static final int ksad_reward_author_width = 0x7f0700e3;
	public static final int ksad_reward_follow_author_icon_margin_bottom = 0x7f0700e4;
	public static final int ksad_reward_follow_card_height = 0x7f0700e5;
	public static final int ksad_reward_follow_card_margin = 0x7f0700e6;
	public static final int ksad_reward_follow_card_width_horizontal = 0x7f0700e7;
	public static final int ksad_reward_follow_dialog_card_height = 0x7f0700e8;
	public static final int ksad_reward_follow_dialog_height = 0x7f0700e9;
	public static final int ksad_reward_follow_dialog_icon_size = 0x7f0700ea;
	public static final int ksad_reward_follow_dialog_width = 0x7f0700eb;
	public static final int ksad_reward_follow_end_card_height = 0x7f0700ec;
	public static final int ksad_reward_follow_end_height = 0x7f0700ed;
	public static final int ksad_reward_follow_end_width = 0x7f0700ee;
	public static final int ksad_reward_follow_logo_margin_bottom = 0x7f0700ef;
	public static final int ksad_reward_followed_card_height = 0x7f0700f0;
	public static final int ksad_reward_followed_card_width = 0x7f0700f1;
	/**
	 * Index check for this block: 0x7f0700f2 has entry 0xf2, which is 242 in decimal.
	 * ksad_reward_jinniu_end_max_width at 0xfe is twelve entries later, matching the twelve fields
	 * between the two lines.
	 */
	public static final int ksad_reward_jinniu_card_btn_height = 0x7f0700f2;
	public static final int ksad_reward_jinniu_card_height = 0x7f0700f3;
	public static final int ksad_reward_jinniu_card_height_full = 0x7f0700f4;
	public static final int ksad_reward_jinniu_card_icon_size = 0x7f0700f5;
	public static final int ksad_reward_jinniu_card_margin = 0x7f0700f6;
	public static final int ksad_reward_jinniu_card_padding = 0x7f0700f7;
	public static final int ksad_reward_jinniu_dialog_close_size = 0x7f0700f8;
	public static final int ksad_reward_jinniu_dialog_height = 0x7f0700f9;
	public static final int ksad_reward_jinniu_dialog_icon_size = 0x7f0700fa;
	public static final int ksad_reward_jinniu_dialog_width = 0x7f0700fb;
	public static final int ksad_reward_jinniu_end_height = 0x7f0700fc;
	public static final int ksad_reward_jinniu_end_icon_size = 0x7f0700fd;
	public static final int ksad_reward_jinniu_end_max_width = 0x7f0700fe;
	public static final int ksad_reward_jinniu_end_origin_text_size = 0x7f0700ff;
	public static final int ksad_reward_jinniu_logo_margin_bottom = 0x7f070100;
	public static final int ksad_reward_js_actionbar_height = 0x7f070101;
	public static final int ksad_reward_middle_end_card_logo_view_height = 0x7f070102;
	public static final int ksad_reward_middle_end_card_logo_view_margin_bottom = 0x7f070103;
	public static final int ksad_reward_native_normal_actionbar_height = 0x7f070104;
	public static final int ksad_reward_order_card_coupon_height = 0x7f070105;
	public static final int ksad_reward_order_card_height = 0x7f070106;
	public static final int ksad_reward_order_card_icon_size = 0x7f070107;
	public static final int ksad_reward_order_card_margin = 0x7f070108;
	public static final int ksad_reward_order_card_padding = 0x7f070109;
	public static final int ksad_reward_order_coupon_divider = 0x7f07010a;
	public static final int ksad_reward_order_dialog_height = 0x7f07010b;
	public static final int ksad_reward_order_dialog_icon_size = 0x7f07010c;
	public static final int ksad_reward_order_dialog_width = 0x7f07010d;
	public static final int ksad_reward_order_end_dialog_height = 0x7f07010e;
	public static final int ksad_reward_order_end_dialog_width = 0x7f07010f;
	public static final int ksad_reward_order_logo_margin_bottom = 0x7f070110;
	public static final int ksad_reward_order_original_price_size = 0x7f070111;
	public static final int ksad_reward_order_price_size = 0x7f070112;
	/**
	 * The playable pre-tips group has three separate margin_bottom entries, 0x113, 0x117 and
	 * 0x118, including the variant named for the case without an action bar. Each is its own
	 * resource entry with its own measurement.
	 */
	public static final int ksad_reward_playable_pre_tips_default_margin_bottom = 0x7f070113;
	public static final int ksad_reward_playable_pre_tips_height = 0x7f070114;
	public static final int ksad_reward_playable_pre_tips_icon_padding = 0x7f070115;
	public static final int ksad_reward_playable_pre_tips_icon_size = 0x7f070116;
	public static final int ksad_reward_playable_pre_tips_margin_bottom = 0x7f070117;
	public static final int ksad_reward_playable_pre_tips_margin_bottom_without_actionbar = 0x7f070118;
	public static final int ksad_reward_playable_pre_tips_margin_right = 0x7f070119;
	public static final int ksad_reward_playable_pre_tips_transx = 0x7f07011a;
	public static final int ksad_reward_playable_pre_tips_width = 0x7f07011b;
	public static final int ksad_reward_task_dialog_height = 0x7f07011c;
	public static final int ksad_reward_task_dialog_width = 0x7f07011d;
	public static final int ksad_seek_bar_progress_text_margin = 0x7f07011e;
	public static final int ksad_skip_view_divider_height = 0x7f07011f;
	public static final int ksad_skip_view_divider_margin_horizontal = 0x7f070120;
	public static final int ksad_skip_view_divider_margin_left = 0x7f070121;
	public static final int ksad_skip_view_divider_margin_vertical = 0x7f070122;
	public static final int ksad_skip_view_divider_width = 0x7f070123;
	/**
	 * The skip view sizes run from 0x11f to 0x128, one step per field. The divider has separate
	 * horizontal, left and vertical margin entries instead of one shared margin.
	 */
	public static final int ksad_skip_view_height = 0x7f070124;
	public static final int ksad_skip_view_padding_horizontal = 0x7f070125;
	public static final int ksad_skip_view_radius = 0x7f070126;
	public static final int ksad_skip_view_text_size = 0x7f070127;
	public static final int ksad_skip_view_width = 0x7f070128;
	/**
	 * Splash entries run 0x129 through 0x134. The rotate and shake views each have their own
	 * width, height and top and bottom margin IDs, and the shake group adds a separate animator
	 * height at 0x130.
	 */
	public static final int ksad_splash_actionbar_height = 0x7f070129;
	public static final int ksad_splash_actionbar_margin_bottom = 0x7f07012a;
	public static final int ksad_splash_actionbar_width = 0x7f07012b;
	public static final int ksad_splash_rotate_view_height = 0x7f07012c;
	public static final int ksad_splash_rotate_view_margin_bottom = 0x7f07012d;
	public static final int ksad_splash_rotate_view_margin_top = 0x7f07012e;
	public static final int ksad_splash_rotate_view_width = 0x7f07012f;
	public static final int ksad_splash_shake_animator_height = 0x7f070130;
	public static final int ksad_splash_shake_view_height = 0x7f070131;
	public static final int ksad_splash_shake_view_margin_bottom = 0x7f070132;
	public static final int ksad_splash_shake_view_margin_top = 0x7f070133;
	public static final int ksad_splash_shake_view_width = 0x7f070134;
	public static final int ksad_title_bar_height = 0x7f070135;
	/**
	 * The only kwai_ entry, 0x136, sits directly between the ksad_ and mbridge_ runs. It keeps the
	 * index rising by exactly one across three name prefixes.
	 */
	public static final int kwai_loading_default_size = 0x7f070136;
	/**
	 * The mbridge_ alert-view sizes run from 0x137 to 0x141. The maximum and minimum content
	 * widths are separate entries, so any clamping between them happens wherever they are read,
	 * not in this class.
	 */
	public static final int mbridge_video_common_alertview_bg_padding = 0x7f070137;
	public static final int mbridge_video_common_alertview_button_height = 0x7f070138;
	public static final int mbridge_video_common_alertview_button_margintop = 0x7f070139;
	public static final int mbridge_video_common_alertview_button_radius = 0x7f07013a;
	public static final int mbridge_video_common_alertview_button_textsize = 0x7f07013b;
	public static final int mbridge_video_common_alertview_button_width = 0x7f07013c;
	public static final int mbridge_video_common_alertview_content_margintop = 0x7f07013d;
	public static final int mbridge_video_common_alertview_content_size = 0x7f07013e;
	public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f07013f;
	public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070140;
	public static final int mbridge_video_common_alertview_title_size = 0x7f070141;
	/**
	 * A jump from 0x141 to 0x167. These two minimum pad sizes are the only mohist_ constants in
	 * the class.
	 */
	public static final int mohist_utility_large_pad_min_height = 0x7f070167;
	public static final int mohist_utility_large_pad_min_width = 0x7f070168;
	/**
	 * The notification sizes are consecutive from 0x16c to 0x17a. The top pad for large text has
	 * its own entry next to the plain top pad.
	 */
	public static final int notification_action_icon_size = 0x7f07016c;
	public static final int notification_action_text_size = 0x7f07016d;
	public static final int notification_big_circle_margin = 0x7f07016e;
	public static final int notification_content_margin_start = 0x7f07016f;
	public static final int notification_large_icon_height = 0x7f070170;
	public static final int notification_large_icon_width = 0x7f070171;
	public static final int notification_main_column_padding_top = 0x7f070172;
	public static final int notification_media_narrow_margin = 0x7f070173;
	public static final int notification_right_icon_size = 0x7f070174;
	public static final int notification_right_side_padding_top = 0x7f070175;
	public static final int notification_small_icon_background_padding = 0x7f070176;
	public static final int notification_small_icon_size_as_large = 0x7f070177;
	public static final int notification_subtext_size = 0x7f070178;
	public static final int notification_top_pad = 0x7f070179;
	public static final int notification_top_pad_large_text = 0x7f07017a;
	/**
	 * The number suffix is part of the name only. text_size_12 holds 0x7f070183, an entry index of
	 * 0x183, not the value 12. The 14 and 15 variants follow at 0x184 and 0x185.
	 */
	public static final int text_size_12 = 0x7f070183;
	public static final int text_size_14 = 0x7f070184;
	public static final int text_size_15 = 0x7f070185;
	/**
	 * The tooltip entries run 0x187 to 0x18e, the highest indices in the class. Touch and
	 * non-touch y offsets are separate entries.
	 */
	public static final int tooltip_corner_radius = 0x7f070187;
	public static final int tooltip_horizontal_padding = 0x7f070188;
	public static final int tooltip_margin = 0x7f070189;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f07018a;
	public static final int tooltip_precise_anchor_threshold = 0x7f07018b;
	public static final int tooltip_vertical_padding = 0x7f07018c;
	public static final int tooltip_y_offset_non_touch = 0x7f07018d;
	/**
	 * The last entry, 0x7f07018e, has low 16 bits 0x018e, which is 398, the largest entry index
	 * declared here.
	 */
	public static final int tooltip_y_offset_touch = 0x7f07018e;
}
