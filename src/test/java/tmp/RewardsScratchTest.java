package tmp;

import android.app.Activity;
import android.content.Intent;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardsScratchTest {
    MainActivity boot() {
        MainActivity main = AppDriver.launchToMain();
        app.util2.Logger.debugEnabled = true;
        ShadowLog.stream = System.out;
        AppDriver.runStartedServices();
        AppDriver.waitUntil(() -> false, 3);
        return main;
    }

    void dump(String tag, Activity a) {
        System.out.println("=== " + tag + " TEXT\n" + AppDriver.text(a));
    }

    void accounts() {
        for (server.StubStore.Account a : StubServerApp.server().store.accounts.values())
            System.out.println("=== acct " + a.uid + " guest " + a.guest + " coin " + a.coin + " sign " + a.signDays + " vsign " + a.videoSignDays + " tasks " + a.tasksOnce + a.tasksDaily);
    }

    public void benefits() {
        MainActivity main = boot();
        while (AppDriver.nextStarted() != null) { }
        main.delegate.clickTabAt(1);
        AppDriver.waitUntil(() -> false, 3);
        dump("benefits", main);
        app.gold.ui.BenefitsGoldFragment f = (app.gold.ui.BenefitsGoldFragment) main.delegate.getCurrentFragment();
        System.out.println("=== wraps " + f.menuWraps + " items " + f.menuAdapter.getItemCount() + " children " + f.recyclerView.getChildCount() + " h " + f.recyclerView.getHeight());
        f.signContainer.performClick();
        AppDriver.waitUntil(() -> false, 3);
        dump("after sign", main);
        accounts();
        Intent next;
        while ((next = AppDriver.nextStarted()) != null) System.out.println("=== then " + next + " " + next.getExtras());
        System.out.println("=== log " + StubServerApp.server().log);
    }

    @Test
    public void newUser() {
        MainActivity main = boot();
        Intent next = AppDriver.nextStarted();
        System.out.println("=== first " + next);
        Activity a = AppDriver.startFrom(next);
        AppDriver.waitUntil(() -> false, 8);
        dump("newuser", a);
        for (int k = 0; k < 8; k++) {
            next = AppDriver.nextStarted();
            System.out.println("=== then " + next + " " + (next == null ? "" : next.getExtras()));
            if (next == null) { AppDriver.waitUntil(() -> false, 6); dump("step" + k, a); continue; }
            if (next.getComponent() == null) continue;
            Activity b = AppDriver.startForResult(a, next, 3);
            dump("started " + k, b);
            System.out.println("=== finished " + b.isFinishing() + " result " + org.robolectric.Shadows.shadowOf(b).getResultCode());
            AppDriver.waitUntil(() -> false, 2);
            dump("back" + k, a);
            System.out.println("=== dialog finishing " + a.isFinishing());
        }
        accounts();
        System.out.println("=== log " + StubServerApp.server().log);
    }
}
