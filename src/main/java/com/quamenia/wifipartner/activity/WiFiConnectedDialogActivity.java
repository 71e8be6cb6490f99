/*
 * Shows a full-screen popup after a network connection. initFragment runs from onCreate and
 * onNewIntent with the netType and ssid extras. It puts a NetworkStatusFragment over a hidden
 * WifiConnectedPopFragment in R.id.content, and a Handler callback swaps to the pop fragment three
 * seconds later through showPopFragment. The netType and ssid fields remember the last content
 * shown, so repeated identical intents leave the screen alone. The shared handler is cleared on
 * each rebuild and on destroy, so at most one swap is pending.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import com.quamenia.wifipartner.R;

import app.ixretia.ActionReporter;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util2.SpUtil;
import app.umeng.UmengHelper;
import app.base.TrackedActivity;
import app.base3.SupportPage;
import app.gold.ui.NetworkStatusFragment;
import app.gold.ui.WifiConnectedPopFragment;
import app.toast.ScreenUtil;

public class WiFiConnectedDialogActivity extends TrackedActivity<SupportPage> {

    public Handler handler = new Handler();

    public int netType = 0;
    public String ssid = null;

    /**
     * Builds the launch intent; the extra keys must match the ones initFragment reads back.
     */
    public static Intent createIntent(Context ctx,int netType,String ssid) {
        Intent intent = new Intent(ctx, WiFiConnectedDialogActivity.class);
        intent.putExtra("netType",netType);
        intent.putExtra("ssid",ssid);
        return intent;
    }

    public final void initFragment(Intent intent) {

        int netType = intent!=null?intent.getIntExtra("netType",0):0;
        String ssid = intent!=null? intent.getStringExtra("ssid"):null;

        Logger.log("WiFiConnectedPopHelper-A","initFragment -> netType: "+netType+", ssid: "+ssid);

        //newIntent会多次刷新界面，保护一下
        if(this.netType==netType && ObjectUtil.equalsSafe(ssid,this.ssid)) {
            //内容没有变化就不初始化了
            Logger.log("WiFiConnectedPopHelper-A","initFragment with nothing");
        } else {
            this.netType = netType;
            this.ssid = ssid;

            connectedFragment = NetworkStatusFragment.newInstance(netType,ssid);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // replace clears the fragments the container already holds, including a pop fragment
            // from an earlier intent, before the new status fragment goes in.
            fragmentTransaction.replace(R.id.content, connectedFragment,connectedFragment.getClass().getName());

            popFragment = WifiConnectedPopFragment.newInstance(netType,ssid);
            fragmentTransaction.add(R.id.content,popFragment,popFragment.getClass().getName());
            // The pop fragment is added now but hidden, so showPopFragment only has to flip
            // visibility.
            fragmentTransaction.hide(popFragment);

            fragmentTransaction.commitAllowingStateLoss();


            //默认显示连接网络成功界面
            //显示3秒后显示pop
            handler.removeCallbacksAndMessages(null);
            // The earlier timer was just removed, so a second intent arriving 2 s after the first
            // restarts the full 3 s wait instead of swapping early. The destroyed check avoids a
            // transaction on a finished activity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!ActivityUtils.isDestroyed(getActivity())) {
                        showPopFragment();
                    }
                }
            }, 3000L);
        }
    }

    public NetworkStatusFragment connectedFragment = null;
    public WifiConnectedPopFragment popFragment = null;

    /**
     * Hides the status fragment and shows the pop fragment in one transaction; the null checks
     * cover a call before initFragment has built them.
     */
    public final void showPopFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(connectedFragment!=null) {
            fragmentTransaction.hide(connectedFragment);
        }
        if(popFragment!=null) {
            fragmentTransaction.show(popFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Back presses are swallowed, so the popup cannot be dismissed with the back button.
     */
    @Override
    public void onBackPressed() {
        // do nothing for back button
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionReporter.onAppStartFromOutPop();

        Logger.log("WiFiConnectedPopHelper-A","onCreate");

        SpUtil spUtil = SpUtil.getDefault();
        // Stores the creation time under WIFI_POP_TIME on every create, then reports the show
        // event.
        spUtil.putLong("WIFI_POP_TIME", System.currentTimeMillis());
        UmengHelper.sendEventUsingAppContext("monitoring_window_show568", "wifi连接监测弹窗");


        initFragment(getIntent());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending swap so the runnable never runs once the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("WiFiConnectedPopHelper-A","onNewIntent");


        initFragment(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtil.setImmersive(this);
    }

    @Override
    public Class<SupportPage> getDelegateClass() {
        return SupportPage.class;
    }
}
