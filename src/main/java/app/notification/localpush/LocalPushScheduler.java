package app.notification.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.notify.localpush.LocalPushReceiver;

import app.menu.LocalPushNotifyMenu;
import app.util2.ListUtils;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Sets the daily alarm that fires LocalPushReceiver (com.quamenia.action.local_push) with the
 * first item of the "LocalPushNotify" menu: its title, subtitle and link. The receiver calls
 * scheduleDailyPush again for the next day. Without that menu nothing is scheduled.
 */
public class LocalPushScheduler {

    /** Hour of the day (local time) at which the push fires. */
    public static final int PUSH_HOUR = 20;
    public static final int REQUEST_CODE = 1001;

    public static volatile LocalPushScheduler instance;

    public static LocalPushScheduler getInstance() {
        if (instance == null) {
            synchronized (LocalPushScheduler.class) {
                if (instance == null) {
                    instance = new LocalPushScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Called at app start: sets the alarm for the next push.
     */
    public void start() {
        scheduleDailyPush();
    }

    public void scheduleDailyPush() {
        Context context = App.getInstance();
        ArrayList<NewMenuModel> menus = new LocalPushNotifyMenu(context).getMenus();
        if (ListUtils.isEmpty(menus) || ListUtils.isEmpty(menus.get(0).items)) {
            Logger.log("本地定时推送", "no LocalPushNotify menu, nothing scheduled");
            return;
        }
        MenuItemModel item = menus.get(0).items.get(0);
        String desc = item.secondary != null ? item.secondary.title : null;
        Intent intent = LocalPushReceiver.newNotifyIntent(context, item.primary.title, desc, item.primary.goto_url);
        PendingIntent operation = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextPushTime(System.currentTimeMillis()), operation);
        Logger.log("本地定时推送", "scheduled: " + item.primary.title);
    }

    /**
     * The next PUSH_HOUR o'clock after now: today's if it is still ahead, otherwise tomorrow's.
     */
    public long nextPushTime(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, PUSH_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
