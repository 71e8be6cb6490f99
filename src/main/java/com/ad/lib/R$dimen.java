/*
 * Holds named int constants, one for each dimension entry, so other code can use a name instead of
 * a raw number; nothing here computes, allocates or keeps mutable state. Each field is a public
 * static final int with a literal initializer, so Java treats it as a compile-time constant and
 * copies its value into every class that reads it, and a changed value here reaches a reader only
 * once that reader is recompiled. Values rise strictly in declaration order, which matches the
 * alphabetical order of the names, and every value in this class begins with the hexadecimal
 * prefix 0x7f07.
 */
package com.ad.lib;

/**
 * Final, with only static members, so callers read constants through the class name and no
 * subclass can add or shadow one. The values are constant expressions, so they can serve as case
 * labels in a switch, and two labels taken from this class cannot clash because no value appears
 * twice.
 */
public final class R$dimen {

    /**
     * Starts a run of 75 abc_ constants with consecutive values, from 0x7f070011 here to
     * 0x7f07005b at abc_text_size_title_material_toolbar. Inside the run each value is exactly one
     * above the one before, so the position of a field in the run gives its value: the tenth
     * field, abc_action_bar_progress_bar_size, is 0x7f070011 + 9 = 0x7f07001a.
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
     * Ends in _dark and is distinct from disabled_alpha_material_dark further down (0x7f070038
     * against 0x7f070095), so the two names are not interchangeable even though one is a prefixed
     * form of the other.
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
     * Starts 18 text-size constants, 0x7f07004a through 0x7f07005b, in name order. For example,
     * display_1 to display_4 take 0x7f07004e to 0x7f070051, one apart.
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

    /**
     * Closes the abc_ run with its highest value, 0x7f07005b; the next constant,
     * circular_progress_border, is 0x7f070062, so values keep rising but are not one apart at
     * every step.
     */
    public static final int abc_text_size_title_material_toolbar = 0x7f07005b;

    public static final int circular_progress_border = 0x7f070062;

    /**
     * Starts five consecutive compat_ values, 0x7f070064 to 0x7f070068. They differ from the abc_
     * constants with matching suffixes, such as abc_button_inset_horizontal_material at
     * 0x7f070024, so code comparing ids with == sees them as different entries.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070064;

    public static final int compat_button_inset_vertical_material = 0x7f070065;

    public static final int compat_button_padding_horizontal_material = 0x7f070066;

    public static final int compat_button_padding_vertical_material = 0x7f070067;

    public static final int compat_control_corner_material = 0x7f070068;

    /**
     * Holds 0x7f070095, and its _light partner below holds 0x7f070096. These are separate from the
     * abc_-prefixed pair at 0x7f070038 and 0x7f070039.
     */
    public static final int disabled_alpha_material_dark = 0x7f070095;

    public static final int disabled_alpha_material_light = 0x7f070096;

    /**
     * Starts a consecutive run of ten values, 0x7f07009f to 0x7f0700a8, covering the fastscroll_,
     * highlight_, hint_ and hint_pressed_ names in alphabetical order.
     */
    public static final int fastscroll_default_thickness = 0x7f07009f;

    public static final int fastscroll_margin = 0x7f0700a0;

    public static final int fastscroll_minimum_range = 0x7f0700a1;

    public static final int highlight_alpha_material_colored = 0x7f0700a2;

    public static final int highlight_alpha_material_dark = 0x7f0700a3;

    public static final int highlight_alpha_material_light = 0x7f0700a4;

    public static final int hint_alpha_material_dark = 0x7f0700a5;

    public static final int hint_alpha_material_light = 0x7f0700a6;

    public static final int hint_pressed_alpha_material_dark = 0x7f0700a7;

    public static final int hint_pressed_alpha_material_light = 0x7f0700a8;

    /**
     * Starts three item_touch_helper_ values, 0x7f0700b0 to 0x7f0700b2, one apart and in name
     * order.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700b0;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700b1;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700b2;

    /**
     * Starts 36 md_ constants with consecutive values from 0x7f070142 to 0x7f070165 at
     * md_title_textsize. Alphabetical order decides the slot, so md_button_height (0x7f070145)
     * comes before md_button_inset_horizontal (0x7f070146).
     */
    public static final int md_action_corner_radius = 0x7f070142;

    public static final int md_bg_corner_radius = 0x7f070143;

    public static final int md_button_frame_vertical_padding = 0x7f070144;

    public static final int md_button_height = 0x7f070145;

    public static final int md_button_inset_horizontal = 0x7f070146;

    public static final int md_button_inset_vertical = 0x7f070147;

    public static final int md_button_min_width = 0x7f070148;

    public static final int md_button_padding_frame_side = 0x7f070149;

    public static final int md_button_padding_horizontal = 0x7f07014a;

    public static final int md_button_padding_horizontal_internalexternal = 0x7f07014b;

    public static final int md_button_padding_vertical = 0x7f07014c;

    public static final int md_button_textpadding_horizontal = 0x7f07014d;

    public static final int md_button_textsize = 0x7f07014e;

    public static final int md_content_padding_bottom = 0x7f07014f;

    public static final int md_content_padding_top = 0x7f070150;

    public static final int md_content_textsize = 0x7f070151;

    public static final int md_dialog_frame_margin = 0x7f070152;

    public static final int md_dialog_horizontal_margin = 0x7f070153;

    public static final int md_dialog_max_width = 0x7f070154;

    public static final int md_dialog_vertical_margin = 0x7f070155;

    public static final int md_divider_height = 0x7f070156;

    public static final int md_icon_margin = 0x7f070157;

    public static final int md_icon_max_size = 0x7f070158;

    public static final int md_listitem_control_margin = 0x7f070159;

    public static final int md_listitem_height = 0x7f07015a;

    public static final int md_listitem_margin_left = 0x7f07015b;

    public static final int md_listitem_textsize = 0x7f07015c;

    public static final int md_listitem_vertical_margin = 0x7f07015d;

    /**
     * The _choice variant is one above md_listitem_vertical_margin (0x7f07015d against
     * 0x7f07015e), and the two are distinct constants.
     */
    public static final int md_listitem_vertical_margin_choice = 0x7f07015e;

    public static final int md_neutral_button_margin = 0x7f07015f;

    public static final int md_notitle_vertical_padding = 0x7f070160;

    public static final int md_notitle_vertical_padding_more = 0x7f070161;

    public static final int md_simplelistitem_padding_top = 0x7f070162;

    public static final int md_title_frame_margin_bottom = 0x7f070163;

    public static final int md_title_frame_margin_bottom_less = 0x7f070164;

    public static final int md_title_textsize = 0x7f070165;

    /**
     * Starts 15 notification_ values, consecutive from 0x7f07016c to 0x7f07017a.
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
     * Starts the last group, eight tooltip_ values from 0x7f070187 to 0x7f07018e;
     * tooltip_y_offset_touch holds the highest value in the class.
     */
    public static final int tooltip_corner_radius = 0x7f070187;

    public static final int tooltip_horizontal_padding = 0x7f070188;

    public static final int tooltip_margin = 0x7f070189;

    public static final int tooltip_precise_anchor_extra_offset = 0x7f07018a;

    public static final int tooltip_precise_anchor_threshold = 0x7f07018b;

    public static final int tooltip_vertical_padding = 0x7f07018c;

    public static final int tooltip_y_offset_non_touch = 0x7f07018d;

    public static final int tooltip_y_offset_touch = 0x7f07018e;
    
    /**
     * Public and empty. An instance carries no state because every field is static, so no value
     * here needs an object to be read.
     */
    public R$dimen() {}
}
