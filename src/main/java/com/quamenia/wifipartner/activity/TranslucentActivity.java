/*
 * Acts as an invisible relay for notification and push taps. It reads an integer EXTRA_TYPE, logs
 * an analytics event for most types, starts the matching screen, and then finishes with a custom
 * transition. Most types launch a two-intent stack with MainActivity at the bottom, so Back from
 * the target lands on the home screen. For the speed, manager and signal screens, the connected
 * access point is read from App at routing time.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;
import com.quamenia.wifipartner.connection.activity.SignalActivity;
import com.quamenia.wifipartner.connection.activity.WifiManagerActivity;

import app.umeng.UmengHelper;
import app.util3.DomainMapper;

/**
 * 描述：部分push的中转页
 */
public class TranslucentActivity extends Activity {

    /**
     * Static, so it applies across the whole process. When true, type 1 opens only the web page,
     * without MainActivity beneath it.
     */
    public static boolean skipBackStack;

    public static Intent newIntent(Context context, AccessPoint ap) {
        Intent intent = new Intent(context, TranslucentActivity.class);
        intent.putExtra("EXTRA_TYPE", 9);
        intent.putExtra("EXTRA_AP", ap);
        // NEW_TASK plus CLEAR_TASK drops any existing task, so this relay becomes the task's only
        // activity before it routes type 9.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature must be called before setContentView, which is why the window setup
        // comes first.
        setContentView(R.layout.activity_translucent);
        routeFromIntent();

    }

    public final void routeFromIntent() {
        Intent intent = getIntent();
        // Without EXTRA_TYPE nothing is started and finish is not called, so this activity stays
        // open.
        if (intent != null && intent.hasExtra("EXTRA_TYPE")) {
            Intent mainIntent = new Intent(this, MainActivity.class);

            // The default 0 and unlisted values such as 6 start nothing, but they still reach the
            // finish call below.
            switch (intent.getIntExtra("EXTRA_TYPE", 0)) {
                case 1:  //新闻
                    // The lock-push flag only changes which analytics label is sent; the page
                    // opened is the same.
                    if(intent.hasExtra("FROM_LOCK_PUSH")&&intent.getBooleanExtra("FROM_LOCK_PUSH", false)){
                        UmengHelper.sendEventUsingAppContext("LockscreenPushClick510", "锁屏解锁push点击");
                    }else{
                        UmengHelper.sendEventUsingAppContext("NotificationBarClick", "新闻");
                    }
                    Intent webIntent = WebViewActivity.newIntent(this, intent.getStringExtra
                            ("EXTRA_LINK"), intent.getStringExtra("EXTRA_TITLE"));
                    if (skipBackStack) {
                        startActivity(webIntent);
                    } else {
                        // startActivities puts mainIntent at the bottom, so Back from the web page
                        // returns to MainActivity.
                        startActivities(new Intent[]{mainIntent, webIntent});
                    }
                    break;
                case 2: //一键解锁
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "一键解锁");
                    startActivity(mainIntent);
                    break;
                case 3: //网络测速
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "测速");
                    // The connected AP is captured when the tap is handled, not when the
                    // notification was built.
                    Intent intent3 = NewSpeedActivity.createIntent(this, App.getInstance()
                            .getConnectedAp());
                    startActivities(new Intent[]{mainIntent, intent3});
                    break;
                case 4: //流量充值
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "流量充值");
                    Intent stationIntent = WebViewActivity.newIntent(this, DomainMapper
                            .getInstance().getCardPromotionUrl(), "流量充值");
                    startActivities(new Intent[]{mainIntent, stationIntent});
                    break;
                case 5:  //WiFi管家
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "WiFi管家");
                    Intent intent5 = WifiManagerActivity.createIntent(this, App.getInstance()
                            .getConnectedAp());
                    startActivities(new Intent[]{mainIntent, intent5});
                    break;
                case 7:   //信号增强
                    UmengHelper.sendEventUsingAppContext("NotificationBarClick", "信号增强");
                    Intent signalIntent = SignalActivity.newIntent(this, App.getInstance()
                            .getConnectedAp());
                    startActivities(new Intent[]{mainIntent, signalIntent});
                    break;
                case 8:
                    // Types 8 and 9 start a single intent from MainActivity's own helpers and send
                    // no analytics event.
                    startActivity(MainActivity.getHomeIntent(this));
                    break;
                case 9:
                    // Forwards the AP that newIntent stored under EXTRA_AP.
                    startActivity(MainActivity.getConnectIntent(this, (AccessPoint) intent
                            .getParcelableExtra("EXTRA_AP")));
                    break;
            }

            this.finish();
            // Called right after finish so the exit uses these animations instead of the default
            // ones.
            overridePendingTransition(R.anim.go_home_stand, android.R.anim.fade_out);
        }
    }

}
