/*
 * Forwards each Wi-Fi network state change broadcast to SystemStateDispatcher, wrapping the intent
 * in an IntentMessage tagged 10 together with the context's hash code.
 */
package com.galsanix.www.wificonnect.wificonnect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;

import app.wifi2.SystemStateDispatcher;
import app.wificonnect.message.IntentMessage;

public class NetworkStateChangedBroadcastReceiver extends BroadcastReceiver {


    public final void dispatchStateChange(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // Message.obtain takes a message from the platform pool; what is set to 10 to match the id
        // given to the IntentMessage.
        Message message = Message.obtain();
        IntentMessage intentMessage = new IntentMessage(10, context.hashCode(), intent);
        message.what = 10;
        message.obj = intentMessage;
        SystemStateDispatcher.sendMessage(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        final String action = WifiManager.NETWORK_STATE_CHANGED_ACTION;
        if (action.equals(intent.getAction())) {
            dispatchStateChange(context, intent);
        }
    }
}
