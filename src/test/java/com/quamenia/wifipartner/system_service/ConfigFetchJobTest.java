package com.quamenia.wifipartner.system_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.quamenia.wifipartner.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;

/** J4: the config service fetches online params and menus from the server, then stops itself. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchJobTest {

    @Test
    public void fetchesOnlineParamsAndMenusThenStops() {
        FetchConfigService service = Robolectric.buildService(FetchConfigService.class).create().get();
        assertTrue(AppDriver.waitUntil(() -> service.configLoaded[0] && service.configLoaded[1], 20));
        AppDriver.idle(1);

        assertEquals("on", OnlineParamsRepository.getInstance().getOnlineParam("ReadUserAgreement"));
        assertEquals("params-1", OnlineParamsRepository.getInstance().getOnlineParamSignature());
        assertTrue(service.checkAllFetched());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void keepsRunningAndListensForTheNetworkWhenTheServerIsDown() {
        AppDriver.app().getSharedPreferences("IP", Context.MODE_PRIVATE).edit()
                .putString("setIP", "127.0.0.1:1").commit();
        FetchConfigService service = Robolectric.buildService(FetchConfigService.class).create().get();
        assertTrue(AppDriver.waitUntil(() -> service.configLoaded[0] && service.configLoaded[1], 20));
        AppDriver.idle(1);

        assertFalse(service.checkAllFetched());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue((Boolean) PrefsHelper.getInstance().getPref("CACHE", "CACHE_ONLINE_FAILURE", false));
        assertTrue(service.connectivityReceiver != null);
    }
}
