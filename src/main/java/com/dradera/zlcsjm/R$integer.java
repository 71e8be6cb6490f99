/*
 * Maps integer resource names to IDs with type byte 0x0a, for example
 * abc_config_activityDefaultDur at 0x7f0a0000, which is entry 0.
 */
package com.dradera.zlcsjm;

public final class R$integer {
	public static final int abc_config_activityDefaultDur = 0x7f0a0000;
	public static final int abc_config_activityShortDur = 0x7f0a0001;
	public static final int cancel_button_image_alpha = 0x7f0a0006;
	public static final int config_tooltipAnimTime = 0x7f0a0007;
	public static final int status_bar_notification_info_maxnum = 0x7f0a000b;
}
