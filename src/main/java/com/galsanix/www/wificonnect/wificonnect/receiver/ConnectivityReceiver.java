/*
 * Listens for connectivity broadcasts and, once a connection is reported, waits one second and
 * then passes what LocalObjectStore returns on to WiFiRequests: each connect feedback goes in its
 * own call, and the occupy list goes in a single call. The broadcast only schedules this work
 * through SystemStateDispatcher, and the sending runs later from that dispatcher.
 */
package com.galsanix.www.wificonnect.wificonnect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galsanix.www.interactive.been.WiFiConnectFeedback;
import com.galsanix.www.interactive.been.WiFiOccupy;

import app.util2.Logger;
import app.wifi.WiFiRequests;
import app.device.LocalObjectStore;
import app.wifi2.SystemStateDispatcher;

import java.util.ArrayList;

@Deprecated
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = "ZLSdkConnectivityReceiver";

    public static void notifyConnectivity(ConnectivityReceiver receiver, Context context) {
        receiver.sendPendingFeedback(context);
    }

    /**
     * @see ConnectivityManager#EXTRA_NO_CONNECTIVITY
     */
    public static boolean isConnected(Intent intent) {
        // A missing extra reads as false, so a broadcast without it counts as connected.
        boolean disconnected = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        return !disconnected;
    }

    /**
     * @see ConnectivityManager#CONNECTIVITY_ACTION
     */
    public final boolean isConnectivityAction(Intent intent) {
        final String action = ConnectivityManager.CONNECTIVITY_ACTION;
        return action.equals(intent.getAction());
    }

    public final void sendPendingFeedback(Context context) {
        ArrayList<WiFiConnectFeedback> feedbacks = LocalObjectStore.loadFeedbacks(context);
        // A null or empty list sends nothing, and the occupy list below is still checked either
        // way.
        if (feedbacks != null && !feedbacks.isEmpty()) {
            for (WiFiConnectFeedback feedback : feedbacks) {
                WiFiRequests.sendConnectFeedback(context, feedback);
            }
        }

        ArrayList<WiFiOccupy> occupies = LocalObjectStore.loadOccupies(context);
        if (occupies != null && !occupies.isEmpty()) {
            // The whole list goes in one request, with null for the last argument.
            WiFiRequests.reportOccupy(context, occupies, null);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.debug(TAG, "onReceive: " + (intent != null ? intent.getAction() : "Null"));

        if (intent != null && isConnectivityAction(intent) && isConnected(intent)) {
            // The work is posted with a 1000 ms delay instead of running inside onReceive; the
            // runnable holds both this receiver and the given context until it runs.
            SystemStateDispatcher.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ConnectivityReceiver.notifyConnectivity(ConnectivityReceiver.this, context);
                }
            }, 1000L);
        }
    }
}
