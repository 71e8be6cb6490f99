package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.AppUtil;
import app.util3.LoginHelper;

/**
 * J43: switching back to an earlier phone account. No screen of the app starts this one, so the
 * test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchJobTest {

    @Test
    public void earlierPhoneAccountLogsInAgain() {
        LoginHelper.logout();
        AppDriver.grantPermissions();
        AccountSteps.logIn("13900000401");
        AppUtil.logout();
        AccountSteps.logIn("13900000402");
        String first = StubServerApp.server().store.byMobile("13900000401").uid;

        AccountSwitchActivity accounts = AppDriver.start(AccountSwitchActivity.class, new Intent());
        AccountSteps.row((RecyclerView) accounts.findViewById(R.id.login_user_list), "139****0401").performClick();
        assertTrue(AppDriver.waitUntil(() -> first.equals(LoginHelper.getUid()), 10));
    }
}
