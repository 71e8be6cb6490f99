package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoManager;
import app.database.MsgCenterManager;

/** J46: messages from the server reach the message centre, where the user reads and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterJobTest {

    private static MsgCenterManager repo() {
        return DaoManager.getInstance().getMsgCenterRepo();
    }

    private static MsgCenterActivity openMessageCentre() {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/msgCenter")));
        AppDriver.idle(1);
        MsgCenterActivity centre = (MsgCenterActivity) AppDriver.startFrom(AppDriver.nextStarted());
        AppDriver.waitUntil(() -> AccountSteps.find(centre.getWindow().getDecorView(), "系统消息") != null, 10);
        return centre;
    }

    @Test
    public void serverMessageIsReadAndDeleted() {
        int before = repo().countByType(2);
        AccountSteps.startApp();
        assertTrue(AppDriver.waitUntil(() -> repo().countByType(2) > before, 10));

        MsgCenterActivity centre = openMessageCentre();
        View row = AccountSteps.row((RecyclerView) centre.findViewById(R.id.rv_cards), "系统消息");
        row.findViewById(R.id.content).performClick();
        MsgDetailActivity detail = (MsgDetailActivity) AppDriver.startFrom(AppDriver.nextStarted());
        assertNotNull(AccountSteps.find(detail.getWindow().getDecorView(), "欢迎使用"));
        assertEquals(0, repo().countUnreadByType(2));

        row.findViewById(R.id.btn_msglist_delete).performClick();
        AppDriver.idle(1);
        assertEquals(0, repo().countByType(2));
        assertNull(AccountSteps.find(centre.getWindow().getDecorView(), "系统消息"));
    }

    private static int fetches() {
        return java.util.Collections.frequency(com.quamenia.wifipartner.StubServerApp.server().calls(), "GET /cfg-two.example/api/1004");
    }

    @Test
    public void theStartFetchesOnceAndALaterFetchStoresNoMessageAgain() {
        int before = repo().countByType(2);
        int asked = fetches();
        AccountSteps.startApp();
        assertTrue(AppDriver.waitUntil(() -> repo().countByType(2) > before, 10));
        AppDriver.waitUntil(() -> false, 2);
        assertEquals(asked + 1, fetches());
        final int stored = repo().countByType(2);
        // the home screen opens again, as after a login: it fetches again
        AppDriver.startFrom(com.quamenia.wifipartner.activity.MainActivity.getLaunchIntent(AppDriver.app()));
        assertTrue(AppDriver.waitUntil(() -> fetches() == asked + 2, 5));
        AppDriver.idle(1);
        assertEquals(stored, repo().countByType(2));
    }
}
