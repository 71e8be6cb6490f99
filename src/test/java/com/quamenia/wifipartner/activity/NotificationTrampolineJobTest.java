package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: a notification tap on a cold start is parked behind the splash and opened after it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTrampolineJobTest {

    @Test
    public void coldStartTapOpensItsScreenAfterTheSplash() {
        AppDriver.grantPermissions();
        Intent tap = TranslucentForLoginActivity.newTypeIntent(TranslucentForLoginActivity.TYPE_SPEED);
        AppDriver.start(TranslucentForLoginActivity.class, tap);
        Intent logo = AppDriver.nextStarted();
        assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
        assertEquals(NewSpeedActivity.class.getName(), AppDriver.app().getLaunchIntent().getComponent().getClassName());

        AppDriver.startFrom(logo);
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        List<String> opened = new ArrayList<>();
        AppDriver.waitUntil(() -> {
            Intent next = AppDriver.nextStarted();
            if (next != null && next.getComponent() != null) {
                opened.add(next.getComponent().getShortClassName());
            }
            return opened.size() >= 2;
        }, 10);
        assertTrue(opened.toString(), opened.contains(MainActivity.class.getName())
                && opened.contains(NewSpeedActivity.class.getName()));
    }
}
