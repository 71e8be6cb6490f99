package com.quamenia.wifipartner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.quamenia.wifipartner.App;

import app.util2.Logger;
import g.x.a.callbacks.WifiStateCallback;

/**
 * WIFI状态更改广播监听器
 *
 */
@SuppressWarnings("WeakerAccess")
public class WifiStateChangedBroadcastReceiver extends BroadcastReceiver {


    /**
     * Only one listener is kept, and setListener replaces the previous one. While it is null,
     * every state event is dropped.
     */
    public WifiStateCallback listener = null;
    public IntentFilter filter = null;

    public static WifiStateChangedBroadcastReceiver instance;


    private WifiStateChangedBroadcastReceiver() {
        // The filter is built once and covers only enabled/disabled state changes, not connection
        // changes.
        filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    }

    /**
     * The lock on the class makes lazy creation happen only once across threads.
     */
    public static synchronized WifiStateChangedBroadcastReceiver getInstance() {
        if (instance == null) {
            instance = new WifiStateChangedBroadcastReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("WifStateChangedBroadcastReceiver", "onReceive");
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra becomes WIFI_STATE_UNKNOWN and is routed to onWifiUnknown.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            dispatchWifiState(wifiState);
        }
    }

    public final void dispatchWifiState(int wifiState) {
        Logger.log("WifStateChangedBroadcastReceiver", "handleWifiStateChanged: " + wifiState);

        // Values outside the five WifiManager states fall through with no callback.
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                if (listener != null) {
                    listener.onWifiStateDisabled();
                }
                break;

            case WifiManager.WIFI_STATE_ENABLED:
                if (listener != null) {
                    listener.onWifiStateEnabled();
                }
                break;

            case WifiManager.WIFI_STATE_DISABLING:
                if (listener != null) {
                    listener.onWifiStateDisabling();
                }
                break;

            case WifiManager.WIFI_STATE_ENABLING:
                if (listener != null) {
                    listener.onWifiStateEnabling();
                }
                break;

            case WifiManager.WIFI_STATE_UNKNOWN:
                if (listener != null) {
                    listener.onWifiStateUnknown();
                }
                break;

        }
    }

    public synchronized void register() {
     // This uses the application context, so the registration outlives any activity.
     App.getInstance().registerReceiver(this, filter);
    }

    public void setListener(WifiStateCallback listener) {
        this.listener = listener;
    }

    public synchronized void unregister() {
        // Exceptions are swallowed so a second unregister, or one before register, does nothing. A
        // null App is skipped.
        try {
            if(App.getInstance()!=null) {
                App.getInstance().unregisterReceiver(this);
            }
        } catch (Exception ignore) {

        }
    }

}
