package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.dialog.AdPopupDialog;
import app.gold.ui.WebUrlFragment;

/** J35: a third tab whose menu URL is a mini-program (browser=applets) opens MinProgramWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramJobTest {

    /** This server's ThirdTab menu puts the mini-program tab third, before the web tab. */
    @Before
    public void appletTabThird() {
        JsonArray tabs = StubServerApp.server().data.getAsJsonObject("menus").getAsJsonObject("menus").getAsJsonArray("ThirdTab");
        if (tabs.size() > 3) {
            tabs.set(2, tabs.remove(3));
        }
    }

    @Test
    public void theMiniProgramTabOpensItsPageAndReturnsToTheTab() {
        MainActivity main = AppDriver.launchWithConfig();
        while (AppDriver.nextStarted() != null) {
            // start-up popups are left alone here
        }
        assertEquals(WebUrlFragment.class, main.delegate.tabClasses[3]);
        main.delegate.tabContainer.getChildAt(1).performClick();
        main.delegate.tabContainer.getChildAt(3).performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(MinProgramWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, main.delegate.currentTab);

        MinProgramWebActivity applet = (MinProgramWebActivity) AppDriver.startFrom(open);
        AppDriver.idle(1);
        ShadowWebView page = shadowOf((WebView) applet.webView.getChildAt(0));
        assertEquals("http://" + StubServerApp.server().getAddress() + "/pages.example/applet.html?browser=applets",
                page.getLastLoadedUrl());

        // Closing offers the server's stay popup; leaving goes back to the tab it came from.
        applet.findViewById(com.quamenia.wifipartner.R.id.rl_back).performClick();
        Dialog popup = AppDriver.latestDialog();
        assertTrue(popup instanceof AdPopupDialog);
        assertTrue(popup.isShowing());
        popup.findViewById(2131298035).performClick();
        assertTrue(applet.isFinishing());
        assertTrue(AppDriver.returnResult(main, open, applet));
        AppDriver.idle(1);
        assertEquals(1, main.delegate.currentTab);
        assertTrue(main.delegate.getCurrentFragment().isVisible());
    }

    @Test
    public void backWalksThePageHistoryInsteadOfLeaving() {
        AppDriver.launchWithConfig();
        Intent open = MinProgramWebActivity.createIntent(AppDriver.app(), "https://pages.example/applet.html?browser=applets");
        MinProgramWebActivity applet = (MinProgramWebActivity) AppDriver.start(MinProgramWebActivity.class, open);
        WebView inner = (WebView) applet.webView.getChildAt(0);
        inner.loadUrl("http://" + StubServerApp.server().getAddress() + "/pages.example/second.html");
        shadowOf(inner).setCanGoBack(true);
        int backs = shadowOf(inner).getGoBackInvocations();

        applet.onBackRequested();
        assertEquals(backs + 1, shadowOf(inner).getGoBackInvocations());
        assertTrue(!applet.isFinishing());
    }
}
