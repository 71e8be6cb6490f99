/*
 * Exposes a JavaScript bridge named _dsbridge that lets page scripts call methods on a Java object
 * set through setDsbridgeJsApi. A call passes a method name and a JSON string. The bridge finds a
 * matching declared method by reflection, invokes it only if it carries @JavascriptInterface, and
 * returns its result as a string. When the JSON carries a _dscbstub callback name, the Java method
 * also receives a NameCallback that later calls that global JavaScript function with the
 * URI-encoded result. All script evaluation goes through runScript, which moves the work onto the
 * main thread.
 */
package com.quamenia.wifipartner.views.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util2.Logger;
import g.x.a.textcallbacks.NameCallback;
import g.x.a.textcallbacks.ValueCallback2;
import app.core.main.web.client.DsbridgeWebChromeClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DsbridgeNativeWebView extends WebView {
    public Object jsApiObject;
    public int nextCallbackId = 0;
    /**
     * Results sent back from JavaScript through returnValue go to the callback stored under the
     * same id, which is then removed.
     */
    public Map<Integer, ValueCallback2> callbacks = new HashMap<>();

    public DsbridgeNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initJsBridge();
    }

    @SuppressLint("AddJavascriptInterface")
    @Keep
    private void initJsBridge() {
        super.addJavascriptInterface(new Object() {
            public int callCount = 0;
            // JavaScript interface methods run on a WebView background thread rather than the main
            // thread, which is why every error alert and callback script goes through runScript.
            // Any failure returns an empty string.
            @Keep
            @JavascriptInterface
            public String call(final String method, String args) {
                if (jsApiObject == null) {
                    Log.e("SynWebView", "Js bridge method called, but there is not a JavascriptInterface object, please set JavascriptInterface object first!");
                    return "";
                }
                Class<? extends Object> aClass = jsApiObject.getClass();
                try {
                    JSONObject arg = new JSONObject(args);
                    boolean hasCallback = true;
                    String argsTag = "";
                    Method tempMethod;
                    // A missing or non-string _dscbstub makes getString throw, so the call falls
                    // back to the one-argument signature. getDeclaredMethod only sees methods
                    // declared on the object's own class, and it throws instead of returning null,
                    // so an absent method ends in the outer catch, which alerts the exception
                    // message.
                    try {
                        argsTag = arg.getString("_dscbstub");
                        arg.remove("_dscbstub");
                        tempMethod = aClass.getDeclaredMethod(method, JSONObject.class, NameCallback.class);
                    } catch (Exception e) {
                        hasCallback = false;
                        tempMethod = aClass.getDeclaredMethod(method, JSONObject.class);
                    }
                    final Method realMethod = tempMethod;
                    if (realMethod == null) {
                        String err = "ERROR! \n Not find method \"" + method + "\" implementation! ";
                        Log.e("SynWebView", err);
                        runScript(String.format("alert(decodeURIComponent('%s'))", encodeUriComponent(err)));
                        return "";
                    }
                    JavascriptInterface annotation = null;
                    // Below API 17 the annotation stays null, so no method is ever invoked there.
                    if (Build.VERSION.SDK_INT >= 17) {
                        annotation = realMethod.getAnnotation(JavascriptInterface.class);
                    }
                    if (annotation == null) {
                        String err = "Method " + method + " is not invoked, since  it is not declared with JavascriptInterface annotation! ";
                        runScript(String.format("alert('ERROR \\n' + decodeURIComponent('%s'))", encodeUriComponent(err)));
                        Log.e("SynWebView", err);
                    } else {
                        realMethod.setAccessible(true);
                        Object ret = null;
                        if (hasCallback) {
                            final String jsCallbackName = encodeUriComponent(argsTag);
                            ret = realMethod.invoke(jsApiObject, arg, new NameCallback() {
                                @Override
                                public void onNameResult(String data) {
                                    respond(data, true);
                                }

                                // Encodes data the same way as encodeUriComponent. When delete is
                                // true it removes the global JavaScript function afterwards, so
                                // each callback name is answered once through onNameResult.
                                public final void respond(String data, boolean delete) {
                                    try {
                                        if (data == null) {
                                            data = "";
                                        }
                                        data = URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20");
                                        String script = String.format("window[decodeURIComponent('%s')](decodeURIComponent('%s'));", jsCallbackName, data);
                                        if (delete) {
                                            script += ("delete window[decodeURIComponent('" + jsCallbackName + "')]");
                                        }
                                        runScript(script);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            ret = realMethod.invoke(jsApiObject, arg);
                        }
                        // A void method or a null result reaches JavaScript as an empty string.
                        if (ret == null) {
                            ret = "";
                        }
                        return ret.toString();
                    }
                } catch (Exception e) {
                    runScript(String.format("alert('ERROR! \\n调用失败：函数名或参数错误 ［' + decodeURIComponent('%s') + '］')", encodeUriComponent(e.getMessage())));
                    e.printStackTrace();
                }
                return "";
            }

            // Ignores ids with no stored callback, so a second result for the same id is dropped.
            @Keep
            @JavascriptInterface
            public void returnValue(int callId, String data) {
                ValueCallback2 callback = callbacks.get(callId);
                if (callback != null) {
                    callback.onValueResult(data);
                    callbacks.remove(callId);
                }
            }
        }, "_dsbridge");
    }

    /**
     * URLEncoder does form encoding and turns spaces into '+', which decodeURIComponent would not
     * turn back. Replacing them makes 'a b' become 'a+b' and then 'a%20b'. A literal plus is
     * already encoded as %2B, so the replacement does not affect it. Null input or an encoding
     * failure yields an empty string.
     */
    private static String encodeUriComponent(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public final void evaluateScript(String script) {
        // evaluateJavascript exists from KitKat on; older versions run the script as a javascript:
        // URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    public void runScript(final String script) {
        // WebView script methods must be called on the main thread, so calls from other threads
        // are posted to the view's message queue.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            evaluateScript(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateScript(script);
                }
            });
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setDsbridgeJsApi(Object jsApi) {
        jsApiObject = jsApi;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        if (!(client instanceof DsbridgeWebChromeClient)) {
            Logger.warn("setWebChromeClient需要继承子DsbirdgeWebChromeClient");
        }
    }
}
