package com.quamenia.wifipartner.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.RouterActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.usu.activity.MobileMsgLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.gold.ui.OnlineTabWebFragment;

/** J37: the JS bridge: a page's call through DSBridge's "_dsbridge" entry reaches JsApi and is answered. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobTest {

    private static final Pattern ANSWER = Pattern.compile("decodeURIComponent\\('([^']*)'\\)\\);");

    /** The page calls method with args (and a callback) the way DSBridge's script does. */
    static void callFromPage(WebView page, String method, String args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, args);
    }

    /** What the app last handed back to the page's callback. */
    static JSONObject answer(WebView page) throws Exception {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        Matcher m = ANSWER.matcher(script == null ? "" : script);
        assertTrue(String.valueOf(script), m.find());
        return new JSONObject(URLDecoder.decode(m.group(1), "UTF-8"));
    }

    static WebViewActivity browser() {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://pages.example/help.html")));
        AppDriver.idle(1);
        WebViewActivity browser = (WebViewActivity) AppDriver.startFrom(AppDriver.nextStarted());
        AppDriver.idle(1);
        return browser;
    }

    @Test
    public void aPageCallReachesJsApiAndIsAnswered() throws Exception {
        WebViewActivity browser = browser();
        WebView page = (WebView) browser.webView.getChildAt(0);

        callFromPage(page, "getUniqueId", "{\"_dscbstub\":\"cb1\"}");
        JSONObject answer = answer(page);
        assertEquals("200", answer.getString("status"));
        assertEquals("dev", answer.getJSONObject("data").getString("channel"));
        assertTrue(answer.getJSONObject("data").getString("device_id").length() > 0);
    }

    @Test
    public void theLoginAPageAsksForAnswersThePageWhenItReturns() throws Exception {
        WebViewActivity browser = browser();
        WebView page = (WebView) browser.webView.getChildAt(0);

        callFromPage(page, "openLogin", "{\"_dscbstub\":\"cb2\"}");
        Intent login = AppDriver.nextStarted();
        assertEquals(MobileMsgLoginActivity.class.getName(), login.getComponent().getClassName());
        // The user backs out of the login screen.
        shadowOf(browser).receiveResult(login, Activity.RESULT_CANCELED, null);
        JSONObject answer = answer(page);
        assertEquals("422", answer.getString("status"));
        assertEquals("取消登录", answer.getString("message"));
    }

    @Test
    public void aFullScreenVideoWatchedToTheEndIsAnsweredAsShown() throws Exception {
        WebViewActivity browser = browser();
        WebView page = (WebView) browser.webView.getChildAt(0);

        callFromPage(page, "showFullVideoAd", "{\"type\":\"csjm\",\"pid\":\"full-video\",\"_dscbstub\":\"cb4\"}");
        AppDriver.idle(1);
        // The user watches the video to its end and closes it.
        AppDriver.latestDialog().dismiss();
        AppDriver.idle(1);
        JSONObject answer = answer(page);
        assertEquals(answer.toString(), "200", answer.getString("status"));
        assertEquals("[300,200]", answer.getJSONObject("data").getJSONArray("status_array").toString());
    }

    @Test
    public void theWebTabPagesLoginCallIsAnsweredThroughTheHomeScreen() throws Exception {
        MainActivity main = AppDriver.launchWithConfig();
        while (AppDriver.nextStarted() != null) {
            // start-up popups are left alone here
        }
        main.delegate.tabContainer.getChildAt(3).performClick();
        AppDriver.idle(1);
        OnlineTabWebFragment tab = (OnlineTabWebFragment) main.delegate.getCurrentFragment();

        callFromPage(tab.webView, "openLogin", "{\"_dscbstub\":\"cb3\"}");
        AppDriver.idle(1);
        Intent login = AppDriver.nextStarted();
        assertEquals(MobileMsgLoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        JSONObject answer = answer(tab.webView);
        assertEquals("422", answer.getString("status"));
    }
}
