package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.NetworkDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of table "USER_BEHAVIOR": behaviour-log rows (NetworkDevice). Columns follow
 * the entity's constructor order, so the getters bound here are the entity's fields in that order.
 */
public class UserBehaviorDao extends AbstractDao<NetworkDevice, Long> {

    public static final String TABLENAME = "USER_BEHAVIOR";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Log = new Property(2, String.class, "log", false, "LOG");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property IsNeedUpload = new Property(4, Boolean.class, "isNeedUpload", false, "IS_NEED_UPLOAD");
    }


    public UserBehaviorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEHAVIOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"LOG\" TEXT," + // 2: log
                "\"TIME\" TEXT," + // 3: time
                "\"IS_NEED_UPLOAD\" INTEGER);"); // 4: isNeedUpload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEHAVIOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkDevice entity) {
        stmt.clearBindings();

        Long id = entity.getDeviceId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String log = entity.getName();
        if (log != null) {
            stmt.bindString(3, log);
        }

        String time = entity.getAddress();
        if (time != null) {
            stmt.bindString(4, time);
        }

        Boolean isNeedUpload = entity.getConnected();
        if (isNeedUpload != null) {
            stmt.bindLong(5, isNeedUpload ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkDevice entity) {
        stmt.clearBindings();

        Long id = entity.getDeviceId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String log = entity.getName();
        if (log != null) {
            stmt.bindString(3, log);
        }

        String time = entity.getAddress();
        if (time != null) {
            stmt.bindString(4, time);
        }

        Boolean isNeedUpload = entity.getConnected();
        if (isNeedUpload != null) {
            stmt.bindLong(5, isNeedUpload ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetworkDevice readEntity(Cursor cursor, int offset) {
        NetworkDevice entity = new NetworkDevice( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // log
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isNeedUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetworkDevice entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConnected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NetworkDevice entity, long rowId) {
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetworkDevice entity) {
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetworkDevice entity) {
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
