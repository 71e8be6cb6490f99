package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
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
    private MainActivity main;

    @Before
    public void openTheCheck() {
        CheckSteps.newProcess();
        ShadowSettings.setCanDrawOverlays(false);
        CheckSteps.onHomeWifi();
        // tab W's top entry is the permission guide; the server asks for a score of 88
        StubServerApp.serverParam("WIFI_TOP_SECOND_ENTRY", "{\"permission\":true}");
        StubServerApp.serverParam("PERMISSION_QUALITY_SCORE", "88");
        main = CheckSteps.startApp();
        check = (PermissionManagerActivity) CheckSteps.openLink("quamenia://dl/permission");
        assertTrue(AppDriver.waitUntil(() -> title().endsWith("项权限待开启"), 10));
    }

    @After
    public void noOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
        StubServerApp.restoreServerData();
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
        assertEquals("3项权限待开启", title());
        assertTrue(score(), score().startsWith("86"));
        String rows = AppDriver.text(check.delegate.deviceList);
        assertTrue(rows, rows.contains("通知使用权") && rows.contains("桌面快捷方式") && rows.contains("悬浮窗"));
    }

    @Test
    public void grantingTheFloatingWindowGivesItsPointsBack() {
        RecyclerView rows = check.delegate.deviceList;
        AccountSteps.row(rows, "悬浮窗").performClick();
        Intent settings = AppDriver.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The user allows it in the system page and comes back.
        AppDriver.leaveApp(check);
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.returnTo(check);
        assertEquals("2项权限待开启", title());
        assertTrue(score(), score().startsWith("88"));
        assertFalse(AppDriver.text(rows).contains("悬浮窗"));
    }

    @Test
    public void tabWShowsThePermissionEntryUntilThePermissionsAreComplete() {
        View entry = main.findViewById(R.id.relate_top_entry);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(PermissionManagerActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // The user allows the floating window (86 + 2 points) and comes back to tab W.
        AppDriver.leaveApp(main);
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.returnTo(main);
        assertEquals(View.GONE, entry.getVisibility());
    }
}
