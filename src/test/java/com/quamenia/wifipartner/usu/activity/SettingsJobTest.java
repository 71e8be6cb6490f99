package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.LoginHelper;

/** J44: Settings from the server menu link; logout and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void meMenuOpensSettingsWhereTheUserLogsOut() {
        MainActivity main = AccountSteps.startApp();
        AccountSteps.logIn("13900000301");
        AccountSteps.row(AccountSteps.openMeTab(main), "设置").performClick();
        SettingsActivity settings = (SettingsActivity) AppDriver.startFrom(AppDriver.nextStarted());

        settings.findViewById(R.id.rl_exit).performClick();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(1);
        assertFalse(LoginHelper.isLoggedIn());
        assertTrue(settings.isFinishing());
        assertEquals(MobileMsgLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedOutSettingsHideLogoutAndOpenAbout() {
        LoginHelper.logout();
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/setting")));
        AppDriver.idle(1);
        SettingsActivity settings = (SettingsActivity) AppDriver.startFrom(AppDriver.nextStarted());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_exit).getVisibility());

        settings.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = (AboutUsActivity) AppDriver.startFrom(AppDriver.nextStarted());
        assertTrue(AppDriver.text(about).contains("5.9.5"));
    }
}
