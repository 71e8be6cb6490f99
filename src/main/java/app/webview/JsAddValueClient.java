package app.webview;

import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.quamenia.wifipartner.webview.X5WebView;

import app.web.client.ActionWebViewClient;

import g.x.a.n0.callback.BrowserCallback;
import g.x.a.textcallbacks.ValueCallback2;

/**
 * WebView client that, after every finished page load, calls the page's JavaScript addValue with
 * the arguments 1 and "hello" and logs the returned value.
 */
public class JsAddValueClient extends ActionWebViewClient {
    public JsAddValueClient(BrowserCallback browserCallback) {
        super(browserCallback);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only X5WebView instances get the call. Any other WebView gets the superclass handling
        // alone.
        if (view instanceof X5WebView) {
            ((X5WebView) view).callJsFunction("addValue", new Object[]{1, "hello"}, new ValueCallback2() {
                @Override
                public void onValueResult(String value) {
                    Log.d("jsbridge", "call succeed,return value is " + value);
                }
            });
        }
    }
}
