/*
 * Scans a QR code from the camera or from a picked image and sends the decoded text on to a screen
 * that fits it. Camera results go through scanCallback and picked images through handleScanResult;
 * both parse Wi-Fi payloads with parseWifiUri or handlePasswordShareUrl and then call connectWifi.
 * connectWifi looks the SSID up in ScanResultCache and opens TranslucentActivity for a matching
 * AccessPoint, or otherwise a share page or ScanResultActivity. onCreate asks for camera
 * permission and installs the scan fragment. The album button asks for storage permission and
 * opens a picker with request code 101, whose result onActivityResult decodes while overlayLayout
 * is visible.
 */
package com.quamenia.wifipartner.activity;

import android.view.WindowManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsanix.www.wificonnect.AccessPoint;
import com.zennora.key.pswViewer.core.db.temp.WiFiInfo;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.util2.Logger;
import app.wifi.util.WifiUtils;
import app.wificonnect.scan.ScanResultCache;
import app.umeng.UmengHelper;
import app.util3.UriPathResolver;
import app.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;
import app.qrcode.QrCodeUtils;
import app.qrcode.ScanFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewPskActivity extends FragmentActivity {
    public RxPermissions rxPermissions;
    public ScanFragment scanFragment;
    /**
     * Camera decode path. Unlike handleScanResult it has no password-share URL branch, so such
     * links open as plain web pages. A WIFI: string that fails to parse falls to the text branch
     * and ends in ScanResultActivity, because it does not start with "http". A parsed result with
     * an empty SSID or password opens nothing.
     */
    public QrCodeUtils.DecodeCallback scanCallback = new QrCodeUtils.DecodeCallback() {
        @Override
        public void onDecodeSuccess(Bitmap bitmap, String str) {
            if (!TextUtils.isEmpty(str)) {
                WiFiInfo wifiInfo = null;
                if (str.toUpperCase().startsWith("WIFI:")) {
                    wifiInfo = ViewPskActivity.this.parseWifiUri(str);
                }
                if (wifiInfo == null) {
                    if (str.startsWith("http")) {
                        UmengHelper.sendEventUsingAppContext("ScanResultShow522", "网址");
                        ViewPskActivity viewPskActivity = ViewPskActivity.this;
                        viewPskActivity.startActivity(WebViewActivity.newIntent(viewPskActivity, str, ""));
                    } else {
                        UmengHelper.sendEventUsingAppContext("ScanResultShow522", "信息打印");
                        ViewPskActivity viewPskActivity2 = ViewPskActivity.this;
                        viewPskActivity2.startActivity(ScanResultActivity.newIntent(viewPskActivity2, str));
                    }
                } else if (!TextUtils.isEmpty(wifiInfo.getSsid()) && !TextUtils.isEmpty(wifiInfo.getPsk())) {
                    try {
                        UmengHelper.sendEventUsingAppContext("ScanResultShow522", "WiFi二维码");
                        ViewPskActivity.this.connectWifi(wifiInfo, str);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Runs for every success, even an empty string, so a decoded code always closes the
            // scanner after any screen above has been started.
            ViewPskActivity.this.finish();
        }

        @Override
        public void onDecodeFailed() {
            // No finish here, so the scanner stays open after a failed decode.
            ToastUtil.showToast("二维码识别失败！");
        }
    };
    /**
     * Shown once the image picker is launched, and hidden again in onActivityResult on every
     * outcome for request 101.
     */
    public RelativeLayout overlayLayout;

    /**
     * Image-decode path. The WIFI: prefix test ignores case but the "http" test does not. A WIFI:
     * string that parseWifiUri rejects skips the http branch and reaches ScanResultActivity. The
     * activity finishes after every branch.
     */
    public final void handleScanResult(String str) {
        WiFiInfo wifiInfo;
        if (!TextUtils.isEmpty(str)) {
            if (str.toUpperCase().startsWith("WIFI:") && (wifiInfo = parseWifiUri(str)) != null) {
                if (!TextUtils.isEmpty(wifiInfo.getSsid()) && !TextUtils.isEmpty(wifiInfo.getPsk())) {
                    try {
                        connectWifi(wifiInfo, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (str.startsWith("http")) {
                // Links to the password-share page may carry an SSID and password, so they are
                // parsed before falling back to a web view.
                if (str.contains("img.wifishare.example/web/passwordshare")) {
                    handlePasswordShareUrl(str);
                } else {
                    startActivity(WebViewActivity.newIntent(this, str, ""));
                }
            } else {
                startActivity(ScanResultActivity.newIntent(this, str));
            }
        }
        finish();
    }

    /**
     * Treats null, empty or question-mark-only passwords as unknown. matches() needs the whole
     * string, so "???" gives true and "a?" gives false.
     */
    public final boolean isUnknownPassword(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return Pattern.compile("\\?+").matcher(str).matches();
    }

    /**
     * Request code 101 is the one onActivityResult checks before decoding the chosen image.
     */
    public final void openImagePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ViewPskActivity.class);
    }

    /**
     * Only the text between the first and second '?' is searched, so anything after a second '?'
     * is never seen. The greedy groups make the SSID run to the last "&password=". For example,
     * "ssid=My%20Net&password=abc" gives SSID "My Net" and password "abc". The password is not
     * URL-decoded, matching how connectWifi appends it raw.
     */
    public final void handlePasswordShareUrl(String str) {
        WiFiInfo wiFiInfo = null;
        String[] urlParts = str.split("\\?");
        Matcher matcher = Pattern.compile("ssid=(.+)&password=(.+)").matcher(urlParts.length > 1 ? urlParts[1] : "");
        boolean found = matcher.find();
        if (found) {
            WiFiInfo parsedInfo = new WiFiInfo();
            String ssid = "";
            try {
                ssid = URLDecoder.decode(matcher.group(1), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String password = matcher.group(2);
            parsedInfo.setSsid(ssid);
            parsedInfo.setBssid("");
            parsedInfo.setPPsk(password);
            // An unknown password drops the entry, so the link opens as a web page below.
            wiFiInfo = !isUnknownPassword(password) ? parsedInfo : null;
        }
        if (wiFiInfo != null) {
            try {
                UmengHelper.sendEventUsingAppContext("ScanResultShow522", "自有密码二维码");
                // If connectWifi throws, the catch only logs and nothing is opened.
                connectWifi(wiFiInfo, str);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        UmengHelper.sendEventUsingAppContext("ScanResultShow522", "网址");
        startActivity(WebViewActivity.newIntent(this, str, ""));
    }

    /**
     * An empty string returns true. parseWifiUri never passes one, because its capture groups need
     * at least one character.
     */
    public static boolean isHexString(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c < '0' || c > '9') && ((c < 'A' || c > 'F') && (c < 'a' || c > 'f'))) {
                return false;
            }
        }
        return true;
    }

    // Turns a hex string into "%XX" escapes so it can be URL-decoded.
    public static String toPercentEncoded(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i <= str.length() - 2) {
            if (i == str.length() - 2) {
                stringBuffer.append("%");
                stringBuffer.append(str.substring(i));
            } else {
                stringBuffer.append("%");
                stringBuffer.append(str.substring(i, i + 2));
            }
            i += 2;
        }
        return stringBuffer.toString();
    }

    /**
     * Returns null when no pattern matches or the password is unknown. It returns a WiFiInfo only
     * when the T, P and one of the S or SCN fields are all present.
     */
    public final WiFiInfo parseWifiUri(String str) {
        WiFiInfo wifiInfo = null;
        List<Matcher> matchers;
        Matcher matcher = null;
        try {
            // Puts the T, P and S/SCN fields in a fixed order so the patterns below can match them.
            String[] fields = str.substring(5, str.length()).split(";");
            String[] ordered = new String[3];
            for (String field : fields) {
                if (field.startsWith("T:") || field.startsWith("t:")) {
                    ordered[0] = "T:" + field.substring(2) + ";";
                } else if (field.startsWith("P:") || field.startsWith("p:")) {
                    ordered[1] = "P:" + field.substring(2) + ";";
                } else if (field.startsWith("S:") || field.startsWith("s:")) {
                    ordered[2] = "S:" + field.substring(2) + ";";
                } else if (field.startsWith("SCN:") || field.startsWith("scn:")) {
                    ordered[2] = "SCN:" + field.substring(4) + ";";
                }
            }
            // A missing field joins in as the text "null", so every pattern fails and the method
            // returns null.
            String normalized = ordered[0] + ordered[1] + ordered[2];
            matchers = new ArrayList<>();
            // The quoted pattern is tried first so the quotes are left out of the password. For
            // example, "WIFI:S:Home;T:WPA;P:\"pw\";;" normalizes to T:WPA;P:"pw";S:Home; and gives
            // password pw and SSID Home.
            matchers.add(Pattern.compile("T:.+;P:\"(.+)\";S:(.+);").matcher(normalized));
            matchers.add(Pattern.compile("T:.+;P:(.+);S:(.+);").matcher(normalized));
            matchers.add(Pattern.compile("T:.+;P:\"(.+)\";SCN:(.+);").matcher(normalized));
            matchers.add(Pattern.compile("T:.+;P:(.+);SCN:(.+);").matcher(normalized));
            for (Matcher candidate : matchers) {
                if (candidate.find()) {
                    matcher = candidate;
                    break;
                }
            }
            if (matcher == null) {
                return wifiInfo;
            }
            wifiInfo = new WiFiInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return wifiInfo;
        }
        try {
            String ssid = matcher.group(2);
            String psk = matcher.group(1);
            // SCN forms may carry the SSID as a hex string.
            if (matchers.indexOf(matcher) >= 2 && ssid.length() % 2 == 0 && isHexString(ssid)) {
                try {
                    ssid = URLDecoder.decode(toPercentEncoded(ssid), "UTF-8");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            wifiInfo.setSsid(ssid);
            wifiInfo.setBssid("");
            wifiInfo.setPPsk(psk);
            // Password first, so the caller treats an unknown-password code as having no Wi-Fi
            // data at all.
            if (isUnknownPassword(psk)) {
                return null;
            }
            return wifiInfo;
        } catch (Exception e3) {
            e3.printStackTrace();
            return wifiInfo;
        }
    }

    /**
     * Builds a share-page URL from the URL-encoded SSID and the raw password. It throws if the
     * cache entry lacks either list, because copying a null list fails; every caller catches this.
     */
    public final void connectWifi(WiFiInfo wiFiInfo, String str) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("https://img.wifishare.example/web/passwordshare/share.html");
        sb.append("?ssid=" + URLEncoder.encode(wiFiInfo.getSsid(), "UTF-8"));
        sb.append("&password=" + wiFiInfo.getPsk());
        String strUri = sb.toString();
        // If Wi-Fi is off or the device is already on this SSID, there is nothing to connect, so
        // only the share page is shown.
        if (!WifiUtils.isWifiEnabled2(App.appContext) || wiFiInfo.getSsid().equals(NetWorkUtil.getInstance().getCurrentSsid())) {
            startActivity(WebViewActivity.newIntent(this, strUri, ""));
            return;
        }
        AccessPoint accessPoint = null;
        HashMap<String, HashMap<String, ArrayList<AccessPoint>>> map = ScanResultCache.getInstance().getCache();
        if (map != null && !map.isEmpty() && map.containsKey("CanConnectAndNeedPasswdWiFiFilter")) {
            HashMap<String, ArrayList<AccessPoint>> map2 = map.get("CanConnectAndNeedPasswdWiFiFilter");
            // Merges a copy of both lists so the cache lists themselves are not extended. The
            // AccessPoint objects are still shared with the cache.
            ArrayList<AccessPoint> arrayList = new ArrayList<>(map2.get("CanConnectWiFi"));
            arrayList.addAll(map2.get("NeedPasswdWiFi"));
            if (arrayList.isEmpty()) {
                startActivity(ScanResultActivity.newIntent(this, str));
                return;
            }
            // Starts true and is cleared only when the iterator runs out. The first SSID match
            // wins, and it receives the scanned password.
            boolean found = true;
            Iterator<AccessPoint> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    found = false;
                    break;
                }
                AccessPoint next = it.next();
                if (next.getSSID().equals(wiFiInfo.getSsid())) {
                    next.setmPassword(wiFiInfo.getPsk());
                    if (!next.isConfigured()) {
                        // Unconfigured networks get connect method 2. Configured ones keep their
                        // own method but still take the new password.
                        next.setmConnectMethod(2);
                        accessPoint = next;
                        break;
                    } else {
                        accessPoint = next;
                        break;
                    }
                }
            }
            if (found) {
                startActivity(TranslucentActivity.newIntent(this, accessPoint));
                return;
            } else {
                startActivity(ScanResultActivity.newIntent(this, str));
                return;
            }
        }
        // No cached scan result under that key, so the raw text is shown instead.
        startActivity(ScanResultActivity.newIntent(this, str));
    }

    /**
     * Both flags need API 19 or later. Older devices keep the default bars.
     */
    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The window flags are set before super.onCreate and setContentView.
        setTransparentStatusBar();
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan);
        this.rxPermissions = new RxPermissions(this);
        // The result only drives toasts and logs. The scan fragment is installed below whether or
        // not the camera is granted.
        this.rxPermissions.requestEach("android.permission.CAMERA").subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable th) {
                ToastUtil.showToast("获取相机权限出错");
                Logger.e("拍照弹窗", "CAMERA权限获取出错");
            }

            @Override
            public void onComplete() {
                Logger.e("拍照弹窗", "CAMERA获取结束");
            }

            @Override
            public void onNext(Permission permissionResult) {
                if (permissionResult.granted) {
                    Logger.e("拍照弹窗", "CAMERA权限获取成功");
                    return;
                }
                if (permissionResult.shouldShowRequestPermissionRationale) {
                    ToastUtil.showToast("获取相机权限被拒绝");
                    Logger.e("拍照弹窗", "CAMERA权限获取被拒绝");
                } else {
                    ToastUtil.showToast("获取相机权限被拒绝");
                    Logger.e("拍照弹窗", "CAMERA权限获取被拒绝");
                }
            }
        });
        this.scanFragment = new ScanFragment();
        // The layout and callback are set before the commit so the fragment is complete when it
        // attaches.
        QrCodeUtils.setFragmentLayout(this.scanFragment, R.layout.scan_frame);
        this.scanFragment.setDecodeCallback(this.scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_area, this.scanFragment).commit();
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPskActivity.this.finish();
            }
        });
        findViewById(R.id.btn_scan_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPskActivity viewPskActivity = ViewPskActivity.this;
                viewPskActivity.startActivity(WebViewActivity.newIntent(viewPskActivity, "file:///android_asset/scan_guide.html", "可以扫什么"));
            }
        });
        findViewById(R.id.btn_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPskActivity.this.requestStoragePermission();
            }
        });
        this.overlayLayout = (RelativeLayout) findViewById(R.id.overlayLayout);
    }

    @SuppressLint("CheckResult")
    public final void requestStoragePermission() {
        // requestEachCombined emits a single Permission that is granted only when both are
        // granted. A denial without a rationale is taken as permanent and leads to the settings
        // dialog.
        new RxPermissions(this).requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) throws Exception {
                if (permissionResult.granted) {
                    ViewPskActivity.this.openImagePicker();
                    // The overlay is shown right after the picker is launched and covers the
                    // scanner until the result arrives.
                    ViewPskActivity.this.overlayLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (permissionResult.shouldShowRequestPermissionRationale) {
                    ToastUtil.showToast("没有外部存储读取权限");
                    Logger.e("ViewPskActivity", "外部存储读取权限被拒绝");
                } else {
                    ViewPskActivity.this.showPermissionSettingsDialog(ViewPskActivity.this);
                    Logger.e("ViewPskActivity", "外部存储读取权限被拒绝，不再提醒");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                ToastUtil.showToast("没有外部存储读取权限");
                Logger.e("ViewPskActivity", "存储权限获取出错");
            }
        });
    }

    /**
     * Shown when a picked image cannot be decoded. It is not cancelable, so only the ivClose view
     * dismisses it.
     */
    public final void showLoadingDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.scan_result_layout, null);
        builder.setView(view);
        builder.setCancelable(false);
        final android.app.AlertDialog dialog = builder.show();
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });
    }

    public void showPermissionSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("因未获取存储权限允许无法访问，请开启");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A "package" URI with this app's package name opens its own details page in
                // system settings.
                activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", activity.getPackageName(), null)));
            }
        });
        tintDialogButtons(builder.show());
    }

    /**
     * Buttons -2 and -1 are the negative and positive buttons. getButton only returns them after
     * show(), which is why this receives the shown dialog.
     */
    public static void tintDialogButtons(AlertDialog alertDialog) {
        alertDialog.getButton(-2).setTextColor(ContextCompat.getColor(alertDialog.getContext(), R.color.contact_color));
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(alertDialog.getContext(), R.color.wifi_primary_color));
    }

    /**
     * Handles only request 101. A null intent, as when the picker is cancelled, just hides the
     * overlay. A decode that succeeds ends in handleScanResult, which finishes the activity, while
     * a failure leaves the activity open behind the dialog.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 101) {
            if (intent != null) {
                try {
                    QrCodeUtils.decodeImage(UriPathResolver.getPath(this, intent.getData()), new QrCodeUtils.DecodeCallback() {
                        @Override
                        public void onDecodeSuccess(Bitmap bitmap, String str) {
                            ViewPskActivity.this.overlayLayout.setVisibility(View.GONE);
                            ViewPskActivity.this.handleScanResult(str);
                        }

                        @Override
                        public void onDecodeFailed() {
                            ViewPskActivity.this.overlayLayout.setVisibility(View.GONE);
                            ViewPskActivity.this.showLoadingDialog();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    this.overlayLayout.setVisibility(View.GONE);
                    showLoadingDialog();
                }
            } else {
                this.overlayLayout.setVisibility(View.GONE);
            }
        }
    }
}
