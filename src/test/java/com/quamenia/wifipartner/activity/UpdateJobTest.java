package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.utils.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ForceUpdateDialog;
import app.dialog2.UpdateDialog;
import app.util3.OnlineParamsRepository;

/** J8: the home screen offers an update that the online params announce, once per version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    private static Dialog openHome() {
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        AppDriver.idle(1);
        return AppDriver.latestDialog();
    }

    @Test
    public void homeOffersANewerVersionOnce() {
        OnlineParamsRepository.getInstance().saveOnlineParam("UpdateConfig",
                "[{\"vName\":\"5.9.6\",\"vCode\":596,\"url\":\"http://127.0.0.1/app.apk\",\"vUpdate\":0,\"channel\":\"all\",\"log\":\"Faster scans\"}]");
        Dialog dialog = openHome();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(AppDriver.text(dialog.getWindow().getDecorView()).contains("Faster scans"));
        assertFalse(UpdateManager.shouldShowUpdateDialog());
    }

    @Test
    public void aVersionInTheForcedRangeGetsTheForcedDialog() {
        OnlineParamsRepository.getInstance().saveOnlineParam("ForceUpdateConfig",
                "[{\"vUpdate\":\"5.9.0-5.9.9\",\"channel\":\"all\",\"url\":\"http://127.0.0.1/app.apk\",\"log\":\"Required\"}]");
        assertTrue(openHome() instanceof ForceUpdateDialog);
    }

    @Test
    public void anOlderOrOtherChannelConfigOffersNothing() {
        assertFalse(UpdateManager.isNewerInConfigArray(new com.google.gson.JsonParser().parse(
                "[{\"vName\":\"5.9.4\",\"vCode\":594,\"vUpdate\":0,\"channel\":\"all\"},"
                        + "{\"vName\":\"6.0\",\"vCode\":600,\"vUpdate\":0,\"channel\":\"store\"}]").getAsJsonArray()));
    }
}
