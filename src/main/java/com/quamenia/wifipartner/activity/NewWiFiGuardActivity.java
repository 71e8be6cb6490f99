/*
 * Runs the screen that turns on Wi-Fi guard protection for the current network. Tapping the open
 * button first checks that Wi-Fi is connected, then asks NetWorkUtil whether the current SSID is
 * an open network. Each failed check shows a DialogHelper notice. Otherwise a countdown
 * confirmation dialog opens. Confirming it either starts WifiGuardManager locally and closes (when
 * LoginHelper reports not logged in) or submits the SSID and BSSID through GuardRepository. Only a
 * 200 reply moves on to GuardDetailActivity.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.base.BaseActivity;
import g.x.a.callbacks.IndexCallback;
import g.x.a.callbacks.PositionCallback;
import app.dialog.countdown.CountdownDialog;
import app.dialog3.DialogHelper;
import g.x.a.guard.WifiGuardManager;
import app.base3.MessagePage;
import app.umeng.UmengHelper;
import app.util3.GuardRepository;
import app.util3.LoginHelper;
import app.util3.ToastUtil;
import app.wifi.util.WifiUtils;

public class NewWiFiGuardActivity extends BaseActivity<MessagePage> implements View.OnClickListener {

    /**
     * Supplies the two notice dialogs checkGuardState shows: one when Wi-Fi is not connected, one
     * when isOpenNetwork returns true.
     */
    DialogHelper guardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before any click can reach checkGuardState.
        guardHelper = new DialogHelper();
        enableTranslucentStatusBar();
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        // Both buttons route to this activity's onClick, which switches on the view id.
        delegate.setClickListeners(this, R.id.btn_back, R.id.btn_open_guard);
    }

    @Override
    public Class<MessagePage> getDelegateClass() {
        return MessagePage.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_open_guard:
                // The analytics event name is shared with the dialog-confirm and success events
                // below; only the label differs, so the three counts can be compared.
                UmengHelper.sendEventUsingAppContext("BL_WIFI_GUARD_OPEN", "开启保护按钮点击数");
                checkGuardState();
                break;
        }
    }



    /**
     * Decides which dialog to show. Not connected gives notice one; connected and isOpenNetwork
     * true gives notice two; connected and isOpenNetwork false gives the countdown confirmation.
     */
    private void checkGuardState() {
        if (!NetWorkUtil.getInstance().isWifiConnected()) {
            guardHelper.showNoticeOne(this);
        } else {
            // The SSID comes from WifiUtils here but from NetWorkUtil in the dialog and the
            // request, so the check and the submitted network are read separately.
            boolean isSafety = NetWorkUtil.getInstance().isOpenNetwork(App.getInstance(), WifiUtils.getCurrentSsid(App.getInstance()));
            if (!isSafety) {
                showOpenGuardDialog();
            } else {
                guardHelper.showNoticeTwo(this);
            }
        }
    }


    private void showOpenGuardDialog() {
        String currentSsid = NetWorkUtil.getInstance().getCurrentSsid();
        // Android reports the literal "<unknown ssid>" when the SSID cannot be read, so the dialog
        // shows a fixed fallback text instead of that marker.
        if (currentSsid.endsWith("<unknown ssid>"))
            currentSsid = "WiFi名获取失败";
        else
            currentSsid = NetWorkUtil.getInstance().getCurrentSsid();
        // The dialog text is the resource format string with the chosen SSID substituted in.
        String content = String.format(getString(R.string.wifi_protect_dialog_content), currentSsid);
        CountdownDialog.getInstance().showCountdown(this, content, new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                UmengHelper.sendEventUsingAppContext("BL_WIFI_GUARD_OPEN", "弹窗确定点击数");
                // The not-logged-in branch never contacts the server and closes without setting a
                // result. The logged-in branch only finishes after a 200 reply.
                if (!LoginHelper.isLoggedIn()) {
                    WifiGuardManager.getInstance().runGuard(NewWiFiGuardActivity.this);
                    finish();
                } else
                    requestOpenGuard();

            }
        }, 10);
    }


    /**
     * Called from onCreate so the window flag is set before the content is shown.
     */
    private void enableTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS only exists from API 19 (KitKat), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //将侧边栏顶部延伸至status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Shows a progress dialog, then sends the current SSID and BSSID. The first callback receives
     * a result code; the second handles a failed submission.
     */
    private void requestOpenGuard() {
        UmengHelper.onEvent("BL_OpenGuardPage_Show");
        delegate.showProgressDialog(getString(R.string.open_guard_ensure), getString(R.string.please_wait));

        String ssid = NetWorkUtil.getInstance().getCurrentSsid();
        String bSsid = NetWorkUtil.getInstance().getCurrentBssid();

        GuardRepository.getInstance().submitWifiSafety(ssid, bSsid, new PositionCallback() {
            @Override
            public void onPosition(int code) {

                // The progress dialog is dismissed for every returned code. Codes other than 200
                // and 422 therefore only close the dialog and leave the screen as it was.
                if (delegate != null) {
                    delegate.dismissDialog();
                }
                switch (code) {
                    case 200:
                        UmengHelper.sendEventUsingAppContext("BL_WIFI_GUARD_OPEN", "开启成功数");
                        // Order matters: the detail screen is started, RESULT_OK is recorded for
                        // the caller, and then this screen finishes.
                        startActivity(new Intent(NewWiFiGuardActivity.this, GuardDetailActivity.class));
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;

                    case 422:
                        // A 422 reply keeps the screen open and shows a long toast through the
                        // application context.
                        ToastUtil.getInstance().showToast(App.appContext, getString(R.string.open_guard_unsafe_network), Toast.LENGTH_LONG);
                        break;
                }

            }

        }, new IndexCallback() {
            @Override
            public void onIndex(int i) {
                // On failure the progress dialog is replaced by the failure message, provided the
                // delegate still exists.
                if (delegate != null) {
                    delegate.dismissDialog();
                    delegate.showMessage(getString(R.string.open_guard_fail));
                }
            }
        });
    }



}
