/*
 * Maps each dimension resource name to the fixed int ID under which Android's resource system
 * stores it, so code can pass a field such as abc_dialog_padding_material to
 * Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset instead of a raw
 * number. No method runs here; the class only holds constants, and its values must agree with the
 * resource table packaged alongside this code, because a lookup uses the number alone and never
 * the name. Every value follows the 0xPPTTEEEE layout: package byte 0x7f, type byte 0x07 for all
 * fields in this class, and a 16-bit entry index.
 */
package com.dradera.zlkjad;

/**
 * Final and stateless, the class is only read through its static fields. Because each field is a
 * static final int initialised with a literal, the Java compiler copies the value into every class
 * that reads it and allows it as a switch case label; changing a number here without recompiling
 * those readers leaves them using the old ID.
 */
public final class R$dimen {
  /**
   * Worked split of 0x7f070011: package 0x7f, type 0x07, entry 0x0011, which is 17. The top byte
   * 0x7f keeps the sign bit clear, so every ID here is a positive int and none is 0, leaving 0
   * free as an unset marker in caller code.
   */
  public static final int abc_action_bar_content_inset_material=0x7f070011;
  
  public static final int abc_action_bar_content_inset_with_nav=0x7f070012;
  
  public static final int abc_action_bar_default_height_material=0x7f070013;
  
  public static final int abc_action_bar_default_padding_end_material=0x7f070014;
  
  public static final int abc_action_bar_default_padding_start_material=0x7f070015;
  
  public static final int abc_action_bar_elevation_material=0x7f070016;
  
  public static final int abc_action_bar_icon_vertical_padding_material=0x7f070017;
  
  public static final int abc_action_bar_overflow_padding_end_material=0x7f070018;
  
  public static final int abc_action_bar_overflow_padding_start_material=0x7f070019;
  
  public static final int abc_action_bar_progress_bar_size=0x7f07001a;
  
  public static final int abc_action_bar_stacked_max_height=0x7f07001b;
  
  public static final int abc_action_bar_stacked_tab_max_width=0x7f07001c;
  
  public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f07001d;
  
  public static final int abc_action_bar_subtitle_top_margin_material=0x7f07001e;
  
  public static final int abc_action_button_min_height_material=0x7f07001f;
  
  public static final int abc_action_button_min_width_material=0x7f070020;
  
  public static final int abc_action_button_min_width_overflow_material=0x7f070021;
  
  public static final int abc_alert_dialog_button_bar_height=0x7f070022;
  
  public static final int abc_alert_dialog_button_dimen=0x7f070023;
  
  public static final int abc_button_inset_horizontal_material=0x7f070024;
  
  public static final int abc_button_inset_vertical_material=0x7f070025;
  
  public static final int abc_button_padding_horizontal_material=0x7f070026;
  
  public static final int abc_button_padding_vertical_material=0x7f070027;
  
  public static final int abc_cascading_menus_min_smallest_width=0x7f070028;
  
  /**
   * The camel-case name is kept exactly as it stands, since readers refer to the resource by this
   * field name and renaming it breaks their compilation while the ID itself stays the same.
   */
  public static final int abc_config_prefDialogWidth=0x7f070029;
  
  public static final int abc_control_corner_material=0x7f07002a;
  
  public static final int abc_control_inset_material=0x7f07002b;
  
  public static final int abc_control_padding_material=0x7f07002c;
  
  public static final int abc_dialog_fixed_height_major=0x7f07002d;
  
  public static final int abc_dialog_fixed_height_minor=0x7f07002e;
  
  public static final int abc_dialog_fixed_width_major=0x7f07002f;
  
  public static final int abc_dialog_fixed_width_minor=0x7f070030;
  
  public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f070031;
  
  public static final int abc_dialog_list_padding_top_no_title=0x7f070032;
  
  public static final int abc_dialog_min_width_major=0x7f070033;
  
  public static final int abc_dialog_min_width_minor=0x7f070034;
  
  public static final int abc_dialog_padding_material=0x7f070035;
  
  public static final int abc_dialog_padding_top_material=0x7f070036;
  
  public static final int abc_dialog_title_divider_material=0x7f070037;
  
  /**
   * Although the name speaks of alpha, the ID carries type byte 0x07 like every size field in this
   * class; the type byte, not the name, decides which resource table a lookup reads.
   */
  public static final int abc_disabled_alpha_material_dark=0x7f070038;
  
  public static final int abc_disabled_alpha_material_light=0x7f070039;
  
  public static final int abc_dropdownitem_icon_width=0x7f07003a;
  
  public static final int abc_dropdownitem_text_padding_left=0x7f07003b;
  
  public static final int abc_dropdownitem_text_padding_right=0x7f07003c;
  
  public static final int abc_edit_text_inset_bottom_material=0x7f07003d;
  
  public static final int abc_edit_text_inset_horizontal_material=0x7f07003e;
  
  public static final int abc_edit_text_inset_top_material=0x7f07003f;
  
  public static final int abc_floating_window_z=0x7f070040;
  
  public static final int abc_list_item_padding_horizontal_material=0x7f070041;
  
  public static final int abc_panel_menu_list_width=0x7f070042;
  
  public static final int abc_progress_bar_height_material=0x7f070043;
  
  public static final int abc_search_view_preferred_height=0x7f070044;
  
  public static final int abc_search_view_preferred_width=0x7f070045;
  
