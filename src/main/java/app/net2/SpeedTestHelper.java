/*
 * Works out which speed-test download URL suits the current network's carrier and stores it per
 * Wi-Fi network. requestSpeedInfo asks a remote service for the public IP and area and maps the
 * area text to a carrier key. createAndSaveRecord then looks that key up in AppDataCache, packs
 * the result into a WifiCredential and stores it through the speed-URL repository. getCachedIp and
 * getCachedOperator read that stored record back by ssid and bssid, so they depend on which
 * WifiCredential field each value was written to. getUrlForOperator is a fixed key-to-URL table
 * that touches neither the cache nor the database.
 */
package app.net2;

import android.text.TextUtils;

import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.newspeed.NetIpModel;

import app.util2.Logger;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.model2.WifiCredential;
import app.database.DaoManager;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

/**
 * 网络测速平台选择策略，会有Dao和网络请求存在
 */
public class SpeedTestHelper {



    public interface SpeedListener {

        void onResult(WifiCredential speedRecord);

        void onFailure();
    }

    /**
     * 请求网络ip
     *
     * @param ssid     ssid
     * @param bssid    mac
     * @param listener listener
     */
    public static void requestSpeedInfo(final String ssid, final String bssid, final SpeedListener listener) {
        Logger.debug("SpeedHelper", "requestIPNet: " + ssid + ", bssid: " + bssid);
        DaoManager.getInstance().getSpeedUrlRepo().findDecryptedBySsidBssid(ssid, bssid);
        AppUtil.getDataManager().getApi().requestNetIp().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<WiFiBaseModel<NetIpModel>>() {
                    public void accept(WiFiBaseModel<NetIpModel> e) throws Exception {
                        // These defaults are used when the response, its data or a field is
                        // missing: the general carrier key, and a fixed host name in place of an
                        // IP.
                        String operator = "通用";
                        String ip = "www.baidu.com";
                        if (e != null && e.data != null) {
                            String area = e.data.area;
                            // Keywords are tested in a fixed order and the first match wins, so
                            // area text containing two keywords takes the one checked earlier.
                            // Text containing none keeps the general key.
                            if (!TextUtils.isEmpty(area)) {
                                if (area.contains("移动")) {
                                    operator = "移动";
                                } else if (area.contains("联通")) {
                                    operator = "联通";
                                } else if (area.contains("长城宽带")) {
                                    operator = "长城宽带";
                                } else if (area.contains("网通")) {
                                    operator = "网通";
                                } else if (area.contains("中国铁通")) {
                                    operator = "中国铁通";
                                } else if (area.contains("电信")) {
                                    operator = "电信";
                                }
                            }
                            if (!TextUtils.isEmpty(e.data.ip)) {
                                ip = e.data.ip;
                            }
                        }
                        // createRecord returns null when AppDataCache holds no URL for the chosen
                        // key, so onResult can receive null even though the request succeeded.
                        WifiCredential record = createRecord(ssid, bssid, operator, ip);
                        if (listener != null) {
                            listener.onResult(record);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network and parsing errors end here. The listener gets no cause, and no
                    // record is built or saved.
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * 构建一个url record，会保存在缓存中
     *
     * @param ssid ssid
     * @return record
     */
    public static WifiCredential createRecord(String ssid, String bssid, String operator, String ip) {
        // This only delegates, so the result and the save both come from createAndSaveRecord.
        return createAndSaveRecord(ssid, bssid, operator, ip);
    }

    /**
     * 构建并保存
     *
     * @param ssid     ssid
     * @param operator operator
     * @param ip       ip
     * @return WifiCredential
     */
    public static WifiCredential createAndSaveRecord(String ssid, String bssid, String operator, String ip) {
        // The carrier key itself is the cache key for the URL. An empty or missing entry means no
        // record is built and nothing is stored.
        String url = AppDataCache.getInstance().getCachedString(operator);
        if (!TextUtils.isEmpty(url)) {
            WifiCredential record = new WifiCredential();
            // Field layout relied on by the readers below: name holds the ssid, ssid the bssid,
            // password the carrier key, bssid the URL and macAddress the IP. getCachedIp reads
            // macAddress and getCachedOperator reads bssid, so any change to a setter here must be
            // matched there.
            record.setName(ssid);
            record.setSsid(bssid);
            record.setPassword(operator);
            record.setBssid(url);
            record.setMacAddress(ip);
            // A record with an empty ssid is still returned but not persisted, so later lookups
            // for that network find nothing.
            if (!TextUtils.isEmpty(ssid)) {
                DaoManager.getInstance().getSpeedUrlRepo().saveEncryptedSpeedUrl(record);
            }
            return record;
        }
        return null;
    }

    /**
     * 获得已经缓存的ip
     *
     * @param ssid    ssid
     * @param bssid
     * @return ip
     */
    public static String getCachedIp(String ssid, String bssid) {
        // Returns the IP that createAndSaveRecord stored in macAddress for this network, or an
        // empty string when no record exists.
        WifiCredential record = DaoManager.getInstance().getSpeedUrlRepo().findDecryptedBySsidBssid(ssid, bssid);
        if (record != null) {
            return record.getMacAddress();
        }
        return "";
    }

    /**
     * 获得已经缓存的测速地址，没有则取通用的
     *
     * @param ssid    ssid
     * @param bssid
     * @return 地址
     */
    public static String getCachedOperator(String ssid, String bssid) {
        WifiCredential record = DaoManager.getInstance().getSpeedUrlRepo().findDecryptedBySsidBssid(ssid, bssid);
        if (record != null) {
            // A stored record with an empty URL is treated like no record and falls back to the
            // URL cached under the general key.
            if (!TextUtils.isEmpty(record.getBssid())) {
                return record.getBssid();
            }
        }
        return AppDataCache.getInstance().getCachedString("通用");

    }

    /**
     * 根据运营商获取url
     *
     * @param operator 运营商
     * @return url
     */
    public static String getUrlForOperator(String operator) {
        // operators and urls are parallel lists of the same length, so the key at position i
        // selects the URL at position i. For example, the second key returns the second URL.
        List<String> operators = Arrays.asList("通用", "移动", "联通", "长城宽带", "网通", "中国铁通", "电信");
        List<String> urls = Arrays.asList("http://dldir1.qq.com/music/clntupate/QQMusic.apk",
                "http://dldir1.qq.com/qqfile/QQIntl/QQi_wireless/Android/qqi_4.6.13.6034_office.apk",
                "http://down.360safe.com/se/360se_setup.exe",
                "http://image.qqchess.qq.com/QQChessWX/Web/qqchess_4.0.1.2_mac.dmg",
                "http://dl.ludashi.com/ludashi/ludashisetup.exe",
                "http://dldir1.qq.com/qqfile/qq/QQ7.9Light/14308/QQ7.9Light.exe",
                "http://download.taobaocdn.com/wireless/alibaba-android/latest/alibaba-android_10002198.apk");
        int index = operators.indexOf(operator);
        // An unknown or null key makes indexOf return -1 and so gives an empty string. The
        // upper-bound check cannot fail while both lists stay the same length.
        return index >= 0 && index < urls.size() ? urls.get(index) : "";
    }
}
