package com.quamenia.wifipartner.x5web.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import g.x.a.n0.callback.BrowserCallback;

/**
 * The browser's connectivity watcher: when the network comes back after being lost, the page is
 * reloaded through its BrowserCallback (posted to the page's handler when it has one).
 */
public class NetWorkReceiver extends BroadcastReceiver {

    public Handler handler;
    public BrowserCallback callback;
    public boolean disconnected;

    public NetWorkReceiver(Handler handler) {
        this.handler = handler;
    }

    public void register(Context context, BrowserCallback callback) {
        this.callback = callback;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        callback = null;
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            disconnected = true;
            return;
        }
        if (disconnected && callback != null) {
            disconnected = false;
            final BrowserCallback target = callback;
            Runnable reload = new Runnable() {
                @Override
                public void run() {
                    target.reload();
                }
            };
            if (handler != null) {
                handler.post(reload);
            } else {
                reload.run();
            }
        }
    }
}
