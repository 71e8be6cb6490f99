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

    /**
     * Lets the main looper run, and the app's background threads run in real time, until the
     * condition holds; false if it does not within the given seconds.
     */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Waits out the Wi-Fi list's tap guard: the list ignores a tap within 800 ms (wall clock) of
     * the one before, an earlier test's too.
     */
    public static void waitOutTapGuard() {
        waitUntil(() -> System.currentTimeMillis() - app.util3.ClickDebounce.lastClickTime > 800, 2);
    }

    /** Creates and starts the services the app asked the system to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> type =
                        (Class<? extends android.app.Service>) Class.forName(next.getComponent().getClassName());
                Robolectric.buildService(type, next).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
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
            startServices();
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

    /**
     * Creates and starts, as the system would, every service the app asked to start so far; returns
     * them in order.
     */
    public static java.util.List<android.app.Service> runStartedServices() {
        java.util.List<android.app.Service> started = new java.util.ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(next.getComponent().getClassName());
                started.add(Robolectric.buildService(type, next).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    /**
     * The user's first launch: permissions granted, consent accepted on the splash, then the app
     * runs until MainActivity is up (null if it never is).
     */
    public static com.quamenia.wifipartner.activity.MainActivity launchToMain() {
        startAndAgree();
        return runUntil(com.quamenia.wifipartner.activity.MainActivity.class, 10);
    }

    /** Permissions granted, the launcher starts the splash and the user accepts the consent. */
    private static void startAndAgree() {
        grantPermissions();
        start(com.quamenia.wifipartner.activity.LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog consent = latestDialog();
        if (consent != null && consent.findViewById(R.id.tv_agreement_confirm) != null) {
            consent.findViewById(R.id.tv_agreement_confirm).performClick();
        }
    }

    /**
     * The launcher starts the splash with the permissions granted so far; once the config service
     * has the Me page's menu the user accepts the consent, and the app runs until MainActivity is
     * up. Screens the home page opened on its own are not followed.
     */
    public static com.quamenia.wifipartner.activity.MainActivity launchWithMenus() {
        start(com.quamenia.wifipartner.activity.LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        startServices();
        waitUntil(() -> app.util3.AppDataCache.getInstance().getMenuItems("FUNCTION_MENU") != null, 10);
        latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        com.quamenia.wifipartner.activity.MainActivity main = runUntil(com.quamenia.wifipartner.activity.MainActivity.class, 10);
        while (nextStarted() != null) {
            // not followed
        }
        return main;
    }

    /** The user taps the Me tab (the fifth) of the home screen. */
    public static void openMeTab(com.quamenia.wifipartner.activity.MainActivity main) {
        ((android.view.ViewGroup) main.findViewById(R.id.tab_item_container)).getChildAt(4).performClick();
        idle(2);
    }

    /** One network in the air as a scan reports it (2.4 GHz). */
    public static android.net.wifi.ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
        android.net.wifi.ScanResult result = new android.net.wifi.ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2437;
        return result;
    }

    /**
     * The phone joins the Wi-Fi network ssid: it becomes the active network, and the system sends
     * NETWORK_STATE_CHANGED and CONNECTIVITY_CHANGE.
     */
    public static void joinWifi(String ssid, String bssid) {
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setBSSID(bssid);
        setNetwork(android.net.ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** The phone leaves Wi-Fi for mobile data; the system sends the same two broadcasts. */
    public static void useMobileData() {
        setNetwork(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowWifiInfo.newInstance());
    }

    private static void setNetwork(int type, android.net.wifi.WifiInfo wifi) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app().getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(wifi);
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED);
        if (type == android.net.ConnectivityManager.TYPE_WIFI) {
            info.setExtraInfo(wifi.getSSID());
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        app().sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, info));
        app().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric gives each test a new App but keeps the static singletons of earlier tests in
     * the same JVM. This drops the process-wide network receiver (registered with an earlier
     * test's App) and has this App set it up again, as App.onCreate does in a new process.
     */
    public static void newNetworkReceiver() {
        com.galsanix.www.wificonnect.wificonnect.receiver.NetworkChangedReceiver.instance = null;
        app().initNetworkReceiver();
        app().registerNetworkRefresh();
    }

    /**
     * Starts the activity the app asked for with startActivityForResult, lets it run for the given
     * seconds, and, once it has finished, hands its result back to the caller as the system would.
     * Returns the started activity.
     */
    public static Activity startForResult(Activity caller, Intent intent, int seconds) {
        Activity started = startFrom(intent);
        idle(seconds);
        returnResult(caller, intent, started);
        return started;
    }

    /**
     * Once the activity started from intent has finished, hands its result back to the caller as
     * the system would; true if it had finished.
     */
    public static boolean returnResult(Activity caller, Intent intent, Activity started) {
        if (!started.isFinishing()) {
            return false;
        }
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(started);
        shadowOf(caller).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        return true;
    }

    /**
     * The user leaves the app (home button) from the given screens: each is paused and stopped as
     * the system does, so the app's lifecycle callbacks see it go to the background. App keeps
     * its count of started screens in a static field, which earlier tests in the same JVM leave
     * behind; a test that relies on it sets App.activityCount = 0 first, as in a new process.
     */
    public static void leaveApp(Activity... screens) {
        android.app.Instrumentation instrumentation =
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity screen : screens) {
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to a screen left with leaveApp: it is restarted, started and resumed. */
    public static void returnTo(Activity screen) {
        android.app.Instrumentation instrumentation =
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits in real time, with the app's clock stopped, until the condition holds (false if it
     * does not within the given seconds): the main looper runs what is due, so answers from the
     * stand-in server arrive before any timer of the app that is waiting for them runs out.
     */
    public static boolean awaitWithClockStopped(java.util.function.BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * The user's first launch with the server's config in place: as launchToMain, but the config
     * service the splash starts runs to the end (online params and menus fetched) before the home
     * screen comes up, and so does the one the home screen starts.
     */
    public static com.quamenia.wifipartner.activity.MainActivity launchWithConfig() {
        return launchWithConfig(false);
    }

    /**
     * As launchWithConfig(); with focused, the home screen's window gets the focus as soon as the
     * screen is up, as the system gives it once the window shows, so the screen's deferred
     * start-up work (the check manager's own listeners among it) runs before the first checks
     * the screen starts can end.
     */
    public static com.quamenia.wifipartner.activity.MainActivity launchWithConfig(boolean focused) {
        startAndAgree();
        runConfigServices();
        com.quamenia.wifipartner.activity.MainActivity main = runUntil(com.quamenia.wifipartner.activity.MainActivity.class, 10);
        if (focused && main != null) {
            main.onWindowFocusChanged(true);
        }
        runConfigServices();
        idle(1);
        return main;
    }

    /** Runs the services the app asked to start until each config service has fetched everything. */
    private static void runConfigServices() {
        final java.util.List<android.app.Service> services = runStartedServices();
        waitUntil(() -> {
            for (android.app.Service service : services) {
                if (service instanceof com.quamenia.wifipartner.system_service.FetchConfigService
                        && !((com.quamenia.wifipartner.system_service.FetchConfigService) service).checkAllFetched()) {
                    return false;
                }
            }
            return true;
        }, 20);
    }

    /**
     * Lets the looper and the app's threads run until the app asks for another activity; that
     * intent, or null after the given seconds.
     */
    public static Intent awaitNextStarted(int seconds) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null, seconds);
        return next[0];
    }

    /**
     * Does the system download manager's part: each download the app queued is fetched from its
     * URL (the app already points it at the stand-in server), written where the app asked, marked
     * successful and announced with ACTION_DOWNLOAD_COMPLETE. Returns how many finished now.
     */
    public static int completeDownloads() {
        android.app.DownloadManager manager =
                (android.app.DownloadManager) app().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager downloads = shadowOf(manager);
        int done = 0;
        for (long id = 0; downloads.getRequest(id) != null; id++) {
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (request.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            java.io.File target = new java.io.File(request.getDestination().getPath());
            target.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.io.IOException e) {
                request.setStatus(android.app.DownloadManager.STATUS_FAILED);
                continue;
            }
            request.setTotalSize(target.length());
            request.setBytesSoFar(target.length());
            request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            app().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id)
                    .setPackage(app().getPackageName()));
            done++;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    /**
     * The user taps the text shown on screen (the first visible view showing it): as a real tap,
     * it lands on the nearest view that handles clicks, the text's own or an ancestor's.
     */
    public static void tapText(View root, String text) {
        View label = findText(root, text);
        if (label == null) {
            throw new AssertionError("nothing shows " + text);
        }
        for (View view = label; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing handles a tap on " + text);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
