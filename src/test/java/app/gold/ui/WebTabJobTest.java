package app.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.event.RefreshOnlineTabEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.util3.AppUtil;

/** J36: the web tab, a third-tab menu with a plain web URL (OnlineTabWebFragment). */
@RunWith(RobolectricTestRunner.class)
public class WebTabJobTest {

    static OnlineTabWebFragment openWebTab() {
        MainActivity main = AppDriver.launchWithConfig();
        while (AppDriver.nextStarted() != null) {
            // start-up popups are left alone here
        }
        assertEquals(OnlineTabWebFragment.class, main.delegate.tabClasses[3]);
        main.delegate.tabContainer.getChildAt(3).performClick();
        AppDriver.idle(1);
        return (OnlineTabWebFragment) main.delegate.getCurrentFragment();
    }

    @Test
    public void theWebTabLoadsItsPageFromTheLocalServer() {
        OnlineTabWebFragment tab = openWebTab();
        assertEquals("发现", tab.titleView.getText().toString());
        assertEquals("http://" + StubServerApp.server().getAddress() + "/pages.example/tab.html",
                shadowOf(tab.webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkTheUserTapsOpensInTheBrowser() {
        OnlineTabWebFragment tab = openWebTab();
        ShadowWebView page = shadowOf(tab.webView);
        page.getWebViewClient().onPageFinished(tab.webView, page.getLastLoadedUrl());
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(tab.webView, "https://pages.example/article.html"));
        Intent next = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pages.example/article.html", next.getStringExtra("WEB_URL"));
    }

    @Test
    public void thePageCanAskTheTabToReload() {
        OnlineTabWebFragment tab = openWebTab();
        WebView view = tab.webView;
        view.loadUrl("about:blank");
        AppUtil.getEventBus().post(new RefreshOnlineTabEvent());
        assertEquals("http://" + StubServerApp.server().getAddress() + "/pages.example/tab.html",
                shadowOf(view).getLastLoadedUrl());
    }
}
