/*
 * Holds a flat table of int constants, one per named string, with no methods and no shared state.
 * As in the other tables, each field is a compile-time constant, so its value is copied into each
 * class that reads it and those classes must be rebuilt if a value changes. Values rise strictly
 * from top to bottom and are all distinct, yet the runs have gaps, so a value cannot be derived
 * from a neighbour by arithmetic.
 */
package com.dradera.wifipage;

public final class R$string {
    /**
     * The abc_ entries run without gaps from 2131689472 to 2131689500, twenty-nine consecutive
     * values.
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    public static final int abc_search_hint = 2131689492;
    public static final int abc_searchview_description_clear = 2131689493;
    public static final int abc_searchview_description_query = 2131689494;
    public static final int abc_searchview_description_search = 2131689495;
    public static final int abc_searchview_description_submit = 2131689496;
    public static final int abc_searchview_description_voice = 2131689497;
    public static final int abc_shareactionprovider_share_with = 2131689498;
    public static final int abc_shareactionprovider_share_with_application = 2131689499;
    public static final int abc_toolbar_collapse_description = 2131689500;
    /**
     * app_name and appbar_scrolling_view_behavior are adjacent, 2131689503 and 2131689504, but the
     * fields after them are scattered: 2131689509, 2131689515, 2131689523 and then 2131689795.
     */
    public static final int app_name = 2131689503;
    public static final int appbar_scrolling_view_behavior = 2131689504;
    public static final int bottom_sheet_behavior = 2131689509;
    public static final int character_counter_pattern = 2131689515;
    public static final int current_connect_rate = 2131689523;
    public static final int next_connect_rate = 2131689795;
    public static final int password_toggle_content_description = 2131689815;
    /**
     * The four path_ entries are consecutive, 2131689820 to 2131689823.
     */
    public static final int path_password_eye = 2131689820;
    public static final int path_password_eye_mask_strike_through = 2131689821;
    public static final int path_password_eye_mask_visible = 2131689822;
    public static final int path_password_strike_through = 2131689823;
    public static final int search_menu_title = 2131689868;
    public static final int status_bar_notification_info_overflow = 2131689911;
    /**
     * The time_ entries take six consecutive values, 2131689921 to 2131689926, ordered by name
     * rather than by the length of time each name mentions, so day sits before hour and year comes
     * last after month.
     */
    public static final int time_day_ago = 2131689921;
    public static final int time_hour_ago = 2131689922;
    public static final int time_just = 2131689923;
    public static final int time_min_ago = 2131689924;
    public static final int time_month_ago = 2131689925;
    public static final int time_year_ago = 2131689926;
    /**
     * The wifipage_ entries start at 2131690241 and hold the highest values in this table.
     */
    public static final int wifipage_action_close_wifi = 2131690241;
    public static final int wifipage_action_settings = 2131690242;
    public static final int wifipage_app_name = 2131690243;
    public static final int wifipage_cancel = 2131690244;
    public static final int wifipage_confirm = 2131690245;
    public static final int wifipage_connect_alread_connect_other = 2131690246;
    public static final int wifipage_connect_dialog_auto_connect_tip = 2131690247;
    public static final int wifipage_connect_dialog_connection_wifi = 2131690248;
    /**
     * The run breaks here: after 2131690248 the next value is 2131690253, so four numbers in
     * between match no field in this table, and from this line on the entries are consecutive up
     * to 2131690285.
     */
    public static final int wifipage_connect_pwd_is_error = 2131690253;
    public static final int wifipage_connect_success = 2131690254;
    public static final int wifipage_connect_this_not_connect = 2131690255;
    public static final int wifipage_onekey_connection_find_canlist = 2131690256;
    public static final int wifipage_onekey_connection_no_canlist = 2131690257;
    public static final int wifipage_w_change_wifi_connection = 2131690258;
    public static final int wifipage_w_connect_faild = 2131690259;
    public static final int wifipage_w_connected_succ_tip = 2131690260;
    public static final int wifipage_w_connected_succ_title = 2131690261;
    public static final int wifipage_w_conntect = 2131690262;
    public static final int wifipage_w_conntect_faild = 2131690263;
    public static final int wifipage_w_conntect_pwd_error = 2131690264;
    public static final int wifipage_w_easy_unlock = 2131690265;
    public static final int wifipage_w_hint_input_pwd = 2131690266;
    public static final int wifipage_w_hold_on_unlock = 2131690267;
    public static final int wifipage_w_intput_share_tip = 2131690268;
    public static final int wifipage_w_mobile_data_content = 2131690269;
    public static final int wifipage_w_mobile_data_title = 2131690270;
    public static final int wifipage_w_no_conntected_title = 2131690271;
    public static final int wifipage_w_no_conntected_title_1 = 2131690272;
    public static final int wifipage_w_no_open_wifi_tip = 2131690273;
    public static final int wifipage_w_no_open_wifi_tittle = 2131690274;
    public static final int wifipage_w_open_mobile_data = 2131690275;
    public static final int wifipage_w_open_wifi = 2131690276;
    public static final int wifipage_w_password_limit = 2131690277;
    public static final int wifipage_w_scanning = 2131690278;
    public static final int wifipage_w_soft_tip_title = 2131690279;
    public static final int wifipage_w_unknow = 2131690280;
    public static final int wifipage_w_wifi_help_tip = 2131690281;
    public static final int wifipage_w_wifi_not_location_enable_0 = 2131690282;
    public static final int wifipage_w_wifi_not_location_enable_1 = 2131690283;
    public static final int wifipage_w_wifi_not_open = 2131690284;
    public static final int wifipage_w_wifi_openning = 2131690285;

    /**
     * All members are static, so an instance holds no state and every constant is read through the
     * class name.
     */
    public R$string() {
    }
}
