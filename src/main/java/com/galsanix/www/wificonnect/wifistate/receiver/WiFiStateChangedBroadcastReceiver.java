/*
 * Turns each Wi-Fi enable-state broadcast into a WiFiTask message for SystemStateDispatcher. The
 * platform state is read from the intent and mapped to a code from 1 to 5. The same code is stored
 * on both the Message and the task, and the task is tied to the context through its hash code.
 */
package com.galsanix.www.wificonnect.wifistate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;

import app.util2.Logger;
import app.wifi2.SystemStateDispatcher;
import app.wifi.base.BaseMessage;
import app.wifi.task.WiFiTask;

public class WiFiStateChangedBroadcastReceiver extends BroadcastReceiver {

    public final void dispatchWifiState(Context context, int wifiState) {

        Message message = Message.obtain();
        // The task is created before the switch so each case can write its code onto it.
        BaseMessage wiFiTask = new WiFiTask(context.hashCode());
        message.obj = wiFiTask;
        Logger.info("WiFi连接重要节点", "监听到网络状态改变了, wifiState:" + wifiState +
                " => (0断开中;1已断开;2开启中;3已连接;4未知;)");
        // Each code is the platform value plus one: WIFI_STATE_ENABLED is 3 and becomes 4, and
        // WIFI_STATE_DISABLING is 0 and becomes 1.
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                // Wi-Fi disabling
                message.what = 1;
                wiFiTask.messageId = 1;
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                // Wi-Fi disabled
                message.what = 2;
                wiFiTask.messageId = 2;
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                // Wi-Fi enabling
                message.what = 3;
                wiFiTask.messageId = 3;
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                // Wi-Fi enabled
                message.what = 4;
                wiFiTask.messageId = 4;
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                // Wi-Fi unknown
                message.what = 5;
                wiFiTask.messageId = 5;
                break;
            // An unlisted state still sends the message, with what and messageId left unset by
            // this method.
            default:
                break;
        }
        SystemStateDispatcher.sendMessage(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to WIFI_STATE_UNKNOWN, which dispatches code 5.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            dispatchWifiState(context, wifiState);
        }
    }
}
