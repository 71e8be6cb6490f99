/*
 * A WebView subclass that, as soon as it is constructed, registers a script-callable object named
 * "_dsbridge" so that page scripts can invoke methods on a separately supplied API object by
 * reflection. The call entry parses the JSON argument string. When the arguments carry a
 * "_dscbstub" key it picks a (JSONObject, ResultCallback) signature, and otherwise a (JSONObject)
 * one, and it refuses any method that lacks the JavascriptInterface annotation. Async results and
 * error alerts go back to the page as script through executeScript, which moves onto the main
 * thread before runScript evaluates them. returnValue completes native callbacks held in
 * pendingCallbacks by integer id.
 */
package com.dradera.zhonglianlib.web;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util2.Logger;
import app.bridge.ResultCallback;
import app.bridge.DataCallback;
import app.bridge.web.JsBridge;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class DsbridgeNativeWebView extends WebView {

    /**
     * Target of every bridged call. While it is null, call logs an error and returns "" without
     * touching the arguments; setDsbridgeJsApi fills it.
     */
    public Object jsApiObject;
    /**
     * Native callbacks waiting for the page to answer, keyed by the integer id the page passes to
     * returnValue; an entry is removed right after it fires, so each callback runs at most once.
     */
    public Map<Integer, DataCallback> pendingCallbacks;

    /**
     * These static accessors give the anonymous bridge object and the posted Runnable access to
     * the view's state through an explicit instance.
     */
    public static Object getJsApiObject(DsbridgeNativeWebView view) {
        return view.jsApiObject;
    }

    public static Map getPendingCallbacks(DsbridgeNativeWebView view) {
        return view.pendingCallbacks;
    }

    public static void runScriptOn(DsbridgeNativeWebView view, String script) {
        view.runScript(script);
    }

    private static String encodeURIComponent(String value) {
        try {
            // URLEncoder writes spaces as "+", which JavaScript's decodeURIComponent leaves alone,
            // so they are rewritten as "%20": "a b" becomes "a%20b" and decodes back to "a b".
            // String.valueOf turns a null value into the text "null" instead of failing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @Keep
    private void initJsBridge() {
        // The object is exposed to page scripts under the global name "_dsbridge"; registering it
        // in the constructor means it exists before any page loads.
        super.addJavascriptInterface(new Object() {

            public int count = 0;

            /**
             * The js api call will call here, and call specially name method and  callback data  of js api;
             * @param method js api's method
             * @param argsJson js api's parameter
             * @return the method's return value as a string, or "" on error
             */
            @JavascriptInterface
            @Keep
            public String call(String method, String argsJson) {
                if (null == getJsApiObject(DsbridgeNativeWebView.this)) {
                    Log.e("SynWebView",
                            "Js bridge method called, but there is not a JavascriptInterface object, please set JavascriptInterface object first!");
                    return "";
                }

                Object jsApi = getJsApiObject(DsbridgeNativeWebView.this);
                Class<?> cls = jsApi.getClass();
                Method jsMethod = null;

                boolean asyn = false;
                try {
                    // argsJson must be a JSON object string; malformed input throws here and lands
                    // in the outer catch, which alerts the page and returns "".
                    JSONObject result = new JSONObject(argsJson);
                    String _dscbstub = "";
                    try {
                        // The "_dscbstub" value names a global JavaScript function to receive the
                        // async result. It is removed so the target sees only its own arguments. A
                        // missing key throws, which skips the async lookup.
                        _dscbstub = result.getString("_dscbstub");
                        result.remove("_dscbstub");
                        jsMethod = cls.getMethod(method, JSONObject.class, ResultCallback.class);
                        asyn = true;
                    } catch (Exception ignored) { // no callback stub or no async signature: fall back to the synchronous one
                        // If no one-argument overload exists either, NoSuchMethodException reaches
                        // the outer catch and the page sees the failure alert.
                        jsMethod = cls.getMethod(method, JSONObject.class);
                    }
                    if (null == jsMethod) {
                        String errorMsg =  "ERROR! \n Not find method \"" + method + "\" implementation! ";
                        Log.e("SynWebView", errorMsg);
                        executeScript(String.format("alert(decodeURIComponent('%s'))", encodeURIComponent(errorMsg)));
                        return "";
                    }
                    JavascriptInterface javascriptInterface = null;
                    Object retValue = null;

                    // The annotation type is only looked up from API 17 on; below that
                    // javascriptInterface stays null and every call is rejected with an alert.
                    if (Build.VERSION.SDK_INT >= 17) {
                        javascriptInterface = jsMethod.getAnnotation(JavascriptInterface.class);
                    }

                    if (null == javascriptInterface) {
                        String errorMsg = "Method " + method + " is not invoked, since  it is not declared with JavascriptInterface annotation! ";
                        executeScript(String.format("alert('ERROR \\n' + decodeURIComponent('%s'))", encodeURIComponent(errorMsg)));
                        Log.e("SynWebView", errorMsg );
                        return "";
                    }

                    // This lets invoke succeed even when the API object's own class is not public,
                    // such as an anonymous or nested class.
                    jsMethod.setAccessible(true);

                    if (asyn) {
                        // This is a final copy of the stub name so that the callback, which may
                        // fire later on another thread, can capture it.
                        final String callbackId = _dscbstub;
                        retValue = jsMethod.invoke(getJsApiObject(DsbridgeNativeWebView.this), result, new ResultCallback(){
                            @Override
                            public void onResult(String data) {
                                respond(data,true);
                            }

                            // Builds "window[id](data);" and, when complete is set, appends
                            // "delete window[id]" so the page's one-shot function is dropped. For
                            // id "cb1" and data "ok", the script is
                            // window[decodeURIComponent('cb1')](decodeURIComponent('ok'));delete
                            // window[decodeURIComponent('cb1')]. Percent-encoding both values
                            // keeps quotes and newlines from breaking the single-quoted literals.
                            private void respond(String retValue, boolean complete) {
                                try {
                                    // A null result reaches the page as an empty string rather
                                    // than the text "null".
                                    retValue = (null == retValue) ? "" : retValue;
                                    String encodedData = URLEncoder.encode(retValue, "UTF-8").replaceAll("\\+", "%20");
                                    String encodedId = URLEncoder.encode(callbackId, "UTF-8").replaceAll("\\+", "%20");
                                    String callbackScript = String.format("window[decodeURIComponent('%s')](decodeURIComponent('%s'));", encodedId, encodedData);
                                    if (complete) {
                                        callbackScript += ("delete window[decodeURIComponent('" + encodedId + "')]");
                                    }
                                    executeScript(callbackScript);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        retValue = jsMethod.invoke(getJsApiObject(DsbridgeNativeWebView.this), result); //同步
                    }
                    // Async methods may also return a value, which the page receives at once,
                    // alongside whatever arrives later through the callback.
                    return (null == retValue) ? "" : retValue.toString();
                }catch (Exception e) {
                    // InvocationTargetException and reflection errors both end up here. A null
                    // message is encoded as the text "null" by encodeURIComponent.
                    executeScript(String.format("alert('ERROR! \\n调用失败：函数名或参数错误 ［' + decodeURIComponent('%s') + '］')", encodeURIComponent(e.getMessage())));
                    e.printStackTrace();
                    return "";
                }
            }


            /**
             *  JS call java  has callback value will  call here.
             * @param id  id of the pending callback
             * @param data return call back value
             */
            @JavascriptInterface
            @Keep
            public void returnValue(int id, String data) {
                // The int id is boxed to an Integer key for the lookup; ids with no pending entry
                // are ignored silently.
                DataCallback cb = (DataCallback) getPendingCallbacks(DsbridgeNativeWebView.this).get(id);
                if (null != cb) {
                    // The callback runs on the thread that delivered the bridge call, not on the
                    // main thread.
                    cb.onData(data);
                    getPendingCallbacks(DsbridgeNativeWebView.this).remove(Integer.valueOf(id));
                }
            }
        }, "_dsbridge");
    }

    /**
     * From KITKAT on, evaluateJavascript runs the script without navigation; older versions fall
     * back to loading a javascript: URL. The caller must already be on the main thread, which
     * executeScript ensures.
     */
    public final void runScript(String script){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    public void executeScript(final String script){
        //Check main thread
        if(Looper.getMainLooper()==Looper.myLooper()){
            runScript(script);
        } else{
            post(new Runnable() {
                @Override
                public void run() {
                    runScriptOn(DsbridgeNativeWebView.this, script);
                }
            });
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Only JsBridge instances can be installed here, although call finds methods on whatever
     * object it holds purely by reflection.
     */
    public void  setDsbridgeJsApi(JsBridge dsbridgeJsApi){
        jsApiObject = dsbridgeJsApi;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // The warning is logged on every call, whatever type of client is passed.
        Logger.warn("setWebChromeClient需要继承子DsbirdgeWebChromeClient");
    }


    /***************************  不允许实例化本类  **********************************/
    protected DsbridgeNativeWebView() {
        // Instances can only come from subclasses.
        super(null);
        initJsBridge();
    }
}
