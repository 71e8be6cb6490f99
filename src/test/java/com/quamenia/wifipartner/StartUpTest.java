package com.quamenia.wifipartner;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void consentLeadsToTheHomeTabs() {
        AppDriver.grantPermissions();
        LogoActivity logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        MainActivity main = AppDriver.runUntil(MainActivity.class, 10);
        assertNotNull(main);
        AppDriver.idle(5);
        System.out.println(AppDriver.text(main));
    }
}
