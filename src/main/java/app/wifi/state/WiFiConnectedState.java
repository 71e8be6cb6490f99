package app.wifi.state;

import android.text.TextUtils;

import com.quamenia.wifipartner.extra.WiFiAuthInfo;
import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import app.util3.LogUtil;
import app.wifi.manager2.WiFiController;
import app.wifi.manager2.WifiCheckManager;

import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * State for one connected network. It also acts as the speed-test status listener, so it can
 * report the result of a test it started.
 */
public class WiFiConnectedState implements WiFiState, WiFiController.WiFiStatusListener {
    public String ssid;
    public String bssid;
    public boolean openNetwork = false;
    public BiConsumer<WiFiState, WiFiExtraInfo> resultCallback;
    public Consumer<Object[]> dispatchCallback;

    public WiFiConnectedState(String ssid, String bssid, boolean openNetwork) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.openNetwork = openNetwork;
    }

    @Override
    public void notifyCallback() {
        // Both identifiers are needed to look up the cached info, so with either one empty nothing
        // is touched.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
            return;
        }
        // This only stamps the password type on the cached info: 2 when openNetwork is true,
        // otherwise 3. It does not invoke resultCallback.
        WiFiExtraInfo info = WifiCheckManager.getInstance().getExtraInfo(ssid, bssid,true);
        if (info != null) {
            if (openNetwork) {
                info.mPasswordType = 2;
            } else {
                info.mPasswordType = 3;
            }
        }
    }

    @Override
    public void setCallbacks(Consumer<WiFiState> stateChangeListener, BiConsumer<WiFiState, WiFiExtraInfo> resultCallback, Consumer<Object[]> dispatchCallback) {
        this.resultCallback = resultCallback;
        this.dispatchCallback = dispatchCallback;
    }

    /**
     * Checks the portal state of the network; the result reaches resultCallback, and a usable
     * network goes on to the speed check.
     */
    @Override
    public void start() {
        queryAuth(false);
    }

    @Override
    public void destory() {
        // The callbacks are cleared before runSpeedTest, which gets this object as listener.
        // Results arriving after a state change therefore reach onConnectSuccess with null
        // callbacks and report nothing.
        LogUtil.logDebug("WiFiStateManager", "WiFiConnectedState destory");
        resultCallback = null;
        dispatchCallback = null;
        WifiCheckManager.getInstance().runSpeedTest(ssid, bssid, this);
    }

    public String getSsid(){
        return ssid;
    }

    /**
     * If there is no speed result and no test is running, a timed test starts with the arguments 2
     * and 4000. If a result is cached, it is reported at once. While a test is running without a
     * result, nothing happens here, and onConnectSuccess reports later.
     */
    public final void ensureConnected() {
        if (!WifiCheckManager.getInstance().hasSpeedInfo(ssid, bssid) &&
                !WifiCheckManager.getInstance().isSpeeding(ssid, bssid)) {
            WifiCheckManager.getInstance().startSpeedTimed(ssid, bssid, 2, 4000, this);
        } else if (WifiCheckManager.getInstance().hasSpeedInfo(ssid, bssid) && resultCallback != null) {
            WiFiExtraInfo info = WifiCheckManager.getInstance().getExtraInfo(ssid, bssid,true);
            try {
                resultCallback.accept(this, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After a 1000 ms delay, force always runs a fresh auth check. Without force, cached auth info
     * is returned, an error is raised if a check is already running, and otherwise a fresh check
     * runs. Results are delivered on the main thread, and errors are dropped.
     */
    public void queryAuth(final boolean force) {
        final Observable<WiFiAuthInfo> authObservable = Observable.create(new ObservableOnSubscribe<WiFiAuthInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<WiFiAuthInfo> emitter) throws Exception {
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
                    emitter.onError(new Throwable("ssid 或者 bssid 为空，无法进行检测链的工作"));
                    return;
                }
                WifiCheckManager.getInstance().startAuthWithCallback(ssid, bssid, new WiFiController.AuthListener() {
                    @Override
                    public void onAuthFail(String ssid, String bssid) {

                    }

                    @Override
                    public void onAuthSuccess(String ssid, String bssid, WiFiAuthInfo authInfo) {
                        emitter.onNext(authInfo);
                        emitter.onComplete();
                    }
                });
            }
        });
        // The delay comes before the cache checks, so anything recorded during that second is
        // taken into account.
        Observable.just(ssid).delay(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<String, ObservableSource<WiFiAuthInfo>>() {
                    @Override
                    public ObservableSource<WiFiAuthInfo> apply(String s) throws Exception {
                        if (force) {
                            return authObservable;
                        }
                        if (WifiCheckManager.getInstance().isAuthIdentifying(ssid, bssid) ||
                                WifiCheckManager.getInstance().hasAuthInfo(ssid, bssid)) {
                            // Cached info wins over a check that is still in progress.
                            if (WifiCheckManager.getInstance().hasAuthInfo(ssid, bssid)) {
                                return Observable.just(WifiCheckManager.getInstance().getAuthInfo(ssid, bssid));
                            } else {
                                return Observable.error(new Throwable("认证检测正在检测中"));
                            }
                        }
                        return authObservable;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<WiFiAuthInfo>() {
                    @Override
                    public void accept(WiFiAuthInfo authInfo) throws Exception {
                        // Checked again because destory may have cleared the callback during the
                        // delay.
                        if (resultCallback != null) {
                            WiFiExtraInfo extraInfo =
                                    WifiCheckManager.getInstance().getExtraInfo(ssid, bssid,true);
                            resultCallback.accept(WiFiConnectedState.this, extraInfo);
                        }
                        // Only auth type 3 goes on to the speed check in ensureConnected.
                        if (authInfo.mAuthType == 3) {
                            ensureConnected();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onHandshake(String SSID, String BSSID, long time) {

    }

    @Override
    public void onConnectSuccess(String SSID, String BSSID, boolean connectViaBaidu, long time, long time2) {
        // Events for other networks are ignored. Only the SSID is compared, not the BSSID.
        if (!ssid.equals(SSID)) {
            return;
        }
        // The lookup uses the event's own SSID and BSSID.
        WiFiExtraInfo mWiFiExtraInfo = WifiCheckManager.getInstance().getExtraInfo(SSID,BSSID,true);
        if (mWiFiExtraInfo == null) {
            return;
        }
        if (openNetwork) {
            mWiFiExtraInfo.mPasswordType = 2;
        } else {
            mWiFiExtraInfo.mPasswordType = 3;
        }
        // When the boolean flag is true, the result goes straight to resultCallback. Otherwise it
        // goes to dispatchCallback as a three-element array [this state, extra info, null].
        if (connectViaBaidu) {
            if (resultCallback != null) {
                try {
                    resultCallback.accept(this, mWiFiExtraInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (dispatchCallback != null) {
                Object[] data = new Object[3];
                data[0] = this;
                data[1] = mWiFiExtraInfo;
                data[2] = null;
                try {
                    dispatchCallback.accept(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onConnectFailed(final String SSID, String BSSID) {

    }

    @Override
    public void onSignalChange(String SSID, String BSSID, long l, long l2) {

    }

    @Override
    public void onRetryWait(String SSID, String BSSID, long l, long l2) {

    }

}
