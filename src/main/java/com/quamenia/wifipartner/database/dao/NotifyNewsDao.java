/*
 * Maps HotspotProfile objects to the NOTIFY_NEWS table through greenDAO's AbstractDao, keyed by
 * the text column NEWS_URL, which holds the entity's name. The bindValues overloads copy getters
 * into statements in the column order set by Properties and createTable. The readEntity methods
 * read cursor columns back at a given offset. The key is a string supplied by the entity rather
 * than a rowid, so insert never changes it. Two entities with the same name share one primary-key
 * value, so a plain insert of the second fails in SQLite.
 */
package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.HotspotProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, taken from the entity's name rather than from a generated row id.
 */
public class NotifyNewsDao extends AbstractDao<HotspotProfile, String> {

    public static final String TABLENAME = "NOTIFY_NEWS";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key column. It is filled from getName and read back through setName.
         */
        public final static Property NewsUrl = new Property(0, String.class, "newsUrl", true, "NEWS_URL");
        public final static Property NewsTitle = new Property(1, String.class, "newsTitle", false, "NEWS_TITLE");
        public final static Property NewsSource = new Property(2, String.class, "newsSource", false, "NEWS_SOURCE");
        public final static Property NewsImage = new Property(3, String.class, "newsImage", false, "NEWS_IMAGE");
        public final static Property NewsTime = new Property(4, String.class, "newsTime", false, "NEWS_TIME");
        /**
         * Stored as INTEGER 1 or 0 from the entity's enabled flag, or NULL when unset.
         */
        public final static Property NewsReaded = new Property(5, Boolean.class, "newsReaded", false, "NEWS_READED");
        public final static Property NewsSaveTime = new Property(6, Long.class, "newsSaveTime", false, "NEWS_SAVE_TIME");
    }


    public NotifyNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NEWS_URL is TEXT PRIMARY KEY NOT NULL, so it does not alias the rowid, and a row without
        // a name is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_NEWS\" (" + //
                "\"NEWS_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: newsUrl
                "\"NEWS_TITLE\" TEXT," + // 1: newsTitle
                "\"NEWS_SOURCE\" TEXT," + // 2: newsSource
                "\"NEWS_IMAGE\" TEXT," + // 3: newsImage
                "\"NEWS_TIME\" TEXT," + // 4: newsTime
                "\"NEWS_READED\" INTEGER," + // 5: newsReaded
                "\"NEWS_SAVE_TIME\" INTEGER);"); // 6: newsSaveTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HotspotProfile entity) {
        // Clears earlier values because a null field is written by skipping its bind, and a reused
        // statement would otherwise keep stale values.
        stmt.clearBindings();

        // A null name leaves index 1 unbound, and the NOT NULL key constraint then rejects the
        // insert.
        String newsUrl = entity.getName();
        if (newsUrl != null) {
            stmt.bindString(1, newsUrl);
        }

        String newsTitle = entity.getSsid();
        if (newsTitle != null) {
            stmt.bindString(2, newsTitle);
        }

        String newsSource = entity.getAddress();
        if (newsSource != null) {
            stmt.bindString(3, newsSource);
        }

        String newsImage = entity.getSummary();
        if (newsImage != null) {
            stmt.bindString(4, newsImage);
        }

        String newsTime = entity.getNote();
        if (newsTime != null) {
            stmt.bindString(5, newsTime);
        }

        // The enabled getter maps to NEWS_READED as 1L or 0L. A null stays NULL so it reads back
        // as null rather than false.
        Boolean newsReaded = entity.getEnabled();
        if (newsReaded != null) {
            stmt.bindLong(6, newsReaded ? 1L : 0L);
        }

        Long newsSaveTime = entity.getUpdatedAt();
        if (newsSaveTime != null) {
            stmt.bindLong(7, newsSaveTime);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HotspotProfile entity) {
        stmt.clearBindings();

        String newsUrl = entity.getName();
        if (newsUrl != null) {
            stmt.bindString(1, newsUrl);
        }

        String newsTitle = entity.getSsid();
        if (newsTitle != null) {
            stmt.bindString(2, newsTitle);
        }

        String newsSource = entity.getAddress();
        if (newsSource != null) {
            stmt.bindString(3, newsSource);
        }

        String newsImage = entity.getSummary();
        if (newsImage != null) {
            stmt.bindString(4, newsImage);
        }

        String newsTime = entity.getNote();
        if (newsTime != null) {
            stmt.bindString(5, newsTime);
        }

        Boolean newsReaded = entity.getEnabled();
        if (newsReaded != null) {
            stmt.bindLong(6, newsReaded ? 1L : 0L);
        }

        Long newsSaveTime = entity.getUpdatedAt();
        if (newsSaveTime != null) {
            stmt.bindLong(7, newsSaveTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text at the entity's first column, offset + 0, or null if that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HotspotProfile readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order 0 to 6. A nonzero NEWS_READED reads as
        // true.
        HotspotProfile entity = new HotspotProfile( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // newsUrl
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newsSource
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newsImage
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newsTime
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // newsReaded
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // newsSaveTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotspotProfile entity, int offset) {
        // Uses the same column-to-setter pairing as bindValues, for example column 2 NEWS_SOURCE
        // goes into setAddress.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(HotspotProfile entity, long rowId) {
        // rowId is ignored because the key was already set before the insert. For example, rowId 7
        // with name "a" returns "a".
        return entity.getName();
    }

    /** @inheritdoc */
    @Override
    public String getKey(HotspotProfile entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HotspotProfile entity) {
        // Requires a non-null entity. An entity without a name counts as keyless.
        return entity.getName() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
