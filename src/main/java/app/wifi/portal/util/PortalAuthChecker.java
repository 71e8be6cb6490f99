/*
 * Detects whether the current Wi-Fi needs a portal login by requesting a connectivity-check URL
 * and classifying the HTTP status. checkWifiAuth runs one probe per subscription, turns the status
 * into a WiFiAuthInfo in flatMap, and lets retryWhen with RetryWithDelay resubscribe on network
 * errors. It stops at a definite answer, the retry limit, or the 5 second budget.
 * requestPortalCode does the blocking request; delayThen and emptyObserver are small Rx helpers.
 */
package app.wifi.portal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.extra.WiFiAuthInfo;

import app.network4.RequestInterceptor;
import app.util3.OnlineParamsRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import app.util2.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class PortalAuthChecker {
    public static PortalAuthChecker instance = null;

    public PortalAuthChecker() {

    }

    /**
     * @return 实例
     */
    public static PortalAuthChecker getInstance() {
        // Created lazily on first call, without locking; later calls return the stored field.
        if (instance == null) {
            instance = new PortalAuthChecker();
        }
        return instance;
    }

    public static int detectPortalCode() throws Exception {
        return requestPortalCode();
    }

    public static Observer emptyObserver() {
        return new Observer() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
    }

    public static int requestPortalCode() throws Exception {
        // An online parameter can replace the URL; an empty or missing value falls back to the
        // built-in check URL.
        String urlPath = OnlineParamsRepository.getInstance().getOnlineParam("WiFiPortalCheckUrl");
        if (TextUtils.isEmpty(urlPath)){
            urlPath = "http://connect.rom.miui.com/generate_204";
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(RequestInterceptor.rewriteUrl(urlPath));
            connection = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a portal redirect shows up as its own status rather
            // than the page it points to.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            // Sends the request; a status of 400 or above makes this throw, so such replies reach
            // callers as an exception, not a code.
            connection.getInputStream();
            return connection.getResponseCode();
        } catch (Exception e) {
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /*
     * @para s 延迟时间
     * @para scheduler 工作运行的线程调度器
     * **/
    public Observable<Object> delayThen(final Action action, int s, Scheduler scheduler) {
        // Emits one value after s milliseconds, runs action on scheduler and emits 0; exceptions
        // from action are printed and swallowed, so the stream still completes.
        return Observable.just(true).
                delay(s, TimeUnit.MILLISECONDS).
                observeOn(scheduler).
                map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        try {
                            action.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
    }

    public Observable<WiFiAuthInfo> checkWifiAuth(final String ssid) {
        Logger.debug("检测WiFi登录状态", "testWiFiAuth: " + ssid);
        // Taken when checkWifiAuth is called, not at subscription, and shared by every retry, so
        // it bounds the whole check.
        final long startTime = System.currentTimeMillis();
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            // Lives on the single ObservableOnSubscribe that each retry resubscribes to, so the
            // log lines number attempts across retries.
            public int count = 1;
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                ConnectivityManager conn = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = conn.getActiveNetworkInfo();
                // While mobile data is the active network the probe is skipped, and -2 is emitted
                // so that flatMap requests a retry.
                if (null != info && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", 第" + count + "次检测 => 当前网络类型为数据流量");
                    e.onNext(-2);
                    count++;
                    return;
                }

                long t = System.currentTimeMillis();
                try {
                    int code = detectPortalCode();
                    t = System.currentTimeMillis() - t;
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", 第" + count + "次检测 => code:" + code + ", 耗时: " + t);
                    e.onNext(code);

                    count++;
                } catch (Exception ex) {
                    t = System.currentTimeMillis() - t;
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", 第" + count + "次检测，耗时: " + t + ", 发生异常:" + ex);
                    e.onNext(-1);

                    count++;
                }
            }
        }).
        flatMap(new Function<Integer, ObservableSource<WiFiAuthInfo>>() {
            @Override
            public ObservableSource<WiFiAuthInfo> apply(Integer code) {
                WiFiAuthInfo info = new WiFiAuthInfo(ssid);

                long cost = System.currentTimeMillis() - startTime;
                // This check comes before the code checks, so once more than 5000 ms have passed
                // any result, even 204 or a network error, is reported as login-required type 2.
                if (cost > 5000) {
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", code:" + code + ", 超时了，需要登录验证");
                    info.mAuthType = 2;
                    return Observable.just(info);
                }

                // -2 and other negative codes become errors, which retryWhen turns into another
                // attempt.
                if (code == -2) {
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", code:" + code + ", 当前为数据流量下, 需重试");
                    return Observable.error(new Throwable("AUTH_TYPE_NETWORK_UNAVAILABLE"));
                }
                if (code < 0) {
                    //网络异常 需要重试
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", code:" + code + ", 网络异常, 需重试");
                    info.mAuthType = 1;
                    return Observable.error(new Throwable("AUTH_TYPE_NETWORK_UNAVAILABLE"));
                } else if (code == 204) {
                    //网络可用, 检测结束
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", code:" + code + ", 网络可用, 检测结束");
                    info.mAuthType = 3;
                    return Observable.just(info);
                } else {
                    // Any other non-negative status, such as a 302 or a 200, counts as needing
                    // login.
                    Logger.info("检测WiFi登录状态", "ssid:" + ssid + ", code:" + code + ", 需要登录验证");
                    //需要登陆认证 检测结束
                    info.mAuthType = 2;
                    return Observable.just(info);
                }
            }
        }).
        retryWhen(new RetryWithDelay(40, 100));
    }

    /**
     * Answers each upstream error with a timer whose emission makes retryWhen resubscribe, until
     * maxRetries are used up; then the error itself is passed on and ends the stream.
     */
    public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

        public final int maxRetries;
        public final int delayMillis;
        public int retryCount;

        public RetryWithDelay(final int maxRetries, final int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
            return attempts.flatMap(new Function<Throwable, Observable<?>>() {
                @Override
                public Observable<?> apply(final Throwable throwable) throws Exception {
                    // retryCount persists for the whole stream, so with maxRetries 40 the 41st
                    // error is rethrown.
                    if (++retryCount <= maxRetries) {
                        Log.d("DEVLOG", "get error, it will try after " + delayMillis
                                + " millisecond, retry count " + retryCount);
                        return Observable.timer(delayMillis,
                                TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    }
}
