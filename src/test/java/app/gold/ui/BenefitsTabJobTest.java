package app.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.ReceiveGoldActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubStore;

/** J31: the Benefits tab, the third-tab menu whose goto_url is https://tabs.example/eventpage. */
@RunWith(RobolectricTestRunner.class)
public class BenefitsTabJobTest {

    /** Launches the app with the server's menus and taps the Benefits tab. */
    public static BenefitsGoldFragment openBenefitsTab() {
        MainActivity main = AppDriver.launchWithConfig();
        while (AppDriver.nextStarted() != null) {
            // start-up popups are left alone here
        }
        assertEquals(BenefitsGoldFragment.class, main.delegate.tabClasses[1]);
        main.delegate.tabContainer.getChildAt(1).performClick();
        BenefitsGoldFragment benefits = (BenefitsGoldFragment) main.delegate.getCurrentFragment();
        AppDriver.waitUntil(() -> benefits.coinCountText.getText().length() > 0
                && benefits.signDaysText.getText().length() > 0, 5);
        AppDriver.idle(1);
        return benefits;
    }

    /** This device's guest account on the server. */
    public static StubStore.Account guest() {
        for (StubStore.Account account : StubServerApp.server().store.accounts.values()) {
            if (account.guest) {
                return account;
            }
        }
        return null;
    }

    /** The task row titled title, scrolled into view. */
    static View taskRow(BenefitsGoldFragment benefits, String title) {
        RecyclerView list = benefits.recyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(1);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (AppDriver.text(row).contains(title)) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void aTaskIsJoinedThenItsCoinsClaimed() {
        BenefitsGoldFragment benefits = openBenefitsTab();
        assertEquals("0", benefits.coinCountText.getText().toString());
        View row = taskRow(benefits, "测一次网速");
        assertNotNull(row);
        // gold=50 in the menu tags, times the default risk factor 0.5.
        assertEquals("+25", ((TextView) row.findViewById(R.id.tv_gold)).getText().toString());
        TextView action = row.findViewById(R.id.tv_button);
        assertEquals("去参与", action.getText().toString());

        // Joining opens the task's page; the row then offers the reward.
        row.performClick();
        assertEquals(NewSpeedActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        row = taskRow(benefits, "测一次网速");
        action = row.findViewById(R.id.tv_button);
        assertEquals("领取奖励", action.getText().toString());

        action.performClick();
        Intent claim = AppDriver.nextStarted();
        assertEquals(ReceiveGoldActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(4, claim.getIntExtra("from", 0));
        ReceiveGoldActivity popup = (ReceiveGoldActivity) AppDriver.startFrom(claim);
        AppDriver.idle(1);
        assertEquals("恭喜获得25歪币", popup.titleText.getText().toString());
        popup.actionButton.performClick();

        // The server pays; the tab shows the new balance and the task as done.
        assertTrue(AppDriver.waitUntil(() -> "25".equals(benefits.coinCountText.getText().toString()), 10));
        assertEquals(25, guest().coin, 0);
        row = taskRow(benefits, "测一次网速");
        assertEquals(2, benefits.menuAdapter.getTaskStatus(benefits.menuWraps.get(0)));
        assertEquals(View.GONE, row.findViewById(R.id.tv_gold).getVisibility());
    }

    @Test
    public void tappingTheBalanceOpensTheWithdrawPage() {
        BenefitsGoldFragment benefits = openBenefitsTab();
        benefits.coinCountText.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("WEB_URL"), next.getStringExtra("WEB_URL").startsWith("https://cash.sitea.example/"));
    }

    @Test
    public void aTaskNotJoinedYetCannotBeClaimed() {
        BenefitsGoldFragment benefits = openBenefitsTab();
        View row = taskRow(benefits, "看视频领歪币");
        TextView action = row.findViewById(R.id.tv_button);
        assertEquals("去参与", action.getText().toString());
        assertFalse(action.isClickable());
        action.performClick();
        assertEquals(null, AppDriver.nextStarted());
    }
}
