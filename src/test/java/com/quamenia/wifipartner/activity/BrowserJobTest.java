package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;
import com.quamenia.wifipartner.usu.activity.MobileMsgLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** J34: the in-app browser, opened for a web link the way menu items open (RouterActivity). */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

    /** Opens link as a menu item would and returns the browser's platform web view. */
    static WebView openInBrowser(String link) {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        AppDriver.idle(1);
        Intent next = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity browser = (WebViewActivity) AppDriver.startFrom(next);
        AppDriver.idle(1);
        return (WebView) browser.webView.getChildAt(0);
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void aWebLinkLoadsItsPageFromTheLocalServerWithTheFillIns() throws Exception {
        ShadowWebView page = shadowOf(openInBrowser("https://pages.example/help.html?ch=[WiFiBLCHANNEL]&v=[WiFiBLVERSION]"));
        String local = "http://" + StubServerApp.server().getAddress() + "/pages.example/help.html?ch=dev&v=5.9.5";
        assertEquals(local, page.getLastLoadedUrl());
        assertTrue(fetch(local).contains("本地页面"));
    }

    @Test
    public void aGuestsPageLeavesOutTheAccountFillInsAndKeepsTheRest() {
        ShadowWebView page = shadowOf(openInBrowser("https://pages.example/help.html?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]&ch=[WiFiBLCHANNEL]"));
        assertEquals("http://" + StubServerApp.server().getAddress() + "/pages.example/help.html?ch=dev", page.getLastLoadedUrl());
    }

    @Test
    public void anAppLinkInThePageOpensTheAppScreen() {
        WebView view = openInBrowser("https://pages.example/help.html");
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "quamenia://dl/speed_test"));
        AppDriver.idle(1);
        assertEquals(NewSpeedActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPageThatNeedsLoginAsksTheGuestToLogIn() {
        WebView view = openInBrowser("https://pages.example/help.html");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mdaction:error_210");
        AppDriver.idle(1);
        assertEquals(MobileMsgLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPictureThatCannotBeSavedSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView view = openInBrowser("https://pages.example/help.html");
        String missing = "http://" + StubServerApp.server().getAddress() + "/pages.example/missing.png";
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, missing));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        // Long-pressing a picture that cannot be saved tells the user the save failed.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10));
        assertEquals(AppDriver.app().getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
