/*
 * Keeps speed-test records (WifiCredential) encrypted at rest. Saving encrypts five string fields
 * with the key from CipherKeyProvider before insertOrReplace. Lookup encrypts the ssid and bssid
 * arguments and matches them against the stored ciphertext, so it finds a row only when that
 * encryption reproduces the stored values. The first match is then decrypted in place and detached
 * from greenDAO's cache.
 */
package app.database;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.database.dao.SpeedUrlDao;

import app.wifi.sdk.crypto.CipherKeyProvider;
import app.wifi.sdk.crypto.CipherUtil;
import app.model2.WifiCredential;
import app.util2.Logger;

import java.util.List;

/**
 * 热点测速记录 {@link WifiCredential}
 * 的管理入口
 */
public class SpeedUrlManager {
    public static volatile SpeedUrlManager instance;

    public SpeedUrlDao writeDao;
    public SpeedUrlDao readDao;

    public SpeedUrlManager() {
        writeDao = App.getInstance().getWriteSession().getSpeedUrlDao();
        readDao = App.getInstance().getReadSession().getSpeedUrlDao();
    }

    public static SpeedUrlManager getInstance() {
        if (instance == null) {
            synchronized (SpeedUrlManager.class) {
                if (instance == null) {
                    instance = new SpeedUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 先加密 ssid 和 bssid 再查询，
     * 查到的记录解密后返回.
     */
    public WifiCredential findDecryptedBySsidBssid(String ssid, String bssid) {
        // Empty or null ssid or bssid returns null before any encryption or query.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
            return null;
        }
        try {
            ssid = CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), ssid);
            bssid = CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), bssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<WifiCredential> list = readDao.queryBuilder()
                .where(SpeedUrlDao.Properties.Ssid.eq(ssid))
                .where(SpeedUrlDao.Properties.Bssid.eq(bssid))
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        WifiCredential item = list.get(0);
        try {
            // Only the first match is decrypted. If one decrypt fails, no record is returned.
            item.setMacAddress(CipherUtil.decrypt(CipherKeyProvider.getKey(App.getInstance()), item.getMacAddress()));
            item.setBssid(CipherUtil.decrypt(CipherKeyProvider.getKey(App.getInstance()), item.getBssid()));
            item.setPassword(CipherUtil.decrypt(CipherKeyProvider.getKey(App.getInstance()), item.getPassword()));
            item.setName(CipherUtil.decrypt(CipherKeyProvider.getKey(App.getInstance()), item.getName()));
            item.setSsid(CipherUtil.decrypt(CipherKeyProvider.getKey(App.getInstance()), item.getSsid()));
        } catch (Exception e) {
            e.printStackTrace();
            readDao.detachAll();
            return null;
        }
        // The returned entity now holds plaintext; detaching keeps that mutated instance from
        // being served by the cache to later queries.
        readDao.detachAll();
        return item;
    }

    /**
     * 把这个对象加密之后保存
     */
    public void saveEncryptedSpeedUrl(WifiCredential item) {
        // The caller's object is changed in place, so after return it holds ciphertext; if one
        // encrypt throws, earlier fields stay encrypted and nothing is written.
        try {

            Logger.d("SpeedUrlDBHelper", "insertSpeedItem, ip: " + item.getMacAddress() + ", url: " + item.getBssid());

            item.setName(CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), item.getName()));
            item.setSsid(CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), item.getSsid()));
            item.setPassword(CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), item.getPassword()));
            item.setBssid(CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), item.getBssid()));
            item.setMacAddress(CipherUtil.encrypt(CipherKeyProvider.getKey(App.getInstance()), item.getMacAddress()));
            writeDao.insertOrReplace(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
