/*
 * Forwards each supplicant state change broadcast to SystemStateDispatcher as a message tagged 9,
 * carrying the intent in an IntentMessage together with the context's hash code; it follows the
 * same shape as the network state receiver but uses its own tag.
 */
package com.galsanix.www.wificonnect.wificonnect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;

import app.util2.Logger;
import app.wifi2.SystemStateDispatcher;
import app.wificonnect.message.IntentMessage;

public class SupplicantStateChangedBroadcastReceiver extends BroadcastReceiver {

    public final void dispatchSupplicantState(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        Message message = Message.obtain();
        IntentMessage intentMessage = new IntentMessage(9, context.hashCode(), intent);
        // Sets the same intent that was already given to the constructor.
        intentMessage.setIntent(intent);
        // The value 9 matches the id passed to the IntentMessage and differs from the 10 used for
        // network state changes.
        message.what = 9;
        message.obj = intentMessage;
        SystemStateDispatcher.sendMessage(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        final String action = WifiManager.SUPPLICANT_STATE_CHANGED_ACTION;
        if (action.equals(intent.getAction())) {
            Logger.info("WiFi广播", "接收到了SUPPLICANT_STATE_CHANGED_ACTION");
            dispatchSupplicantState(context, intent);
        }
    }
}
