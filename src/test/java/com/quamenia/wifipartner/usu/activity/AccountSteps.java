package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;

import app.util3.LoginHelper;

/** What a user does in the account screens, shared by the account job tests. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Launcher, consent, home screen; no user logged in from an earlier test. */
    public static MainActivity startApp() {
        LoginHelper.logout();
        MainActivity main = AppDriver.launchToMain();
        assertNotNull(main);
        AppDriver.idle(1);
        while (AppDriver.nextStarted() != null) {
            // screens the start-up chain asked for (ads, guides) are not followed here
        }
        return main;
    }

    /** Opens the Me tab of the home screen. */
    public static RecyclerView openMeTab(MainActivity main) {
        main.delegate.clickTabAt(4);
        AppDriver.idle(1);
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    /** Asks the stand-in server for a code, types it in and logs in. */
    public static void logInBySms(MobileMsgLoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_send_code).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServerApp.server().lastSmsCode(mobile) != null, 10));
        ((EditText) login.findViewById(R.id.et_register_sms)).setText(StubServerApp.server().lastSmsCode(mobile));
        login.findViewById(R.id.iv_agreement).performClick();
        login.findViewById(R.id.btn_register).performClick();
        assertTrue(AppDriver.waitUntil(login::isFinishing, 10));
    }

    /** Opens the SMS login screen the way the app does and logs in. */
    public static void logIn(String mobile) {
        logInBySms((MobileMsgLoginActivity) AppDriver.startFrom(LoginHelper.getLoginIntent(AppDriver.app())), mobile);
    }

    /** The first visible text view under a view showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls a list until a row shows the text, and returns that row. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle(1);
            View found = find(list, text);
            if (found != null) {
                while (found.getParent() != list) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
