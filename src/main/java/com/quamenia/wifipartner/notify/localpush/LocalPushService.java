/*
 * Background service that watches Wi-Fi network-state broadcasts and turns them into event-bus
 * posts. onCreate registers an inner receiver and NetWorkReceiver, sends a one-time analytics
 * event guarded by a preference flag, and subscribes to the bus. onDestroy undoes these steps in
 * reverse order. The receiver forwards NetworkInfo to handleNetworkState. That method posts a
 * DISCONNECTED_NETWORK string on disconnect. It also uses the shared connected flag so only the
 * first CONNECTED after a CONNECTING resets rub-net info and posts a FlaggedText on the main
 * thread. Each start command resumes guard push scheduling.
 */
package com.quamenia.wifipartner.notify.localpush;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.event.ShakeRegisterEvent;
import com.quamenia.wifipartner.receiver.NetWorkReceiver;

import com.squareup.otto.Subscribe;
import app.model.StringHolder;
import app.umeng.UmengHelper;
import app.util2.Logger;
import app.util3.AppUtil;
import app.util3.PrefsHelper;
import app.util3.HandlerUtil;
import app.wifi.holder.FlaggedText;
import app.wifi.manager2.WifiCheckManager;
import app.push2.GuardPushManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocalPushService extends Service {

    /**
     * Posts a FlaggedText with the flag and bssid from the main thread. handleNetworkState calls
     * it with false and an empty bssid.
     */
    public final void postConnectEvent(final boolean connect, final String bssid) {
        HandlerUtil.postToMain(new Runnable() {
            public void run() {
                AppUtil.getEventBus().post(new FlaggedText(connect, bssid));
            }
        });
    }

    /**
     * Static relay that lets the inner receiver call handleNetworkState on the service instance
     * that created it.
     */
    public static void dispatchNetworkInfo(LocalPushService localPushService, Context context, NetworkInfo networkInfo) {
        localPushService.handleNetworkState(context, networkInfo);
    }

    /**
     * Inner, non-static class, so each instance is bound to its service. Only
     * NETWORK_STATE_CHANGED_ACTION is forwarded, together with its EXTRA_NETWORK_INFO parcel.
     */
    public class NetworkChangedReceiver2 extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Logger.log("wifi推送", "NetworkChangedReceiver " + action);
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    LocalPushService.dispatchNetworkInfo(LocalPushService.this, context, (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO));
                }
            }

        }
    }


    /**
     * Trace with connected starting false: CONNECTING, CONNECTED, CONNECTED posts one connect
     * event. CONNECTED, DISCONNECTED, CONNECTED posts one connect event and one
     * DISCONNECTED_NETWORK string. The second CONNECTED is skipped because only a CONNECTING state
     * clears the flag.
     */
    public final void handleNetworkState(Context context, NetworkInfo networkInfo) {
        // A broadcast without a NetworkInfo extra is ignored entirely.
        if (networkInfo != null) {
            Logger.log("wifi推送", "wifiOperation ");
            if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                AppUtil.getEventBus().post(new StringHolder("DISCONNECTED_NETWORK"));
            }

            if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                Logger.log("wuzm", "CONNECTING");
                // Clearing the flag here is what lets the next CONNECTED state run the connect
                // steps again.
                connected.set(false);
            }
            Logger.log("wuzm", "" + networkInfo.toString());

            Logger.log("wifi推送", "wifiOperation " + networkInfo.toString());


            String wifiId = "";
            if (TextUtils.isEmpty(networkInfo.getExtraInfo()) || networkInfo.getExtraInfo().equals("<unknown ssid>")) {
                AccessPoint appConn = App.getInstance().getConnectedAp();
                if (appConn != null) {
                    wifiId = appConn.getSSID();
                    Logger.log("wifi推送", "wifiId " + appConn.getSSID());

                }

            } else {
                wifiId = networkInfo.getExtraInfo();
            }


            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {

                // The flag is set before the connect work, so repeated CONNECTED broadcasts for
                // the same session do nothing until a CONNECTING arrives.
                if (!connected.get()) {
                    Logger.log("wuzm", "CONNECTED");

                    Logger.log("wifi推送", "CONNECTED ");
                    connected.set(true);
                    // Rub-net info is reset before the connect event goes out, so bus subscribers
                    // see the reset state.
                    WifiCheckManager.getInstance().resetRubNetInfo();

                    postConnectEvent(false, "");
                    HandlerUtil.postDelayed2(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * The receiver field acts as the guard: once it is set, later calls return without registering
     * twice. Both receivers use the application context, not the service context.
     */
    public void register() {
        if (this.receiver != null) {
            return;
        }
        this.receiver = new NetworkChangedReceiver2();
        App.appContext.registerReceiver(this.receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        NetWorkReceiver.getInstance().register(App.appContext);
    }

    public NetworkChangedReceiver2 receiver;
    /**
     * Shared between broadcast callbacks across handleNetworkState calls. False means a connect
     * event is still due on the next CONNECTED.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Returns if register never ran. Any exception is printed and swallowed; if the first
     * unregister throws, NetWorkReceiver is not unregistered.
     */
    public void unregister() {
        if (this.receiver == null) {
            return;
        }
        try {
            App.appContext.unregisterReceiver(this.receiver);
            NetWorkReceiver.getInstance().unregister(App.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        register();
        // The preference starts false, so the analytics event is sent on the first create. After
        // that it is sent only if the stored flag is cleared.
        boolean isResetEvent = (boolean) PrefsHelper.getInstance().getPref("ServiceEvent", "Key_Service", false);
        if (!isResetEvent) {
            UmengHelper.onEvent("LocalpushService");
            PrefsHelper.getInstance().putPref("ServiceEvent", "Key_Service", true);
        }
        // Bus registration comes after the receivers, and onDestroy unregisters from the bus
        // before removing them.
        AppUtil.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtil.getEventBus().unregister(this);
        unregister();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("TAG", "whd >>LocalPushService onStartCommand");

        //推送
        GuardPushManager.getInstance().resumeGuardPush();

        reserved();
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so onStartCommand runs again and guard push resumes.
        return START_REDELIVER_INTENT;
    }

    @Deprecated
    public final void reserved() {

    }


    @Subscribe
    public void OnEventAppOnBackground(ShakeRegisterEvent bean) {
    }


    /**
     * Any Throwable from startService is printed and swallowed, so callers never learn that the
     * start failed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LocalPushService.class);
        try {
            context.startService(intent);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }




}
