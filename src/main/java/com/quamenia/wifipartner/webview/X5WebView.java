/*
 * A WebView subclass that sets up its settings and user agent when it is built, loads pages after
 * rewriting their URLs, and swaps itself for an inflated error view inside its parent when loading
 * fails. It also runs a two-way JavaScript bridge. Pages call methods on the object given to
 * setJavascriptInterface through the "_dsbridge" object's call method, and async methods answer
 * through a window function the page names. Native code calls page functions through
 * callJsFunction, which keeps a handler under an id until the page hands the value back through
 * returnValue.
 */
package com.quamenia.wifipartner.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import g.x.a.textcallbacks.NameCallback;
import g.x.a.textcallbacks.ValueCallback2;
import g.x.a.n0.tips.WebViewTipConfig;
import app.share3.WeChatShare;
import app.webview.UrlParamFiller;
import app.util3.AppUtil;
import app.util3.DeviceInfo;
import app.util3.DomainMapper;
import app.util3.FileLogUtil;
import app.util3.LogUtil;
import app.util3.ToastUtil;
import app.network4.RequestInterceptor;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class X5WebView extends WebView {

    public Context context;
    /**
     * Inflated lazily by prepareErrorView and reused after that; while it is still null,
     * hideErrorPage does nothing.
     */
    public View errorView = null;
    public String errorImageUrl;
    public int errorTextResId;
    public int errorDetailResId;
    /**
     * Next id for callJsFunction. It is read and incremented while holding the lock on this, the
     * same lock returnValue holds when it removes an entry.
     */
    public int callbackId = 0;
    private static String TAG = "X5WebView";
    private static String BRIDGE_NAME = "_dsbridge";

    /**
     * Pending result handlers keyed by id. An entry is removed only when the page calls
     * returnValue with its id, so a page that never answers leaves it here.
     */
    public Map<Integer, ValueCallback2> callbacks = new HashMap<Integer, ValueCallback2>();
    /**
     * Object whose annotated methods the bridge invokes by reflection; while it is null, every
     * bridge call returns an empty string.
     */
    public Object jsInterface;

    public X5WebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        WebSettings webSettings = this.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets http subresources load inside https pages; the constant needs API 21, hence the
            // version check.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        configureUserAgent();
        // Registered during construction, so the bridge exists before the first page loads.
        initJsBridge();
    }

    public void loadPage(String url) {
        // A null or empty URL loads nothing and leaves any error page showing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Rewrites apply in a fixed order: query parameters first, domain mapping only when
        // environment logging is on, then the interceptor's rewrite.
        url = UrlParamFiller.getInstance().fillParams(url);
        if (FileLogUtil.isEnvLogEnabled())
            url = DomainMapper.getInstance().rewriteUrl(url);
        url = RequestInterceptor.rewriteUrl(url);

        loadUrl(url);
        // Removing the error view here lets a retry from the error page bring the web content
        // back.
        hideErrorPage();
    }

    public final void setErrorInfo(String errorUrl, int errorTextResId, int errorDetailResId) {
        this.errorImageUrl = errorUrl;
        this.errorTextResId = errorTextResId;
        // -1 means "no detail text". It is stored as 0, which setErrorPage turns into an empty
        // detail line.
        if ((-1) != errorDetailResId) {
            this.errorDetailResId = errorDetailResId;
        } else {
            this.errorDetailResId = 0;
        }
    }

    /**
     * Requires errorView to be inflated already, as prepareErrorView does. For example, 502 uses
     * the API text with detail -1, so the detail line is cleared. Any code other than 500, 502 or
     * 404 gets the generic text and the 503 image.
     */
    private void setErrorPage(int errorCode) {
        errorView.findViewById(R.id.error_container).setVisibility(VISIBLE);
        if (errorCode == 500) {
            setErrorInfo(WebViewTipConfig.getInstance().get500ImageUrl(), R.string.load_page_500, R.string.load_page_500_des);
        } else if (errorCode == 502) {
            setErrorInfo(WebViewTipConfig.getInstance().get502ImageUrl(), R.string.load_api_502, -1);
        } else if (errorCode == 404) {
            setErrorInfo(WebViewTipConfig.getInstance().get404ImageUrl(), R.string.load_page_404, R.string.load_page_404_des);
        } else {
            setErrorInfo(WebViewTipConfig.getInstance().get503ImageUrl(), R.string.netdown_other, -1);
        }

        TextView error_text = (TextView) errorView.findViewById(R.id.error_text);
        error_text.setText(errorTextResId);
        if (errorDetailResId != 0) {
            TextView error_detail = (TextView) errorView.findViewById(R.id.error_detail);
            error_detail.setText(errorDetailResId);
        } else {
            ((TextView) errorView.findViewById(R.id.error_detail)).setText("");
        }
        ImageView iv = (ImageView) errorView.findViewById(R.id.error_img);
        AppUtil.loadImage(errorImageUrl, iv);
    }

    /**
     * The button's action depends on which tip is shown. If the text equals the no_network string,
     * the click reloads pendingUrl. Any other text, including the one errorType 2 passes with the
     * feedback label, opens wireless settings.
     */
    public final void showErrorAction(final String tipText, final String actionText) {
        errorView.findViewById(R.id.network_error).setVisibility(VISIBLE);
        TextView networkerror = (TextView) errorView.findViewById(R.id.network_error_tip);
        networkerror.setText(tipText);
        Button btn_action = ((Button) errorView.findViewById(R.id.btn_open_settings));
        btn_action.setText(actionText);
        errorView.findViewById(R.id.btn_open_settings).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares against the localized string, so it matches only text taken from the
                // same resource.
                if (tipText.equals(context.getString(R.string.no_network))) {
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        loadPage(pendingUrl);
                    }
                } else {//去设置
                    try {
                        // startActivity throws when no activity handles the settings intent; the
                        // catch shows a toast instead of crashing the click.
                        context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, R.string.open_network_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public final void configureUserAgent() {
        WebSettings webSettings = this.getSettings();
        // The device's unique id is appended first, and then several browser tokens are replaced.
        // For example, "Chrome/37.0" becomes "Chrome/45.0". The debug log prints the string before
        // these replacements.
        String USER_AGENT = webSettings.getUserAgentString();
        USER_AGENT += " " + DeviceInfo.getUniqueId();
        LogUtil.logDebug(TAG, "USER_AGENT: " + USER_AGENT);
        if(USER_AGENT.contains("MQQBrowser"))
            USER_AGENT = USER_AGENT.replace("MQQBrowser", "WiFiBrowser");
        if (USER_AGENT.contains("TBS"))
            USER_AGENT = USER_AGENT.replace("TBS", "WIFI");
        if(USER_AGENT.contains("Chrome/37"))
            USER_AGENT = USER_AGENT.replace("Chrome/37", "Chrome/45");

        webSettings.setUserAgentString(USER_AGENT);
    }

    public final void prepareErrorView(int errorType, int errorCode) {
        if (errorView == null) {
            // Inflated without a parent; showError attaches it later.
            errorView = View.inflate(this.context, R.layout.error_webview, null);
        }

        // 1 and 2 show a network tip with an action button, 3 shows the HTTP error page for errorCode
        switch (errorType) {
            case 1:
                showErrorAction(context.getString(R.string.no_network), context.getString(R.string.go_to_setting));
                break;
            case 2:
                showErrorAction(context.getString(R.string.no_real_network), context.getString(R.string.feed_back));
                break;
            case 3:
                setErrorPage(errorCode);
                break;
            default:
                break;
        }
    }

    /**
     * getParent must be a ViewGroup. If it is null, addView throws, the generic catch swallows it,
     * and the WebView stays GONE with no error view. Index 0 places the error view first among the
     * parent's children. Adding a view that is already attached throws IllegalStateException,
     * which is also caught.
     */
    public void showError(int errorType, int errorCode) {
        ViewGroup parent = (ViewGroup) getParent();
        prepareErrorView(errorType, errorCode);
        this.setVisibility(View.GONE);
        try {
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(errorView, 0, p);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideErrorPage() {
        if (errorView == null) {
            return;
        }
        ((ViewGroup)(this.getParent())).removeView(errorView);
        this.setVisibility(View.VISIBLE);
    }

    public final void evaluate(String script) {
        // API 19 and up evaluate directly and discard the result. Older versions run the script as
        // a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, null);
        } else {
            this.loadUrl("javascript:" + script);
        }
    }

    private static void runJavascript(X5WebView webView, String script) {
        webView.evaluate(script);
    }

    public void executeJs(final String script) {
        // Script may only be run on the main thread, so calls from other threads are posted to the
        // view's queue.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            evaluate(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    runJavascript(X5WebView.this, script);
                }
            });
        }
    }

    @Keep
    private void initJsBridge() {
        // The anonymous object is exposed to pages as window._dsbridge and reads jsInterface at
        // call time, so the host object can be set or replaced after registration.
        super.addJavascriptInterface(new Object() {

                    public int bridgeFlag = 0;

                    @Keep
                    @JavascriptInterface
                    public String call(String methodName, String args) {
                        Class argsType = JSONObject.class;
                        Class callbackType = NameCallback.class;
                        String error;
                        String ret = "";
                        if (jsInterface == null) {
                            Log.e("SynWebView", "Js bridge method called, but there is not a JavascriptInterface object, please set JavascriptInterface object first!");
                            return ret;
                        }
                        Method method = null;
                        Class<?> cls = jsInterface.getClass();
                        String callbackStub = "";
                        boolean asyn = false;
                        try {
                            JSONObject jsonArgs = new JSONObject(args);
                            try {
                                callbackStub = jsonArgs.getString("_dscbstub");
                                jsonArgs.remove("_dscbstub");
                                method = cls.getDeclaredMethod(methodName, argsType, callbackType);
                                asyn = true;
                            } catch (Exception err) {
                                method = cls.getDeclaredMethod(methodName, argsType);
                            }
                            if (method == null) {
                                error = "ERROR! \n Not find method \"" + methodName + "\" implementation! ";
                                Log.e("SynWebView", error);
                                executeJs(String.format("alert(%s)", JSONObject.quote(error)));
                                return ret;
                            }
                            // Methods without the JavascriptInterface annotation are never
                            // invoked; the page gets an alert and the call returns "".
                            JavascriptInterface cf = method.getAnnotation(JavascriptInterface.class);
                            if (cf != null) {
                                method.setAccessible(true);
                                Object obj = null;
                                if (asyn) {
                                    // Quoted as a JS string literal, so window[...] looks up the
                                    // global function whose name the page sent as the stub.
                                    final String callbackId = JSONObject.quote(callbackStub);
                                    obj = method.invoke(jsInterface, jsonArgs, new NameCallback() {
                                                @Override
                                                public void onNameResult(String value) {
                                                    sendResult(value, true);
                                                }

                                                private void sendResult(String var, boolean isFinal) {
                                                    try {
                                                        String execJs = "";
                                                        if (var == null) var = "";
                                                        // Encoding keeps quotes in the value from breaking
                                                        // the single-quoted literal. decodeURIComponent
                                                        // leaves "+" as is, so it becomes %20: "a b" becomes
                                                        // "a+b", then "a%20b". A null value is sent as an
                                                        // empty string.
                                                        String retValue = URLEncoder.encode(var, "UTF-8");
                                                        retValue = retValue.replaceAll("\\+", "%20");
                                                        execJs = String.format("window[%s](decodeURIComponent('%s'));", callbackId, retValue);
                                                        // onNameResult always passes true, so the window
                                                        // function is deleted after its first answer.
                                                        if (isFinal) {
                                                            execJs += "delete window[" + callbackId + "]";
                                                        }
                                                        executeJs(execJs);
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }

                                                  }

                                            });
                                } else {
                                    obj = method.invoke(jsInterface, jsonArgs);
                                }
                                // A synchronous result reaches the page through toString; null
                                // becomes "".
                                if (obj == null)
                                    obj = "";
                                return obj.toString();
                            } else {
                                error = "Method " + methodName + " is not invoked, since  it is not declared with JavascriptInterface annotation! ";
                                executeJs(String.format("alert(%s)", JSONObject.quote("ERROR \n" + error)));
                                Log.e("SynWebView", error);
                            }
                        } catch (Exception e) {
                            executeJs(String.format("alert(%s)", JSONObject.quote("ERROR! \n调用失败：函数名或参数错误 ［" + e.getMessage() + "］")));
                            e.printStackTrace();
                        }
                        return ret;
                    }

                    @Keep
                    @JavascriptInterface
                    public void returnValue(int id, String result) {
                        ValueCallback2 callback;
                        // Removing under the lock means each id's handler runs at most once, even
                        // if the page answers twice.
                        synchronized (X5WebView.this) {
                            callback = callbacks.remove(id);
                        }
                        if (callback != null) {
                            callback.onValueResult(result);
                        }
                    }
                }
                , BRIDGE_NAME);
    }

    public void callJsFunction(String methodName, Object[] args, ValueCallback2 handler) {
        if (args == null) {
            args = new Object[0];
        }

        // methodName is inserted as written, and args become a JSON array. For example, "getTitle"
        // with ["a",1] gives
        // "(window._dsf.getTitle||window.getTitle).apply(window._dsf||window,["a",1])".
        String script = String.format("(window._dsf.%s||window.%s).apply(window._dsf||window,%s)", methodName, methodName, new JSONArray(Arrays.asList(args)).toString());

        if (handler != null) {
            synchronized (this) {
                // With callbackId 3, the script becomes "_dsbridge.returnValue(3,...)", the
                // handler is stored under 3, and the counter moves to 4. Both happen under one
                // lock, so two callers never share an id.
                script = String.format("%s.returnValue(%d,%s)", this.BRIDGE_NAME, this.callbackId, script);
                this.callbacks.put(this.callbackId++, handler);
            }
        }
        this.executeJs(script);
    }

    public void setJavascriptInterface(Object object) {
        this.jsInterface = object;
    }

    /**
     * Returns true only when the WebView's history handled the back press; false tells the caller
     * to handle it.
     */
    public boolean handleBack() {
        if (this.canGoBack()) {
            this.goBack();
            return true;
        }
        return false;
    }

    /**
     * Static, so every instance shares it; the no-network retry button reloads it.
     */
    public static String pendingUrl = "";

    public void shareBitmap(String title, String url, Bitmap imgBitmap) {
        // If the share app is missing, a toast asks the user to install it. A null bitmap makes
        // the method return without sharing or any message.
        boolean isWXIns = App.getInstance().getWxApi().isWXAppInstalled();
        if(!isWXIns) {
            ToastUtil.getInstance().showToast(App.appContext, App.appContext.getString(R.string.install_wechat), Toast.LENGTH_LONG);
            return;
        }

        if(imgBitmap != null) {
            WeChatShare.getInstance().shareByType(title, url, "", imgBitmap, "link_img");
        }
    }
}
