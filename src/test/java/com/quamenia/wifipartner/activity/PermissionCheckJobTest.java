package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.activity.CheckSteps;
import com.quamenia.wifipartner.usu.activity.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** J28: the permission check scores what the app may do and leads to each setting. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckJobTest {

    private PermissionManagerActivity check;

    @Before
    public void openTheCheck() {
        CheckSteps.newProcess();
        ShadowSettings.setCanDrawOverlays(false);
        CheckSteps.onHomeWifi();
        CheckSteps.startApp();
        check = (PermissionManagerActivity) CheckSteps.openLink("quamenia://dl/permission");
        assertTrue(AppDriver.waitUntil(() -> title().startsWith("Devices on this network"), 10));
    }

    @After
    public void noOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
    }

    private String title() {
        return ((TextView) check.findViewById(R.id.lan_device_title)).getText().toString();
    }

    private String score() {
        return ((TextView) check.findViewById(R.id.lan_device_count)).getText().toString();
    }

    @Test
    public void theMenuLinkScoresWhatIsMissing() {
        // Notification access (-10), the home-screen shortcut (-2) and the floating window (-2)
        // are missing on a new phone.
        assertEquals("Devices on this network: 3", title());
        assertTrue(score(), score().startsWith("86"));
        String rows = AppDriver.text(check.delegate.deviceList);
        assertTrue(rows, rows.contains("Battery") && rows.contains("Home screen shortcut") && rows.contains("Floating window"));
    }

    @Test
    public void grantingTheFloatingWindowGivesItsPointsBack() {
        RecyclerView rows = check.delegate.deviceList;
        AccountSteps.row(rows, "Floating window").performClick();
        Intent settings = AppDriver.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The user allows it in the system page and comes back.
        AppDriver.leaveApp(check);
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.returnTo(check);
        assertEquals("Devices on this network: 2", title());
        assertTrue(score(), score().startsWith("88"));
        assertFalse(AppDriver.text(rows).contains("Floating window"));
    }
}
