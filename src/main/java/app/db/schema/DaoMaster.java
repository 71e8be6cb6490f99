/*
 * Defines the greenDAO schema at version 16 for nine DAO classes. The constructor registers each
 * DAO so the base class can build its DaoConfig, and newSession hands those configs to a
 * DaoSession. The open helpers create the tables on a fresh database, and UpgradeOpenHelper drops
 * and recreates them when the stored version differs. The same nine DAOs appear in
 * createAllTables, dropAllTables and the constructor, so a new table has to be added in all three
 * places.
 */
package app.db.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quamenia.wifipartner.database.dao.GuardPushDao;
import com.quamenia.wifipartner.database.dao.ItemReadRecordDao;
import com.quamenia.wifipartner.database.dao.LocalPushDao;
import com.quamenia.wifipartner.database.dao.MsgCenterDao;
import com.quamenia.wifipartner.database.dao.NotifyNewsDao;
import com.quamenia.wifipartner.database.dao.SpeedUrlDao;
import com.quamenia.wifipartner.database.dao.UserBehaviorDao;
import com.quamenia.wifipartner.database.dao.UserInfoDao;
import com.quamenia.wifipartner.database.dao.WiFiOccupyDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * ifNotExists lets a caller create tables on a database that may already hold some of them
     * without raising an error.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        GuardPushDao.createTable(database, ifNotExists);
        ItemReadRecordDao.createTable(database, ifNotExists);
        LocalPushDao.createTable(database, ifNotExists);
        MsgCenterDao.createTable(database, ifNotExists);
        NotifyNewsDao.createTable(database, ifNotExists);
        SpeedUrlDao.createTable(database, ifNotExists);
        UserBehaviorDao.createTable(database, ifNotExists);
        UserInfoDao.createTable(database, ifNotExists);
        WiFiOccupyDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        GuardPushDao.dropTable(database, ifExists);
        ItemReadRecordDao.dropTable(database, ifExists);
        LocalPushDao.dropTable(database, ifExists);
        MsgCenterDao.dropTable(database, ifExists);
        NotifyNewsDao.dropTable(database, ifExists);
        SpeedUrlDao.dropTable(database, ifExists);
        UserBehaviorDao.dropTable(database, ifExists);
        UserInfoDao.dropTable(database, ifExists);
        WiFiOccupyDao.dropTable(database, ifExists);
    }

    public DaoMaster(Database database) {
        // This 16 must match the version passed to DatabaseOpenHelper in OpenHelper, because the
        // helper compares that value with the stored version to decide whether onUpgrade runs.
        super(database, 16);
        registerDaoClass(GuardPushDao.class);
        registerDaoClass(ItemReadRecordDao.class);
        registerDaoClass(LocalPushDao.class);
        registerDaoClass(MsgCenterDao.class);
        registerDaoClass(NotifyNewsDao.class);
        registerDaoClass(SpeedUrlDao.class);
        registerDaoClass(UserBehaviorDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WiFiOccupyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice
        // returns the same entity object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public static class UpgradeOpenHelper extends DaoMaster.OpenHelper {
        public UpgradeOpenHelper(Context context, String s, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, s, cursorFactory);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ");
            sb.append(oldVersion);
            sb.append(" to ");
            sb.append(newVersion);
            sb.append(" by dropping all tables");
            Log.i("greenDAO", sb.toString());
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 16);
        }

        @Override
        public void onCreate(Database database) {
            Log.i("greenDAO", "Creating tables for schema version 16");
            // Passing false means a plain CREATE TABLE, which suits a brand-new database file
            // where no table exists yet.
            DaoMaster.createAllTables(database, false);
        }
    }
}
