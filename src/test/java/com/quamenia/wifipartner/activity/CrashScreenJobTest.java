package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.usu.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import app.util3.FileLogUtil;

/** J66: in a debug build a crash opens the crash screen (CustomActivityOnCrash). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("removal")
public class CrashScreenJobTest {

    private Thread.UncaughtExceptionHandler systemHandler;

    @Before
    public void keepTheSystemHandler() {
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreTheSystemHandler() {
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    /**
     * The debug log switch is turned on in the debug tools (a 10 s press on the Settings title),
     * then the app's start-up step for the crash handler runs.
     */
    private static void startAsDebugBuild() {
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/setting")));
        AppDriver.idle(1);
        SettingsActivity settings = (SettingsActivity) AppDriver.startFrom(AppDriver.nextStarted());
        View title = settings.findViewById(R.id.red_envelopes_activity_red_envare_title);
        touch(title, MotionEvent.ACTION_DOWN);
        assertTrue(AppDriver.waitUntil(() -> settings.findViewById(R.id.rl_debug).isShown(), 15));
        touch(title, MotionEvent.ACTION_UP);
        settings.findViewById(R.id.rl_debug).performClick();
        AppDriver.startFrom(AppDriver.nextStarted()).findViewById(R.id.rlSecond).performClick();
        AppDriver.app().initCrashHandler();
    }

    /**
     * Runs what the user or the app does; when the crash library then ends the process
     * (System.exit), the JVM that runs the tests refuses, as the process has no other way to go.
     */
    private static void endingTheProcess(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("the process ends here");
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            action.run();
        } catch (SecurityException processEnded) {
            // the process would be gone now
        } finally {
            System.setSecurityManager(null);
        }
        AppDriver.idle(1);
    }

    /** A worker thread of the app dies of an exception. */
    private static void crashOnAWorkerThread(final String message) {
        endingTheProcess(new Runnable() {
            @Override
            public void run() {
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        throw new IllegalStateException(message);
                    }
                });
                worker.start();
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    @Test
    public void aCrashShowsTheCrashScreen() {
        startAsDebugBuild();
        AppDriver.grantPermissions();
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.idle(2);
        while (AppDriver.nextStarted() != null) {
            // screens the launcher opened on its own are not followed here
        }
        crashOnAWorkerThread("boom in a worker");
        Intent next = AppDriver.nextStarted();
        assertEquals(DefaultErrorActivity.class.getName(), next.getComponent().getClassName());
        DefaultErrorActivity screen = (DefaultErrorActivity) AppDriver.startFrom(next);
        String shown = AppDriver.text(screen);
        assertTrue(shown, shown.contains("应用发生了意外错误"));
        // Restart leads back to the launcher.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.customactivityoncrash_error_activity_action_button).getVisibility());
        screen.findViewById(R.id.customactivityoncrash_error_activity_details_button).performClick();
        Dialog details = AppDriver.latestDialog();
        assertTrue(AppDriver.text(details.getWindow().getDecorView()).contains("boom in a worker"));
    }

    @Test
    public void theRestartButtonOpensTheLauncher() {
        startAsDebugBuild();
        crashOnAWorkerThread("boom");
        final DefaultErrorActivity screen = (DefaultErrorActivity) AppDriver.startFrom(AppDriver.nextStarted());
        endingTheProcess(new Runnable() {
            @Override
            public void run() {
                screen.findViewById(R.id.customactivityoncrash_error_activity_action_button).performClick();
            }
        });
        Intent restart = AppDriver.nextStarted();
        assertNotNull(restart);
        assertEquals(LogoActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aReleaseBuildLeavesCrashesToTheSystem() {
        FileLogUtil.loadDebugFlags();
        AppDriver.app().initCrashHandler();
        assertSame(systemHandler, Thread.getDefaultUncaughtExceptionHandler());
    }
}
