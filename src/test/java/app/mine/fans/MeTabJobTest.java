package app.mine.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.LoginHelper;

/** J40: the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { View f = find(g.getChildAt(i), text); if (f != null) return f; }
        }
        return null;
    }

    @Test
    public void meTabFillsAfterLogin() {
        AppDriver.grantPermissions();
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        MainActivity main = AppDriver.runUntil(MainActivity.class, 10);
        assertNotNull(main);
        AppDriver.idle(2);
        AppDriver.nextStarted();
        main.delegate.clickTabAt(4);
        AppDriver.idle(2);
        System.out.println("ME TAB:\n" + AppDriver.text(main));
        System.out.println("FRAGS " + main.getSupportFragmentManager().getFragments());
        dump(main.getWindow().getDecorView(), "");
        main.findViewById(R.id.login_login_TextView).performClick();
        Intent next = AppDriver.nextStarted();
        System.out.println("NEXT " + next);
        com.quamenia.wifipartner.usu.activity.MobileMsgLoginActivity login = (com.quamenia.wifipartner.usu.activity.MobileMsgLoginActivity) AppDriver.startFrom(next);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        login.findViewById(R.id.btn_send_code).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServerApp.server().lastSmsCode("13800138000") != null, 10));
        ((EditText) login.findViewById(R.id.et_register_sms)).setText(StubServerApp.server().lastSmsCode("13800138000"));
        login.findViewById(R.id.iv_agreement).performClick();
        login.findViewById(R.id.btn_register).performClick();
        assertTrue(AppDriver.waitUntil(login::isFinishing, 10));
        AppDriver.waitUntil(() -> false, 3);
        System.out.println("ME TAB2:\n" + AppDriver.text(main));
        System.out.println("DATA " + (app.util3.AppDataCache.getInstance().getMenuData() == null ? null : app.util3.AppDataCache.getInstance().getMenuData().menus.keySet()));
        System.out.println("MENUS " + new com.quamenia.wifipartner.menu.MineMenuManager(AppDriver.app()).getMenus());
        main.findViewById(R.id.thumb_image).performClick();
        Intent det = AppDriver.nextStarted();
        System.out.println("DETAIL " + det);
        com.quamenia.wifipartner.usu.activity.UserDetailActivity detail = (com.quamenia.wifipartner.usu.activity.UserDetailActivity) AppDriver.startFrom(det);
        AppDriver.waitUntil(() -> detail.profile != null, 10);
        System.out.println("DETAIL TEXT\n" + AppDriver.text(detail));
        detail.findViewById(R.id.profileNicknameLayout).performClick();
        Intent ed = AppDriver.nextStarted();
        System.out.println("EDIT " + ed);
        com.quamenia.wifipartner.usu.activity.EditTextActivity edit = (com.quamenia.wifipartner.usu.activity.EditTextActivity) AppDriver.startFrom(ed);
        ((EditText) edit.findViewById(R.id.et_details)).setText("小明");
        org.robolectric.Shadows.shadowOf(edit).clickMenuItem(R.id.mSave);
        System.out.println("EDIT RESULT " + org.robolectric.Shadows.shadowOf(edit).getResultCode() + " " + edit.isFinishing());
        org.robolectric.Shadows.shadowOf(detail).receiveResult(ed, org.robolectric.Shadows.shadowOf(edit).getResultCode(), org.robolectric.Shadows.shadowOf(edit).getResultIntent());
        AppDriver.waitUntil(() -> false, 3);
        System.out.println("DETAIL TEXT2\n" + AppDriver.text(detail));
        System.out.println("ME TAB3:\n" + AppDriver.text(main));
        System.out.println("SERVER NICK " + StubServerApp.server().store.byMobile("13800138000").nickname);
        System.out.println("MSGS " + app.database.DaoManager.getInstance().getMsgCenterRepo().countAll());
        View item = find(main.findViewById(R.id.recycler_view), "消息中心");
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent mc = AppDriver.nextStarted();
        System.out.println("MC " + mc);
        com.quamenia.wifipartner.usu.activity.MsgCenterActivity center = (com.quamenia.wifipartner.usu.activity.MsgCenterActivity) AppDriver.startFrom(mc);
        AppDriver.waitUntil(() -> false, 3);
        System.out.println("MC TEXT\n" + AppDriver.text(center));
        View row = find(center.getWindow().getDecorView(), "系统消息");
        System.out.println("ROW " + row);
        dump(center.getWindow().getDecorView(), "");
        System.out.println("CALLS " + StubServerApp.server().calls());
    }
}
