/*
 * Owns the SQLCipher schema of WiFiInfo.db at version 1: a location table, the accesspoint scan
 * table, the accessponitstatus table and the errorpasswords table. getInstance keeps one helper
 * for the process, and WiFiDao opens the writable database through it with the key from
 * CipherKeyProvider. onCreate builds all four tables; onUpgrade picks its steps by the stored
 * version.
 */
package app.wifi.dao;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/** 数据库 存储 */
public class WiFiDbHelper extends SQLiteOpenHelper {

    public static WiFiDbHelper instance = null;

    /**
     * The Context from the first call is kept; later contexts are ignored.
     */
    public static synchronized WiFiDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiDbHelper(context);
        }
        return instance;
    }

    public  WiFiDbHelper(Context context) {
        super(context, "WiFiInfo.db", null, 1);

        File filePre = context.getDatabasePath("wifi.db");
        // 当路径不为空 且 存在时 -- > 则删除 老数据库
        if (filePre != null && filePre.exists()) {
            context.deleteDatabase("wifi.db");
        }
        // SQLCipher's native libraries must be loaded before any database is opened, so this runs
        // before the helper is handed out.
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        createLocationTable(db);
        createAccessPointTable(db);
        createStatusTable(db);
        createErrorPasswordTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (db == null) {
            return;
        }
        // Example: oldVersion 1 drops and rebuilds accesspoint, losing its rows, then also takes
        // the oldVersion < 3 branch to create the status and error tables. addTimeoutColumn is
        // skipped because the new status table already has timeoutCount. oldVersion 2 only creates
        // those two tables.
        if (oldVersion == 1) {
            db.execSQL("drop table if exists accesspoint");
            createAccessPointTable(db);
        }
        if (oldVersion < 3) {
            createStatusTable(db);
            createErrorPasswordTable(db);
        }
        // Only a database stored at version 3 gets the column added, since its status table
        // predates timeoutCount.
        if(oldVersion==3){
            addTimeoutColumn(db);
        }
    }

    // wifi 位置表
    public final void createLocationTable(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("create table location( "
                    + "id integer primary key autoincrement,"
                    + "lat text,lng text);");
        }
    }

    // 扫描表
    public final void createAccessPointTable(SQLiteDatabase db) {
        if (db != null) {
            // WiFiDao writes the reported column; updateAccessPoint leaves it null until
            // markReported sets it.
            db.execSQL("create table accesspoint("
                    + "id integer primary key autoincrement,"
                    + "ssid text,"
                    + "bssid text,"
                    + "signal integer,"
                    + "capabilities text,"
                    + "security text,"
                    + "macIconTag integer,"
                    + "reported integer,"
                    + "unlockchecked integer,"
                    + "ukctime integer"
                    + ");");

        }
    }

    // 连接状态表
    public final void createStatusTable(SQLiteDatabase db) {
        // The (ssid, bssid) primary key allows one row per network, which saveStatus relies on
        // when it chooses between update and insert.
        db.execSQL("create table accessponitstatus("
                + "ssid text,"
                + "bssid text,"
                + "connectCount integer,"
                + "succCount integer,"
                + "timeoutCount integer,"
                + "pwdErrCount integer,"
                + "originConnectMethod integer,"
                + "lastConnectResult integer,"
                + "priority integer,"
                + "lastConnectTime integer"
                + ",primary key(ssid,bssid)"
                + ");");
    }

    // 错误解锁密码表
    public final void createErrorPasswordTable(SQLiteDatabase db) {
        db.execSQL("create table errorpasswords("
                + "ssid text,"
                + "bssid text,"
                + "password text"
                + ",primary key(ssid,ssid,password)"
                + ");");
    }
    public final void addTimeoutColumn(SQLiteDatabase db) {
       // The column has no declared type, so SQLite gives it no type affinity.
       String sqlTimeout =  "alter table accessponitstatus ADD column timeoutCount;";
        db.execSQL(sqlTimeout);
    }
}
