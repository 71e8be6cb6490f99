package app.database.holder;

import com.quamenia.wifipartner.App;

import app.db.schema.DaoMaster;
import app.db.schema.DaoSession;

/**
 * Session on the legacy "quamenia-db" database, read once by DbMigrator. That file predates the
 * encrypted "appdata.db", so it opens as a plain database.
 */
public class DaoSessionHolder {

    public static volatile DaoSession instance;

    public static DaoSession getInstance() {
        if (instance == null) {
            synchronized (DaoSessionHolder.class) {
                if (instance == null) {
                    DaoMaster.UpgradeOpenHelper helper = new DaoMaster.UpgradeOpenHelper(App.getInstance(), "quamenia-db", null);
                    instance = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return instance;
    }
}
