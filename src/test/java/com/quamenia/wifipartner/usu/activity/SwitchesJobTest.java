package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.PrivateActivity;
import com.quamenia.wifipartner.activity.RouterActivity;
import com.quamenia.wifipartner.im.activity.ScrectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.SpUtil;
import app.util3.PrefsHelper;

/** J45: the notification and push switches reached from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SwitchesJobTest {

    private static SettingsActivity openSettings() {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/setting")));
        AppDriver.idle(1);
        return (SettingsActivity) AppDriver.startFrom(AppDriver.nextStarted());
    }

    @Test
    public void switchingOffHidesTheWifiNotificationAndStopsPushes() {
        openSettings().findViewById(R.id.rl_app_setting).performClick();
        ScrectActivity switches = (ScrectActivity) AppDriver.startFrom(AppDriver.nextStarted());
        assertTrue(((CompoundButton) switches.findViewById(R.id.a0_)).isChecked());

        switches.findViewById(R.id.wifi_room_item).performClick();
        switches.findViewById(R.id.wifi_room_item3).performClick();
        assertFalse((Boolean) PrefsHelper.getInstance().getPref("SETTING", "NOTIFY_TOGGLE", true));
        assertFalse((Boolean) PrefsHelper.getInstance().getPref("SETTING", "PUSH_TOGGLE", true));
        Intent service;
        boolean hidden = false;
        while ((service = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            hidden |= "hideWiFiNotificationBar".equals(service.getAction());
        }
        assertTrue(hidden);

        ScrectActivity again = AppDriver.start(ScrectActivity.class, new Intent());
        assertFalse(((CompoundButton) again.findViewById(R.id.a0_)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.a0c)).isChecked());
    }

    @Test
    public void privacySwitchIsKept() {
        openSettings().findViewById(R.id.rl_private).performClick();
        PrivateActivity privacy = (PrivateActivity) AppDriver.startFrom(AppDriver.nextStarted());
        assertTrue(((CompoundButton) privacy.findViewById(R.id.switch_debug)).isChecked());
        privacy.findViewById(R.id.ivPrivate).performClick();
        assertFalse(SpUtil.getDefault().getBoolean("switchNotify", true));
        PrivateActivity again = AppDriver.start(PrivateActivity.class, new Intent());
        assertEquals(false, ((CompoundButton) again.findViewById(R.id.switch_debug)).isChecked());
    }
}
