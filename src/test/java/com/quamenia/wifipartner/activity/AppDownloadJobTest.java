package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import app.network2.PreferenceUtil;
import app.util2.Md5;
import app.util3.DownloadUtils;

/**
 * J63: an app the server's menu recommends is downloaded from the stand-in server and handed to
 * the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDownloadJobTest.LegacyStorageRequest.class)
public class AppDownloadJobTest {

    /**
     * The platform's download request as an app of targetSdkVersion 28 (legacy external storage)
     * gets it: a public folder of any name is created and used, where Robolectric would accept
     * only the standard folders that newer apps are limited to.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    private static final String APK_URL = "https://apps.example/wifi-tools.apk";

    private RecommendAppActivity page;

    @Before
    public void openTheRecommendedApp() throws ReflectiveOperationException {
        // Each test has its own storage folders: the file provider reads its roots afresh, as in a new process.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
        // The phone's shared storage is there (Robolectric starts with none mounted).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(DownloadUtils.getDownloadDir(), Md5.md5(APK_URL) + ".apk").delete();
        AppDriver.grantPermissions();
        MainActivity main = AppDriver.launchWithMenus();
        AppDriver.openMeTab(main);
        AppDriver.tapText(main.getWindow().getDecorView(), "WiFi工具箱");
        page = AppDriver.runUntil(RecommendAppActivity.class, 2);
        assertNotNull(page);
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    /** Taps the page, confirming the download over mobile data if the page asks. */
    private void tapToDownload() {
        // A tap anywhere reaches the first clickable view above the page's content.
        View tapped = page.findViewById(android.R.id.content);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        AppDriver.idle(1);
        if (page.loadingDialog == null) {
            com.afollestad.materialdialogs.MaterialDialog confirm =
                    (com.afollestad.materialdialogs.MaterialDialog) AppDriver.latestDialog();
            confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            AppDriver.idle(1);
        }
    }

    @Test
    public void theOfferedApkIsDownloadedAndOpenedInTheInstaller() {
        assertTrue(AppDriver.text(page).contains("WiFi工具箱"));
        shadowOf(AppDriver.app().getPackageManager()).setCanRequestPackageInstalls(true);
        tapToDownload();
        assertEquals(1, AppDriver.completeDownloads());
        assertTrue(StubServerApp.server().calls().contains("GET /apps.example/wifi-tools.apk"));
        assertTrue(DownloadUtils.isApkDownloaded(APK_URL));
        Intent install = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Tapping the page once the app is downloaded hands the installer the file through the app's file provider. */
    @Test
    public void aTapAfterTheDownloadOpensTheInstallerWithASharedFile() {
        shadowOf(AppDriver.app().getPackageManager()).setCanRequestPackageInstalls(true);
        tapToDownload();
        AppDriver.completeDownloads();
        AppDriver.nextStarted();
        tapToDownload();
        Intent install = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.obbevia.wifi.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withoutTheInstallPermissionTheSettingsOpenFirst() {
        shadowOf(AppDriver.app().getPackageManager()).setCanRequestPackageInstalls(false);
        tapToDownload();
        AppDriver.completeDownloads();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, AppDriver.nextStarted().getAction());
    }
}
