package com.quamenia.wifipartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradera.umeng.push.activity.MfrMessageActivity;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.push2.PushMessageHandler;

/** J48: after consent the app registers for push; a push that arrives is shown, and a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class RemotePushJobTest {

    private static final String PUSH = "{\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"Free Wi-Fi nearby\",\"text\":\"3 open networks\"},"
            + "\"extra\":{\"val\":\"m-42\"}}";

    /** What the splash does once the user agrees (LogoActivity.onAgreementAccepted). */
    private static void consent() {
        PushMessageHandler.clientId = null;
        AppDriver.app().initDeferred();
        AppDriver.idle(1);
    }

    private static Notification notificationTitled(String title) {
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void aPushThatArrivesIsShownAndItsTapOpensTheApp() throws Exception {
        consent();
        assertFalse(TextUtils.isEmpty(PushMessageHandler.clientId));
        assertEquals("Umeng", PushMessageHandler.platform);

        PushAgent.getInstance(AppDriver.app()).getMessageHandler()
                .handleMessage(AppDriver.app(), new UMessage(new JSONObject(PUSH)));

        Notification shown = notificationTitled("Free Wi-Fi nearby");
        assertNotNull(shown);
        assertEquals("3 open networks", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LogoActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void theServerHoldsThePushTokenForTheGuestAndThenForTheUser() {
        PushMessageHandler.boundUid = null;
        server.StubStore.Account guest = StubServerApp.returningGuest();
        com.quamenia.wifipartner.usu.activity.AccountSteps.startApp();
        assertTrue(AppDriver.waitUntil(() -> PushMessageHandler.clientId != null && PushMessageHandler.clientId.equals(guest.pushToken), 10));
        com.quamenia.wifipartner.usu.activity.AccountSteps.logIn("13800000000");
        server.StubStore.Account user = StubServerApp.server().store.byMobile("13800000000");
        assertTrue(AppDriver.waitUntil(() -> PushMessageHandler.clientId.equals(user.pushToken), 10));
    }

    @Test
    public void aPushWithoutMessageIdGetsTheSdkDefaultNotification() throws Exception {
        consent();
        JSONObject plain = new JSONObject(PUSH);
        plain.remove("extra");

        PushAgent.getInstance(AppDriver.app()).getMessageHandler()
                .handleMessage(AppDriver.app(), new UMessage(plain));

        Notification shown = notificationTitled("Free Wi-Fi nearby");
        assertNotNull(shown);
        assertTrue(shadowOf(shown.contentIntent).getSavedIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aVendorPushTapOpensTheAppThroughMfrMessageActivity() {
        consent();
        Intent tap = new Intent(Intent.ACTION_VIEW).putExtra("body", PUSH);
        MfrMessageActivity mfr = Robolectric.buildActivity(MfrMessageActivity.class, tap).setup().get();
        AppDriver.idle(1);

        assertTrue(mfr.isFinishing());
        assertEquals(LogoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aVendorTapWithABrokenBodyOnlyCloses() {
        consent();
        Intent tap = new Intent(Intent.ACTION_VIEW).putExtra("body", "{not json");
        MfrMessageActivity mfr = Robolectric.buildActivity(MfrMessageActivity.class, tap).setup().get();
        AppDriver.idle(1);

        assertTrue(mfr.isFinishing());
        assertNull(AppDriver.nextStarted());
    }
}
