/*
 * Shows a Wi-Fi network's name, its password and a QR code built from both, and offers ways to
 * share them. onCreate reads the access point and password from the intent into the
 * SharePasswordPage delegate. It then wires the two share buttons and the toolbar back button, and
 * each of these logs an analytics event before it acts. onActivityResult passes share results to
 * ShareUtil2 and, for one request and result code pair, also to the Tencent SDK.
 */
package com.quamenia.wifipartner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galsanix.www.wificonnect.AccessPoint;
import com.tencent.tauth.Tencent;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.webview.share.ShareUtil;

import app.share.ShareUtil2;
import app.base.BaseActivity;
import app.base3.SharePasswordPage;
import app.share3.QqShareListener;
import app.umeng.UmengHelper;
import app.image.load.ImageLoader;
import app.util3.SchemeHandler;

public class ShareWiFiActivity extends BaseActivity<SharePasswordPage> implements View.OnClickListener {

    public AccessPoint accessPoint;
    /**
     * Extra key the launcher must use for the password; if the extra is missing, password is null.
     */
    public static String extraPskKey = "EXTRA_PSK";
    public String password;
    public Bitmap shareIconBitmap;

    public final Bitmap getShareIcon() {
        // Converts the launcher drawable once and reuses the bitmap on later shares.
        if (shareIconBitmap == null) {
            shareIconBitmap = ImageLoader.toBitmap(
                    ContextCompat.getDrawable(App.getInstance(), R.drawable.ic_launcher));
        }
        return shareIconBitmap;
    }

    @Override public Class<SharePasswordPage> getDelegateClass() {
        return SharePasswordPage.class;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        accessPoint = intent.getParcelableExtra("ap");
        password = intent.getStringExtra(extraPskKey);

        // Requires the "ap" extra, because getSSID is called on the access point without a null
        // check.
        delegate.setTitleText(accessPoint.getSSID());
        delegate.setSubtitleText(password);
        delegate.loadQrCode(accessPoint.getSSID(), password);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        delegate.setClickListeners(this, R.id.share_to_friend, R.id.bluetooth_share);
        // 导航栏返回键监听
        delegate.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("SharePsdToFriendsViewClick523", "返回");
                // The base class hook runs before finish.
                onNavigationBack();
                finish();
            }
        });
        UmengHelper.sendEventUsingAppContext("ShareWifiViewShow523", "分享给好友密码页面");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ShareUtil2 first. The Tencent handler only gets the single request
        // and result code pair checked below.
        ShareUtil2.handleActivityResult(this, requestCode, resultCode, data);
        if (requestCode == 10100 && resultCode == 10103) {
            Tencent.handleResultData(data, new QqShareListener());
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_to_friend:
                UmengHelper.sendEventUsingAppContext("SharePsdToFriendsViewClick523", "分享给好友");
                ShareUtil.showShareDialog(this,
                        delegate.findView(R.id.toolbar),
                        getResources().getString(R.string.share_wifi_title, accessPoint.getSSID()),
                        String.format("https://share" +
                                        ".example/web/passwordshare/share.html?ssid=%s" +
                                        "&password=%s",
                                Uri.encode(accessPoint.getSSID()), password),
                        getString(R.string.share_card_text),
                        getShareIcon(), ShareUtil.shareListener);
                break;
            case R.id.bluetooth_share:
                UmengHelper.sendEventUsingAppContext("SharePsdToFriendsViewClick523", "蓝牙共享");
                // Bluetooth sharing is reached through the app's own deep-link scheme, handled by
                // SchemeHandler, rather than by starting an activity directly.
                SchemeHandler.getInstance().interceptClick(this, "quamenia://dl/bluetooth", "");
                break;
        }
    }
}
