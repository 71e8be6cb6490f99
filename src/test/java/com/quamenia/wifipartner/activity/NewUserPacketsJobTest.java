package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.gold.ui.BenefitsTabJobTest;
import app.gold.ui.NewUserPacketsFragment;
import app.gold.ui.SignInRewardFragment;
import app.gold.ui.WelfareRewardDialog;
import app.util3.UserSession;
import server.StubStore;

/** J33: the new-user packet chain MainActivity starts at launch (request 20007). */
@RunWith(RobolectricTestRunner.class)
public class NewUserPacketsJobTest {

    /** Each test is a new user on a fresh install. */
    @Before
    public void newUser() {
        StubServerApp.forgetGuests();
        UserSession.clear();
    }

    /** Plays the reward video the dialog asked for to the end and hands the result back. */
    static void watchVideo(Activity dialog) {
        Intent video = AppDriver.awaitNextStarted(10);
        assertEquals(RewardVideoTransitActivity.class.getName(), video.getComponent().getClassName());
        Activity player = AppDriver.startFrom(video);
        AppDriver.idle(2);
        AppDriver.latestDialog().dismiss();
        AppDriver.idle(1);
        assertTrue(AppDriver.returnResult(dialog, video, player));
        AppDriver.idle(1);
    }

    @Test
    public void aNewUserClaimsThePacketThenSignsIn() {
        MainActivity main = AppDriver.launchWithConfig();
        Intent start = AppDriver.nextStarted();
        assertEquals(NewUserPacketsDialogActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<NewUserPacketsDialogActivity> controller =
                Robolectric.buildActivity(NewUserPacketsDialogActivity.class, start).setup();
        NewUserPacketsDialogActivity dialog = controller.get();

        // The flip card claims the packet by itself; the amount page then opens the lucky packet.
        AppDriver.waitUntil(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.shareFragment)
                instanceof NewUserPacketsFragment && AppDriver.text(dialog).contains("+0.3元"), 10);
        StubStore.Account guest = BenefitsTabJobTest.guest();
        assertEquals(3000, guest.coin, 0);
        assertTrue(guest.tasksOnce.contains("101"));
        watchVideo(dialog);

        // The sign-in reward: a normal sign-in through a video, then the result page.
        assertTrue(dialog.getSupportFragmentManager().findFragmentById(R.id.shareFragment) instanceof SignInRewardFragment);
        dialog.findViewById(R.id.button_layout_normal).performClick();
        watchVideo(dialog);
        assertTrue(dialog.getSupportFragmentManager().findFragmentById(R.id.shareFragment) instanceof WelfareRewardDialog);
        assertTrue(AppDriver.text(dialog).contains("恭喜获得100歪币"));
        AppDriver.idle(6);
        dialog.findViewById(R.id.dismiss).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();

        // Closing the result claims the day's sign-in.
        assertTrue(AppDriver.waitUntil(() -> guest.videoSignDays == 1, 10));
        assertEquals(3100, guest.coin, 0);
        assertEquals(1, guest.signDays);
    }

    @Test
    public void afterTheChainTheHomeDoesNotOfferThePacketAgain() {
        MainActivity main = AppDriver.launchWithConfig();
        Intent start = AppDriver.nextStarted();
        ActivityController<NewUserPacketsDialogActivity> controller =
                Robolectric.buildActivity(NewUserPacketsDialogActivity.class, start).setup();
        AppDriver.idle(2);
        // The user leaves the chain at the sign-in step.
        controller.get().finish();
        shadowOf(main).receiveResult(start, Activity.RESULT_CANCELED, null);
        controller.pause().stop().destroy();
        AppDriver.idle(2);

        // The start-up chain goes on with the video sign dialog (20008), not the packet.
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        UserAllSignStateModel state = (UserAllSignStateModel) next.getSerializableExtra("UserAllSignStateModel");
        assertTrue(state.getNewUserPackets().isReceive());
        assertFalse(state.getVideoSign().isReceive());
        NewUserPacketsDialogActivity dialog = (NewUserPacketsDialogActivity) AppDriver.startFrom(next);
        AppDriver.idle(1);
        assertTrue(dialog.getSupportFragmentManager().findFragmentById(R.id.shareFragment) instanceof SignInRewardFragment);
    }
}
