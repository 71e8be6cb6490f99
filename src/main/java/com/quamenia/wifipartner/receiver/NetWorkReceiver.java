package com.quamenia.wifipartner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util3.HandlerUtil;

@SuppressWarnings("WeakerAccess")
public class NetWorkReceiver extends BroadcastReceiver {

    /**
     * One shared receiver, so register and unregister always act on the same object.
     */
    public static NetWorkReceiver instance;

    public static NetWorkReceiver getInstance(){
        if (instance == null){
            synchronized (NetWorkReceiver.class){
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null){
                    instance = new NetWorkReceiver();
                }
            }
        }
        return instance;
    }

    private NetWorkReceiver(){

    }

    public void register(Context context){

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(this, filter);

    }

    /**
     * Pair each call with an earlier register on the same context. Unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    public void unregister(Context context){

        context.unregisterReceiver(this);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressWarnings({"ConstantConditions", "deprecation"}) final NetworkInfo mobInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Only mobile data reacts here. getNetworkInfo returns null on devices without a mobile
        // radio.
        if (mobInfo != null && mobInfo.isConnected()){
            HandlerUtil.postDelayed2(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000L);
        }

    }
}
