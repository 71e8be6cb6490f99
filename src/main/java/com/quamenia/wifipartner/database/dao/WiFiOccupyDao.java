package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.WiFiOccupyRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of table "WI_FI_OCCUPY": shared Wi-Fi passwords (WiFiOccupyRecord). Columns
 * follow the entity's constructor order, so the getters bound here are the entity's fields in that
 * order.
 */
public class WiFiOccupyDao extends AbstractDao<WiFiOccupyRecord, Long> {

    public static final String TABLENAME = "WI_FI_OCCUPY";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Bssid = new Property(2, String.class, "bssid", false, "BSSID");
        public final static Property EncodedPassword = new Property(3, String.class, "encodedPassword", false, "ENCODED_PASSWORD");
    }


    public WiFiOccupyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WI_FI_OCCUPY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SSID\" TEXT," + // 1: ssid
                "\"BSSID\" TEXT," + // 2: bssid
                "\"ENCODED_PASSWORD\" TEXT);"); // 3: encodedPassword
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WI_FI_OCCUPY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WiFiOccupyRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }

        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(3, bssid);
        }

        String encodedPassword = entity.getEncodedPassword();
        if (encodedPassword != null) {
            stmt.bindString(4, encodedPassword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WiFiOccupyRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }

        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(3, bssid);
        }

        String encodedPassword = entity.getEncodedPassword();
        if (encodedPassword != null) {
            stmt.bindString(4, encodedPassword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WiFiOccupyRecord readEntity(Cursor cursor, int offset) {
        WiFiOccupyRecord entity = new WiFiOccupyRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bssid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // encodedPassword
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WiFiOccupyRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBssid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEncodedPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(WiFiOccupyRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WiFiOccupyRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WiFiOccupyRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
