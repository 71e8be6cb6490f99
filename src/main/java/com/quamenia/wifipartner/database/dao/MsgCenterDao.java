/*
 * Maps WifiNetwork objects to rows of the MSG_CENTER SQLite table through greenDAO's AbstractDao,
 * keyed by a Long held in the entity's sessionId. createTable and dropTable manage the
 * sixteen-column schema. The two bindValues overloads copy getters into insert or update
 * statements, and the two readEntity methods build or refill an entity from a cursor. The column
 * order in Properties, the CREATE statement, the 1-based bind indexes and the 0-based cursor
 * offsets must stay in step. Two StringListConverter instances turn the tags and ports lists into
 * text and back.
 */
package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.StringListConverter;
import app.db.schema.DaoSession;
import app.model2.WifiNetwork;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic arguments fix the entity type as WifiNetwork and the primary-key type as Long, which
 * readKey, getKey and updateKeyAfterInsert all return.
 */
public class MsgCenterDao extends AbstractDao<WifiNetwork, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable; renaming
     * one without the others splits the schema.
     */
    public static final String TABLENAME = "MSG_CENTER";
    /**
     * Converts the entity's tags list to the IMPRESSION_URL text and back. The same instance is
     * used in both directions, so writing and reading use one format.
     */
    public final StringListConverter impressionUrlConverter = new StringListConverter();
    /**
     * Converts the entity's ports list to the CLICK_MONITOR_URL text and back, mirroring
     * impressionUrlConverter.
     */
    public final StringListConverter clickMonitorUrlConverter = new StringListConverter();


    /**
     * Each Property holds ordinal, Java type, property name, primary-key flag and column name. The
     * ordinal equals the cursor offset used in readEntity and is one less than the bind index used
     * in bindValues.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its column "_id" is read and written through
         * getSessionId and setSessionId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property TypeIcon = new Property(4, String.class, "typeIcon", false, "TYPE_ICON");
        public final static Property MsgIcon = new Property(5, String.class, "msgIcon", false, "MSG_ICON");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property MsgModeltype = new Property(9, Integer.class, "msgModeltype", false, "MSG_MODELTYPE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, with NULL kept for an unset value.
         */
        public final static Property IsReader = new Property(10, Boolean.class, "isReader", false, "IS_READER");
        public final static Property IsSspAd = new Property(11, Boolean.class, "isSspAd", false, "IS_SSP_AD");
        public final static Property IsExpression = new Property(12, Boolean.class, "isExpression", false, "IS_EXPRESSION");
        public final static Property IsClickMonitor = new Property(13, Boolean.class, "isClickMonitor", false, "IS_CLICK_MONITOR");
        /**
         * Declared as String because the column holds converter output, while the entity side
         * holds a List<String>.
         */
        public final static Property ImpressionUrl = new Property(14, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property ClickMonitorUrl = new Property(15, String.class, "clickMonitorUrl", false, "CLICK_MONITOR_URL");
    }


    public MsgCenterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MSG_CENTER"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so a row inserted
        // with a NULL id gets a fresh rowid. No other column has a NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_CENTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"TYPE_ICON\" TEXT," + // 4: typeIcon
                "\"MSG_ICON\" TEXT," + // 5: msgIcon
                "\"URL\" TEXT," + // 6: url
                "\"TIME\" INTEGER," + // 7: time
                "\"TYPE\" INTEGER," + // 8: type
                "\"MSG_MODELTYPE\" INTEGER," + // 9: msgModeltype
                "\"IS_READER\" INTEGER," + // 10: isReader
                "\"IS_SSP_AD\" INTEGER," + // 11: isSspAd
                "\"IS_EXPRESSION\" INTEGER," + // 12: isExpression
                "\"IS_CLICK_MONITOR\" INTEGER," + // 13: isClickMonitor
                "\"IMPRESSION_URL\" TEXT," + // 14: impressionUrl
                "\"CLICK_MONITOR_URL\" TEXT);"); // 15: clickMonitorUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_CENTER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WifiNetwork entity) {
        // A null field is stored by skipping its bind, so the slot must start empty. Without
        // clearBindings, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();

        // Index 1 is "_id". A null sessionId leaves it unbound, so SQLite assigns the rowid that
        // updateKeyAfterInsert later copies back.
        Long id = entity.getSessionId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind index is the Property ordinal plus one. For example, the ssid getter has ordinal 1
        // and so goes to index 2, the NAME column.
        String name = entity.getSsid();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String title = entity.getBssid();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getPassword();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String typeIcon = entity.getIpAddress();
        if (typeIcon != null) {
            stmt.bindString(5, typeIcon);
        }

        String msgIcon = entity.getGateway();
        if (msgIcon != null) {
            stmt.bindString(6, msgIcon);
        }

        String url = entity.getMacAddress();
        if (url != null) {
            stmt.bindString(7, url);
        }

        Long time = entity.getLastSeen();
        if (time != null) {
            stmt.bindLong(8, time);
        }

        // Integer values are widened to long for bindLong, and readEntity narrows them back with
        // getInt.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }

        Integer msgModeltype = entity.getSignalLevel();
        if (msgModeltype != null) {
            stmt.bindLong(10, msgModeltype);
        }

        // true is stored as 1L and false as 0L. Leaving a null unbound stores NULL, so "unknown"
        // stays distinct from false when read back.
        Boolean isReader = entity.getConnected();
        if (isReader != null) {
            stmt.bindLong(11, isReader ? 1L : 0L);
        }

        Boolean isSspAd = entity.getTrusted();
        if (isSspAd != null) {
            stmt.bindLong(12, isSspAd ? 1L : 0L);
        }

        Boolean isExpression = entity.getBlocked();
        if (isExpression != null) {
            stmt.bindLong(13, isExpression ? 1L : 0L);
        }

        Boolean isClickMonitor = entity.getOnline();
        if (isClickMonitor != null) {
            stmt.bindLong(14, isClickMonitor ? 1L : 0L);
        }

        // The whole tags list is stored as one converter-produced string in IMPRESSION_URL. A null
        // list stays NULL.
        List<String> impressionUrl = entity.getTags();
        if (impressionUrl != null) {
            stmt.bindString(15, impressionUrlConverter.convertToDatabaseValue(impressionUrl));
        }

        List<String> clickMonitorUrl = entity.getPorts();
        if (clickMonitorUrl != null) {
            stmt.bindString(16, clickMonitorUrlConverter.convertToDatabaseValue(clickMonitorUrl));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WifiNetwork entity) {
        stmt.clearBindings();

        Long id = entity.getSessionId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getSsid();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String title = entity.getBssid();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getPassword();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String typeIcon = entity.getIpAddress();
        if (typeIcon != null) {
            stmt.bindString(5, typeIcon);
        }

        String msgIcon = entity.getGateway();
        if (msgIcon != null) {
            stmt.bindString(6, msgIcon);
        }

        String url = entity.getMacAddress();
        if (url != null) {
            stmt.bindString(7, url);
        }

        Long time = entity.getLastSeen();
        if (time != null) {
            stmt.bindLong(8, time);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }

        Integer msgModeltype = entity.getSignalLevel();
        if (msgModeltype != null) {
            stmt.bindLong(10, msgModeltype);
        }

        Boolean isReader = entity.getConnected();
        if (isReader != null) {
            stmt.bindLong(11, isReader ? 1L : 0L);
        }

        Boolean isSspAd = entity.getTrusted();
        if (isSspAd != null) {
            stmt.bindLong(12, isSspAd ? 1L : 0L);
        }

        Boolean isExpression = entity.getBlocked();
        if (isExpression != null) {
            stmt.bindLong(13, isExpression ? 1L : 0L);
        }

        Boolean isClickMonitor = entity.getOnline();
        if (isClickMonitor != null) {
            stmt.bindLong(14, isClickMonitor ? 1L : 0L);
        }

        List<String> impressionUrl = entity.getTags();
        if (impressionUrl != null) {
            stmt.bindString(15, impressionUrlConverter.convertToDatabaseValue(impressionUrl));
        }

        List<String> clickMonitorUrl = entity.getPorts();
        if (clickMonitorUrl != null) {
            stmt.bindString(16, clickMonitorUrlConverter.convertToDatabaseValue(clickMonitorUrl));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so the key sits at offset +
        // 0 even when the cursor also carries other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WifiNetwork readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order 0 to 15. Each isNull check turns SQL
        // NULL into Java null rather than 0 or false. For the flags, any nonzero stored value
        // reads as true.
        WifiNetwork entity = new WifiNetwork( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeIcon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgIcon
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // msgModeltype
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isReader
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSspAd
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isExpression
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isClickMonitor
                cursor.isNull(offset + 14) ? null : impressionUrlConverter.convertToEntityProperty(cursor.getString(offset + 14)), // impressionUrl
                cursor.isNull(offset + 15) ? null : clickMonitorUrlConverter.convertToEntityProperty(cursor.getString(offset + 15)) // clickMonitorUrl
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WifiNetwork entity, int offset) {
        // Refills an existing instance instead of allocating one. The setters follow the same
        // column-to-property pairing as bindValues, for example column 3 CONTENT goes into
        // setPassword.
        entity.setSessionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBssid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIpAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGateway(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMacAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastSeen(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSignalLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setConnected(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setTrusted(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setBlocked(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setOnline(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        // Stored text is parsed back into a list by the same converter instance that produced it
        // in bindValues.
        entity.setTags(cursor.isNull(offset + 14) ? null : impressionUrlConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setPorts(cursor.isNull(offset + 15) ? null : clickMonitorUrlConverter.convertToEntityProperty(cursor.getString(offset + 15)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(WifiNetwork entity, long rowId) {
        // Because "_id" aliases the rowid, the rowid becomes the entity's key. For example, an
        // insert with a null sessionId that gets rowId 42 sets sessionId to 42 and returns 42.
        entity.setSessionId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WifiNetwork entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getSessionId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WifiNetwork entity) {
        // Assumes a non-null entity; a null argument throws NullPointerException. An entity whose
        // sessionId is null counts as having no key.
        return entity.getSessionId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity can be refilled in place,
        // which uses the three-argument readEntity.
        return true;
    }

}
