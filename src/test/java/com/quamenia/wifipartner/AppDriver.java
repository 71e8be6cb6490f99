package com.quamenia.wifipartner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the host's part for the tests and the start command: starts activities the way the system
 * would, lets the main looper run, and reads what a screen shows.
 */
public final class AppDriver {

    public static final String[] RUNTIME_PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA"};

    private AppDriver() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The user grants the runtime permissions the app asks for. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(RUNTIME_PERMISSIONS);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run for the given seconds of clock time. */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** The next activity the app asked the system to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity of an intent the app sent, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity startFrom(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the looper and follows the activities the app starts until one of the given class is
     * reached (or returns null after the given seconds).
     */
    public static <A extends Activity> A runUntil(Class<A> type, int seconds) {
        for (int i = 0; i < seconds; i++) {
            idle(1);
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() == null) {
                    continue;
                }
                Activity started = startFrom(next);
                if (type.isInstance(started)) {
                    return type.cast(started);
                }
            }
        }
        return null;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All visible text under a view, one piece per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
