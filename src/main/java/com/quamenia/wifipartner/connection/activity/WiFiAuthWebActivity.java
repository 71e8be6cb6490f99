/*
 * Hosts a web page in the delegate's web view, starting from a fixed URL. As the BrowserCallback
 * for its clients, it passes load progress to the delegate's progress bar and title changes to the
 * delegate's title. It logs error codes and reloads the current URL when asked; the other
 * callbacks do nothing. On destroy it stops loading, detaches the view and destroys it.
 */
package com.quamenia.wifipartner.connection.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.quamenia.wifipartner.webview.X5WebView;

import app.base.BaseActivity;
import g.x.a.n0.callback.BrowserCallback;
import g.x.a.n0.bridge.ImageChromeClient;
import app.home.tabs.WebViewFragment;
import app.util3.LogUtil;
import app.web.client.ActionWebViewClient;

public class WiFiAuthWebActivity extends BaseActivity<WebViewFragment> implements BrowserCallback {
    public X5WebView webView;
    /**
     * Start page handed to loadPage; this class never changes it.
     */
    public String url = "http://www.baidu.com";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    /**
     * Takes the web view from the delegate, so it has to run after super.onCreate. Both clients
     * get this activity as their callback. LOAD_DEFAULT lets HTTP cache headers decide cache use.
     */
    public final void initWebView() {
        webView = delegate.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new ActionWebViewClient(this));
        webView.setWebChromeClient(new ImageChromeClient(this));
        webView.loadPage(url);
    }

    /**
     * Removes the view from its parent before destroying it, and casts that parent to
     * LinearLayout, so any other parent type throws ClassCastException.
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
        webView.stopLoading();
        destroyWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Class<WebViewFragment> getDelegateClass() {
        return WebViewFragment.class;
    }

    /**
     * Progress 40 calls showProgress(40); 100 hides the bar.
     */
    @Override
    public void onProgress(int newProgress) {
        if (delegate == null) {
            return;
        }
        if (newProgress == 100) {
            delegate.hideProgress();
        } else {
            delegate.showProgress(newProgress);
        }
    }

    @Override
    public void onUrlLoaded(String url) {

    }

    @Override
    public void onTitleChanged(String title) {
        delegate.setTitleText(title);
    }

    @Override
    public void onErrorCode(int errorCode) {
        LogUtil.logDebug("WiFiAuthWebActivity", "whd >>errorcode:" + errorCode);

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onPageStarted(String rUrl) {

    }

    @Override
    public void onPageUrlChanged(WebView view, String url) {

    }

    @Override
    public void onScrollChanged(int errorCode, int errorCode2) {

    }

    @Override
    public void onImageClick(String s) {

    }

    /**
     * Loads the current URL again through loadPage rather than WebView.reload.
     */
    @Override
    public void reload() {
        webView.loadPage(webView.getUrl());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
