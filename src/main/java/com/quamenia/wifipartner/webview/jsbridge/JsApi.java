/*
 * Exposes native app features to web page scripts. Each bridge method reads its arguments from a
 * JSONObject and either returns an int or String directly, or answers through a NameCallback with
 * a JSON string holding status, message and data. Login, APK install and sharing finish later, so
 * they store their callback in current_handler, and onActivityResult or mShareListener answers it
 * afterwards; each such call overwrites the handler stored by the previous one. Download and
 * install requests first pass the file name through isInDownloadDir. Ad and event work is posted
 * to the main looper, and destroy removes the float ad and resets the login manager.
 */
package com.quamenia.wifipartner.webview.jsbridge;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obbevia.wifi.wxapi.WXEntryActivity;
import com.galsanix.www.location.been.Location;
import com.umeng.socialize.bean.UmengErrorCode;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.event.RefreshOnlineTabEvent;
import com.quamenia.wifipartner.usu.model.wx.WxAuthModel;
import com.quamenia.wifipartner.usu.model.wx.WxUserInfoModel;
import com.quamenia.wifipartner.webview.share.ShareUtil;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.umshare.ZlShareMedia;

import app.share.ShareListener;
import app.util2.AppInstallUtil;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.location.LocationController;
import app.location.callback.LocationCallback;
import g.x.a.textcallbacks.NameCallback;
import app.logs.share.ShareNewsLogSource;
import app.login.WxLoginManager;
import app.toast.ToastUtil;
import app.util3.ApkInstaller;
import app.util3.AppUtil;
import app.util3.FileDownloader;
import app.util3.LoginHelper;
import app.util3.SchemeHandler;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;
import app.web.rewardad.JsRewardVideoLoader;
import app.web.rewardad.JsRewardVideoLoader2;
import app.web.rewardad.WebFloatAd;
import app.web.rewardad.WebMenuAdLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApi {
    /**
     * Passed as request codes to the login and installer activities; onActivityResult compares
     * only REQUEST_CODE_INSTALL, and it handles every other request code as a login result.
     */
    private static final int REQUEST_CODE_LOGIN = 20005;
    private static final int REQUEST_CODE_INSTALL = 20006;

    /**
     * Host activity, used for dialogs, system services and activities started for a result.
     */
    private Activity activity;
    /**
     * Container handed to the ad loaders and the share dialog so they can attach their views.
     */
    private ViewGroup webParent;
    /**
     * Package of the APK being installed, read from the archive before the installer starts;
     * onActivityResult checks it and then clears it, so it is null whenever no install is pending.
     */
    private String packageName;
    private WebMenuAdLoader jsWebFeedAdLoader;
    /**
     * Kept in a field so closeFloatAd and destroy can remove the float ad view later; each
     * showFloatAd call replaces it.
     */
    private WebFloatAd jsWebFloatAdLoader;
    /**
     * Callback of the pending login, install or share request; a newer request overwrites it, and
     * onActivityResult sets it to null after answering.
     */
    private NameCallback current_handler;

    /**
     * Shared by share and shareToChannel, so a result always goes to whichever request set
     * current_handler last. The cancel, fail and success paths all clear the static
     * ShareNewsLogSource title and extra params, so the next share starts with empty log data;
     * onStarted sends nothing.
     */
    private ShareListener mShareListener = new ShareListener() {

        @Override
        public void onCancelled(ZlShareMedia s) {
            ShareNewsLogSource.extraParams.clear();
            ShareNewsLogSource.sharedTitle = "";
            Logger.d("JsApi",  " qq share");
            handleResult(current_handler, false, "分享取消");
        }

        @Override
        public void onFailed(ZlShareMedia s, Throwable t) {
            ShareNewsLogSource.extraParams.clear();
            ShareNewsLogSource.sharedTitle = "";
            Logger.d("JsApi",  " qq share");
            // The label is "QQ" only for ZlShareMedia.QQ; every other media gets the second label.
            String media = (s == ZlShareMedia.QQ) ? "QQ" : "微信";
            String errorMsg = media + "分享失败";
            // Message precedence: a CustomShareException supplies its own message, then a message
            // equal to the NotInstall error code's message gives the not-installed text, and
            // otherwise the generic failure text built above is kept.
            if (t instanceof ShareUtil.CustomShareException) {
                errorMsg = t.getMessage();
            } else if (UmengErrorCode.NotInstall.getMessage().equals(t.getMessage())) {
                errorMsg = "未安装" + media;
            }

            // The same text is shown as a toast and also returned to the page.
            ToastUtil.showToastIfAllowed(errorMsg, true);
            handleResult(current_handler, false, errorMsg);
        }

        @Override
        public void onStarted(ZlShareMedia s) {
        }

        @Override
        public void onSucceeded(ZlShareMedia s) {
            ShareNewsLogSource.extraParams.clear();
            ShareNewsLogSource.sharedTitle = "";
            Logger.d("JsApi",  " qq share");
            handleResult(current_handler, true, "分享成功");
        }
    };

    /**
     * Only stores references; no bridge state is created until the page calls a method.
     */
    public JsApi(Activity content, ViewGroup webParent) {
        this.activity = content;
        this.webParent = webParent;
    }

    /**
     * Removes any float ad first, then resets the shared WxLoginManager singleton so a pending
     * auth flow no longer reports back.
     */
    public void destroy() {
        closeFloatAd();

        WxLoginManager.getInstance().reset();
    }

    /**
     * 检查接口是否已经实现
     */
    @JavascriptInterface
    public int isApiInvoked(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when "method" is absent. Matching uses only the name
        // against every public method, including inherited ones, so any overload counts and names
        // such as "toString" also return 1.
        String methodName = jsonObject.getString("method");

        Method[] methods = getClass().getMethods();
        if (methods != null && methods.length > 0) {
            for (Method method : methods) {
                if (methodName.equals(method.getName())) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * 是否安装了app
     */
    @JavascriptInterface
    public int isAppInstalled(JSONObject jsonObject) throws JSONException {
        String pkgName = jsonObject.getString("packageName");
        // Answers 1 for installed and 0 otherwise, the int convention used by the other
        // synchronous bridge methods.
        return AppInstallUtil.isInstalled(App.appContext, pkgName) ? 1 : 0;
    }

    /**
     * 打开app
     */
    @JavascriptInterface
    public int openApp(JSONObject jsonObject) throws JSONException {
        String pkgName = jsonObject.getString("packageName");
        // Any Throwable from the launch, for example when the package cannot be opened, is turned
        // into 0.
        try {
            AppInstallUtil.launchApp(App.appContext, pkgName);
        } catch (Throwable e) {
            return 0;
        }

        return 1;
    }

    /**
     * 打开schema
     */
    @JavascriptInterface
    public int openSchema(JSONObject jsonObject) throws JSONException {
        String schema = jsonObject.getString("schemaUrl");
        try {
            // The intent carries only data, so Android picks the handler from the URI.
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            Uri uri = Uri.parse(schema);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            );

            App.appContext.startActivity(intent);
        } catch (Throwable e) {
            return 0;
        }

        return 1;
    }

    /**
     * 获取用户唯一标识
     */
    @JavascriptInterface
    public String getUniqueId(JSONObject jsonObject) throws JSONException {
        // The envelope is built by string concatenation around the JSON of the map that
        // AppUtil.putDeviceInfo fills, so data is whatever keys that helper adds.
        HashMap map = new HashMap<>();
        AppUtil.putDeviceInfo(map);
        String result = "{\"status\":\"200\", \"message\":\"\",\"data\":" + JsonUtil.getInstance().toJson(map) + "}";
        Logger.i("获取用户唯一标示: " + result);
        return result;
    }

    /**
     * 获取用户唯一标识
     */
    @JavascriptInterface
    public void getUniqueId(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // Delegates to the synchronous overload and passes its string unchanged to the callback.
        callBackFunction.onNameResult(getUniqueId(jsonObject));
    }

    /**
     * 获取用户登录信息
     */
    @JavascriptInterface
    public void getUserInfo(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        String uid = LoginHelper.getUid();

        // uid is written without quotes and the token with quotes. For example, uid 1234 and token
        // abc give data {"uid":1234, "token":"abc"}.
        if (!TextUtils.isEmpty(uid)) {
            String data = String.format("{\"status\":\"200\", \"message\":\"\",\"data\":{\"uid\":%s, \"token\":\"%s\"}}", uid, AppUtil.getToken());
            callBackFunction.onNameResult(data);
        } else {
            // Status 422 is the not-logged-in answer, the same code onActivityResult uses for a
            // canceled login.
            callBackFunction.onNameResult("{\"status\":\"422\", \"message\":\"未登录\",\"data\":{}}");
        }
    }

    /**
     * 打开登录页，结果在 onActivityResult 中回调
     */
    @JavascriptInterface
    public void openLogin(JSONObject jsonObject, NameCallback nameCallback) throws JSONException {
        // The callback must be stored before the login screen opens, because the answer arrives
        // later in onActivityResult. If the start throws, the error is only printed.
        this.current_handler = nameCallback;
        try {
            LoginHelper.startLoginForResult(activity, "JSAPI", REQUEST_CODE_LOGIN);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置剪切版内容
     */
    @JavascriptInterface
    public void setClipboard(JSONObject jsonObject) throws JSONException {
        // optString gives an empty string when "content" is missing, so a missing value sets the
        // clipboard text to empty.
        String content = jsonObject.optString("content");
        try {
            if (content == null) {
                content = "";
            }
            // Uses the legacy text-only android.content.ClipboardManager API.
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取剪切板内容
     */
    @JavascriptInterface
    public void getClipboard(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // getText returns null when the clipboard holds no text; the toString call then
            // throws, and the catch reports that as a failure.
            String clipboardText = clipboardManager.getText().toString();

            if (!TextUtils.isEmpty(clipboardText)) {
                // The clipboard text goes between the data braces as it is, so text "a":1 yields
                // data {"a":1}.
                String data = String.format("{\"status\":\"200\", \"message\":\"\",\"data\":{%s}}", clipboardText);
                callBackFunction.onNameResult(data);
            } else {
                handleResult(callBackFunction, false, "内容为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(callBackFunction, false, "获取失败");
        }
    }


    /**
     * 通过url打开页面
     */
    @JavascriptInterface
    public int gotoUrl(JSONObject jsonObject) throws JSONException {
        // Passes the url unchanged to SchemeHandler with an empty extra argument and returns 1
        // unless that call throws.
        String url = jsonObject.getString("url");
        try {
            SchemeHandler.getInstance().interceptClick(activity, url, "");
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * 通过url打开页面，未带自定义scheme前缀时自动补上
     */
    @JavascriptInterface
    public void gotoUrl(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        String url = jsonObject.getString("url");
        if (!TextUtils.isEmpty(url) && !url.startsWith("quamenia://dl/")) {
            url = "quamenia://dl/" + url;
        }
        try {
            SchemeHandler.getInstance().interceptClick(activity, url, "");
            callBackFunction.onNameResult("{\"status\":\"200\", \"message\":\"\",\"data\":{}}");
        } catch (Throwable e) {
            e.printStackTrace();
            callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"执行失败\",\"data\":{}}");
        }
    }

    /**
     * 下载 H5 文件
     *
     * @param jsonObject        url/fileName
     * @param callBackFunction code, 404 取消下载 或者 下载失败, 200 下载成功
     */
    @JavascriptInterface
    public void downloadFile(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // Both "fileName" and "url" are required. A name that resolves outside the download
        // directory is rejected before any network work. On mobile data the user must confirm
        // first, and declining answers 404; otherwise the download starts at once. In both paths
        // success answers 200 and failure answers 404.
        final String fileName = jsonObject.getString("fileName");
        final String url = jsonObject.getString("url");

        if (!isInDownloadDir(fileName)) {
            callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"\",\"data\":{}}");
            return;
        }

        // Only a mobile data connection triggers the confirmation dialog; any other connection
        // state downloads directly.
        if (NetWorkUtil.getInstance().isMobileConnected()) {
            new MaterialDialog.Builder(activity)
                    .backgroundColorRes(R.color.top_view_material_color)
                    .titleColorRes(R.color.text_main_color)
                    .title(R.string.download_apk)
                    .contentColorRes(R.color.text_sub_color)
                    .content(R.string.mobile_data_download_hint)
                    .positiveColorRes(R.color.colorAccent)
                    .positiveText(R.string.continue_download)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            FileDownloader.getInstance().downloadFile(url, fileName, new FileDownloader.DownloadListener2() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    callBackFunction.onNameResult("{\"status\":\"200\", \"message\":\"\",\"data\":{}}");
                                }

                                @Override
                                public void onDownloadFailed() {
                                    callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"\",\"data\":{}}");
                                }

                                @Override
                                public void onCorrupted() {

                                }
                            });
                        }
                    }).negativeColorRes(R.color.text_sub_color).negativeText(R.string.no_wifi)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Declining the mobile data download counts as failure, using the same
                            // 404 as a failed download.
                            callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"\",\"data\":{}}");
                        }
                    }).build().show();
        } else {
            FileDownloader.getInstance().downloadFile(url, fileName, new FileDownloader.DownloadListener2() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(File file) {
                    callBackFunction.onNameResult("{\"status\":\"200\", \"message\":\"\",\"data\":{}}");
                }

                @Override
                public void onDownloadFailed() {
                    callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"\",\"data\":{}}");
                }

                @Override
                public void onCorrupted() {

                }
            });
        }

    }

    /**
     * 检查文件是否下载完成
     */
    @JavascriptInterface
    public void isDownloadFileExist(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // Checks three outcomes in order: the path is outside the download directory, the file is
        // complete and passes the APK check, or it is incomplete. A complete file that is not a
        // valid APK is deleted so a later download starts fresh.
        final String fileName = jsonObject.getString("fileName");

        if (!isInDownloadDir(fileName)) {
            handleResult(callBackFunction, false, "文件不存在");
            return;
        }

        if (FileDownloader.getInstance().isFileComplete(fileName)) {
            if (FileDownloader.getInstance().isValidApk(activity, fileName)) {
                handleResult(callBackFunction, true, "");
            } else {
                FileDownloader.getInstance().deleteFile(fileName);
                handleResult(callBackFunction, false, "文件损坏");
            }
        } else {
            handleResult(callBackFunction, false, "文件不存在");
        }
    }


    /**
     * 安装 H5 下载好的 文件
     */
    @JavascriptInterface
    public void installApk(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // The callback is stored first because the install result arrives in onActivityResult. The
        // path is plain concatenation of the download directory and the name, the same form
        // isInDownloadDir checks. The package name is read from the archive before installing so
        // the result can be checked against the installed packages.
        String apkFileName = jsonObject.getString("fileName");
        try {
            this.current_handler = callBackFunction;
            final String PATH = FileDownloader.getInstance().getDownloadDir() + apkFileName;
            if (isInDownloadDir(apkFileName) && new File(PATH).exists()) {
                packageName = ApkInstaller.getPackageName(App.getInstance(), PATH);
                ApkInstaller.installForResult(activity, PATH, REQUEST_CODE_INSTALL);
            } else {
                handleResult(callBackFunction, false, "");
            }
        } catch (Exception e) {
            // Clears both pending values so a later onActivityResult does not report on this
            // failed install.
            this.current_handler = null;
            packageName = null;
            handleResult(callBackFunction, false, "");
            e.printStackTrace();
        }
    }

    /**
     * 请求定位功能
     */
    @JavascriptInterface
    public void requestLocation(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // Latitude and longitude are written unquoted, so the page gets JSON numbers. A null
        // location throws inside the try and is answered with 404.
        LocationController.getInstance().startWithCallback(new LocationCallback() {
            @Override
            public void onLocation(Location location) {
                try {
                    String locationString = String.format("{\"status\":\"200\", \"message\":\"\",\"data\":{\"latitude\":%1$s, \"longitude\":%2$s}}",
                            location.lat, location.lng);
                    callBackFunction.onNameResult(locationString);
                } catch (Throwable e) {
                    callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"\",\"data\":{}}");
                }
            }

            @Override
            public void onLocationFailed() {
                callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"\",\"data\":{}}");
            }
        });
    }

    /**
     * 发起微信授权登录
     */
    @JavascriptInterface
    public void wechatAuth(JSONObject jsonObject, NameCallback callBackFunction) {
        Logger.d("JsApi", "wechatAuth");
        // The WeChat API check runs before login starts; when it fails, the page gets a failure
        // answer and the user sees a toast.
        if (!App.getInstance().getWxApi().isWXAppInstalled()) {
            handleResult(callBackFunction, false, "授权失败");
            ToastUtil.showToast("尚未安装微信，请安装后重试！");
            return;
        }

        // The first Runnable only logs. The second reads the auth and user-info models from the
        // manager, and it answers success only when both are non-null.
        WxLoginManager.getInstance().startWxLogin(new Runnable() {
            @Override
            public void run() {
                Logger.d("JsApi", "wechatAuth1");
            }
        }, new Runnable() {
            @Override
            public void run() {
                Logger.d("JsApi", "wechatAuth2");
                WxAuthModel authModel = WxLoginManager.getInstance().getAuthModel();
                WxUserInfoModel userInfoModel = WxLoginManager.getInstance().getUserInfo();
                if (authModel != null && userInfoModel != null) {
                    // Positional specifiers %1$s to %5$s place openId, unionId, accessToken,
                    // nickName and headImgUrl, each inside quotes and unescaped.
                    String authString = String.format("{\"status\":\"200\", \"message\":\"\",\"data\":{\"openid\":\"%1$s\", \"unionId\":\"%2$s\", \"accessToken\":\"%3$s\", \"nickname\":\"%4$s\", \"avatar\":\"%5$s\"}}",
                            authModel.openId, authModel.unionId, authModel.accessToken, userInfoModel.nickName, userInfoModel.headImgUrl);
                    callBackFunction.onNameResult(authString);
                } else {
                    handleResult(callBackFunction, false, "授权失败");
                }
            }
        });
    }

    /**
     * 分享到指定渠道
     */
    @JavascriptInterface
    public void shareToChannel(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // All six keys are read with getString, so a missing one throws before any state changes.
        // The callback is stored for mShareListener and also passed to
        // WXEntryActivity.onLegacyEvent. Sharing starts only after the image loads; a load error
        // answers failure.
        final String title = jsonObject.getString("title");
        final String link = jsonObject.getString("url");
        final String description = jsonObject.getString("description");
        final String imageUrl = jsonObject.getString("imgUrl");
        final String shareType = jsonObject.getString("type");
        final String channel = jsonObject.getString("channel");

        Logger.d("JsApi", "share => " + jsonObject.toString());
        this.current_handler = callBackFunction;
        WXEntryActivity.onLegacyEvent(current_handler);

        // subscribeOn(mainThread) makes subscribe, and with it the new ImageView, run on the UI
        // thread. The bitmap is then used on the same thread. onDrawable emits nothing, so only a
        // bitmap result continues the chain.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                ImageLoader.loadImageWithCallback(imageUrl, new ImageView(activity), new ImageCallback() {
                    @Override
                    public void onException(Exception e) {
                        Logger.d("JsApi", "load img fail");
                        emitter.onError(e);
                    }

                    @Override
                    public void onDrawable(Drawable drawable) {

                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        try {
                            emitter.onNext(bitmap);
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // The channel string selects the target: "WechatSession", "WechatTimeLine"
                        // or "QQ". Any other value matches no case and nothing is shared.
                        switch (channel) {
                            case "WechatSession":
                                ShareUtil.shareToWechat(activity, title, link, description, bitmap, shareType, mShareListener);
                                break;
                            case "WechatTimeLine":
                                ShareUtil.shareToWechatCircle(activity, title, link, description, bitmap, shareType, mShareListener);
                                break;
                            case "QQ":
                                ShareUtil.shareToQqByType(activity, title, link, description, shareType, bitmap, mShareListener);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable Throwable) throws Exception {
                        handleResult(callBackFunction, false, "分享失败");
                    }
                });
    }

    /**
     * 分享信息
     */
    @JavascriptInterface
    public void share(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // Same flow as shareToChannel, except the user picks the channel in a dialog limited to
        // the channels the page lists.
        final String title = jsonObject.getString("title");
        final String url = jsonObject.getString("url");
        final String description = jsonObject.getString("description");
        final String imgUrl = jsonObject.getString("imgUrl");
        final String type = jsonObject.getString("type");
        final String channels = jsonObject.getString("channels");

        Logger.d("JsApi", "share => " + jsonObject.toString());
        this.current_handler = callBackFunction;
        WXEntryActivity.onLegacyEvent(current_handler);

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                ImageLoader.loadImageWithCallback(imgUrl, new ImageView(activity), new ImageCallback() {
                    @Override
                    public void onException(Exception e) {
                        Logger.d("JsApi", "load img fail");
                        emitter.onError(e);
                    }

                    @Override
                    public void onDrawable(Drawable drawable) {

                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        try {
                            emitter.onNext(bitmap);
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        String[] arrayChannels = null;
                        try {
                            // Strips the first and last character and splits on commas, so "[a,b]"
                            // gives {"a","b"}. Items keep any quotes, so ["QQ"] gives one item
                            // written with its quotes. A string shorter than two characters makes
                            // substring throw; arrayChannels then stays null and the dialog is
                            // still shown with null.
                            String substring = channels.substring(1, channels.length() - 1);
                            arrayChannels = substring.split(",");
                            for (int i = 0; i < arrayChannels.length; i++) {
                                Logger.d("JsApi", "channels => " + arrayChannels[i]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ShareUtil.showShareDialogWithChannels(activity, webParent, title, url, description, bitmap, type, arrayChannels, mShareListener, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable Throwable) throws Exception {
                        handleResult(callBackFunction, false, "分享失败");
                    }
                });
    }

    /**
     * 显示信息流广告
     */
    @JavascriptInterface
    public void showNativeAd(final JSONObject jsonObject, final NameCallback callBackFunction) throws JSONException {
        // Posted to the main looper because the loader builds views inside webParent. Each call
        // creates a new loader and replaces the stored one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                jsWebFeedAdLoader = new WebMenuAdLoader(activity, webParent, callBackFunction);
                jsWebFeedAdLoader.start();
            }
        });
    }

    /**
     * 显示悬浮广告
     */
    @JavascriptInterface
    public void showFloatAd(final JSONObject jsonObject, final NameCallback callBackFunction) throws JSONException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // optString returns an empty string for a missing "pid" or "type", so absent
                // values reach WebFloatAd as empty strings.
                final String feedPos = jsonObject.optString("pid");
                final String feedType = jsonObject.optString("type");
                jsWebFloatAdLoader = new WebFloatAd(activity, feedType, webParent, feedPos, callBackFunction);
                jsWebFloatAdLoader.loadAd();
            }
        });
    }

    /**
     * 关闭悬浮广告
     */
    @JavascriptInterface
    public void closeFloatAd(final JSONObject jsonObject, final NameCallback callBackFunction) throws JSONException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Success is reported before the view is removed, and it does not depend on
                // whether a float ad exists.
                handleResult(callBackFunction, true, "");
                closeFloatAd();
            }
        });
    }

    /**
     * 关闭悬浮广告
     */
    public void closeFloatAd() {
        // The loader reference is kept after removal, so later calls, including destroy, call
        // removeAdView on it again.
        if (null != jsWebFloatAdLoader) {
            jsWebFloatAdLoader.removeAdView();
        }
    }

    /**
     * 显示激励视频
     */
    @JavascriptInterface
    public void showRewardVideoAd(final JSONObject jsonObject) throws JSONException {
        // Passes a null callback, so the loader gets no callback to answer.
        showRewardVideoAd(jsonObject, null);
    }

    /**
     * 显示激励视频
     */
    @JavascriptInterface
    public void showRewardVideoAd(final JSONObject jsonObject, final NameCallback callBackFunction) throws JSONException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // optString and optInt fall back to an empty string and 0, so for example a
                // missing "orientation" is passed as 0.
                final String feedPos = jsonObject.optString("pid");
                final String feedType = jsonObject.optString("type");
                final String rewardName = jsonObject.optString("rewardName");
                final int rewardAmount = jsonObject.optInt("rewardAmount");
                final String userId = jsonObject.optString("userId");
                final String mediaExtra = jsonObject.optString("mediaExtra");
                final int orientation = jsonObject.optInt("orientation");

                LoadRewardVideoParam loadRewardVideoParam = new LoadRewardVideoParam();
                loadRewardVideoParam.setRewardName(rewardName);
                loadRewardVideoParam.setRewardAmount(rewardAmount);
                loadRewardVideoParam.setUserId(userId);
                loadRewardVideoParam.setMediaExtra(mediaExtra);
                loadRewardVideoParam.setOrientation(orientation);

                // A new loader is created for every request; no reference is kept, so it cannot be
                // canceled from here.
                JsRewardVideoLoader2 jsRewardVideoLoader = new JsRewardVideoLoader2(activity);
                jsRewardVideoLoader.loadRewardVideoAd(feedType,
                        feedPos, loadRewardVideoParam,
                        callBackFunction);
            }
        });
    }

    /**
     * 显示全屏视频广告
     */
    @JavascriptInterface
    public void showFullVideoAd(final JSONObject jsonObject, final NameCallback callBackFunction) throws JSONException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Full-screen video uses the other loader class and needs only the ad type and the
                // pid.
                final String feedType = jsonObject.optString("type");
                final String zhulianPos = jsonObject.optString("pid");

                JsRewardVideoLoader jsRewardVideoLoader = new JsRewardVideoLoader(activity);
                jsRewardVideoLoader.loadRewardVideo(feedType, zhulianPos, callBackFunction);
            }
        });
    }

    /**
     * Rejects null names. getCanonicalPath resolves ".." and symbolic links before the prefix
     * test. With directory "/d/", "a.apk" resolves to "/d/a.apk" and passes, while "../x.apk"
     * resolves to "/x.apk" and fails. Adding the trailing separator stops "/d2/a" from matching
     * base "/d". An IOException while resolving counts as outside.
     */
    private static boolean isInDownloadDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            String dir = String.valueOf(FileDownloader.getInstance().getDownloadDir());
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + fileName).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * callBackFunction is dereferenced in both branches, so it must be non-null. On success the
     * message is ignored; on failure it is concatenated unescaped into the message string.
     */
    public void handleResult(NameCallback callBackFunction, boolean success, String message) {
        if (success) {
            callBackFunction.onNameResult("{\"status\":\"200\", \"message\":\"\",\"data\":{}}");
        } else {
            callBackFunction.onNameResult("{\"status\":\"404\", \"message\":\"" + message + "\",\"data\":{}}");
        }
    }

    /**
     * 处理安装结果与登录结果的回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Install results return here in every case, so they never reach the login branch. The
        // page is answered only when both the handler and the package name were set, and it gets
        // success only if that package is now installed.
        if (requestCode == REQUEST_CODE_INSTALL) {
            if (current_handler != null  && packageName != null) {
                if (!TextUtils.isEmpty(packageName) && AppInstallUtil.isInstalled(App.getInstance(), packageName)) {
                    Logger.d("JsApi", "onActivityResult: " + requestCode + " true");
                    handleResult(current_handler, true, "");
                } else {
                    Logger.d("JsApi", "onActivityResult: " + requestCode + " false");
                    handleResult(current_handler, false, "");
                }
                current_handler = null;
                packageName = null;
            }
            return;
        }

        // A null handler means no request is waiting, so the result is dropped.
        if (current_handler == null) {
            return;
        }

        try {
            // A logged-in user gets the same uid and token envelope as getUserInfo. A logged-out
            // user, or any exception while building the answer, gets 422 with the cancel message.
            if (LoginHelper.isLoggedIn()) {
                final String message = String.format("{\"status\":\"200\", \"message\":\"\",\"data\":{\"uid\":%s, \"token\":\"%s\"}}", LoginHelper.getUid(), AppUtil.getToken());
                current_handler.onNameResult(message);
                Logger.d("JsApi", "登录成功");
            } else {
                current_handler.onNameResult("{\"status\":\"422\", \"message\":\"取消登录\",\"data\":{}}");
                Logger.d("JsApi", "登录失败");
            }
        } catch (Throwable e) {
            current_handler.onNameResult("{\"status\":\"422\", \"message\":\"取消登录\",\"data\":{}}");
            Logger.d("JsApi", "onActivityResult error: " + e);
        }

        // Cleared so a later activity result cannot answer the same request twice.
        current_handler = null;
    }

    /**
     * 刷新线上tab页
     */
    @JavascriptInterface
    public void refreshOnlineTab(JSONObject jsonObject) throws JSONException {
        // The event is posted from the main thread, whatever thread the bridge call arrives on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppUtil.getEventBus().post(new RefreshOnlineTabEvent());
            }
        });
    }

    /**
     * 查询app是否安装
     */
    @JavascriptInterface
    public void isAppAlreadyInstalled(JSONObject jsonObject, NameCallback callBackFunction) throws JSONException {
        // Callback form of isAppInstalled: it gets a success envelope or a failure with the
        // not-installed message instead of an int.
        String appUrl = jsonObject.getString("packageName");
        boolean isInstalledApp = AppInstallUtil.isInstalled(App.getInstance(), appUrl);
        if (isInstalledApp) {
            handleResult(callBackFunction, true, "");
        } else {
            handleResult(callBackFunction, false, "未安装");
        }
    }
}
