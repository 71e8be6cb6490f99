package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.IPSetActivity;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util3.FileLogUtil;
import app.util3.PrefsHelper;

/** J47: a 10 s press on the Settings title opens the debug tools. */
@RunWith(RobolectricTestRunner.class)
public class DebugJobTest {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void titlePressOpensDebugToolsWithTheirViewers() {
        FileLogUtil.loadDebugFlags();
        AccountSteps.startApp();
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/setting")));
        AppDriver.idle(1);
        SettingsActivity settings = (SettingsActivity) AppDriver.startFrom(AppDriver.nextStarted());
        View debugRow = settings.findViewById(R.id.row_debug_mode);
        assertEquals(View.GONE, debugRow.getVisibility());

        View title = settings.findViewById(R.id.red_envelopes_activity_red_envare_title);
        touch(title, MotionEvent.ACTION_DOWN);
        assertTrue(AppDriver.waitUntil(() -> debugRow.getVisibility() == View.VISIBLE, 15));
        touch(title, MotionEvent.ACTION_UP);

        settings.findViewById(R.id.rl_debug).performClick();
        DebugActivity debug = (DebugActivity) AppDriver.startFrom(AppDriver.nextStarted());

        debug.findViewById(R.id.llOMCDetail).performClick();
        assertTrue(AppDriver.text(AppDriver.startFrom(AppDriver.nextStarted())).contains("MandatoryLogin"));
        debug.findViewById(R.id.llList).performClick();
        assertNotNull(AccountSteps.row((RecyclerView) AppDriver.startFrom(AppDriver.nextStarted()).findViewById(R.id.rv_menu_list), "MINE_MENU"));

        debug.findViewById(R.id.rlIp).performClick();
        IPSetActivity ipSet = (IPSetActivity) AppDriver.startFrom(AppDriver.nextStarted());
        EditText ip = (EditText) ipSet.findViewById(R.id.et_debug);
        assertEquals(StubServerApp.server().getAddress(), ip.getText().toString());
        ip.setText("300.1.2.3");
        ipSet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("IP地址不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(ipSet.isFinishing());
        assertEquals(StubServerApp.server().getAddress(), PrefsHelper.getInstance().getPref("IP", "setIP", ""));
    }
}
