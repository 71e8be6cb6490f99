package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.ScheduleItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of table "ITEM_READ_RECORD": menu read marks (ScheduleItem). Columns follow the
 * entity's constructor order, so the getters bound here are the entity's fields in that order.
 */
public class ItemReadRecordDao extends AbstractDao<ScheduleItem, Long> {

    public static final String TABLENAME = "ITEM_READ_RECORD";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Item_menu_id = new Property(1, Long.class, "item_menu_id", false, "ITEM_MENU_ID");
        public final static Property Item_update_at = new Property(2, String.class, "item_update_at", false, "ITEM_UPDATE_AT");
    }


    public ItemReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_READ_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM_MENU_ID\" INTEGER," + // 1: item_menu_id
                "\"ITEM_UPDATE_AT\" TEXT);"); // 2: item_update_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_READ_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleItem entity) {
        stmt.clearBindings();

        Long id = entity.getStartTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long item_menu_id = entity.getEndTime();
        if (item_menu_id != null) {
            stmt.bindLong(2, item_menu_id);
        }

        String item_update_at = entity.getTitle();
        if (item_update_at != null) {
            stmt.bindString(3, item_update_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleItem entity) {
        stmt.clearBindings();

        Long id = entity.getStartTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long item_menu_id = entity.getEndTime();
        if (item_menu_id != null) {
            stmt.bindLong(2, item_menu_id);
        }

        String item_update_at = entity.getTitle();
        if (item_update_at != null) {
            stmt.bindString(3, item_update_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScheduleItem readEntity(Cursor cursor, int offset) {
        ScheduleItem entity = new ScheduleItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // item_menu_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // item_update_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleItem entity, int offset) {
        entity.setStartTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEndTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ScheduleItem entity, long rowId) {
        entity.setStartTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScheduleItem entity) {
        if (entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleItem entity) {
        return entity.getStartTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
