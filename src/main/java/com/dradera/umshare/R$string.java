/*
 * Maps string resource names to the int ids Android uses to look up those strings; every field is
 * a compile-time constant, so the class holds no state and needs no call order.
 */
package com.dradera.umshare;

/**
 * Fields are static final ints with constant initializers, so Java inlines their values into
 * referencing code, and callers compiled against one set of values keep those values until they
 * are recompiled.
 */
public final class R$string {
	/**
	 * In Android's packed resource id form, the top byte is the package and the next byte is the
	 * resource type, so every id here shares 0x7f0f and differs only in its low 16-bit entry
	 * number.
	 */
	public static final int abc_action_bar_home_description = 0x7f0f0000;
	public static final int abc_action_bar_up_description = 0x7f0f0001;
	public static final int abc_action_menu_overflow_description = 0x7f0f0002;
	public static final int abc_action_mode_done = 0x7f0f0003;
	public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
	public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
	public static final int abc_capital_off = 0x7f0f0006;
	public static final int abc_capital_on = 0x7f0f0007;
	public static final int abc_font_family_body_1_material = 0x7f0f0008;
	public static final int abc_font_family_body_2_material = 0x7f0f0009;
	public static final int abc_font_family_button_material = 0x7f0f000a;
	public static final int abc_font_family_caption_material = 0x7f0f000b;
	public static final int abc_font_family_display_1_material = 0x7f0f000c;
	public static final int abc_font_family_display_2_material = 0x7f0f000d;
	public static final int abc_font_family_display_3_material = 0x7f0f000e;
	public static final int abc_font_family_display_4_material = 0x7f0f000f;
	public static final int abc_font_family_headline_material = 0x7f0f0010;
	public static final int abc_font_family_menu_material = 0x7f0f0011;
	public static final int abc_font_family_subhead_material = 0x7f0f0012;
	public static final int abc_font_family_title_material = 0x7f0f0013;
	public static final int abc_search_hint = 0x7f0f0014;
	public static final int abc_searchview_description_clear = 0x7f0f0015;
	public static final int abc_searchview_description_query = 0x7f0f0016;
	public static final int abc_searchview_description_search = 0x7f0f0017;
	public static final int abc_searchview_description_submit = 0x7f0f0018;
	public static final int abc_searchview_description_voice = 0x7f0f0019;
	public static final int abc_shareactionprovider_share_with = 0x7f0f001a;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0f001b;
	public static final int abc_toolbar_collapse_description = 0x7f0f001c;
	/**
	 * Entry numbers are not contiguous (0x001c jumps to 0x001f here), so no id may be derived from
	 * another by adding an offset.
	 */
	public static final int app_name = 0x7f0f001f;
	public static final int search_menu_title = 0x7f0f018c;
	public static final int status_bar_notification_info_overflow = 0x7f0f01b7;
	/**
	 * These six ids are consecutive, 0x01c1 to 0x01c6, and sorted alphabetically by name rather
	 * than by the span of time each name suggests.
	 */
	public static final int time_day_ago = 0x7f0f01c1;
	public static final int time_hour_ago = 0x7f0f01c2;
	public static final int time_just = 0x7f0f01c3;
	public static final int time_min_ago = 0x7f0f01c4;
	public static final int time_month_ago = 0x7f0f01c5;
	public static final int time_year_ago = 0x7f0f01c6;
	public static final int umeng_socialize_sharetodouban = 0x7f0f020b;
	public static final int umeng_socialize_sharetolinkin = 0x7f0f020c;
	public static final int umeng_socialize_sharetorenren = 0x7f0f020d;
	public static final int umeng_socialize_sharetosina = 0x7f0f020e;
	public static final int umeng_socialize_sharetotencent = 0x7f0f020f;
	public static final int umeng_socialize_sharetotwitter = 0x7f0f0210;

	/**
	 * An instance carries no data, since every member is static.
	 */
	public R$string() {
	}
}
