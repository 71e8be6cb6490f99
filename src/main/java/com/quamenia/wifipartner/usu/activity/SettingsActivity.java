/*
 * Drives the settings screen: each row's click opens another screen, a web page, the app market, a
 * system settings page or a logout confirmation, and reports an analytics event carrying the row's
 * label. View lookups, visibility and dialogs go through the SettingsFragment delegate. Holding
 * the title schedules message 1 for debugHandler, which turns on FileLogUtil.debugAll, stores it
 * and reveals the debug row. onResume re-applies that flag and the notification-listener state
 * each time the screen returns. The shared NotificationPermission.notifyEnabled flag is set when
 * the user leaves for listener settings and cleared in onResume, so a return is reported once.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.PrivateActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.im.activity.ScrectActivity;
import com.quamenia.wifipartner.utils.UpdateManager;

import app.umeng.UmengHelper;
import app.base.BaseActivity;
import app.config3.ServerUrls;
import app.login2.DefaultSettingHelper;
import app.profile.SettingsFragment;
import app.push2.PushMessageHandler;
import g.x.a.n0.inject.DelayedMessenger;
import app.util3.AppUtil;
import app.util3.DialogHelper;
import app.util3.FileLogUtil;
import app.util3.LoginHelper;
import app.util3.NotificationPermission;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.toast.ScreenUtil;

public class SettingsActivity extends BaseActivity<SettingsFragment>
    implements View.OnClickListener {

  /**
   * 长按标题达到时长后开启全部调试开关
   */
  public Handler debugHandler = new Handler() {
    @Override
    public void handleMessage(final Message paramData) {
      super.handleMessage(paramData);
      // Only what == 1 acts, the code the title's touch listener schedules; any other message is
      // ignored.
      if (1 == paramData.what) {
        FileLogUtil.debugAll = true;
        // The static field alone lasts only while the process runs, so the value is also written
        // to preferences under DEBUG_MODEL / DEBUG_ALL_TOGGLE.
        PrefsHelper.getInstance().putPref("DEBUG_MODEL", "DEBUG_ALL_TOGGLE",
            FileLogUtil.debugAll);
        // The message arrives after a delay, so the delegate is checked before the debug row is
        // shown.
        if (SettingsActivity.this.delegate != null) {
          SettingsActivity.this.delegate.setRowVisible(FileLogUtil.debugAll);
        }
        // Clears the timer once it has fired, so no stale schedule remains for the next press.
        DelayedMessenger.getInstance().cancelTimer();
      }
    }
  };

  /**
   * 打开应用市场中本应用的详情页
   */
  private void openAppMarket() {
    Uri uri = Uri.parse("market://details?id=" + App.getInstance().getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // Without an app for the market scheme, startActivity throws ActivityNotFoundException, which
    // is swallowed, so the tap gives no feedback.
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // 没有可用的应用市场时忽略
    }
  }

  /**
   * 退出登录时的提示对话框
   */
  private void showLogoutDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("温馨提示");
    builder.setMessage("\n" + "确定退出当前账号登录？" + "\n");
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        // Cancelling only records the event; the builder's default behaviour dismisses the dialog.
        UmengHelper.sendEventUsingAppContext("LogoutClick529", "取消");
      }
    });

    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        // Local session is cleared first, then the login screen opens and push is unbound;
        // finish() comes last so Back cannot return to a screen showing the logged-out account.
        AppUtil.logout();
        App.deprecatedFlag = false;
        UmengHelper.sendEventUsingAppContext("LogoutClick529", "退出登录");
        LoginHelper.startLogin(SettingsActivity.this);
        PushMessageHandler.bindPush(false);
        finish();
      }
    });

    AlertDialog dialog = builder.show();
    DialogHelper.tintButtons(dialog);
    final Window window = dialog.getWindow();
    if (window != null) {
      // Width is the smaller of 320dp and the screen width less 30dp: a 360dp screen gives
      // min(320, 330) = 320dp, a 300dp screen gives 270dp; height wraps the content.
      window.setLayout(
          Math.min(AppUtil.dpToPx(this, 320.0F),
              ScreenUtil.getScreenWidth(this) - AppUtil.dpToPx(this, 30.0F)),
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public void onClick(View view) {
    // Only views registered in afterSetup reach this switch; an ID with no case does nothing.
    switch (view.getId()) {

      case R.id.rl_check_Update:
        checkForUpdate();
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "检测更新");
        break;
      case R.id.rl_about_us:
        startActivity(new Intent(this, AboutUsActivity.class));
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "关于我们");
        break;
      case R.id.rl_set_default_app:
        startActivity(new Intent(this, SetDefaultWiFiAppActivity.class));
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "设为默认WiFi工具");
        break;
      case R.id.rl_encouraage_us:
        //鼓励我们
        openAppMarket();
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "鼓励我们");
        break;
      case R.id.rl_exit:
        showLogoutDialog();
        break;

      case R.id.rl_app_setting: {
        startActivity(new Intent(this, ScrectActivity.class));
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "应用设置");
        break;
      }
      case R.id.rl_debug: {
        Intent intent = new Intent(this, DebugActivity.class);
        startActivity(intent);
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "调试");
        break;
      }
      case R.id.rl_open_notifycation: {
        // Set before leaving so onResume can tell that the return came through this row.
        NotificationPermission.notifyEnabled = true;
        try {
          // Some devices have no screen for this action; the broad catch covers that and shows a
          // toast instead.
          Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
          startActivity(intent);
        } catch (Exception e) {
          ToastUtil.getInstance().showToast(SettingsActivity.this, "系统不支持该功能~", Toast.LENGTH_LONG);
          e.printStackTrace();
        }
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "开启通知使用权");
        break;
      }
      case R.id.rl_safety_check:
        startActivity(WebViewActivity.newIntent(this,
            "https://feedback.partner.example/activity/feedback/safety-index?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]",
            ""));
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "安全中心");
        break;
      case R.id.rl_cancel_wifi_share: {
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "取消Wi-Fi分享");
        // This row's address is read from ServerUrls, unlike the fixed help and safety URLs.
        String cancel_url = ServerUrls.getInstance().getCancelUrl();
        startActivity(WebViewActivity.newIntent(this, cancel_url, ""));
        break;
      }
      case R.id.rl_help_and_feedback:
        startActivity(WebViewActivity.newIntent(this,
            "https://feedback.partner.example/activity/feedback/index?uid=[WiFiBLWID]&token=[WiFiBLTOKEN]",
            ""));
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "帮助与反馈");
        break;
      case R.id.rl_private: {
        startActivity(new Intent(this, PrivateActivity.class));
        UmengHelper.sendEventUsingAppContext("SettingPageClick518", "隐私");
        break;
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Registration here is paired with unregister in onDestroy; removing one without the other
    // leaves the bus holding this activity.
    AppUtil.getEventBus().register(this);

    // The logout row is shown only for a logged-in user.
    if (LoginHelper.isLoggedIn()) {
      delegate.setViewsVisible(true, R.id.rl_exit);
    } else {
      delegate.setViewsVisible(false, R.id.rl_exit);
    }

    View view = delegate.findView(R.id.red_envelopes_activity_red_envare_title);

    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN: {
            // Holding the title for 10000 ms delivers message 1 to debugHandler. ACTION_UP or
            // ACTION_CANCEL cancels the pending message, so a shorter press enables nothing.
            DelayedMessenger.getInstance()
                .schedule(debugHandler, 1, 10000L);
            break;
          }
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP: {
            DelayedMessenger.getInstance().cancelTimer();
            break;
          }
          default:
            break;
        }

        // Returning false leaves the event to the view's own touch handling.
        return false;
      }
    });
  }

  @Override
  public void onResume() {
    // A failure in the delegate update is printed, and the notification and default-app checks
    // below still run.
    try {
      super.onResume();
      delegate.setRowVisible(FileLogUtil.debugAll);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Enabled listener: switch checked, and the row with its view2 divider is hidden. Otherwise,
    // on API 18 and above, both are shown unchecked; below 18 neither branch touches them.
    if (NotificationPermission.isNotificationListenerEnabled(this)) {
      delegate.toggle.setChecked(true);
      delegate.findView(R.id.rl_open_notifycation).setVisibility(View.GONE);
      delegate.findView(R.id.view2).setVisibility(View.GONE);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      delegate.toggle.setChecked(false);
      delegate.findView(R.id.rl_open_notifycation).setVisibility(View.VISIBLE);
      delegate.findView(R.id.view2).setVisibility(View.VISIBLE);
    }
    // The default-app row and its divider are only ever made visible here, never hidden.
    if (DefaultSettingHelper.isSupported(this)) {
      delegate.findView(R.id.rl_set_default_app).setVisibility(View.VISIBLE);
      delegate.findView(R.id.view3).setVisibility(View.VISIBLE);
    }

    // Reports only when the user left through the notification row and came back with the listener
    // enabled; the reset below stops later resumes from repeating the event.
    if (NotificationPermission.notifyEnabled
        && NotificationPermission.isNotificationListenerEnabled(this)) {
      UmengHelper.sendEventUsingAppContext("NotifyGuidePopOpen510", "设置页引导");
    }
    NotificationPermission.notifyEnabled = false;
  }

  @Override
  public void afterSetup() {
    super.afterSetup();
    // These IDs must match the cases in onClick; a row left out here never triggers its case.
    delegate.setClickListeners(this,
        R.id.rl_about_us,
        R.id.rl_help_and_feedback,
        R.id.rl_encouraage_us,
        R.id.rl_check_Update,
        R.id.rl_exit,
        R.id.rl_app_setting,
        R.id.rl_debug,
        R.id.rl_open_notifycation,
        R.id.rl_set_default_app,
        R.id.rl_cancel_wifi_share,
        R.id.rl_safety_check,
        R.id.rl_private
    );
    SwitchCompat mSwitchCompat = (SwitchCompat) delegate.findView(R.id.toggle);

    mSwitchCompat
        .setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton cbs, boolean check) {
              }
            }
        );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Mirrors the registration made in onCreate.
    AppUtil.getEventBus().unregister(this);
  }

  @Override
  public Class<SettingsFragment> getDelegateClass() {
    return SettingsFragment.class;
  }

  private void checkForUpdate() {
    // When UpdateManager returns true, a dialog is shown whose button opens the app market;
    // otherwise only a message string is shown.
    if (UpdateManager.isCurrentVersionNewer()) {
      delegate.showUpdateDialog(new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
          openAppMarket();
        }
      });
    } else {
      delegate.showMessage(getString(R.string.margin_not_check_up));
    }
  }
}
