/*
 * Watches connectivity broadcasts through a receiver registered on the application context. Each
 * time a broadcast arrives while the network is available, it asks RetryHttpManager to retry its
 * next pending request. The receiver field is the shared state: it is non-null only between
 * register and unregister. This makes a second register a no-op and lets unregister be called
 * repeatedly without effect.
 */
package app.network4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ixretia.retry.RetryHttpManager;
import app.util2.Logger;

public class NetworkListener {
    private static final String TAG = "NetworkListener";

    public ConnectivityReceiver2 receiver;

    public void register() {
        if (receiver != null) {
            Logger.info(TAG, "网络监听不为空, 不重复注册");
            return;
        }

        //注册监听网络状态Received事件。
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册网络状态广播接收器
        receiver = new ConnectivityReceiver2();
        App.getInstance().registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            try {
                // Unregistering a receiver that is no longer registered throws. The exception is
                // printed and the field is still cleared, so register can run again afterwards.
                App.getInstance().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    /**
     * 网络监听
     */
    public class ConnectivityReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts also arrive when the network is lost; those are only logged
            // and trigger no retry.
            if (!NetWorkUtil.getInstance().isNetworkAvailable()) {
                Logger.info(TAG, "网络不可用");
                return;
            }
            Logger.info(TAG, "网络可用");
            RetryHttpManager.getInstance().retryNext();
        }
    }
}
