/*
 * Password entry screen for one access point received as the "WIFI" intent extra. onCreate
 * registers the connection callbacks and reads the extras. It then titles the toolbar with the
 * SSID, shows a failure hint if the last attempt ended in a password error, and opens
 * PermissionDialog when "TYPE" is non-zero. Tapping apply reads the typed password and, if the
 * device is already on a Wi-Fi network, asks for confirmation first. It then connects through
 * WifiConnectManager. WifiStateListener turns connection progress into dialog messages and clears
 * the connecting flag on success or failure.
 */
package com.quamenia.wifipartner.connection.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsanix.www.interactive.been.WiFiOccupy;
import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.constant.ConnectResult;
import com.galsanix.www.wificonnect.wificonnect.model.CodeMsgEntity;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.views.ClearableAppCompatEditText;

import app.wifi.util.WifiUtils;
import app.wifi2.WifiSdkManager;
import app.base.BaseActivity;
import app.util3.LogUtil;
import app.util3.AppUtil;
import app.wifi.holder.AccessPointRef;
import app.home.tabs.PasswordDialogFragment;
import app.ui.dialog.PermissionDialog;
import app.share2.WifiShareReporter;
import app.umeng.UmengHelper;
import app.wifi.connect.WifiConnectManager;
import app.wificonnect.callback.WiFiConnectCallback;

@Deprecated
public class InputWifiPwdActivity extends BaseActivity<PasswordDialogFragment> implements View.OnClickListener {
    /**
     * Set by connectTo and cleared on success or by stopConnecting. stopConnecting reports a
     * failure only while this is true.
     */
    public boolean       connecting;
    public AccessPoint accessPoint;
    public WifiStateListener wifiStateListener;
    public PermissionDialog      dialog;
    /**
     * Stays 0 unless the "TYPE" extra is present. A non-zero value makes onCreate show
     * PermissionDialog.
     */
    public int                   connectType;
    public OccupyCallback        occupyCallback;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        initConnection();
        // readIntentExtras must run before the next three calls and addPasswordWatcher, because
        // they all read accessPoint.
        readIntentExtras();
        showSsidTitle();
        checkLastResult();
        delegate.addPasswordWatcher(accessPoint);
        if (connectType != 0) {
            dialog = new PermissionDialog(InputWifiPwdActivity.this, connectType);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases function 4 and the share listener that initConnection added. Function 4 may
        // already have been released in finish.
        WifiSdkManager.getInstance().unregisterFunction(this, 4);
        WifiShareReporter.getInstance().removeShareListener(occupyCallback);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogUtil.logDebug("InputWifiPwdActivity","onPause");

        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.logDebug("InputWifiPwdActivity","onResume");

        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtil.logDebug("InputWifiPwdActivity","onStop");

        super.onStop();
    }

    @Override
    public void finish() {
        // Disable the callbacks.
        LogUtil.logDebug("InputWifiPwdActivity","finish");

        // Unregistering here stops the SDK function as soon as the screen starts closing, before
        // onDestroy runs.
        WifiSdkManager.getInstance().unregisterFunction(this, 4);
        super.finish();
    }

    @Override
    public void afterSetup() {
        super.afterSetup();

        // The apply button is routed through onClick to confirmPassword.
        delegate.findView(R.id.apply_for_connect_tv).setOnClickListener(this);
    }

    public final void initConnection() {

        wifiStateListener = new WifiStateListener();
        occupyCallback = new OccupyCallback();
        // Function id 4 is paired with unregisterFunction(this, 4) in finish and onDestroy.
        WifiSdkManager.getInstance().registerFunction(this, 4);
        WifiSdkManager.getInstance().addConnectCallback(this, wifiStateListener);
        WifiShareReporter.getInstance().addShareListener(occupyCallback);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
    }

