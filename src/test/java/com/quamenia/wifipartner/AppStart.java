package com.quamenia.wifipartner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.quamenia.wifipartner.activity.GuideActivity;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app in Robolectric, its host here, from the launcher with the
 * stand-in server up, and prints what each screen shows. The user agrees to the privacy terms and
 * taps through the guide. With -Dlink=quamenia://dl/x it then opens that link through RouterActivity.
 * Run: mvn -q test -Dtest=AppStart [-Dlink=quamenia://dl/speed_test]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        System.out.println("== stand-in server on 127.0.0.1:" + StubServerApp.server().getPort());
        AppDriver.grantPermissions();
        Activity screen = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        show(screen);
        Dialog consent = AppDriver.latestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("== dialog\n" + AppDriver.text(consent.getWindow().getDecorView()));
            consent.findViewById(R.id.tv_agreement_confirm).performClick();
        }
        for (int i = 0; i < 30 && !screen.getClass().getSimpleName().equals("MainActivity"); i++) {
            AppDriver.idle(1);
            AppDriver.startServices();
            Intent next = AppDriver.nextStarted();
            if (next != null && next.getComponent() != null) {
                screen = AppDriver.startFrom(next);
                show(screen);
                if (screen instanceof GuideActivity) {
                    screen.findViewById(R.id.btn_experience).performClick();
                }
            }
        }
        AppDriver.idle(3);
        show(screen);
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            System.out.println("== open " + link);
            AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            AppDriver.idle(1);
            Intent next = AppDriver.nextStarted();
            if (next == null || next.getComponent() == null) {
                System.out.println("(no screen opened: " + next + ")");
            } else {
                Activity opened = AppDriver.startFrom(next);
                AppDriver.idle(3);
                show(opened);
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + AppDriver.text(activity));
    }
}
