/*
 * Moves data out of the legacy "quamenia-db" database while that file is still on disk.
 * migrateLegacyData schedules one task that runs the eight per-table migrations in a fixed order
 * and then deletes the legacy file. Each migrate method only forwards to its restore method. Each
 * restore method loads every row through DaoSessionHolder and writes it through the matching
 * repository from DaoManager.
 */
package app.database;

import com.quamenia.wifipartner.App;

import app.model2.ConfigItem;
import app.model2.DeviceRecord;
import app.model2.HotspotProfile;
import app.model2.NetworkDevice;
import app.model2.ScheduleItem;
import app.model2.WiFiOccupyRecord;
import app.model2.WifiCredential;
import app.model2.WifiNetwork;
import app.database.holder.DaoSessionHolder;
import app.util3.RxTimers;

import java.io.File;
import java.util.List;

/**
 * Copies rows from the legacy "quamenia-db" session into the current repositories, one table at a
 * time, then deletes the legacy database file.
 */
public class DbMigrator {
    public static void migrateGuardPush() {
        restoreGuardPush();
    }

    public static void migrateWiFiOccupy() {
        restoreWiFiOccupy();
    }

    public static void migrateSpeedUrl() {
        restoreSpeedUrl();
    }

    public static void migrateLocalPush() {
        restoreLocalPush();
    }

    public static void migrateMsgCenter() {
        restoreMsgCenter();
    }

    public static void migrateNotifyNews() {
        restoreNotifyNews();
    }

    public static void migrateUserBehavior() {
        restoreUserBehavior();
    }

    public static void migrateItemReadRecord() {
        restoreItemReadRecord();
    }

    public static void cleanupLegacyDatabase() {
        deleteLegacyDatabase();
    }

    /**
     * 旧库存在时, 把旧库中各表的数据迁移到新库, 最后删除旧库
     */
    public static void migrateLegacyData() {
        // Without the legacy file there is nothing to copy, so no task is scheduled at all.
        File databasePath = App.getInstance().getDatabasePath("quamenia-db");
        if (databasePath != null && databasePath.exists()) {
            // RxTimers gets a delay of 0 and the main-thread scheduler, while subscribeOn moves
            // the subscription to the io scheduler. Subscribing with RxTimers' empty observer is
            // what starts the work.
            RxTimers.getInstance().runDelayed(new io.reactivex.functions.Action() {
                @Override
                public final void run() {
                    DbMigrator.migrateGuardPush();
                    DbMigrator.migrateWiFiOccupy();
                    DbMigrator.migrateSpeedUrl();
                    DbMigrator.migrateLocalPush();
                    DbMigrator.migrateMsgCenter();
                    DbMigrator.migrateNotifyNews();
                    DbMigrator.migrateUserBehavior();
                    DbMigrator.migrateItemReadRecord();
                    // Deletion comes last so that every table has been read before the legacy file
                    // is removed.
                    DbMigrator.cleanupLegacyDatabase();
                }
            }, 0, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(RxTimers.getInstance().newEmptyObserver());
        }
    }

    /**
     * Like restoreLocalPush, restoreSpeedUrl and restoreWiFiOccupy, this loop has no try/catch.
     * One failing insert therefore propagates out of the task, and the later steps, including the
     * deletion, do not run.
     */
    public static void restoreGuardPush() {
        List<DeviceRecord> loadAll = DaoSessionHolder.getInstance().getGuardPushDao().loadAll();
        // A null or empty result ends this step early without touching the new repository.
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (DeviceRecord guardPush : loadAll) {
            DaoManager.getInstance().getGuardPushRepo().insert(guardPush);
        }
    }

    public static void restoreLocalPush() {
        List<ConfigItem> loadAll = DaoSessionHolder.getInstance().getLocalPushDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (ConfigItem localPush : loadAll) {
            DaoManager.getInstance().getLocalPushRepo().insert(localPush);
        }
    }

    public static void restoreItemReadRecord() {
        List<ScheduleItem> loadAll = DaoSessionHolder.getInstance().getItemReadRecordDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (ScheduleItem itemReadRecord : loadAll) {
            // The legacy row's end time carries the menu id and its title carries the update
            // stamp. saveReadRecord skips pairs that are already stored, so repeating this
            // migration adds no duplicate read records.
            DaoManager.getInstance().getItemReadRepo().saveReadRecord(itemReadRecord.getEndTime(), itemReadRecord.getTitle());
        }
    }

    public static void restoreMsgCenter() {
        List<WifiNetwork> loadAll = DaoSessionHolder.getInstance().getMsgCenterDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (WifiNetwork msgCenter : loadAll) {
            // Each row is wrapped on its own, so a failing row is logged and the loop moves on to
            // the next row.
            try {
                DaoManager.getInstance().getMsgCenterRepo().saveMsg(msgCenter);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void restoreNotifyNews() {
        List<HotspotProfile> loadAll = DaoSessionHolder.getInstance().getNotifyNewsDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (HotspotProfile notifyNews : loadAll) {
            try {
                DaoManager.getInstance().getNotifyNewsRepo().insertNews(notifyNews);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void restoreSpeedUrl() {
        List<WifiCredential> loadAll = DaoSessionHolder.getInstance().getSpeedUrlDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (WifiCredential speedUrl : loadAll) {
            // Rows are handed to saveEncryptedSpeedUrl one at a time, in the order loadAll
            // returned them.
            DaoManager.getInstance().getSpeedUrlRepo().saveEncryptedSpeedUrl(speedUrl);
        }
    }

    public static void restoreUserBehavior() {
        List<NetworkDevice> loadAll = DaoSessionHolder.getInstance().getUserBehaviorDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (NetworkDevice userBehavior : loadAll) {
            try {
                DaoManager.getInstance().getUserBehaviorRepo().saveBehavior(userBehavior);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void restoreWiFiOccupy() {
        List<WiFiOccupyRecord> loadAll = DaoSessionHolder.getInstance().getWiFiOccupyDao().loadAll();
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        for (WiFiOccupyRecord wiFiOccupy : loadAll) {
            DaoManager.getInstance().getWiFiOccupyRepo().insert(wiFiOccupy);
        }
    }

    /**
     * The existence check is repeated because cleanupLegacyDatabase can be called on its own,
     * outside migrateLegacyData.
     */
    public static void deleteLegacyDatabase() {
        File databasePath = App.getInstance().getDatabasePath("quamenia-db");
        if (databasePath == null || !databasePath.exists()) {
            return;
        }
        App.getInstance().deleteDatabase("quamenia-db");
    }
}
