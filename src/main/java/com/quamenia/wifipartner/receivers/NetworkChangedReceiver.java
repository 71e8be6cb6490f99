package com.quamenia.wifipartner.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.util3.HandlerUtil;
import app.wifi.callback2.ConnectionListener;

/**
 * Wifi状态监听器
 */
@Deprecated
public class NetworkChangedReceiver extends BroadcastReceiver {

    public ConnectionListener listener;

    /**
     * The listener must not be null; the callbacks call it without a check.
     */
    public NetworkChangedReceiver(ConnectionListener listener) {
        this.listener = listener;
    }

    // 100 初始, 101 已连接, 102 已断开
    public int state = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // 断开连接
                if (info.getState() == NetworkInfo.State.DISCONNECTED && state != 102) {
                    state = 102;
                    listener.onConnecting();
                }

                // 连接成功
                if (info.getState() == NetworkInfo.State.CONNECTED && state != 101) {
                    state = 101;
                    // The delayed run fires even if the state changes again within that second.
                    HandlerUtil.postDelayed2(new Runnable() {
                        @Override
                        public void run() {

                            listener.onDisconnected();
                        }
                    }, 1000L);
                }

            }
        }
        else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            @SuppressWarnings({"ConstantConditions", "deprecation"}) final NetworkInfo mobInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // This branch never touches state, so every mobile-connected broadcast posts a
            // callback 2 s later.
            if (mobInfo != null && mobInfo.isConnected()) {
                HandlerUtil.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnected();
                    }
                }, 2000L);
            }
        }
    }


}
