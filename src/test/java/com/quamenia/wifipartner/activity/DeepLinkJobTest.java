package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: a quamenia://dl/<x> link opened through RouterActivity reaches the screen SchemeHandler maps. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    private static Intent open(String url) {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        AppDriver.idle(1);
        return AppDriver.nextStarted();
    }

    @Test
    public void menuLinkOpensItsScreen() {
        Intent next = open("quamenia://dl/speed_test");
        assertEquals(NewSpeedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppDriver.startFrom(next) instanceof NewSpeedActivity);
    }

    @Test
    public void webLinkOpensTheBrowserAndTheSameLinkUnderTheWebPrefixToo() {
        assertEquals(WebViewActivity.class.getName(), open("http://127.0.0.1/page.html").getComponent().getClassName());
        assertEquals(NewSpeedActivity.class.getName(), open("https://deeplink.example/speed_test").getComponent().getClassName());
    }

    /** The plain home link (no query) brings the user to the main screen's first tab. */
    @Test
    public void homeLinkWithoutQueryOpensTheMainScreen() {
        Intent next = open("quamenia://dl/main_page");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("EXTRA_TABID", -1));
    }

    @Test
    public void unknownLinkGoesToTheMarket() {
        Intent next = open("quamenia://dl/no_such_screen");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("market://"));
    }
}
