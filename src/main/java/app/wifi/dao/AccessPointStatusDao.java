/*
 * Stores per-network connection statistics in the accessponitstatus table, one row per encrypted
 * ssid and bssid pair. Each method encrypts both identifiers with the key from CipherKeyProvider
 * and uses the ciphertexts as selection arguments, so a lookup can only match if encrypt returns
 * the same output for the same input and key. saveStatus updates a matching row or inserts one,
 * loadStatus reads the counters back, and delete removes the row. The database handle and Context
 * come from the constructor; WiFiDao passes in the same handle it gives ErrorPasswordDao.
 */
package app.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galsanix.www.been.AccessPointStatusForDao;

import net.sqlcipher.database.SQLiteDatabase;

import app.wifi.sdk.crypto.CipherKeyProvider;
import app.wifi.sdk.crypto.CipherUtil;

/**
 * Wi-Fi状态访问对象
 */

public class AccessPointStatusDao {

    /**
     * Handle shared with the other DAO; this class never opens or closes it.
     */
    public SQLiteDatabase database;
    public Context context;

    public AccessPointStatusDao(SQLiteDatabase db, Context context) {
        database = db;
        this.context = context;
    }

    /**
     * Keeps one row per (ssid, bssid), as the primary key allows no duplicates. Returns false only
     * when encryption, the query or the write throws.
     */
    public synchronized boolean saveStatus(AccessPointStatusForDao status) {
        boolean result = false;
        String ENssid = "";
        String ENbssid = "";
        // An encryption failure is logged and nothing is saved.
        try {
            // The key is fetched again for every value encrypted, in this method and in the
            // others.
            ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), status.ssid);
            ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), status.bssid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Only the row count is used, so a single column is enough for the existence check.
        String columns[] = {
                "bssid"
        };
        // Expands to "ssid=? and bssid=?". The update below reuses the same selection and
        // arguments.
        String selection = String.format("%s=? and %s=?", "ssid", "bssid");
        String selectionArgs[] = {
                ENssid, ENbssid
        };
        try {
            Cursor cursor = database.query("accessponitstatus", columns, selection, selectionArgs,
                    null, null, null);
            boolean exist = cursor.getCount() > 0;
            cursor.close();

            // The update path leaves originConnectMethod alone, so the value written at first
            // insert is kept across later saves.
            if (exist) {
                ContentValues values = new ContentValues();
                values.put("connectCount", status.connectCount);
                values.put("succCount", status.connectSuccessCount);
                values.put("timeoutCount", status.connectTimeoutCount);
                values.put("pwdErrCount", status.connectPwdErrorCount);
                values.put("lastConnectResult", status.lastConnectResult);
                values.put("priority", status.priority);
                // The stored time is always the moment of the save, not a time taken from the
                // status object.
                values.put("lastConnectTime", System.currentTimeMillis());
                database.update("accessponitstatus", values, selection, selectionArgs);
                result = true;
            } else {
                ContentValues values = new ContentValues();
                values.put("ssid", ENssid);
                values.put("bssid", ENbssid);
                values.put("connectCount", status.connectCount);
                values.put("succCount", status.connectSuccessCount);
                values.put("timeoutCount", status.connectTimeoutCount);
                values.put("pwdErrCount", status.connectPwdErrorCount);
                values.put("originConnectMethod", status.originConnectMethod);
                values.put("lastConnectResult", status.lastConnectResult);
                values.put("priority", status.priority);
                values.put("lastConnectTime", System.currentTimeMillis());
                database.insert("accessponitstatus", null, values);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns null when there is no row or the query throws. If encryption throws, the raw ssid
     * and bssid are used as the selection arguments instead.
     */
    public synchronized AccessPointStatusForDao loadStatus(String ssid, String bssid) {
        AccessPointStatusForDao row = null;
        String ENssid = ssid;
        String ENbssid = bssid;
        try {
            ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), ssid);
            ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), bssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order here must match the index reads below; reordering these names silently shifts
        // every counter.
        String columns[] = {
                "connectCount", "succCount", "pwdErrCount", "originConnectMethod",
                "lastConnectResult", "priority", "lastConnectTime","timeoutCount",
        };

        String selection = String.format("%s=? and %s=?", "ssid", "bssid");
        String selectionArgs[] = {
                ENssid, ENbssid
        };
        try {
            Cursor cursor = database.query("accessponitstatus", columns, selection, selectionArgs,
                    null, null, null);
            boolean isExist = cursor.getCount() > 0;
            if (isExist) {
                if (cursor.moveToFirst()) {
                    int index = 0;
                    // index runs 0 to 5 over the six getInt calls, so getLong(6) reads
                    // lastConnectTime and getInt(7) reads timeoutCount. The row carries the
                    // encrypted ssid and bssid, not the plain values the caller passed in.
                    row = new AccessPointStatusForDao(
                            ENssid,
                            ENbssid,
                            cursor.getInt(index++),
                            cursor.getInt(index++),
                            cursor.getInt(index++),
                            cursor.getInt(index++),
                            cursor.getInt(index++),
                            cursor.getInt(index++),
                            cursor.getLong(index),
                            cursor.getInt(index+1));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Returns true whenever nothing throws, even if no row matched. Unlike the other methods it is
     * not synchronized, and exceptions are dropped without logging.
     */
    public boolean delete(String ssid, String bssid) {
        boolean result = false;
        try {
            String ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), ssid);
            String ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), bssid);

            String selection = String.format("%s=? and %s=?", "ssid", "bssid");
            String selectionArgs[] = {
                    ENssid, ENbssid
            };
            database.delete("accessponitstatus", selection, selectionArgs);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
