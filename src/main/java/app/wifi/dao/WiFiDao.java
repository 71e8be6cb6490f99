/*
 * Process-wide entry point to the encrypted WiFiInfo.db database. init builds the single instance,
 * which opens the database through WiFiDbHelper with the key from CipherKeyProvider and creates
 * the two table DAOs on that handle. getInstance returns null before init and after release. The
 * class also reads and writes the accesspoint table directly: updateAccessPoint upserts scan data
 * keyed by encrypted ssid and bssid, and markReported and isReported set and read that row's
 * reported flag. Its synchronized methods call ensureDatabase, which reopens the handle after
 * closeDatabase.
 */
package app.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

import app.wifi.sdk.crypto.CipherKeyProvider;
import app.wifi.sdk.crypto.CipherUtil;

public class WiFiDao {

    /**
     * Set only by init and cleared only by release; callers must check getInstance for null.
     */
    public static WiFiDao instance = null;
    public Context context;
    public WiFiDbHelper dbHelper;
    public SQLiteDatabase database;
    public AccessPointStatusDao statusDao;
    public ErrorPasswordDao errorPasswordDao;

    /**
     * A null context returns early, leaving every field null, so later methods bail out on
     * dbHelper == null.
     */
    public WiFiDao(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        try {
            openDatabase(context);
        } catch (Exception e) {
            Log.e("ZLSdkWiFiDao","初始化异常1: " + e);
            try {
                // On a first open failure the database file is deleted and opened once more,
                // discarding all stored rows. If that also fails, fields set before the failure
                // stay as they are.
                context.deleteDatabase("WiFiInfo.db");
                openDatabase(context);
            } catch (Exception ee) {
                Log.e("ZLSdkWiFiDao","初始化异常2: " + ee);
                ee.printStackTrace();
            }
        }
    }

    /**
     * Closes the handle and drops the instance. The WiFiDbHelper singleton is kept, so a later
     * init reuses the same helper.
     */
    public static synchronized      void release() {
        if (instance != null) {
            instance.closeDatabase();
            instance = null;
        }
    }

    public static synchronized WiFiDao getInstance() {
        return instance;
    }

    /**
     * Later calls are ignored while an instance exists, so the Context from the first call is the
     * one kept.
     */
    public static synchronized      void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("context is null,cannot  init WiFiDao!");
        }
        if (instance == null) {
            instance = new WiFiDao(context);
        }
    }

    /**
     * Null if openDatabase failed before this DAO was created. The DAOs keep the handle they got
     * in openDatabase; a reopen by ensureDatabase only replaces this class's own field.
     */
    public AccessPointStatusDao getStatusDao() {
        return statusDao;
    }

    public ErrorPasswordDao getErrorPasswordDao() {
        return errorPasswordDao;
    }

    /**
     * 加/更新AP进入的表
     */
    public synchronized void updateAccessPoint(String ssid, String bssid, int level,
                                               String capabilities, String security, int macIconTag) {
        // Empty ssid or bssid is ignored silently.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
            return;
        }
        if (dbHelper == null) {
            Log.e("ZLSdkWiFiDao","updateAccessPoint: " + "wifiDaoHelper is null");
            return;
        }
        try {
            String ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), ssid);
            String ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), bssid);

            // The local variable hides the field; ensureDatabase has already refreshed the field
            // if it was closed.
            SQLiteDatabase database = ensureDatabase();
            String columns[] = {
                    "id", "ssid", "bssid", "capabilities", "security", "macIconTag"
            };
            String selection = "ssid=? and bssid=?";
            String[] selectionArgs = {
                    ENssid, ENbssid
            };
            Cursor cursor = database.query("accesspoint", columns,
                    selection, selectionArgs, null, null, null, null);
            // No match inserts a new row. Otherwise the first matched row is updated through its
            // id. The reported column is never written here, so a reported flag survives later
            // scans.
            if (cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("ssid", ENssid);
                values.put("bssid", ENbssid);
                values.put("signal", level);
                values.put("capabilities", capabilities);
                values.put("security", security);
                values.put("macIconTag", macIconTag);
                database.insert("accesspoint", null, values);
            } else {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    selection = "id=?";

                    String[] args = {
                            String.valueOf(id)
                    };
                    ContentValues values = new ContentValues();
                    values.put("ssid", ENssid);
                    values.put("bssid", ENbssid);
                    values.put("signal", level);
                    values.put("capabilities", capabilities);
                    values.put("security", security);
                    values.put("macIconTag", macIconTag);
                    database.update("accesspoint", values, selection, args);
                }
            }
            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The field is not nulled, so ensureDatabase later sees a closed handle and reopens it.
     */
    public synchronized void closeDatabase() {
        try {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the helper is needed to open the handle, and both DAOs capture that handle.
     * Exceptions propagate so the constructor can delete the file and retry.
     */
    public final void openDatabase(Context context) {
        dbHelper = WiFiDbHelper.getInstance(context);
        String tmppassword = CipherKeyProvider.getKey(context);
        database = dbHelper.getWritableDatabase(tmppassword);
        statusDao = new AccessPointStatusDao(database, context);
        errorPasswordDao = new ErrorPasswordDao(database, context);
    }

    /**
     * True only when the stored reported value reads as "1". Rows that markReported never touched
     * hold null there, which gives false, as do missing rows and any exception.
     */
    public synchronized  boolean isReported(String _ssid, String _bssid) {
        if (dbHelper == null)
            return false;

        boolean result = false;
        try {
            String ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), _ssid);
            String ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), _bssid);

            SQLiteDatabase database = ensureDatabase();

            String columns[] = {
                    "ssid", "bssid", "reported"
            };
            String selection = "ssid=? and bssid=?";
            String[] selectionArgs = {
                    ENssid, ENbssid
            };

            Cursor cursor = database.query("accesspoint", columns,
                    selection, selectionArgs, null, null, null, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String reported = cursor.getString(cursor.getColumnIndex("reported"));
                    if (reported != null) {
                        if (reported.equals("1")) { // 已经上报过
                            result = true;
                        }

                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Three cases: a null handle with a helper opens one; a closed handle with a helper opens a
     * fresh one; anything else returns the field unchanged, possibly null. An exception during
     * opening is logged and the current field is returned.
     */
    public final SQLiteDatabase ensureDatabase() {
        try {
            if (database == null && dbHelper != null) {
                database = dbHelper.getWritableDatabase(CipherKeyProvider.getKey(context));
                return database;
            }
            if (database != null) {
                if (!database.isOpen() && dbHelper != null) {
                    database = dbHelper.getWritableDatabase(CipherKeyProvider.getKey(context));
                    return database;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Only updates existing rows and never inserts, so it returns false until updateAccessPoint
     * has stored the network. The stored 1 is what isReported reads back as "1".
     */
    public synchronized  boolean markReported(String ssid, String bssid) {
        if (dbHelper == null)
            return false;

        try {
            String ENssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), ssid);
            String ENbssid = CipherUtil.encrypt(CipherKeyProvider.getKey(context), bssid);

            SQLiteDatabase database = ensureDatabase();

            //ContentValues是一个可以让我们做insert和update的类。和putExtra是一样的，第一个参数是列的名字，第二个参数是值。
            ContentValues values = new ContentValues();

            values.put("reported", 1);
            //第3、4个参数，where条件。然后把ContentValues的内容填入。
            String[] args = {ENssid, ENbssid};
            int rowCount = database.update("accesspoint", values, "ssid=? AND bssid=?", args);
            return rowCount > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
