/*
 * Singleton that sends guard and Wi-Fi safety requests to the app's API and turns responses into
 * callback calls. Request bodies built here are form-style strings starting with uid and token
 * from buildCommonParams or buildParams, with further fields appended where needed. Each request
 * runs on the io scheduler; the Observer-based methods deliver on the Android main thread, treat
 * 200 with usable data as success, pass other statuses to an index callback and report errors as
 * -1. reportPhishing passes every status to one callback and returns its Disposable, and
 * getGuardInfoObservable returns a stream that turns failures into errors.
 */
package app.util3;

import android.text.TextUtils;

import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import g.x.a.callbacks.GuardApCallback;
import g.x.a.callbacks.GuardInfoCallback;
import g.x.a.callbacks.IndexCallback;
import g.x.a.callbacks.PositionCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GuardRepository {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile GuardRepository instance;

    public static GuardRepository getInstance() {
        if (instance == null) {
            synchronized (GuardRepository.class) {
                if (instance == null) {
                    instance = new GuardRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 检查守护状态
     */
    public void checkStatus(final PositionCallback positionCallback, final IndexCallback indexCallback) {

        final StringBuilder data = buildCommonParams();
        // The Disposable from onSubscribe is not kept, so callers of this and the other
        // Observer-based methods cannot cancel the request.
        AppUtil.getDataManager().getApi().checkGuardStatus(data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WiFiBaseModel response) {
                        int status = response.status;
                        // Only 200 goes to positionCallback; any other status goes to
                        // indexCallback unchanged, and a failed request or parse error reaches
                        // indexCallback as -1.
                        if (status == 200) {
                            positionCallback.onPosition(status);
                        } else {
                            indexCallback.onIndex(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        indexCallback.onIndex(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载守护Ap
     *
     * @param callback 结果回调
     */
    public final void requestGuardAp(String data, final GuardApCallback callback) {

        AppUtil.getDataManager().getApi().loadGuardAp(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel<MyGuardApBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WiFiBaseModel<MyGuardApBean> response) {
                        int status = response.status;
                        // Both conditions are needed: a 200 response with null data goes to
                        // onApIndex(200).
                        if (200 == status && response.data != null) {
                            callback.onGuardAp(response.data);
                        } else {
                            callback.onApIndex(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onApIndex(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<MyGuardInfoBean> getGuardInfoObservable() {

        final StringBuilder data = buildCommonParams();

        // No observeOn here, so downstream work runs on the io thread unless the subscriber
        // switches threads.
        return AppUtil.getDataManager().getApi().loadGuardInfo(data.toString())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<WiFiBaseModel<MyGuardInfoBean>, ObservableSource<MyGuardInfoBean>>() {
                    @Override
                    public ObservableSource<MyGuardInfoBean> apply(WiFiBaseModel<MyGuardInfoBean> guardInfoBaseModel) throws Exception {
                        if (200 == guardInfoBaseModel.status && guardInfoBaseModel.data != null) {
                            return Observable.just(guardInfoBaseModel.data);
                        } else {
                            // Turns a bad response into onError for the subscriber, for example
                            // with the message "status: 500 ; null".
                            throw new RuntimeException("status: " + guardInfoBaseModel.status + " ; " + guardInfoBaseModel.data);
                        }
                    }
                });
    }

    /**
     * 加载守护Ap
     *
     * @param callback 结果回调
     */
    public void loadGuardAp(final GuardApCallback callback) {

        // Uses the current login uid and token, with uid defaulting to "0".
        StringBuilder data = buildCommonParams();
        requestGuardAp(data.toString(), callback);
    }

    public void loadGuardApByIds(String uid, String token, final GuardApCallback callback) {

        // The given uid and token go in as passed, with no "0" default.
        StringBuilder data = buildParams(uid, token);
        requestGuardAp(data.toString(), callback);
    }

    /**
     * 加载守护信息
     *
     * @param callback 结果回调
     */
    public void loadGuardInfo(final GuardInfoCallback callback) {
        final StringBuilder data = buildCommonParams();

        AppUtil.getDataManager().getApi().loadGuardInfo(data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel<MyGuardInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WiFiBaseModel<MyGuardInfoBean> guardInfoBaseModel) {
                        int status = guardInfoBaseModel.status;
                        // As with the Ap request, a 200 response without data is reported through
                        // onGuardInfoIndex(200).
                        if (200 == status && guardInfoBaseModel.data != null) {
                            callback.onGuardInfo(guardInfoBaseModel.data);
                        } else {
                            callback.onGuardInfoIndex(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onGuardInfoIndex(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public final StringBuilder buildCommonParams() {

        StringBuilder data = new StringBuilder();
        String uid = LoginHelper.getUid();
        String token = AppUtil.getToken();
        // A null or empty uid becomes "0"; uid and token are not URL-encoded, and a null token
        // appears as the text "null", so uid "" and token "t1" give "uid=0&token=t1".
        uid = TextUtils.isEmpty(uid) ? "0" : uid;
        data.append("uid=").append(uid);
        data.append("&token=").append(token);
        LogUtil.logDebug("TAG", "jdx >>data:uid=" + uid);
        return data;
    }

    public final StringBuilder buildParams(String uid, String token) {

        StringBuilder data = new StringBuilder();
        data.append("uid=").append(uid);
        data.append("&token=").append(token);
        LogUtil.logDebug("TAG", "jdx >>data:uid=" + uid);
        return data;
    }

    public void submitWifiSafety(final String ssid, final String bssid, final PositionCallback positionCallback, final IndexCallback indexCallback) {
        // With an empty ssid or bssid nothing is sent and neither callback is called.
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
            final StringBuilder data = buildCommonParams();
            try {
                // Encoding keeps characters such as "&" or spaces in the SSID from splitting the
                // body; "My Wifi" is sent as "My+Wifi".
                data.append("&ssid=").append(URLEncoder.encode(ssid, "UTF-8"));
                data.append("&bssid=").append(URLEncoder.encode(bssid, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            AppUtil.getDataManager().getApi().submitWifiSafety(data.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WiFiBaseModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WiFiBaseModel response) {
                            int status = response.status;
                            // 422 also counts as a positive result here, reaching positionCallback
                            // with its status.
                            if (status == 200 || status == 422) {
                                positionCallback.onPosition(status);
                            } else {
                                indexCallback.onIndex(status);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            indexCallback.onIndex(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Returns the request's Disposable so the caller can cancel it, or null when ssid or bssid is
     * empty and nothing is sent.
     */
    public Disposable reportPhishing(final String ssid, final String bssid, final PositionCallback positionCallback) {
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
            final StringBuilder data = buildCommonParams();
            try {
                // The device id is appended without URL encoding.
                data.append("&imei=").append(DeviceInfo.getInstance().getDeviceId());
                data.append("&type=").append("Phishing");
                data.append("&ssid=").append(URLEncoder.encode(ssid, "UTF-8"));
                data.append("&bssid=").append(URLEncoder.encode(bssid, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return AppUtil.getDataManager().getApi().reportWifi(data.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WiFiBaseModel>() {
                        @Override
                        public void accept(WiFiBaseModel wiFiBaseModel) throws Exception {
                            // Every status, not just 200, is passed on as received.
                            positionCallback.onPosition(wiFiBaseModel.status);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parse failures are reported to the same callback as -1.
                            positionCallback.onPosition(-1);
                        }
                    });
        }

        return null;
    }
}