  public static final int abc_seekbar_track_background_height_material=0x7f070046;
  
  public static final int abc_seekbar_track_progress_height_material=0x7f070047;
  
  public static final int abc_select_dialog_padding_start_material=0x7f070048;
  
  public static final int abc_switch_padding=0x7f070049;
  
  public static final int abc_text_size_body_1_material=0x7f07004a;
  
  public static final int abc_text_size_body_2_material=0x7f07004b;
  
  public static final int abc_text_size_button_material=0x7f07004c;
  
  public static final int abc_text_size_caption_material=0x7f07004d;
  
  public static final int abc_text_size_display_1_material=0x7f07004e;
  
  public static final int abc_text_size_display_2_material=0x7f07004f;
  
  public static final int abc_text_size_display_3_material=0x7f070050;
  
  public static final int abc_text_size_display_4_material=0x7f070051;
  
  public static final int abc_text_size_headline_material=0x7f070052;
  
  public static final int abc_text_size_large_material=0x7f070053;
  
  public static final int abc_text_size_medium_material=0x7f070054;
  
  public static final int abc_text_size_menu_header_material=0x7f070055;
  
  public static final int abc_text_size_menu_material=0x7f070056;
  
  public static final int abc_text_size_small_material=0x7f070057;
  
  public static final int abc_text_size_subhead_material=0x7f070058;
  
  public static final int abc_text_size_subtitle_material_toolbar=0x7f070059;
  
  public static final int abc_text_size_title_material=0x7f07005a;
  
  public static final int abc_text_size_title_material_toolbar=0x7f07005b;
  
  /**
   * Entry numbers rise with the listed order of the names but are not consecutive:
   * abc_text_size_title_material_toolbar ends at 0x005b (91) and this field starts at 0x0064
   * (100), so a new ID cannot be made by adding one to its neighbour.
   */
  public static final int compat_button_inset_horizontal_material=0x7f070064;
  
  public static final int compat_button_inset_vertical_material=0x7f070065;
  
  public static final int compat_button_padding_horizontal_material=0x7f070066;
  
  public static final int compat_button_padding_vertical_material=0x7f070067;
  
  public static final int compat_control_corner_material=0x7f070068;
  
  /**
   * Another jump, from 0x0068 to 0x0095 (149); like the abc_ field of the same base name higher
   * up, this field has its own distinct ID, so the two cannot be swapped without loading a
   * different value.
   */
  public static final int disabled_alpha_material_dark=0x7f070095;
  
  public static final int disabled_alpha_material_light=0x7f070096;
  
  public static final int highlight_alpha_material_colored=0x7f0700a2;
  
  public static final int highlight_alpha_material_dark=0x7f0700a3;
  
  public static final int highlight_alpha_material_light=0x7f0700a4;
  
  public static final int hint_alpha_material_dark=0x7f0700a5;
  
  public static final int hint_alpha_material_light=0x7f0700a6;
  
  public static final int hint_pressed_alpha_material_dark=0x7f0700a7;
  
  public static final int hint_pressed_alpha_material_light=0x7f0700a8;
  
  /**
   * The ksad_ fields sit at entries 0x0102 (258) and 0x0103 (259); their consecutive values
   * reflect adjacent names in the table, not any link between the two sizes.
   */
  public static final int ksad_reward_middle_end_card_logo_view_height=0x7f070102;
  
  public static final int ksad_reward_middle_end_card_logo_view_margin_bottom=0x7f070103;
  
  public static final int ksad_title_bar_height=0x7f070135;
  
  /**
   * The notification_ block runs without gaps from 0x016c (364) to 0x017a (378), one entry per
   * field in the listed order.
   */
  public static final int notification_action_icon_size=0x7f07016c;
  
  public static final int notification_action_text_size=0x7f07016d;
  
  public static final int notification_big_circle_margin=0x7f07016e;
  
  public static final int notification_content_margin_start=0x7f07016f;
  
  public static final int notification_large_icon_height=0x7f070170;
  
  public static final int notification_large_icon_width=0x7f070171;
  
  public static final int notification_main_column_padding_top=0x7f070172;
  
  public static final int notification_media_narrow_margin=0x7f070173;
  
  public static final int notification_right_icon_size=0x7f070174;
  
  public static final int notification_right_side_padding_top=0x7f070175;
  
  public static final int notification_small_icon_background_padding=0x7f070176;
  
  public static final int notification_small_icon_size_as_large=0x7f070177;
  
  public static final int notification_subtext_size=0x7f070178;
  
  public static final int notification_top_pad=0x7f070179;
  
  public static final int notification_top_pad_large_text=0x7f07017a;
  
  public static final int tooltip_corner_radius=0x7f070187;
  
  public static final int tooltip_horizontal_padding=0x7f070188;
  
  public static final int tooltip_margin=0x7f070189;
  
  public static final int tooltip_precise_anchor_extra_offset=0x7f07018a;
  
  public static final int tooltip_precise_anchor_threshold=0x7f07018b;
  
  public static final int tooltip_vertical_padding=0x7f07018c;
  
  public static final int tooltip_y_offset_non_touch=0x7f07018d;
  
  /**
   * The last field holds the highest entry in this class, 0x018e (398). A value that does not
   * match a packaged dimension still compiles and fails only at lookup time, typically with
   * Resources.NotFoundException.
   */
  public static final int tooltip_y_offset_touch=0x7f07018e;
}
