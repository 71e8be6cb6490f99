/*
 * Keeps an application-wide cache of access-point records in two maps: accessPointMap, keyed by
 * ssid plus a second string, and cloudPasswordMap, keyed by ssid and holding records whose cloud
 * password was accepted. The three add methods write to accessPointMap, consult ApRecordStore's
 * error records to decide whether a cloud password is stored or dropped, and trim expired records
 * once the map passes 256 entries. Each map is guarded by its own monitor; where both are locked,
 * accessPointMap is always taken before cloudPasswordMap.
 */
package app.wifi.cache;

import app.util2.Logger;
import app.wifi.util.ApRecordStore;
import app.wifi.util.DesEncryptUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 缓存支持密码的wifi
 */
public class AccessPointCache {

    /**
     * 云端密码缓存，以 ssid 为键
     */
    public HashMap<String, CachedAccessPoint> cloudPasswordMap = null;
    /**
     * Records are keyed by the string concatenation of the ssid and the second CachedAccessPoint
     * constructor argument, which putPassword and addWithoutPassword fill with the bssid.
     */
    public HashMap<String, CachedAccessPoint> accessPointMap = null;
    /**
     * Lazily created singleton; getInstance is synchronized on the class so two first callers
     * cannot create two caches, though the public constructor still allows separate instances.
     */
    public static AccessPointCache instance = null;

    public AccessPointCache() {
        cloudPasswordMap = new HashMap<String, CachedAccessPoint>();
        accessPointMap = new HashMap<String, CachedAccessPoint>();
    }

    public static synchronized AccessPointCache getInstance() {
        if (instance == null) {
            instance = new AccessPointCache();
        }

        return instance;
    }

    public void addEntry(CachedAccessPoint cache) {
        if (cache == null) {
            return;
        }
        synchronized (accessPointMap) {
            String ssid = cache.getSsid();
            String password = cache.getPassword();
            // The key uses getPassword, which returns the record's second constructor argument, so
            // it matches the ssid-plus-bssid keys built by putPassword; a record with the same key
            // replaces the earlier one.
            final String key = ssid + password;
            accessPointMap.put(key, cache);

            // 云端返回的密码存在，则判断是否需要丢弃云端密码
            // 云端返回的密码不存在时，不处理
            if (cache.hasPassword()) {
                // The stored value is encrypted, so it is decrypted before ApRecordStore checks
                // it; the record becomes the ssid's cloud password only when updateErrorRecord
                // returns true.
                String deCodePassword = cache.getDecryptedPassword();
                if (ApRecordStore.getInstance().updateErrorRecord(ssid, deCodePassword)) {
                    Logger.log("密码错误热点", "需要添加云端密码, ssid:" + ssid);
                    synchronized (cloudPasswordMap) {
                        cloudPasswordMap.put(cache.getSsid(), cache);
                    }
                } else {
                    Logger.log("密码错误热点", "不需要添加云端密码, ssid:" + ssid);
                }
            }

            // if map size is beyond limited, then
            // just remove the expired entries from the map
            if (accessPointMap.size() > 256) {
                // Runs only once the map holds 257 or more entries, and it removes only expired
                // records, so a map of 300 fresh records keeps all 300 until they pass the
                // 300-second limit.
                removeExpired();
            }
            accessPointMap.size();
        }
    }

    /**
     * 将云端服务器请求的wifi信息缓存
     * 密码单独缓存
     */
    public void putPassword(String ssid, String bssid, String password) {
        // The bssid goes into the record's password slot and the cloud password into its encrypted
        // field, so for a null password hasPassword is false and the cloud map is left untouched.
        CachedAccessPoint cache = new CachedAccessPoint(ssid, bssid, password);
        synchronized (accessPointMap) {
            accessPointMap.put(ssid + bssid, cache);

            // 云端返回的密码存在，则判断是否需要丢弃云端密码
            // 云端返回的密码不存在时，不处理
            if (cache.hasPassword()) {
                // Unlike addEntry, the plain password passed in is handed to ApRecordStore
                // directly, with no decryption step.
                if (ApRecordStore.getInstance().updateErrorRecord(ssid, password)) {
                    Logger.log("密码错误热点", "需要添加云端密码, ssid:" + ssid);
                    synchronized (cloudPasswordMap) {
                        cloudPasswordMap.put(ssid, cache);
                    }
                } else {
                    Logger.log("密码错误热点", "不需要添加云端密码, ssid:" + ssid);
                }
            }

            // if map size is beyond limited, then
            // just remove the expired entries from the map
            if (accessPointMap.size() > 256) {
                removeExpired();
            }
            accessPointMap.size();
        }
    }

    public void addWithoutPassword(String ssid, String bssid) {
        // With a null cloud password the record holds no password, and the ssid's entry in
        // cloudPasswordMap is removed so later lookups no longer offer an old cloud password.
        CachedAccessPoint cache = new CachedAccessPoint(ssid, bssid, null);
        synchronized (accessPointMap) {
            accessPointMap.put(ssid + bssid, cache);
            // 使该 ssid 的云端密码失效
            synchronized (cloudPasswordMap) {
                if (cloudPasswordMap.containsKey(ssid)) {
                    cloudPasswordMap.remove(ssid);
                }
            }

            // if map size is beyond limited, then
            // just remove the expired entries from the map
            if (accessPointMap.size() > 256) {
                removeExpired();
            }
            accessPointMap.size();
        }
    }

