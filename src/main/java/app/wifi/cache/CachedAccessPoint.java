/*
 * Holds one access-point record: an ssid, a second string stored in password, an encrypted cloud
 * password and optional scoring fields, stamped with its creation time. The plain cloud password
 * is encrypted once in the constructor and decrypted on every getDecryptedPassword or toString
 * call. A record counts as expired once more than 300 whole seconds have passed.
 */
package app.wifi.cache;

import android.text.TextUtils;

import app.wifi.util.DesEncryptUtil;

/**
 * 通过接口获取的wifi密码缓存类
 */
public class CachedAccessPoint {
    public String ssid = "";
    public String password = "";
    public String uid = "";
    public String appId = "";
    public int successCount = 0;
    public int score = 0;
    public long timestamp = 0;
    public String encryptedPassword = "";
    public String extra;

    /**
     * 此对象是否过期（有效期 300 秒）
     *
     * @return true为过期，false为未过期
     */
    public boolean isExpired() {
        // Integer division truncates, so at 300.9 seconds elapsed is 300 and the record is still
        // fresh; it expires from 301 seconds on.
        long elapsed = (System.currentTimeMillis() - timestamp) / 1000;
        return elapsed > 300L;
    }

    /**
     * 获取距离过期的剩余秒数，已过期时为 0
     */
    public long getRemainingTime() {
        // At 120 seconds elapsed this gives 180; at 400 seconds it gives -100, clamped to 0. At
        // exactly 300 seconds it returns 0 while isExpired still reports false.
        long remain = 300L - (System.currentTimeMillis() - timestamp) / 1000L;
        return remain < 0 ? 0 : remain;
    }

    /**
     * The plain pwd is not kept; only its encrypted form is stored, and a null pwd becomes an
     * empty string so hasPassword reports false.
     */
    public CachedAccessPoint(String ssid, String password, String pwd,
                             String uid, String appid, int suceedcount, int score, String extra) {
        this.ssid = ssid;
        this.password = password;
        this.uid = uid;
        appId = appid;
        successCount = suceedcount;
        this.score = score;
        timestamp = System.currentTimeMillis();

        this.extra = extra;

        if (pwd != null) {
            encryptedPassword = DesEncryptUtil.encrypt(pwd, "YOUR_DES_KEY");
        } else {
            encryptedPassword = "";
        }
    }

    /**
     * Leaves uid and appId as empty strings, both counts at zero and extra null.
     */
    public CachedAccessPoint(String ssid, String password, String pwd) {
        this.ssid = ssid;
        this.password = password;
        timestamp = System.currentTimeMillis();
        if (pwd != null) {
            encryptedPassword = DesEncryptUtil.encrypt(pwd, "YOUR_DES_KEY");
        } else {
            encryptedPassword = "";
        }
    }

    public String getPassword() {
        return password;
    }

    /**
     * 获取此对象的wifi密码, 解密后的密码
     */
    public String getDecryptedPassword() {
        return DesEncryptUtil.decrypt(encryptedPassword, "YOUR_DES_KEY");
    }

    /**
     * 获取此对象的wifi密码, 加密后的
     */
    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    /**
     * 获取此对象的extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 获取此对象的ssid
     */
    public String getSsid() {
        return ssid;
    }

    public int getScore() {
        return score;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public String getUid() {
        return uid;
    }

    public boolean hasPassword() {
        // True whenever an encrypted value is stored; the constructors store an empty string for a
        // null pwd, which makes this false.
        return !TextUtils.isEmpty(encryptedPassword);
    }

    @Override
    public String toString() {
        return String.format("ssid:%s, pwd:%s, expired:%s, uid:%s, appid:%s, suceedcount:%d, score:%d",
                ssid, getDecryptedPassword(), isExpired(), uid, appId, successCount, score);
    }

}
