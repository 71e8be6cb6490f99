package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.DeviceRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of table "GUARD_PUSH": guard-push rows (DeviceRecord). Columns follow the
 * entity's constructor order, so the getters bound here are the entity's fields in that order.
 */
public class GuardPushDao extends AbstractDao<DeviceRecord, Long> {

    public static final String TABLENAME = "GUARD_PUSH";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }


    public GuardPushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUARD_PUSH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUARD_PUSH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceRecord entity) {
        stmt.clearBindings();

        Long id = entity.getDeviceId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long time = entity.getUserId();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        String title = entity.getRemark();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getName();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceRecord entity) {
        stmt.clearBindings();

        Long id = entity.getDeviceId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long time = entity.getUserId();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        String title = entity.getRemark();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getName();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceRecord readEntity(Cursor cursor, int offset) {
        DeviceRecord entity = new DeviceRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceRecord entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceRecord entity, long rowId) {
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceRecord entity) {
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceRecord entity) {
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
