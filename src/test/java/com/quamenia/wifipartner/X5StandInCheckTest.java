package com.quamenia.wifipartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.webview.X5WebView;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class X5StandInCheckTest {

    @Test
    public void webViewActivityClientGetsPageEvents() {
        System.out.println("X5CHECK tbs class from: " + QbSdk.class.getProtectionDomain().getCodeSource().getLocation());
        final boolean[] x5 = {true};
        QbSdk.initX5Environment(AppDriver.app(), new QbSdk.PreInitCallback() {
            public void onCoreInitFinished() { }
            public void onViewInitFinished(boolean b) { x5[0] = b; }
        });
        assertFalse(x5[0]);

        String url = "http://127.0.0.1:" + StubServerApp.server().getPort() + "/x5check.html";
        Intent intent = new Intent(AppDriver.app(), WebViewActivity.class).putExtra("WEB_URL", url).putExtra("WEB_TITLE", "T0");
        WebViewActivity act = AppDriver.start(WebViewActivity.class, intent);
        X5WebView wv = act.webView;
        android.webkit.WebView inner = (android.webkit.WebView) wv.getChildAt(0);
        ShadowWebView s = shadowOf(inner);
        System.out.println("X5CHECK loaded=" + s.getLastLoadedUrl() + " client=" + s.getWebViewClient() + " chrome=" + s.getWebChromeClient()
                + " ua=" + inner.getSettings().getUserAgentString() + " js=" + inner.getSettings().getJavaScriptEnabled());
        assertEquals(url, s.getLastLoadedUrl());
        X5WebView.pendingUrl = "";
        s.performSuccessfulPageLoadClientCallbacks();
        System.out.println("X5CHECK pendingUrl=" + X5WebView.pendingUrl + " lastJs=" + s.getLastEvaluatedJavascript());
        assertEquals(url, X5WebView.pendingUrl);   // ActionWebViewClient.onPageStarted -> WebViewActivity.onUrlLoaded
        assertTrue(s.getLastEvaluatedJavascript().contains("getElementsByTagName('html')")); // onPageFinished
        assertTrue(s.getWebViewClient().shouldOverrideUrlLoading(inner, "quamenia://x"));
        s.getWebChromeClient().onReceivedTitle(inner, "Page title");
        System.out.println("X5CHECK title=" + act.toolbar.titleView.getText());
        assertEquals("Page title", act.toolbar.titleView.getText().toString());
    }
}
