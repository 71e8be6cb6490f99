package app.web.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quamenia.wifipartner.R;

import app.util2.Logger;
import g.x.a.n0.callback.BrowserCallback;
import app.webview.UrlParamFiller;

public class ActionWebViewClient extends WebViewClient {
    public BrowserCallback callback;
    public final String error210Url = "mdaction:error_210";
    public final String error211Url = "mdaction:error_211";

    public ActionWebViewClient(BrowserCallback callback) {
        this.callback = callback;
    }

    public final void showToast() {
        try {
            // Casting the callback to Context throws if it is not one; the empty catch swallows
            // that as well as any failure to show the toast.
            Toast.makeText((Context) callback, R.string.weixin_not_supported, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        super.doUpdateVisitedHistory(webView, s, b);
        // Runs after the superclass has recorded the visit, on every history update.
        if (callback != null) {
            callback.clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.log("MyWebViewClient", "onPageFinished: " + url);
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onLoadFinished();
        }
        // On KitKat and later the whole html element is serialized by evaluateJavascript and the
        // string is passed to onImageClick; older versions instead call
        // window.getHtmlSource.showSource, which only works if the page exposes that object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    if (callback != null) {
                        callback.onImageClick(html);
                    }
                }
            });
        } else {
            view.loadUrl("javascript:window.getHtmlSource.showSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger.log("MyWebViewClient", "onPageStarted: " + url);
        // The filled URL is loaded in place of this one, and returning early skips the superclass
        // and the callback for the unfilled URL.
        if (!TextUtils.isEmpty(url) && url.contains("[WiFiBLWID]")) {
            webView.loadUrl(UrlParamFiller.getInstance().fillAndRemember(url));
            return;
        } else if (url.contains("[WiFiBLSSID]") || url.contains("[WiFiBLBSSID]")) {
            String nUrl = UrlParamFiller.getInstance().fillWifiParams(url);
            webView.loadUrl(nUrl);
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        if (callback != null) {
            callback.onUrlLoaded(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("MyWebViewClient", "onReceivedError: " + description + ", " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Stopping and clearing the view keeps the failed page's content from staying on screen
        // before the error code is reported.
        view.stopLoading();
        view.clearView();
        if (callback != null) {
            callback.onErrorCode(errorCode);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Logger.log("MyWebViewClient", "onReceivedHttpError: " + webResourceRequest.getUrl());
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Logger.log("MyWebViewClient", "onReceivedSslError: " + sslError);
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("MyWebViewClient", "shouldOverrideUrlLoading: " + url);

        // Returning true tells the WebView the app handled the URL, so the unfilled one is never
        // loaded.
        if (!TextUtils.isEmpty(url) && url.contains("[WiFiBLWID]")) {
            view.loadUrl(UrlParamFiller.getInstance().fillAndRemember(url));
            return true;
        }
        // The error markers are matched anywhere in the URL; with no callback they fall through to
        // the scheme check below, which still consumes them without loading.
        if (url.contains(error210Url) && callback != null) {
            callback.onPageUrlChanged(view, url);
            view.stopLoading();
            return true;
        } else if (url.contains(error211Url) && callback != null) {
            callback.onPageUrlChanged(view, url);
            view.stopLoading();
            return true;
        }
        // Any non-empty URL whose text does not begin with http or ftp is consumed here and never
        // loaded in the WebView.
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp"))) {
            try {
                Logger.log("MyWebViewClient", "shouldOverrideUrlLoading not http: " + url);
                if (url.startsWith("quamenia://")) {
                    if (callback != null) {
                        callback.onPageStarted(url);
                    }
                } else {
                    // 处理跳转
                    if (callback != null) {
                        Uri uri = Uri.parse(url);
                        // 启动应用
                        Intent intent = new Intent();
                        // With no component set, Android resolves the target activity from the
                        // data URI, and the browsable category limits matches to activities that
                        // accept links opened from a browser.
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        ((Context) callback).startActivity(intent);
                    }
                }
            } catch (Exception df) {
                df.printStackTrace();
                if (url.startsWith("weixin://")) {
                    showToast();
                }
            }
            return true;
        }
        // http, https and ftp URLs return false so the WebView loads them itself.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.log("MyWebViewClient", "onReceivedError: " + request.getUrl() + ", " + error.getErrorCode() + ", " + error.getDescription());
        super.onReceivedError(view, request, error);
        request.isForMainFrame();
    }
}