    /**
     *    该方法用于初始化数据
     */
    public void readIntentExtras() {
        // Null when the extra is absent. showSsidTitle and checkLastResult then skip their work.
        accessPoint = getIntent().getParcelableExtra("WIFI");
        if (getIntent().hasExtra("TYPE")) {
            connectType = getIntent().getIntExtra("TYPE", 0);
        }
    }

    /**
     *    此方法用于校验WIFI连接的结果
     */
    public final void checkLastResult() {
        if (accessPoint != null && delegate != null) {
            // After a password error, shows the failure hint and removes the saved network
            // configuration for this SSID. Any other result just hides the hint.
            if (accessPoint.getLastConnectResult() == ConnectResult.PWDERROR) {
                delegate.showConnectFailedHint();
                NetWorkUtil.getInstance().removeConfiguredNetworks(accessPoint.getSSID(), false);
            } else {
                delegate.hideHint();
            }
        }
    }

    /**
     *    此方法设置标题的名称：
     */
    public final void showSsidTitle() {
        if (accessPoint != null && !TextUtils.isEmpty(accessPoint.getSSID())) {
            delegate.setToolbarTitle(accessPoint.getSSID());
        }
    }
    public final void confirmPassword() {
        // Clears any earlier hint before a new attempt.
        delegate.hideHint();
        String ssid = WifiUtils.getCurrentSsid(App.appContext);
        // An empty current SSID means the device is not on Wi-Fi, so the connection starts at
        // once. When it is on another network, connecting waits for the confirm dialog.
        if (TextUtils.isEmpty(ssid)) {
            connectWithPassword();
        } else {
            showPasswordDialog();
        }
    }

