package com.obbevia.wifi;

public final class R {
  public static final class anim {
    public static final int abc_fade_in=0x7f010000;
    public static final int abc_fade_out=0x7f010001;
    public static final int abc_grow_fade_in_from_bottom=0x7f010002;
    public static final int abc_popup_enter=0x7f010003;
    public static final int abc_popup_exit=0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
    public static final int abc_slide_in_bottom=0x7f010006;
    public static final int abc_slide_in_top=0x7f010007;
    public static final int abc_slide_out_bottom=0x7f010008;
    public static final int abc_slide_out_top=0x7f010009;
    public static final int abc_tooltip_enter=0x7f01000a;
    public static final int abc_tooltip_exit=0x7f01000b;
    public static final int alph_out=0x7f01000c;
    public static final int alphain=0x7f01000d;
    public static final int authsdk_anim_loading=0x7f01000e;
    public static final int decelerate_cubic=0x7f01000f;
    public static final int design_bottom_sheet_slide_in=0x7f010010;
    public static final int design_bottom_sheet_slide_out=0x7f010011;
    public static final int design_snackbar_in=0x7f010012;
    public static final int design_snackbar_out=0x7f010013;
    public static final int feed_scale_down_show=0x7f010014;
    public static final int feed_scale_up_hide=0x7f010015;
    public static final int hold=0x7f010016;
    public static final int item_in=0x7f010017;
    public static final int mbridge_anim_bottom_dialog_in=0x7f010018;
    public static final int mbridge_anim_bottom_dialog_out=0x7f010019;
    public static final int mbridge_reward_activity_open=0x7f01001a;
    public static final int mbridge_reward_activity_stay=0x7f01001b;
    public static final int min_program_activity_close_enter=0x7f01001c;
    public static final int min_program_activity_close_exit=0x7f01001d;
    public static final int min_program_activity_open_enter=0x7f01001e;
    public static final int min_program_activity_open_exit=0x7f01001f;
    public static final int pop_bottom_in=0x7f010020;
    public static final int pop_bottom_out=0x7f010021;
    public static final int popup_enter=0x7f010022;
    public static final int popup_exit=0x7f010023;
    public static final int push_left_in=0x7f010024;
    public static final int push_left_out=0x7f010025;
    public static final int push_top_in=0x7f010026;
    public static final int push_top_out=0x7f010027;
    public static final int rotate_progressbar=0x7f010028;
    public static final int slide_right_in=0x7f010029;
    public static final int slide_up=0x7f01002a;
    public static final int top_in=0x7f01002b;
    public static final int top_out=0x7f01002c;
    public static final int ttdp_anim_comment_in=0x7f01002d;
    public static final int ttdp_anim_comment_out=0x7f01002e;
    public static final int ttdp_anim_no_anim=0x7f01002f;
    public static final int ttdp_anim_right_in=0x7f010030;
    public static final int ttdp_anim_right_out=0x7f010031;
    public static final int wifipage_connecting_dialog_in_anim=0x7f010032;
    public static final int wifipage_connecting_dialog_in_anim2=0x7f010033;
    public static final int wifipage_connecting_dialog_out_anim=0x7f010034;
    public static final int wifipage_connecting_dialog_out_anim2=0x7f010035;
  }
  public static final class animator {
    public static final int animation_horizontal_flip_in=0x7f020000;
    public static final int animation_horizontal_flip_out=0x7f020001;
    public static final int animation_horizontal_right_in=0x7f020002;
    public static final int animation_horizontal_right_out=0x7f020003;
    public static final int animation_vertical_flip_front_in=0x7f020004;
    public static final int animation_vertical_flip_in=0x7f020005;
    public static final int animation_vertical_flip_out=0x7f020006;
    public static final int animation_vertical_front_out=0x7f020007;
    public static final int design_appbar_state_list_animator=0x7f020008;
  }
  public static final class array {
    public static final int AdsProportion=0x7f030000;
    public static final int common_passwords=0x7f030001;
    public static final int option_wifi_report=0x7f030002;
    public static final int usu_gender=0x7f030003;
  }
  public static final class bool {
    public static final int Open_Guidance=0x7f050000;
    public static final int abc_action_bar_embed_tabs=0x7f050001;
    public static final int abc_allow_stacked_button_bar=0x7f050002;
    public static final int abc_config_actionMenuItemAllCaps=0x7f050003;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f050004;
  }
}
