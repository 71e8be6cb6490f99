package com.quamenia.wifipartner.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;
import app.model2.WifiScanResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of table "USER_INFO": the logged-in user (WifiScanResult), keyed by the uid
 * text. Columns follow the entity's constructor order, so the getters bound here are the entity's
 * fields in that order.
 */
public class UserInfoDao extends AbstractDao<WifiScanResult, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Column properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Credits = new Property(4, String.class, "credits", false, "CREDITS");
        public final static Property Zhuan = new Property(5, String.class, "zhuan", false, "ZHUAN");
        public final static Property Isvip = new Property(6, boolean.class, "isvip", false, "ISVIP");
        public final static Property Expirydate = new Property(7, String.class, "expirydate", false, "EXPIRYDATE");
        public final static Property Expirydays = new Property(8, int.class, "expirydays", false, "EXPIRYDAYS");
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
        public final static Property Mobile = new Property(10, String.class, "mobile", false, "MOBILE");
        public final static Property Qq = new Property(11, String.class, "qq", false, "QQ");
        public final static Property Weibo = new Property(12, String.class, "weibo", false, "WEIBO");
        public final static Property Baidu = new Property(13, String.class, "baidu", false, "BAIDU");
        public final static Property Wechat = new Property(14, String.class, "wechat", false, "WECHAT");
        public final static Property Password = new Property(15, String.class, "password", false, "PASSWORD");
    }


    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"EMAIL\" TEXT," + // 1: email
                "\"USERNAME\" TEXT," + // 2: username
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"CREDITS\" TEXT," + // 4: credits
                "\"ZHUAN\" TEXT," + // 5: zhuan
                "\"ISVIP\" INTEGER NOT NULL," + // 6: isvip
                "\"EXPIRYDATE\" TEXT," + // 7: expirydate
                "\"EXPIRYDAYS\" INTEGER NOT NULL," + // 8: expirydays
                "\"TOKEN\" TEXT," + // 9: token
                "\"MOBILE\" TEXT," + // 10: mobile
                "\"QQ\" TEXT," + // 11: qq
                "\"WEIBO\" TEXT," + // 12: weibo
                "\"BAIDU\" TEXT," + // 13: baidu
                "\"WECHAT\" TEXT," + // 14: wechat
                "\"PASSWORD\" TEXT);"); // 15: password
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiScanResult entity) {
        stmt.clearBindings();

        String uid = entity.getSsid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String email = entity.getBssid();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String username = entity.getCapabilities();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String nickname = entity.getChannel();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String credits = entity.getSecurityType();
        if (credits != null) {
            stmt.bindString(5, credits);
        }

        String zhuan = entity.getPassword();
        if (zhuan != null) {
            stmt.bindString(6, zhuan);
        }

        stmt.bindLong(7, entity.getHidden() ? 1L : 0L);

        String expirydate = entity.getVendor();
        if (expirydate != null) {
            stmt.bindString(8, expirydate);
        }

        stmt.bindLong(9, entity.getLevel());

        String token = entity.getLastConnected();
        if (token != null) {
            stmt.bindString(10, token);
        }

        String mobile = entity.getIp();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }

        String qq = entity.getGateway();
        if (qq != null) {
            stmt.bindString(12, qq);
        }

        String weibo = entity.getDns();
        if (weibo != null) {
            stmt.bindString(13, weibo);
        }

        String baidu = entity.getMask();
        if (baidu != null) {
            stmt.bindString(14, baidu);
        }

        String wechat = entity.getLocation();
        if (wechat != null) {
            stmt.bindString(15, wechat);
        }

        String password = entity.getRemark();
        if (password != null) {
            stmt.bindString(16, password);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiScanResult entity) {
        stmt.clearBindings();

        String uid = entity.getSsid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String email = entity.getBssid();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String username = entity.getCapabilities();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String nickname = entity.getChannel();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String credits = entity.getSecurityType();
        if (credits != null) {
            stmt.bindString(5, credits);
        }

        String zhuan = entity.getPassword();
        if (zhuan != null) {
            stmt.bindString(6, zhuan);
        }

        stmt.bindLong(7, entity.getHidden() ? 1L : 0L);

        String expirydate = entity.getVendor();
        if (expirydate != null) {
            stmt.bindString(8, expirydate);
        }

        stmt.bindLong(9, entity.getLevel());

        String token = entity.getLastConnected();
        if (token != null) {
            stmt.bindString(10, token);
        }

        String mobile = entity.getIp();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }

        String qq = entity.getGateway();
        if (qq != null) {
            stmt.bindString(12, qq);
        }

        String weibo = entity.getDns();
        if (weibo != null) {
            stmt.bindString(13, weibo);
        }

        String baidu = entity.getMask();
        if (baidu != null) {
            stmt.bindString(14, baidu);
        }

        String wechat = entity.getLocation();
        if (wechat != null) {
            stmt.bindString(15, wechat);
        }

        String password = entity.getRemark();
        if (password != null) {
            stmt.bindString(16, password);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WifiScanResult readEntity(Cursor cursor, int offset) {
        WifiScanResult entity = new WifiScanResult( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // credits
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // zhuan
                cursor.getShort(offset + 6) != 0, // isvip
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // expirydate
                cursor.getInt(offset + 8), // expirydays
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // token
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mobile
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qq
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weibo
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // baidu
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // wechat
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // password
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WifiScanResult entity, int offset) {
        entity.setSsid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBssid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCapabilities(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSecurityType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHidden(cursor.getShort(offset + 6) != 0);
        entity.setVendor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setLastConnected(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGateway(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDns(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMask(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(WifiScanResult entity, long rowId) {
        // A text key is not the rowid: the key already on the entity is kept.
        return entity.getSsid();
    }

    @Override
    public String getKey(WifiScanResult entity) {
        if (entity != null) {
            return entity.getSsid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WifiScanResult entity) {
        return entity.getSsid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
