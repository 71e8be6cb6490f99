package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.ConfigItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of table "LOCAL_PUSH": legacy local-push rows (ConfigItem). Columns follow the
 * entity's constructor order, so the getters bound here are the entity's fields in that order.
 */
public class LocalPushDao extends AbstractDao<ConfigItem, Long> {

    public static final String TABLENAME = "LOCAL_PUSH";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }


    public LocalPushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PUSH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"CONTENT\" TEXT);"); // 2: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PUSH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigItem entity) {
        stmt.clearBindings();

        Long id = entity.getRuleId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long time = entity.getGroupId();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        String content = entity.getLabel();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigItem entity) {
        stmt.clearBindings();

        Long id = entity.getRuleId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long time = entity.getGroupId();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        String content = entity.getLabel();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConfigItem readEntity(Cursor cursor, int offset) {
        ConfigItem entity = new ConfigItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConfigItem entity, int offset) {
        entity.setRuleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConfigItem entity, long rowId) {
        entity.setRuleId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConfigItem entity) {
        if (entity != null) {
            return entity.getRuleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigItem entity) {
        return entity.getRuleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
