/*
 * Probes a fixed HTTP check endpoint once per run to classify the current Wi-Fi as usable, behind
 * a login portal, or unreachable, and reports the outcome to a WiFiController.AuthListener. run
 * first notifies onAuthFail, then does the blocking request on the io scheduler and handles the
 * status code on the Android main thread. There it marks the task done, logs an analytics event
 * and calls onAuthSuccess with a WiFiAuthInfo. cancel disposes the subscription, and both result
 * handlers also check isCancelled, so a result already queued for the main thread is dropped.
 */
package app.wifi.portal.task;

import app.network4.RequestInterceptor;
import app.umeng.UmengHelper;
import app.util3.PrefsHelper;
import app.wifi.manager2.WiFiController;
import app.wifi.util.WifiUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.extra.WiFiAuthInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;

public class AuthCheckTask extends WiFiTask<WiFiAuthInfo> {

    /**
     * Subscription from the latest run; cancel disposes it so the probe result is no longer
     * delivered.
     */
    public Disposable disposable;

    public final String checkUrl = "http://connect.rom.miui.com/generate_204";
    /**
     * Used for both the connect and the read timeout, so one probe can hold its io thread for up
     * to about 20 seconds.
     */
    public final int timeoutMillis = 10000;

    public WiFiController.AuthListener callback;

    public AuthCheckTask(String ssid, String bssid) {
        super(ssid ,bssid);

    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        return super.cancel(mayInterruptIfRunning);
    }

    /**
     * Sends one of four events under the same event name, picked by whether the network is open or
     * encrypted and whether needLogin is set. Openness is judged from the currently connected
     * SSID, not from this task's ssid.
     */
    public final void logAuthRequirement(boolean needLogin) {
        if (NetWorkUtil.getInstance().isOpenNetwork(App.appContext, WifiUtils.getCurrentSsid
                (App.appContext))) {
            if (needLogin) {
                UmengHelper.sendEventUsingAppContext("WiFiConnectTypeV505", "需要浏览器登录的开放WiFi");
            } else {
                UmengHelper.sendEventUsingAppContext("WiFiConnectTypeV505", "不需要浏览器登录的开放WiFi");
            }
        } else {
            if (needLogin) {
                UmengHelper.sendEventUsingAppContext("WiFiConnectTypeV505", "需要浏览器登录的加密WiFi");
            } else {
                UmengHelper.sendEventUsingAppContext("WiFiConnectTypeV505", "不需要浏览器登录的加密WiFi");
            }
        }
    }

    public void setCallback(WiFiController.AuthListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The listener hears onAuthFail before any probe is made; the real outcome arrives later
        // through onAuthSuccess.
        if (null != this.callback) {
            this.callback.onAuthFail(this.ssid, this.bssid);
        }

        disposable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            HttpURLConnection conn = null;
            int responseCode = -1;
            try {
                URL url = new URL(RequestInterceptor.rewriteUrl(checkUrl));
                conn = (HttpURLConnection) url.openConnection();
                // Redirects are not followed, so a portal answering with a redirect yields its own
                // 3xx code, which falls into the login-required branch below.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(timeoutMillis);
                conn.setReadTimeout(timeoutMillis);
                conn.setUseCaches(false);
                // Forces the request; a status of 400 or above makes this throw, and the catch
                // turns that into -1.
                conn.getInputStream();
                responseCode = conn.getResponseCode();
                emitter.onNext(responseCode);
            } catch (Exception e) {
                // Every failure, including timeouts, is emitted as the value -1 rather than as an
                // error, so the network-error branch handles it.
                emitter.onNext(-1);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // Drops a result that was already posted to the main thread before cancel
                        // disposed the subscription.
                        if (isCancelled()) return;

                        markDone();
                        if (null != callback) {
                            WiFiAuthInfo info = new WiFiAuthInfo();
                            if (code < 0) {
                                //网络异常
                                info.mAuthType = 1;
                                logAuthRequirement(false);
                            } else if (code == 204) {
                                //无需登陆，链接可用
                                info.mAuthType = 3;
                                logAuthRequirement(false);
                            } else {
                                //需要登陆
                                info.mAuthType = 2;
                                logAuthRequirement(true);
                                // Remembers that this network needs login, keyed by ssid, an
                                // underscore and bssid.
                                PrefsHelper.getInstance().putPref("CACHE_ISNEED_VERIFY", ssid+"_"+bssid, true);
                            }
                            callback.onAuthSuccess(ssid, bssid, info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached only if the stream itself errors; the listener gets a
                        // WiFiAuthInfo whose auth type this code leaves unset.
                        if (isCancelled()) return;

                        markDone();
                        if (null != callback) {
                            WiFiAuthInfo info = new WiFiAuthInfo();
                            callback.onAuthSuccess(ssid, bssid, info);
                        }
                    }
                });
    }
    public static WiFiController.AuthListener getCallback(final AuthCheckTask authCheckTask) {
        return authCheckTask.callback;
    }

    public static void forwardAuthRequirement(final AuthCheckTask authCheckTask, boolean b) {
        authCheckTask.logAuthRequirement(b);
    }
}
