package app.mine.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.usu.activity.AccountSteps;
import com.quamenia.wifipartner.usu.activity.MobileMsgLoginActivity;
import com.quamenia.wifipartner.usu.activity.MsgCenterActivity;
import com.quamenia.wifipartner.usu.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util3.AppUtil;
import app.util3.LoginHelper;
import server.ApiStubServer;
import server.StubStore;

/** J40: the Me tab fills after a login and empties after a logout. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    @Test
    public void loginFromTheHeaderFillsTheMeTab() {
        MainActivity main = AccountSteps.startApp();
        RecyclerView list = AccountSteps.openMeTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_login_TextView).getVisibility());

        main.findViewById(R.id.login_login_TextView).performClick();
        Intent login = AppDriver.nextStarted();
        assertEquals(MobileMsgLoginActivity.class.getName(), login.getComponent().getClassName());
        AccountSteps.logInBySms((MobileMsgLoginActivity) AppDriver.startFrom(login), "13900000101");
        AppDriver.idle(1);

        list.scrollToPosition(0);
        AppDriver.idle(1);
        assertNotNull(AccountSteps.find(list, "用户0101"));
        assertEquals(View.GONE, main.findViewById(R.id.login_login_TextView).getVisibility());
        main.findViewById(R.id.thumb_image).performClick();
        assertEquals(UserDetailActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        AccountSteps.row(list, "消息中心").performClick();
        assertEquals(MsgCenterActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutTurnsTheHeaderBackToLogin() {
        MainActivity main = AccountSteps.startApp();
        AccountSteps.logIn("13900000102");
        RecyclerView list = AccountSteps.openMeTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.login_login_TextView).getVisibility());

        AppUtil.logout();
        AppDriver.idle(1);
        list.scrollToPosition(0);
        AppDriver.idle(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_login_TextView).getVisibility());
        assertTrue(AccountSteps.find(list, "用户0102") == null);
    }

    /** After an empty points answer, coins earned later still reach the app when the user comes back to Me. */
    @Test
    public void anEmptyPointsAnswerDoesNotStopLaterPointUpdates() throws ReflectiveOperationException {
        MainActivity main = AccountSteps.startApp();
        AccountSteps.logIn("13900000103");
        ApiStubServer server = StubServerApp.server();
        String path = "/user.service.example/mobileapi/api/1101";
        AtomicBoolean asked = new AtomicBoolean();
        ApiStubServer.Route points = server.routes.put(path, call -> {
            asked.set(true);
            return ApiStubServer.envelope(200, "ok", null);
        });
        try {
            AccountSteps.openMeTab(main);
            assertTrue(AppDriver.waitUntil(asked::get, 10));
            AppDriver.idle(1);
        } finally {
            server.routes.put(path, points);
        }

        StubStore.Account account = server.store.byMobile("13900000103");
        server.store.addCoin(account, 88);
        // The app asks for points at most every 20 s of the system clock: let that time pass.
        Field lastFetch = MineFragment.class.getDeclaredField("lastPointFetchTime");
        lastFetch.setAccessible(true);
        lastFetch.setLong(null, lastFetch.getLong(null) - 20 * 1000);
        AppDriver.leaveApp(main);
        AppDriver.returnTo(main);
        String coins = String.valueOf((long) account.coin);
        AppDriver.waitUntil(() -> coins.equals(LoginHelper.getUserInfo().credits), 10);
        assertEquals(coins, LoginHelper.getUserInfo().credits);
    }
}
