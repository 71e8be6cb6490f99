/*
 * Test page that loads a fixed page in a web view with JavaScript, DOM storage, zoom and a wide
 * viewport. Every link is opened in the same view, and the start, finish and error of each load
 * are logged. After each page finishes, a script passes the page's HTML to the object registered
 * as local_obj. The back button steps back through the view's history.
 */
package com.quamenia.wifipartner.connection.activity;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util3.LogUtil;

public class TestWebViewActivity extends Activity {
    public WebView webView;
    public Button backButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_webview);
        initWebView();
        backButton = (Button) findViewById(R.id.btn_web_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.goBack();
            }
        });
    }

    /**
     * The bridge is registered under the name local_obj before the first load, and the injected
     * script calls it by that name.
     */
    public final void initWebView()
    {

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new PageSourceBridge(), "local_obj");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("https://www.yidianzixun.com/n/0C3MvCQc?s=wfbl");

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {

                LogUtil.logDebug("TestWebViewActivity","onPageFinished :" + url);
                super.onPageFinished(view, url);

                //for JS

                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +

                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                LogUtil.logDebug("TestWebViewActivity","shouldOverrideUrlLoading :" + url);

                // Loading the URL here and returning true keeps every navigation inside this view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                LogUtil.logDebug("TestWebViewActivity","onPageStarted :" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.logDebug("TestWebViewActivity","onReceivedError :" + failingUrl);
            }
        });
    }

    /**
     * js 交互对象
     */
    public final class PageSourceBridge
    {

    }



}
