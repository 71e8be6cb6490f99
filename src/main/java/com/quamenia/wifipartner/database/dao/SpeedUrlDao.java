/*
 * Maps WifiCredential objects to the five-column, all-text SPEED_URL table through greenDAO's
 * AbstractDao, keyed by the SSID column, which holds the entity's name. The getters go to columns
 * in order: name to SSID, ssid to BSSID, password to AREA, bssid to URL, and macAddress to IP.
 * readEntity applies the same pairing in reverse. Because the key is the entity's own string,
 * insert leaves it as is.
 */
package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.WifiCredential;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, supplied by the entity's name.
 */
public class SpeedUrlDao extends AbstractDao<WifiCredential, String> {

    public static final String TABLENAME = "SPEED_URL";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key column. It is read and written through getName and setName.
         */
        public final static Property Ssid = new Property(0, String.class, "ssid", true, "SSID");
        public final static Property Bssid = new Property(1, String.class, "bssid", false, "BSSID");
        public final static Property Area = new Property(2, String.class, "area", false, "AREA");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Ip = new Property(4, String.class, "ip", false, "IP");
    }


    public SpeedUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SSID is TEXT PRIMARY KEY NOT NULL, so every row needs a name and names must be unique.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEED_URL\" (" + //
                "\"SSID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ssid
                "\"BSSID\" TEXT," + // 1: bssid
                "\"AREA\" TEXT," + // 2: area
                "\"URL\" TEXT," + // 3: url
                "\"IP\" TEXT);"); // 4: ip
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEED_URL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WifiCredential entity) {
        // Clears bindings so a skipped null field does not keep a value left from a previous
        // entity.
        stmt.clearBindings();

        // Bind index is the column ordinal plus one. For example, the password getter has ordinal
        // 2 and so goes to index 3, the AREA column.
        String ssid = entity.getName();
        if (ssid != null) {
            stmt.bindString(1, ssid);
        }

        String bssid = entity.getSsid();
        if (bssid != null) {
            stmt.bindString(2, bssid);
        }

        String area = entity.getPassword();
        if (area != null) {
            stmt.bindString(3, area);
        }

        String url = entity.getBssid();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String ip = entity.getMacAddress();
        if (ip != null) {
            stmt.bindString(5, ip);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WifiCredential entity) {
        stmt.clearBindings();

        String ssid = entity.getName();
        if (ssid != null) {
            stmt.bindString(1, ssid);
        }

        String bssid = entity.getSsid();
        if (bssid != null) {
            stmt.bindString(2, bssid);
        }

        String area = entity.getPassword();
        if (area != null) {
            stmt.bindString(3, area);
        }

        String url = entity.getBssid();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String ip = entity.getMacAddress();
        if (ip != null) {
            stmt.bindString(5, ip);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WifiCredential readEntity(Cursor cursor, int offset) {
        // Passes the five columns by position in order 0 to 4. Each SQL NULL becomes Java null.
        WifiCredential entity = new WifiCredential( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ssid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bssid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ip
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WifiCredential entity, int offset) {
        // The setter order mirrors bindValues, for example column 3 URL goes into setBssid and
        // column 4 IP into setMacAddress.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBssid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMacAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(WifiCredential entity, long rowId) {
        // rowId is ignored, and the entity's name, already set before the insert, is returned as
        // the key.
        return entity.getName();
    }

    /** @inheritdoc */
    @Override
    public String getKey(WifiCredential entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WifiCredential entity) {
        // Requires a non-null entity. A null name means the entity has no key.
        return entity.getName() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