    /**
     * Passes the same key string that CachedAccessPoint uses when encrypting.
     */
    public String decryptPassword(String pwd) {
        return DesEncryptUtil.decrypt(pwd, "YOUR_DES_KEY");
    }

    /**
     * Looks up by the same ssid-plus-second-string key that the add methods build, and returns
     * null when no entry exists.
     */
    public CachedAccessPoint getEntry(String ssid, String bssid) {
        synchronized (accessPointMap) {
            if (accessPointMap.containsKey(ssid + bssid)) {
                return accessPointMap.get(ssid + bssid);
            } else {
                return null;
            }
        }
    }

    /**
     * 从缓存内获取wifi密码
     */
    public String getPassword(String bssid) {
        // Returns an empty string, not null, when getValidEntry finds nothing or ApRecordStore
        // holds an error record for the argument; otherwise it returns the decrypted cloud
        // password.
        String password = "";
        CachedAccessPoint result = getValidEntry(bssid);
        if (result != null) {
            // 错误热点 存在，则直接设置为空
            if (ApRecordStore.getInstance().hasErrorRecord(bssid)) {
                password = "";
            } else {
                password = result.getDecryptedPassword();
            }

        }

        return password;
    }

    /**
     * 从缓存内获取wifi密码(加密后的密码)
     */
    public String getEncryptedPassword(String bssid) {
        // Returns an empty string when getValidEntry yields nothing; otherwise the stored value is
        // returned still encrypted.
        String password = "";
        CachedAccessPoint result = getValidEntry(bssid);
        if (result != null) {
            password = result.getEncryptedPassword();
        }

        return password;
    }

    /**
     * 从缓存内获取合法的云端下载的wifi记录，错误热点返回 null
     */
    public CachedAccessPoint getValidEntry(String bssid) {
        synchronized (cloudPasswordMap) {
            // The error-record check runs before the map lookup, so an argument with an error
            // record yields null even when cloudPasswordMap holds a record under it.
            if (ApRecordStore.getInstance().hasErrorRecord(bssid)) {
                return null;
            }

            if (cloudPasswordMap.containsKey(bssid)) {
                return cloudPasswordMap.get(bssid);
            }
        }

        return null;
    }

    /**
     * 从缓存内获取云端下载的wifi信息
     */
    public CachedAccessPoint getCloudEntry(String ssid) {
        // Unlike the other cloud lookups, this one skips ApRecordStore and returns the cloud
        // record for the ssid even when an error record exists.
        if (cloudPasswordMap == null) {
            return null;
        }

        synchronized (cloudPasswordMap) {

            if (cloudPasswordMap.containsKey(ssid)) {

                return cloudPasswordMap.get(ssid);
            }
        }

        return null;
    }

    /**
     * 获取缓存内wifi密码状态
     *
     * @return 存在且未过期时为 true
     */
    public boolean isExpired(String bssid, String password) {
        synchronized (accessPointMap) {
            // Keys on the two arguments concatenated, which matches the add methods' keys only
            // when the first is the ssid; a missing key and an expired record both give false.
            if (accessPointMap.containsKey(bssid + password)) {
                return (!accessPointMap.get(bssid + password).isExpired());
            } else {
                return false;
            }
        }
    }

    /**
     * 根据wifi的ssid判定是否为从服务器获取的wifi密码
     */
    public boolean hasCloudPassword(String ssid) {
        // Returns true only when ApRecordStore has no error record for the ssid and
        // cloudPasswordMap holds it; the record's own expiry is not checked here.
        synchronized (cloudPasswordMap) {
            // 错误热点 存在，则直接设置为空
            if (ApRecordStore.getInstance().hasErrorRecord(ssid)) {
                return false;
            }

            if (cloudPasswordMap.containsKey(ssid)) {
                CachedAccessPoint obj = cloudPasswordMap.get(ssid);
                return true;
            }
        }

        return false;
    }

    /**
     * Remove all expired entries from the map.
     */
    public final void removeExpired() {
        // Removes through it.remove, which avoids ConcurrentModificationException while iterating.
        // The add methods call this while holding the accessPointMap lock.
        Iterator<String> it = accessPointMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            CachedAccessPoint test = accessPointMap.get(key);
            if (test.isExpired()) {
                it.remove();
                // remove the entry in the cloudPassword as well
                synchronized (cloudPasswordMap) {
                    // When any record for an ssid expires, that ssid's cloud password is dropped
                    // too, even if the cloud record was added later under a different key.
                    if (cloudPasswordMap.containsKey(test.getSsid())) {
                        cloudPasswordMap.remove(test.getSsid());
                    }
                }
            }
        }
    }
}
