package com.quamenia.wifipartner.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.GuardDetailActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.database.GuardPushRepo;
import app.model2.DeviceRecord;
import app.push2.GuardPushManager;
import app.util3.AppDataCache;
import app.util3.LoginHelper;
import g.x.a.guard.state.GuardStateStore;

/** J54: the guard pushes the guard page schedules fire GuardPushReceiver, which posts them; a tap opens the guard. */
@RunWith(RobolectricTestRunner.class)
public class GuardNotificationJobTest {

    @Before
    public void newProcess() {
        GuardPushRepo.instance = null;
        GuardStateStore.switchStates.clear();
        LoginHelper.userInfo = null;
        AppDataCache.getInstance().clearGuardInfo();
    }

    private static void logIn() {
        UserInfoModel user = new UserInfoModel();
        user.uid = 10001;
        LoginHelper.userInfo = user;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The user's hotspot "Home" is under guard (the app keeps it once the guard is set) and the
     * guard page opens, as GuardLauncher opens it: the page shows it and schedules its pushes.
     * Then the first day's push is due.
     */
    private static ShadowAlarmManager.ScheduledAlarm guardHomeUntilTheFirstPushIsDue() {
        MyGuardApBean home = new MyGuardApBean();
        home.ssid = "Home";
        AppDataCache.getInstance().setGuardApInfo(home);
        AppDriver.start(GuardDetailActivity.class, new Intent(AppDriver.app(), GuardDetailActivity.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        DeviceRecord first = GuardPushRepo.getInstance().listAllByTime().get(0);
        assertEquals(first.getUserId().longValue(), alarm.triggerAtTime);
        GuardPushRepo.getInstance().delete(first);
        GuardPushRepo.getInstance().insert(new DeviceRecord(null, System.currentTimeMillis() - 1000, first.getRemark(), first.getName()));
        return alarm;
    }

    private static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        AppDriver.idle(1);
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1002);
    }

    @Test
    public void theDuePushIsPostedAndATapOpensTheGuard() throws Exception {
        logIn();
        Notification shown = fire(guardHomeUntilTheFirstPushIsDue());

        Context app = AppDriver.app();
        assertEquals(app.getString(R.string.title_guard), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.push_guard_content, "Home"), shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(AppDriver.startFrom(tap) instanceof GuardDetailActivity);
    }

    @Test
    public void afterAPushTheAlarmMovesToTheNextDay() throws Exception {
        logIn();
        fire(guardHomeUntilTheFirstPushIsDue());

        assertEquals(GuardPushManager.GUARD_DAYS - 1, GuardPushRepo.getInstance().listAllByTime().size());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
        assertEquals(GuardPushManager.PUSH_HOUR, next.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void aGuardedUserGoesToTheDetailAndAGuestToLoginWithTheGuardSwitchOn() throws Exception {
        logIn();
        Intent tap = shadowOf(fire(guardHomeUntilTheFirstPushIsDue()).contentIntent).getSavedIntent();
        assertEquals(GuardDetailActivity.class.getName(), tap.getComponent().getClassName());

        LoginHelper.userInfo = null;
        tap = shadowOf(fire(alarms().getNextScheduledAlarm()).contentIntent).getSavedIntent();
        assertEquals(LoginHelper.getLoginIntent(AppDriver.app()).getComponent(), tap.getComponent());
        assertTrue(GuardStateStore.switchStates.get("KEY_WIFI_GUARD"));
    }
}
