/*
 * Records passwords that failed for a network in the errorpasswords table, with ssid, bssid and
 * password all stored encrypted. Every method encrypts its inputs with the key from
 * CipherKeyProvider and matches rows by ciphertext equality. hasPassword asks whether one given
 * password is on record, getPassword returns one stored password decrypted, insert adds a row, and
 * delete clears every row for the network. WiFiDao supplies the database handle it shares with
 * AccessPointStatusDao.
 */
package app.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import app.wifi.sdk.crypto.CipherKeyProvider;
import app.wifi.sdk.crypto.CipherUtil;
import app.wifi.model.ErrorAccessPoint;

/**
 * 错误密码访问接口
 */

public class ErrorPasswordDao {

    public Context context;
    public SQLiteDatabase database;

    public ErrorPasswordDao(SQLiteDatabase db, Context context) {
        database = db;
        this.context = context;
    }

    /**
     * Matches all three encrypted columns, so a different password for the same network gives
     * false. If encryption throws, the plain strings are used as arguments; a query failure also
     * gives false.
     */
    public synchronized boolean hasPassword(String ssid, String bssid, String password) {
        String ENssid = ssid;
        String ENbssid = bssid;
        String ENpasswd = password;
        try {
            ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), ssid);
            ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), bssid);
            ENpasswd = CipherUtil.encrypt(CipherKeyProvider.getKey(context), password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = false;
        String columns[] = {
                "password"
        };
        String selection = String.format("%s=? and %s=? and %s=?",
                "ssid", "bssid", "password");
        String selectionArgs[] = {
                ENssid, ENbssid, ENpasswd
        };
        try {
            Cursor cursor = database.query("errorpasswords", columns, selection, selectionArgs,
                      null, null, null);
            boolean isExist = cursor.getCount() > 0;
            result = isExist;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" when no row matches or anything throws. When several passwords are stored for the
     * network, only the first row the cursor yields is decrypted and returned.
     */
    public synchronized String getPassword(String ssid, String bssid) {
        String ENssid = ssid;
        String ENbssid = bssid;

        try {
            ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), ssid);
            ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), bssid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String value = "";
        String columns[] = {
                "password"
        };
        String selection = String.format("%s=? and %s=?",
                "ssid", "bssid");
        String selectionArgs[] = {
                ENssid, ENbssid
        };
        Cursor cursor = null;
        try {
            cursor = database.query("errorpasswords", columns, selection, selectionArgs,
                      null, null, null);
            // moveToFirst is false on an empty result, which leaves value as "".
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("password");
                value = cursor.getString(index);
                value = CipherUtil.decrypt(CipherKeyProvider.getKey(context), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when decryption throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Only ssid and bssid are matched, so every recorded password for that network is removed at
     * once, whatever item.errorPassword holds.
     */
    public synchronized boolean delete(ErrorAccessPoint item) {
        boolean result = false;
        try {
            String ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), item.ssid);
            String ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), item.bssid);

            String selection = String.format("%s=? and %s=?", "ssid", "bssid");
            String selectionArgs[] = {
                    ENssid, ENbssid
            };
            database.delete("errorpasswords", selection, selectionArgs);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * true means no exception was thrown, not that a row was added; insert's return value is not
     * checked.
     */
    public synchronized boolean insert(ErrorAccessPoint item) {
        boolean result = false;
        try {
            String ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), item.ssid);
            String ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), item.bssid);
            String ENpasswd = CipherUtil.encrypt(CipherKeyProvider.getKey(context), item.errorPassword);
            ContentValues values = new ContentValues();
            values.put("ssid", ENssid);
            values.put("bssid", ENbssid);
            values.put("password", ENpasswd);
            database.insert("errorpasswords", null, values);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
