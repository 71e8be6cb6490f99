package app.push2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.push.GuardPushReceiver;

import app.database.GuardPushRepo;
import app.model2.DeviceRecord;

import java.util.Calendar;
import java.util.List;

/**
 * Sends the Wi-Fi guard notifications. scheduleGuardPush stores one push a day for the guard
 * period in the GUARD_PUSH table (DeviceRecord: deviceId = id, userId = time, remark = title,
 * name = content); resumeGuardPush drops the pushes that are past and sets the alarm that fires
 * GuardPushReceiver for the next one. The receiver reads the due push's texts from here.
 */
public class GuardPushManager {

    /** The guard period, in days (the guard page shows today + 7 as the expiry). */
    public static final int GUARD_DAYS = 7;
    /** Hour of the day (local time) at which a guard push fires. */
    public static final int PUSH_HOUR = 10;
    public static final int REQUEST_CODE = 1002;

    public static volatile GuardPushManager instance;

    public static GuardPushManager getInstance() {
        if (instance == null) {
            synchronized (GuardPushManager.class) {
                if (instance == null) {
                    instance = new GuardPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the stored pushes with one a day for the next GUARD_DAYS days about this network.
     */
    public void scheduleGuardPush(String ssid) {
        Context context = App.getInstance();
        GuardPushRepo repo = GuardPushRepo.getInstance();
        repo.clearAll();
        String title = context.getString(R.string.title_guard);
        String content = context.getString(R.string.push_guard_content, ssid);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, PUSH_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int day = 1; day <= GUARD_DAYS; day++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            repo.insert(new DeviceRecord(null, calendar.getTimeInMillis(), title, content));
        }
    }

    /**
     * Deletes the pushes whose time has come and sets the alarm for the earliest one left.
     */
    public void resumeGuardPush() {
        GuardPushRepo repo = GuardPushRepo.getInstance();
        long now = System.currentTimeMillis();
        DeviceRecord next = null;
        for (DeviceRecord record : repo.listAllByTime()) {
            if (record.getUserId() <= now) {
                repo.delete(record);
            } else if (next == null) {
                next = record;
            }
        }
        if (next != null) {
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, next.getUserId(), getPushIntent());
        }
    }

    /**
     * Deletes every stored push and cancels the alarm.
     */
    public void cancelGuardPush() {
        GuardPushRepo.getInstance().clearAll();
        getAlarmManager().cancel(getPushIntent());
    }

    /**
     * The title of the push that is due, or the guard title.
     */
    public String getDefaultGuardContent() {
        DeviceRecord due = getDuePush();
        return due != null ? due.getRemark() : App.getInstance().getString(R.string.title_guard);
    }

    /**
     * The text of the push that is due, or the guard title when none is stored.
     */
    public String getGuardContent() {
        DeviceRecord due = getDuePush();
        return due != null ? due.getName() : App.getInstance().getString(R.string.title_guard);
    }

    /**
     * The latest stored push whose time has come.
     */
    public DeviceRecord getDuePush() {
        long now = System.currentTimeMillis();
        DeviceRecord due = null;
        List<DeviceRecord> records = GuardPushRepo.getInstance().listAllByTime();
        for (DeviceRecord record : records) {
            if (record.getUserId() <= now) {
                due = record;
            }
        }
        return due;
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
    }

    public PendingIntent getPushIntent() {
        Context context = App.getInstance();
        Intent intent = new Intent(context, GuardPushReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
