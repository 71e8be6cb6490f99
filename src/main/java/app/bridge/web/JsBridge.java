/*
 * Exposes app features to page JavaScript through @JavascriptInterface methods. Each takes a
 * JSONObject of parameters and either returns an int or string at once or answers through a
 * ResultCallback. Most methods only pull fields from the JSONObject and pass them to abstract
 * hooks a subclass implements, such as displayFloatAd, share and startDownload. Others act
 * directly on the activity field, the clipboard or installed apps. Callback answers share one JSON
 * envelope, mostly built by sendResult: status 200 for success, 404 for failure and 422 when there
 * is no signed-in user.
 */
package app.bridge.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.type.TypedCache;
import app.util2.ActivityUtils;
import app.util2.AppInstallUtil;
import app.util2.ClipboardUtil;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.bridge.ResultCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridge {
    /**
     * Host activity that is read at call time and must be assigned before use; when it is null,
     * closeWindow finishes nothing and openSchema returns 0.
     */
    public Activity activity;

    /**
     * Callback form: runs the int variant and then reports success unconditionally, because that
     * variant has no failure path.
     */
    @JavascriptInterface
    public void closeWindow(final JSONObject param, final ResultCallback callback) throws JSONException {
        closeWindow(param);
        sendResult(callback, true, "");
    }

    @JavascriptInterface
    public int closeWindow(final JSONObject param) throws JSONException {
        // Finishing is skipped for a null or already destroyed activity, so repeated close
        // requests are harmless.
        if (activity != null && !ActivityUtils.isDestroyed(activity)) {
            activity.finish();
        }
        // Returns 1 whether or not the activity was actually finished.
        return 1;
    }

    /**
     * The url key is required; if it is missing, JSONException is thrown before openUrl runs.
     * Success is reported no matter what openUrl returns.
     */
    @JavascriptInterface
    public void gotoUrl(final JSONObject param, final ResultCallback callback) throws JSONException {
        openUrl(param.getString("url"));
        sendResult(callback, true, "");
    }

    /**
     * Unlike the callback form, this passes openUrl's own result code straight back to JavaScript.
     */
    @JavascriptInterface
    public int gotoUrl(final JSONObject param) throws JSONException {
        String url = param.getString("url");
        return openUrl(url);
    }

    /**
     * Subclass hook that opens the URL; its int return becomes the JS-visible result of the
     * synchronous gotoUrl.
     */
    public abstract int openUrl(String url);

    /**
     * Returns 1 if JsBridge has a public method with the given name, otherwise 0.
     */
    @JavascriptInterface
    public int isApiInvoked(JSONObject param) throws JSONException {
        int result = 0;
        String methodName = param.getString("method");
        // getMethods lists the public methods of JsBridge itself, so Object methods such as
        // toString and the abstract hooks match, but methods declared only in a subclass do not;
        // overloads share a name, so either closeWindow variant yields 1.
        Method[] methods = JsBridge.class.getMethods();
        if (methods != null && methods.length > 0) {
            for (Method method : methods) {
                if (methodName.equals(method.getName())) {
                    result = 1;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 显示浮动广告
     */
    @JavascriptInterface
    public void showFloatAd(final JSONObject params, final ResultCallback callback) throws JSONException {
        // optString turns absent keys into empty strings, so the hook always receives non-null
        // values.
        String type = params.optString("type");
        String pid = params.optString("pid");
        String mold = params.optString("mold");
        displayFloatAd(type, pid, mold);
    }

    public abstract void displayFloatAd(String type, String pid, String mold);

    /**
     * 隐藏浮动广告
     */
    @JavascriptInterface
    public void closeFloatAd(final JSONObject params, final ResultCallback callback) throws JSONException {
        // JavascriptInterface calls arrive on a WebView background thread, so hiding the ad is
        // posted to the main thread, and the result is sent only after hideFloatAd returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideFloatAd();
                sendResult(callback, true, "");
            }
        });
    }

    public abstract void hideFloatAd();

    /**
     * 展示原生广告
     */
    @JavascriptInterface
    public abstract void showNativeAd(final JSONObject params, final ResultCallback callback) throws JSONException;

    @JavascriptInterface
    public abstract void closeNativeAd(final JSONObject params, final ResultCallback callback) throws JSONException;

    /**
     * This hook takes no callback, so JavaScript gets no answer from it.
     */
    @JavascriptInterface
    public abstract void refreshOnlineTab(final JSONObject params) throws JSONException;

    /**
     * 激励视频广告
     */
    @JavascriptInterface
    public void showRewardVideoAd(final JSONObject params, final ResultCallback callback) throws JSONException {
        // All fields use opt getters: missing strings arrive as empty strings and missing ints as
        // 0, so an absent orientation is passed on as 0.
        String type = params.optString("type");
        String pid = params.optString("pid");//广告id
        String rewardName = params.optString("rewardName");//奖励名称
        int rewardAmount = params.optInt("rewardAmount");//奖励数量
        String userId = params.optString("userId");//唯一ID
        String mediaExtra = params.optString("mediaExtra");//透传信息
        int orientation = params.optInt("orientation");//视频方向

        // The callback is passed through unchanged, leaving the subclass to decide when and what
        // to report.
        displayRewardVideo(type, pid, rewardName, rewardAmount, userId, mediaExtra, orientation, callback);
    }

    public abstract void displayRewardVideo(String type, String pid, String rewardName, int rewardAmount, String userId, String mediaExtra, int orientation,
                                               ResultCallback callback);

    /**
     * 分享
     *
     * @param params   title, description, type, url, imgUrl, channel
     */
    @JavascriptInterface
    public void shareToChannel(final JSONObject params, final ResultCallback callback) throws JSONException {
        // Every field uses getString, so all six keys are required; the first missing one throws
        // before share is called, and no result is sent.
        String title = params.getString("title");
        String desc = params.getString("description");
        String type = params.getString("type");
        String url = params.getString("url");
        String imgUrl = params.getString("imgUrl");
        String channel = params.getString("channel");
        share(title, desc, type, url, imgUrl, channel, callback);
    }

    public abstract void share(String title, String desc, String type, String url, String imgUrl, String channel, ResultCallback callback);

    @JavascriptInterface
    public int openSchema(final JSONObject params) throws JSONException {
        String schemaUrl = params.getString("schemaUrl");

        int result = 0;
        // Any Throwable, including a null activity or no activity able to handle the intent,
        // leaves result at 0; 1 means startActivity returned without throwing.
        try {
            Uri uri = Uri.parse(schemaUrl);
            // The intent carries only the parsed URI as data, with no action or component set.
            Intent mIntent = new Intent();
            mIntent.setData(uri);
            activity.startActivity(mIntent);
            result = 1;
        } catch (Throwable e) {

        }
        return result;
    }

    @JavascriptInterface
    public int openApp(final JSONObject params) throws JSONException {
        String packageName = params.getString("packageName");

        int result = 0;
        // result becomes 1 only when launchApp returns without throwing; any Throwable yields 0.
        try {
            AppInstallUtil.launchApp(activity, packageName);
            result = 1;
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * Callback form: an installed package maps to status 200, and an absent one to status 404 with
     * the not-installed message.
     */
    @JavascriptInterface
    public void isAppInstalled(final JSONObject params, final ResultCallback callback) throws JSONException {
        String packageName = params.getString("packageName");
        boolean result = AppInstallUtil.isInstalled(activity, packageName);
        sendResult(callback, result, "未安装");
    }

    @JavascriptInterface
    public int isAppInstalled(final JSONObject params) throws JSONException {
        String packageName = params.getString("packageName");
        int result = 0;
        // Synchronous form: returns 1 for an installed package and 0 otherwise.
        if (AppInstallUtil.isInstalled(activity, packageName)) {
            result = 1;
        }
        return result;
    }

    @JavascriptInterface
    public void setClipboard(final JSONObject param, final ResultCallback callback) throws JSONException {
        // A missing content key makes optString return an empty string, which is what gets written
        // to the clipboard.
        String content = param.optString("content");
        if (content == null) {
            content = "";
        }
        ClipboardUtil.write(activity, content);
        sendResult(callback, true, "");
    }

    @JavascriptInterface
    public void getClipboard(final JSONObject param, final ResultCallback callback) throws JSONException {

        try {
            String content = ClipboardUtil.read(activity);
            if (!TextUtils.isEmpty(content)) {
                // The clipboard text is spliced inside the data braces, so it must already be JSON
                // members: the text "a":1 yields "data":{"a":1}.
                String resultStr = String.format("{\"status\":\"200\", \"message\":\"\",\"data\":{%s}}", content);
                callback.onResult(resultStr);
            } else {
                sendResult(callback, false, "内容为空");
            }
        } catch (Exception e) {
            // An exception while reading the clipboard is reported as status 404 with the failure
            // message.
            sendResult(callback, false, "获取失败");
        }
    }

    /**
     * Builds the shared envelope: success always sends status 200 with an empty message and empty
     * data, ignoring errorMsg; failure sends status 404 with errorMsg concatenated as is into
     * message. The callback must be non-null, since it is called on both paths.
     */
    public void sendResult(final ResultCallback callback, boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            callback.onResult("{\"status\":\"200\", \"message\":\"\",\"data\":{}}");
        } else {
            callback.onResult("{\"status\":\"404\", \"message\":\"" + errorMsg + "\",\"data\":{}}");
        }
    }

    @JavascriptInterface
    public void downloadFile(final JSONObject params, final ResultCallback callback) throws JSONException {
        // Both url and fileName are required; the subclass is responsible for any later progress
        // or result reporting.
        startDownload(params.getString("url"), params.getString("fileName"), callback);
    }

    public abstract void startDownload(String downloadUrl, String fileName, final ResultCallback callback);

    @JavascriptInterface
    public void installApk(final JSONObject params, final ResultCallback callback) throws JSONException {
        Logger.debug("JsApi", "installApk()");
        // fileName is required, while filePath is optional and arrives as an empty string when
        // absent.
        installApkFile(params.getString("fileName"), params.optString("filePath"), callback);
    }

    public abstract void installApkFile(String fileName, String filePath, ResultCallback callback);

    @JavascriptInterface
    public void isDownloadFileExist(final JSONObject params, final ResultCallback callback) throws JSONException {
        checkDownloadExists(params.getString("fileName"), callback);
    }

    public abstract void checkDownloadExists(String fileName, ResultCallback callback);

    @JavascriptInterface
    public void getUserInfo(final JSONObject param, final ResultCallback callback) throws JSONException {
        // a logged-in user is not supported; only the not-logged-in answer is sent
        if (getUser() != null) {
            throw null;
        }
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        callback.onResult("{\"status\":\"422\", \"message\":\"未登录\",\"data\":{}}");
    }

    /**
     * getUserInfo answers with status 422 only when this hook returns null.
     */
    public abstract UserInfo getUser();

    @JavascriptInterface
    public String getUniqueId(JSONObject param) throws JSONException {
        // The map starts empty and is filled by the subclass; its entries become the data object,
        // so an entry k to v gives "data":{"k":"v"}, and the whole envelope is also logged at info
        // level.
        Map<String, String> map = new HashMap<String, String>();
        fillDeviceIds(map);
        String output = "{\"status\":\"200\", \"message\":\"\",\"data\":" + JsonUtil.getInstance().toJson(map) + "}";
        Logger.info("获取用户唯一标示: " + output);

        return output;
    }

    @JavascriptInterface
    public void getUniqueId(JSONObject param, final ResultCallback callback) throws JSONException {
        // The callback form wraps the synchronous result unchanged, so both forms deliver the same
        // envelope.
        callback.onResult(getUniqueId(param));
    }

    /**
     * Subclass hook that puts identifier pairs into the supplied map; whatever it adds is
     * serialized and returned to JavaScript.
     */
    public abstract void fillDeviceIds(Map<String, String> map);

    @JavascriptInterface
    public void requestLocation(final JSONObject param, final ResultCallback callback) throws JSONException {
        startLocation(new TypedCache() {
        });
    }

    public abstract void startLocation(TypedCache<?> callback);

    @JavascriptInterface
    public void openLogin(final JSONObject param, final ResultCallback callback) throws JSONException {
        startLogin(new TypedCache<UserInfo>() {
        });
    }

    public abstract void startLogin(TypedCache<UserInfo> callback);

    @JavascriptInterface
    public void wechatAuth(final JSONObject param, final ResultCallback callback) {
        startWechatAuth(new TypedCache<UserInfo>() {
        });
    }

    public abstract void startWechatAuth(TypedCache<UserInfo> callback);
}
