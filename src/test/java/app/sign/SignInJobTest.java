package app.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.NewUserPacketsDialogActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.gold.ui.BenefitsGoldFragment;
import app.gold.ui.BenefitsTabJobTest;
import app.gold.ui.SignInRewardFragment;
import app.gold.ui.WelfareRewardDialog;
import server.StubStore;

/** J32: the daily sign-in, from the start-up sign dialog (20008) and the Benefits sign row. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /** A returning user: this device's guest has had its new-user packet. */
    private StubStore.Account guest;

    @Before
    public void returningUser() {
        guest = StubServerApp.returningGuest();
    }

    @Test
    public void theStartUpSignDialogRecordsTheSignIn() {
        MainActivity main = AppDriver.launchWithConfig();
        Intent start = AppDriver.awaitNextStarted(10);
        assertEquals(NewUserPacketsDialogActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<NewUserPacketsDialogActivity> controller =
                Robolectric.buildActivity(NewUserPacketsDialogActivity.class, start).setup();
        NewUserPacketsDialogActivity dialog = controller.get();
        assertTrue(dialog.getSupportFragmentManager().findFragmentById(R.id.shareFragment) instanceof SignInRewardFragment);

        // Normal sign-in: a video, then the reward page; closing it claims the day.
        dialog.findViewById(R.id.button_layout_normal).performClick();
        Intent video = AppDriver.awaitNextStarted(10);
        assertEquals(RewardVideoTransitActivity.class.getName(), video.getComponent().getClassName());
        Activity player = AppDriver.startFrom(video);
        AppDriver.idle(2);
        AppDriver.latestDialog().dismiss();
        AppDriver.idle(1);
        AppDriver.returnResult(dialog, video, player);
        AppDriver.idle(1);
        assertTrue(dialog.getSupportFragmentManager().findFragmentById(R.id.shareFragment) instanceof WelfareRewardDialog);
        AppDriver.idle(6);
        dialog.findViewById(R.id.dismiss).performClick();
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();

        assertTrue(AppDriver.waitUntil(() -> guest.videoSignDays == 1, 10));
        assertEquals(1, guest.signDays);
        assertEquals(100, guest.coin, 0);
    }

    @Test
    public void theBenefitsSignRowRecordsTheSignIn() {
        BenefitsGoldFragment benefits = BenefitsTabJobTest.openBenefitsTab();
        assertTrue(benefits.signContainer.isEnabled());

        benefits.signContainer.performClick();
        assertTrue(AppDriver.waitUntil(() -> !benefits.signContainer.isEnabled()
                && benefits.signDaysText.getText().toString().startsWith("您已连续签到1"), 10));
        assertEquals(1, guest.signDays);
        // Day 1 of the sign rules pays 10.
        assertEquals(10, guest.coin, 0);
        assertTrue(AppDriver.waitUntil(() -> "10".equals(benefits.coinCountText.getText().toString()), 5));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        // Signed in today already (on the server), but the sign task is still open.
        StubServerApp.server().store.sign(guest);
        BenefitsGoldFragment benefits = BenefitsTabJobTest.openBenefitsTab();

        benefits.signContainer.performClick();
        assertTrue(AppDriver.waitUntil(() -> "今日已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
        assertEquals(0, guest.coin, 0);
        assertEquals(1, guest.signDays);
        assertTrue(benefits.signContainer.isEnabled());
    }
}