    /**
     *    已连接其他WiFi时先确认，确认后再连接
     */
    public final void showPasswordDialog() {
        // connectWithPassword runs only when this callback fires.
        delegate.showConfirmDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                connectWithPassword();
            }
        });
    }

    /**
     *    连接WIFI
     */
    public final void connectTo(AccessPoint accessPoint) {
        connecting = true;
        WifiConnectManager.getInstance().connectWiFi(this, accessPoint);
    }

    /**
     *    停止连接WiFi
     */
    public final void stopConnecting() {
        if (connecting) {
            // Reports a failure to the delegate only while an attempt is in progress. For example,
            // if an authentication error and a connect failure both arrive, the first one reports
            // and the second finds connecting already false.
            delegate.onConnectFailed("");
        }
        connecting = false;
    }

    public final void onConnectSucceeded() {
        // Stores the SSID in App.extraString and posts an AccessPointRef before the delegate shows
        // success.
        App.getInstance().extraString = accessPoint.getSSID();
        AppUtil.getEventBus().post(new AccessPointRef(accessPoint));
        delegate.onConnectSuccess();
        connecting = false;
    }

    @Override
    public Class<PasswordDialogFragment> getDelegateClass() {
        return PasswordDialogFragment.class;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_for_connect_tv) {
            confirmPassword();
        }
    }
    public class OccupyCallback implements WifiShareReporter.ShareListener {
        @Override
        public void onShareResult(WiFiOccupy wiFiOccupy, boolean success) {
            // Success returns early when the delegate is gone. Otherwise both branches only log.
            if (success) {
                LogUtil.logDebug("InputWifiPwdActivity","onApplySuccess");

                if (delegate == null) return;
            } else {
                LogUtil.logDebug("InputWifiPwdActivity","onApplyFailure");
            }

        }
    }
    public final void connectWithPassword() {
        // The text is used as typed. An empty field is passed through with no check.
        String pwd = ((ClearableAppCompatEditText)delegate.findView(R.id.nickname_ettv)).getText().toString();
        // Clearing the share flag means the OccupyConnectStatus508 events in WifiStateListener are
        // skipped for this attempt, unless the flag is changed elsewhere.
        accessPoint.setmIsShare(false);
        accessPoint.setmConnectMethod(2);
        accessPoint.setmPassword(pwd);
        connectTo(accessPoint);
        delegate.showDialog();
        UmengHelper.sendEventUsingAppContext("BL_INPUT_SHARE_CHECK", "不勾选");
    }


    /**
     * Most callbacks only log. Those that touch the UI return first when delegate is null.
     */
    public class WifiStateListener implements WiFiConnectCallback {
        @Override
        public void onWiFiAssociatedWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAssociatedWithSSID");
        }

        @Override
        public void onWiFiAuthenticatingCompletedWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAuthenticatingCompletedWithSSID");
        }

        @Override
        public void onWiFiAuthenticating() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAuthenticating");
        }

        @Override
        public void onWiFiAuthenticatingError() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAuthenticatingError");
            if (delegate == null) {
                return;
            }
            stopConnecting();
            delegate.showPasswordWrong();
            // After a wrong password, removes the saved configuration for this SSID and shows the
            // wrong-password state.
            NetWorkUtil.getInstance().removeConfiguredNetworks(accessPoint.getSSID(), false);
            if (accessPoint != null && accessPoint.ismIsShare()) {
                UmengHelper.sendEventUsingAppContext("OccupyConnectStatus508", "失败");
            }
        }

        @Override
        public void onWiFiAssociating() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAssociating");
            if (delegate == null) {
                return;
            }
            // Progress messages follow the callback order: associating here, authenticating in
            // onWiFiAssociated, then obtaining an IP in onWiFiObtainingIpAddr.
            delegate.updateDialogMessage(getString(R.string.connect_progress_associating));
        }

        @Override
        public void onWiFiAssociatingWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAssociatingWithSSID");
        }

        @Override
        public void onWiFiAssociated() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAssociated");
            if (delegate == null) {
                return;
            }
            delegate.updateDialogMessage(getString(R.string.connect_progress_auth));
        }

        @Override
        public void onWiFiHandshakeWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiHandshakeWithSSID");
        }

        @Override
        public void onWiFiObtainingIpAddr() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiObtainingIpAddr");
            if (delegate == null) {
                return;
            }
            delegate.updateDialogMessage(getString(R.string.connect_progress_ip));
        }

        @Override
        public void onWiFiHandshake() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiHandshake");
        }

        @Override
        public void onWiFiConnectSuccess() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiConnectSuccess");
            if (delegate == null) {
                return;
            }
            // Runs the shared success path, which resets connecting and tells the delegate.
            onConnectSucceeded();
            if (accessPoint != null && accessPoint.ismIsShare()) {
                UmengHelper.sendEventUsingAppContext("OccupyConnectStatus508", "成功");
            }
        }

        @Override
        public void onWiFiAuthenticatingWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAuthenticatingWithSSID");
        }

        @Override
        public void onWiFiConnectSuccessWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiConnectSuccessWithSSID");
            // If this callback arrives while the progress dialog is showing, it dismisses the
            // dialog and shows the connect_other_wifi message. With no dialog showing, nothing
            // happens.
            if (delegate != null
                    && delegate.getDialog2() != null
                    && delegate.getDialog2().isShowing()) {
                delegate.dismissDialog();
                delegate.showToastText(getString(R.string.connect_other_wifi));
            }
        }

        @Override
        public void onWiFiAuthenticatingErrorWithSSID(String ssid) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAuthenticatingErrorWithSSID");
        }

        @Override
        public void onWiFiAuthenticatingCompleted() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiAuthenticatingCompleted");
        }

        @Override
        public void onWiFiDisconnected() {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiDisconneted");
        }

        @Override
        public void onWiFiConnectFailure(CodeMsgEntity entity) {
            LogUtil.logDebug("InputWifiPwdActivity","onWiFiConnectFailure");
            if (delegate == null) {
                return;
            }
            // Reports the failure through stopConnecting only. Unlike the authentication error
            // path, it removes no saved configuration.
            stopConnecting();
            if (accessPoint != null && accessPoint.ismIsShare()) {
                UmengHelper.sendEventUsingAppContext("OccupyConnectStatus508", "失败");
            }
        }
    }
}
