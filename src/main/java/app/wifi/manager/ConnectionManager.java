/*
 * Process-wide singleton for Wi-Fi connection checks. It tracks the connected access point, a
 * BSSID-keyed map of access points, and the RxJava subscriptions it starts. DNS tests and the
 * server DNS query run on the io scheduler and report to their callbacks on the Android main
 * thread; each subscription goes into disposables so that dispose can cancel them together.
 * setConnectedAccessPoint must be called first for fetchDnsInfo and checkOpenNetwork to report on
 * a network, while the proxy check reads only system settings.
 */
package app.wifi.manager;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.connection.model.DNSInfoBean;
import com.quamenia.wifipartner.connection.model.IPInfo;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import app.network4.RequestInterceptor;
import app.util2.JsonUtil;
import app.util3.AppUtil;
import app.wifi.callback2.DnsInfoCallback;
import app.wifi.callback2.FlagCallback;
import app.wifi.callback2.IpInfoCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * WIFI连接相关管理封装
 */
public class ConnectionManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ConnectionManager instance;
    /**
     * Grows with every DNS call until dispose empties it; it is a plain ArrayList with no locking.
     */
    public List<Disposable> disposables = new ArrayList<>();
    public AccessPoint connectedAccessPoint;
    /**
     * Keyed by BSSID, so a later access point with the same BSSID replaces the earlier one.
     * checkOpenNetwork reads it to accept an open network that was reachable before.
     */
    public HashMap<String, AccessPoint> apMap = new HashMap<>();
    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Serialises the list to JSON and then URL-encodes it as UTF-8. If the JSON step throws, the
     * empty string is encoded instead, so an empty string is returned.
     */
    public String encodeIpInfo(List<IPInfo> ipInfoList) {
        String contents = "";
        try {
            contents = JsonUtil.getInstance().toJson(ipInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            contents = URLEncoder.encode(contents, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contents;
    }

    public interface ConnectionCheckCallback {
        void onResult(boolean isReachable);
    }


    public String resolveHost(String domain) {
        InetAddress address = null;
        try {
            address = InetAddress.getByName(HttpUrl.parse(RequestInterceptor.rewriteUrl("http://" + domain + "/")).host());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // An unresolvable host gives an empty string rather than null, and that is the value
        // testDnsResolution stores.
        if (address == null) return "";
        return address.getHostAddress();
    }

    public void testDnsResolution(IpInfoCallback callback) {
        List<IPInfo> ipInfos = new ArrayList<>();
        ipInfos.add(new IPInfo("www.baidu.com"));
        ipInfos.add(new IPInfo("www.taobao.com"));
        ipInfos.add(new IPInfo("www.youku.com"));
        // subscribeOn(io) makes the lookups inside flatMap run on an io thread. The same list
        // objects are updated in place and delivered on the main thread. Errors are swallowed, so
        // the callback is not called on failure.
        Disposable disposable = Observable.just(ipInfos)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<IPInfo>, ObservableSource<List<IPInfo>>>() {
                    @Override
                    public ObservableSource<List<IPInfo>> apply(List<IPInfo> ipInfos) throws Exception {
                        for (IPInfo info : ipInfos) {
                            info.setDnsRes(resolveHost(info.getDomain()));
                        }
                        return Observable.just(ipInfos);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IPInfo>>() {
                    @Override
                    public void accept(List<IPInfo> ipInfoList) throws Exception {
                        if (callback != null) {
                            callback.onIpInfos(ipInfoList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    public void fetchDnsInfo(String domain, DnsInfoCallback callback) {
        // Without a connected access point there is no SSID or BSSID to query with, so the
        // callback gets null at once.
        if (connectedAccessPoint == null) {
            if (callback != null) {
                callback.onDnsInfo(null);
            }
            return;
        }
        Disposable disposable = AppUtil.getDataManager().getApi().queryDnsInfo(connectedAccessPoint.getSSID(), connectedAccessPoint.getBSSID(), domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WiFiBaseModel<DNSInfoBean>>() {
                    @Override
                    public void accept(WiFiBaseModel<DNSInfoBean> wiFiBaseModel) throws Exception {
                        if (callback != null) {
                            Object data = wiFiBaseModel.data;
                            // A response without data and a failed request both give null, so
                            // callers cannot tell them apart.
                            if(data != null) {
                                callback.onDnsInfo((DNSInfoBean) data);
                            } else {
                                callback.onDnsInfo(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onDnsInfo(null);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * After the reachability probe: a network that is not open always passes. An open, reachable
     * network passes and is remembered by BSSID. An open, unreachable network passes unless bit 0
     * of its saved configuration's allowedKeyManagement (WifiConfiguration.KeyMgmt.NONE) is set,
     * in which case it passes only if its BSSID is already in apMap.
     */
    public void checkOpenNetwork(final Context context, final ConnectionCheckCallback callback) {
        ConnectivityChecker.start(new ConnectivityChecker.ConnectivityCallback() {
            @Override
            public void onResult(boolean isReachable) {
                boolean result;
                if(connectedAccessPoint.isOpenNetwork()) {
                    if(isReachable) {
                        apMap.put(connectedAccessPoint.getBSSID(), connectedAccessPoint);
                        result = true;
                    } else {
                        // A null configuration or a null key-management set counts as passing.
                        if(connectedAccessPoint.getConfiguration(context) != null && connectedAccessPoint.getConfiguration(context).allowedKeyManagement != null && connectedAccessPoint.getConfiguration(context).allowedKeyManagement.get(0)){
                            if(apMap.containsKey(connectedAccessPoint.getBSSID())) {
                                result = true;
                            } else {
                                result = false;
                            }
                        } else {
                            result = true;
                        }
                    }
                } else {
                    result = true;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public void checkNoProxy(Context context, FlagCallback callback) {
        boolean hasProxy = hasProxy(context);
        if (callback != null) {
            // The callback receives the inverse, so true means no proxy is configured.
            callback.onResult(!hasProxy);
        }
    }

    /**
     * On SDK 14 and later, the proxy comes from the http.proxyHost and http.proxyPort system
     * properties, and a missing port is read as -1; older versions use android.net.Proxy. A proxy
     * counts only when the host is non-empty and the port is not -1. For example, a host with port
     * 8080 gives true, and the same host with no port gives false.
     */
    public final boolean hasProxy(Context context) {
        boolean HONEYCOMB;
        HONEYCOMB = Build.VERSION.SDK_INT >= 14;
        String host;
        int port;
        if (HONEYCOMB) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        boolean hasProxy = !TextUtils.isEmpty(host) && (port != -1);
        return hasProxy;
    }

    /**
     * Cancels every tracked subscription so that no further callbacks are delivered. The list
     * is then emptied.
     */
    public void dispose() {
        if (disposables == null || disposables.isEmpty()) {
            return;
        }
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }

    public void setConnectedAccessPoint(AccessPoint connectedAccessPoint) {
        this.connectedAccessPoint = connectedAccessPoint;
    }

    public void addAccessPoint(AccessPoint accessPoint) {
        // Access points that are null or have an empty BSSID are skipped, since BSSID is the map
        // key.
        if (accessPoint != null && !TextUtils.isEmpty(accessPoint.getBSSID())) {
            if (apMap == null) {
                apMap = new HashMap<>();
            }
            apMap.put(accessPoint.getBSSID(), accessPoint);
        }
    }

}
