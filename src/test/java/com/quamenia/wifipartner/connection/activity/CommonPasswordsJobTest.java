package com.quamenia.wifipartner.connection.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.usu.activity.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.wifi.connect2.ConnectJobTest;

/** J18: the connect dialog's help link lists common passwords; a tap copies one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommonPasswordsJobTest {

    private MainActivity main;

    @Before
    public void lockedNetworksNearby() {
        CheckSteps.newProcess();
        ConnectJobTest.newWifiProcess();
        // a phone that throttles scans: the app takes the system's latest results at once
        org.robolectric.Shadows.shadowOf(ConnectJobTest.wifi()).setStartScanSucceeds(false);
        main = ConnectJobTest.launchWithNetworks();
    }

    @After
    public void leave() {
        ConnectJobTest.leave(main);
    }

    private void tap(String text) {
        AppDriver.waitOutTapGuard();
        AppDriver.tapText(main.getWindow().getDecorView(), text);
        AppDriver.idle(1);
    }

    @Test
    public void theHelpLinkListsCommonPasswordsAndATapCopiesOne() {
        tap("Office");
        tap("密码连接");
        AccountSteps.find(AppDriver.latestDialog().getWindow().getDecorView(), "常用密码").performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(CommonWifiPasswordActivity.class.getName(), next.getComponent().getClassName());
        CommonWifiPasswordActivity passwords = (CommonWifiPasswordActivity) AppDriver.startFrom(next);
        String first = passwords.passwords[0];
        RecyclerView rows = passwords.delegate.recyclerView;
        AccountSteps.row(rows, first).performClick();
        ClipboardManager clip = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
