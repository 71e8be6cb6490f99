package com.quamenia.wifipartner.connection.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.quamenia.wifipartner.webview.X5WebView;

import app.base.BaseActivity;
import lib.wifi.app.browser.callback.WebViewCallback;
import lib.wifi.app.browser.client.AuthWebChromeClient;
import lib.wifi.app.connection.view.WiFiAuthWebDelegate;
import app.util3.LogUtil;
import lib.wifi.app.web.AuthWebViewClient;

/**
 * Loads url in an X5WebView with JavaScript and DOM storage enabled. Page progress and title reach
 * the delegate through WebViewCallback.
 */
public class WiFiAuthWebActivity extends BaseActivity<WiFiAuthWebDelegate> implements WebViewCallback {
    public X5WebView webView;
    /**
     * Start address loaded by initWebView.
     */
    public String url = "http://www.baidu.com";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    public final void initWebView() {
        webView = (X5WebView) delegate.findView(2131298266);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new AuthWebViewClient(this));
        webView.setWebChromeClient(new AuthWebChromeClient(this));
        webView.loadWebUrl(url);
    }

    /**
     * The WebView is removed from its parent before destroy(). The cast requires that parent to be
     * a LinearLayout, otherwise a ClassCastException is thrown.
     */
    public final void destroyWebView() {
        ((LinearLayout) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release() runs first; destroyWebView then detaches and destroys the view.
        webView.release();
        destroyWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Class<WiFiAuthWebDelegate> getDelegateClass() {
        return WiFiAuthWebDelegate.class;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (delegate == null) {
            return;
        }
        // 100 means the page finished loading, so the bar is hidden; any other value is shown as
        // progress.
        if (newProgress == 100) {
            delegate.hideProgress();
        } else {
            delegate.showProgress(newProgress);
        }
    }

    @Override
    public void onUrlLoading(String url) {

    }

    @Override
    public void onReceivedTitle(String title) {
        delegate.setPageTitle(title);
    }

    @Override
    public void onReceivedError(int errorCode) {
        LogUtil.logDebug("WiFiAuthWebActivity", "whd >>errorcode:" + errorCode);

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void onPageStarted(String rUrl) {

    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onScrollChanged(int errorCode, int errorCode2) {

    }

    @Override
    public void onPageFinished(String s) {

    }

    @Override
    public void reload() {
        // Reloads whatever page is current, not the start address.
        webView.loadWebUrl(webView.getUrl());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
