/*
 * Configures WebView instances, adjusts their user agent, and tears them down. setupWebView
 * enables scripts, storage, zoom and caching and rewrites the user agent when asked;
 * destroyWebView clears the page and detaches the view before destroying it.
 */
package app.util3;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util2.Logger;

public class WebViewHelper {

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; the cast to long applies before the multiplication.
     */
    public static long maxAppCacheSize = (long) 1024 * 1024 * 30;  // 设置缓存大小为 30M

    public static void destroyWebView(WebView webView) {
        // Loading empty content first replaces the current page before the view is detached and
        // destroyed; after destroy the view must not be used again.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        if (webView.getParent() != null && webView.getParent() instanceof ViewGroup)
            ((ViewGroup) webView.getParent()).removeView(webView);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static void setupWebView(WebView webView, boolean forceFixUserAgent) {
        // Storage directories come from the application context, and getDir with mode 0 creates
        // them, if missing, under the app's private data.
        Context appContext = webView.getContext().getApplicationContext();
        WebSettings webSetting = webView.getSettings();
        //允许File域访问
        webSetting.setAllowFileAccess(true);
        //设置排版算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true); //支持缩放
        webSetting.setBuiltInZoomControls(true); //设置支持内建的缩放控件
        webSetting.setUseWideViewPort(true); //扩大比例的缩放
        webSetting.setSupportMultipleWindows(false);

        webSetting.setDisplayZoomControls(false); //隐藏内建的缩放控件
        webSetting.setLoadWithOverviewMode(true);	//适应屏幕

        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // javaScript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);

        // cache
        webSetting.setAppCacheMaxSize(maxAppCacheSize);
        webSetting.setAppCachePath(appContext.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(appContext.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(appContext.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //修复特定h5页面的User-Agent
        if (forceFixUserAgent) {
            fixUserAgent(webView);
        }
    }

    public static void fixUserAgent(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Appends the device id to whatever string is current, so calling this twice adds it
        // twice.
        String USER_AGENT = webSettings.getUserAgentString() + " " + DeviceInfo.getUniqueId();
        Logger.debug("通用Web", "USER_AGENT: " + USER_AGENT);

        // Three fixed substrings are swapped; replace changes every occurrence, and the version
        // token also matches the start of a longer version number.
        if (USER_AGENT.contains("MQQBrowser")) {
            USER_AGENT = USER_AGENT.replace("MQQBrowser", "WiFiBrowser");
        }
        if (USER_AGENT.contains("TBS")) {
            USER_AGENT = USER_AGENT.replace("TBS", "WIFI");
        }
        if (USER_AGENT.contains("Chrome/37")) {
            USER_AGENT = USER_AGENT.replace("Chrome/37", "Chrome/45");
        }
        webSettings.setUserAgentString(USER_AGENT);
    }


}
