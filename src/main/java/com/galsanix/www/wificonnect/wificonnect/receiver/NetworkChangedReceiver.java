/*
 * Tracks the active network type as 0 for none, 1 for Wi-Fi or 2 for mobile, and passes changes to
 * registered listeners. The shared instance needs a context from setContext first; adding a
 * listener registers it for connectivity broadcasts, and removing the last one unregisters it.
 * Each broadcast re-reads the type through onNetworkChange, which drops a repeat of the same type
 * within the delay window.
 */
package com.galsanix.www.wificonnect.wificonnect.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangedReceiver extends BroadcastReceiver {

    @SuppressLint("StaticFieldLeak")
    public static NetworkChangedReceiver instance;

    /**
     * @return 0 when not connected, 1 for Wi-Fi, 2 for mobile
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        int netType = 0;
        // A connected network of any other type also yields 0, the same as no connection.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = 2;
            }
        }
        return netType;
    }

    public static NetworkChangedReceiver getInstance() {
        if (instance == null) {
            synchronized (NetworkChangedReceiver.class) {
                if (instance == null) {
                    instance = new NetworkChangedReceiver();
                }
            }
        }
        return instance;
    }

    public Context context;
    public List<NetworkChangeListener> listeners;
    public int priority;
    public boolean registered;
    /**
     * -1 means no change has been seen yet; it stays so until the first onNetworkChange.
     */
    public int networkType = -1;
    public long lastChangeTime;
    /**
     * Window in milliseconds within which a repeat of the same type is dropped.
     */
    public long delay = 400;


    public int getCurrentNetworkType() {
        // Reads the stored context, not the one passed to onReceive, so setContext must have been
        // called first.
        return getNetworkType(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public final void onNetworkChange(int newNetworkType) {
        Logger.debug("NetworkChangedReceiver", "onNetworkChange: " + newNetworkType);
        long now = System.currentTimeMillis();
        // Worked out before networkType is overwritten below, so it is true only for the first
        // accepted change.
        boolean firstCallback = (networkType == -1);
        // With the default 400 ms delay, Wi-Fi (1) at t=1000 passes, Wi-Fi again at t=1300 is
        // dropped since 300 is not above 400, and at t=1500 it passes again; a switch to mobile
        // (2) passes at any time. lastChangeTime starts at 0, so the first call passes.
        if (networkType != newNetworkType || now - lastChangeTime > delay) {
            networkType = newNetworkType;
            lastChangeTime = now;
            if (listeners != null && !listeners.isEmpty()) {
                for (NetworkChangeListener listener : listeners) {
                    listener.onNetworkTypeChanged(newNetworkType, firstCallback);
                }
            }
        }
    }

    public void addListener(NetworkChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A duplicate listener is not stored twice, but the replay below still reaches it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        register();
        // Replays the current type to this listener alone, flagged as a first callback, so it need
        // not wait for a broadcast; skipped when registration failed or no type is known yet.
        if (registered && networkType != -1) {
            listener.onNetworkTypeChanged(networkType, true);
        }
    }

    public void register() {
        if (context != null) {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Priority is read only here, so setPriority after registering has no effect until
                // the receiver registers again.
                intentFilter.setPriority(priority);
                context.registerReceiver(this, intentFilter);
                registered = true;
            }
        } else {
            Logger.error("NetworkChangedReceiver", "Please init first!");
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
        if (listeners == null || listeners.isEmpty()) {
            unregister();
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void unregister() {
        if (context != null) {
            try {
                context.unregisterReceiver(this);
                // If unregisterReceiver throws, the exception is dropped and registered keeps its
                // old value.
                registered = false;
            } catch (Exception ignore) {
            }

        } else {
            Logger.error("NetworkChangedReceiver", "Please init first!");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            Logger.debug("NetworkChangedReceiver", "onReceive: " + manager.getActiveNetworkInfo());
            onNetworkChange(getCurrentNetworkType());
        }
    }

    public interface NetworkChangeListener {

        void onNetworkTypeChanged(int newNetworkType, boolean firstCallback);
    }
}
