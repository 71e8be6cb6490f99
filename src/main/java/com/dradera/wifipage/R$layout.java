/*
 * Holds a flat table of int constants, one per named layout, with no methods and no state beyond
 * these fields. Each field is public static final and set from a literal, so Java treats it as a
 * compile-time constant and copies the value into every class that reads it. A class compiled
 * against one set of values keeps those numbers even after this table changes, so readers must be
 * rebuilt together with it. Values rise strictly from top to bottom and no two fields share one,
 * so a value maps back to exactly one field here.
 */
package com.dradera.wifipage;

public final class R$layout {
    /**
     * The abc_ entries run without gaps from 2131427328 to 2131427354, one step per field, but the
     * next entry jumps to 2131427450, so no value in this table can be reached from another by
     * adding a fixed offset.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    public static final int abc_tooltip = 2131427354;
    /**
     * The design_ entries are consecutive from 2131427450 to 2131427463; dialog_connect_failed
     * then sits at 2131427466, skipping two values that no field here uses.
     */
    public static final int design_bottom_navigation_item = 2131427450;
    public static final int design_bottom_sheet_dialog = 2131427451;
    public static final int design_layout_snackbar = 2131427452;
    public static final int design_layout_snackbar_include = 2131427453;
    public static final int design_layout_tab_icon = 2131427454;
    public static final int design_layout_tab_text = 2131427455;
    public static final int design_menu_item_action_area = 2131427456;
    public static final int design_navigation_item = 2131427457;
    public static final int design_navigation_item_header = 2131427458;
    public static final int design_navigation_item_separator = 2131427459;
    public static final int design_navigation_item_subheader = 2131427460;
    public static final int design_navigation_menu = 2131427461;
    public static final int design_navigation_menu_item = 2131427462;
    public static final int design_text_input_password_icon = 2131427463;
    public static final int dialog_connect_failed = 2131427466;
    /**
     * The md_ entries form one unbroken run from 2131427760 to 2131427778, so their relative order
     * matches their numeric order.
     */
    public static final int md_dialog_basic = 2131427760;
    public static final int md_dialog_basic_check = 2131427761;
    public static final int md_dialog_custom = 2131427762;
    public static final int md_dialog_input = 2131427763;
    public static final int md_dialog_input_check = 2131427764;
    public static final int md_dialog_list = 2131427765;
    public static final int md_dialog_list_check = 2131427766;
    public static final int md_dialog_progress = 2131427767;
    public static final int md_dialog_progress_indeterminate = 2131427768;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131427769;
    public static final int md_listitem = 2131427770;
    public static final int md_listitem_multichoice = 2131427771;
    public static final int md_listitem_singlechoice = 2131427772;
    public static final int md_stub_actionbuttons = 2131427773;
    public static final int md_stub_progress = 2131427774;
    public static final int md_stub_progress_indeterminate = 2131427775;
    public static final int md_stub_progress_indeterminate_horizontal = 2131427776;
    public static final int md_stub_titleframe = 2131427777;
    public static final int md_stub_titleframe_lesspadding = 2131427778;
    /**
     * The notification_ entries run consecutively from 2131427783 to 2131427797, fifteen values in
     * all.
     */
    public static final int notification_action = 2131427783;
    public static final int notification_action_tombstone = 2131427784;
    public static final int notification_media_action = 2131427785;
    public static final int notification_media_cancel_action = 2131427786;
    public static final int notification_template_big_media = 2131427787;
    public static final int notification_template_big_media_custom = 2131427788;
    public static final int notification_template_big_media_narrow = 2131427789;
    public static final int notification_template_big_media_narrow_custom = 2131427790;
    public static final int notification_template_custom_big = 2131427791;
    public static final int notification_template_icon_group = 2131427792;
    public static final int notification_template_lines_media = 2131427793;
    public static final int notification_template_media = 2131427794;
    public static final int notification_template_media_custom = 2131427795;
    public static final int notification_template_part_chronometer = 2131427796;
    public static final int notification_template_part_time = 2131427797;
    /**
     * These three entries take 2131427811 to 2131427813, and the following field skips ahead to
     * 2131427817, so their run is not continued by it.
     */
    public static final int select_dialog_item_material = 2131427811;
    public static final int select_dialog_multichoice_material = 2131427812;
    public static final int select_dialog_singlechoice_material = 2131427813;
    public static final int support_simple_spinner_dropdown_item = 2131427817;
    /**
     * The wifipage_ entries are the highest values in the table, thirteen consecutive numbers from
     * 2131427892 to 2131427904, and their order follows the alphabetical order of their names.
     */
    public static final int wifipage_dialog_connect_step_view = 2131427892;
    public static final int wifipage_dialog_connecting = 2131427893;
    public static final int wifipage_fragment_wifi_page = 2131427894;
    public static final int wifipage_item_wifi_entity = 2131427895;
    public static final int wifipage_layout_container = 2131427896;
    public static final int wifipage_layout_dlg_input_pwd = 2131427897;
    public static final int wifipage_layout_header_wifi_status = 2131427898;
    public static final int wifipage_layout_not_location_enable = 2131427899;
    public static final int wifipage_layout_not_open_wifi = 2131427900;
    public static final int wifipage_layout_recyclerview = 2131427901;
    public static final int wifipage_layout_wifi_list_loading = 2131427902;
    public static final int wifipage_layout_wifi_openning = 2131427903;
    public static final int wifipage_view_connect_step = 2131427904;

    /**
     * Every member is static, so an instance carries no state and each constant is read through
     * the class name.
     */
    public R$layout() {
    }
}
