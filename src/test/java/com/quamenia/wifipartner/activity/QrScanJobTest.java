package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.galsanix.www.wificonnect.AccessPoint;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import app.wificonnect.scan.ScanResultCache;

/**
 * J16: the QR scanner from the tab W menu item "扫一扫". The camera is a device the host lacks, so
 * the codes come from the gallery: the user picks a PNG of a QR code made here with zxing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class QrScanJobTest {

    /** A PNG file of a QR code holding text, as a gallery would have it. */
    private static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The user taps "从相册选择" and picks the image; what the scanner opened next, or null. */
    private static Intent pickFromGallery(ViewPskActivity scanner, File image) {
        scanner.findViewById(R.id.btn_photo_album).performClick();
        Intent picker = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppDriver.idle(1);
        return AppDriver.nextStarted();
    }

    /** Whether the phone has the network ssid configured with the password. */
    private static boolean configured(WifiManager wifi, String ssid, String password) {
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID) && ("\"" + password + "\"").equals(config.preSharedKey)) {
                return true;
            }
        }
        return false;
    }

    /** The scanner opened from the menu link, without the rest of the app. */
    private static ViewPskActivity openScanner() {
        AppDriver.grantPermissions();
        AppDriver.start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("quamenia://dl/scan")));
        return (ViewPskActivity) AppDriver.startFrom(AppDriver.nextStarted());
    }

    /** The home screen, once scannerFromTabW has run. */
    private MainActivity main;

    /**
     * The app up to tab W, on the open network Cafe, with the secured network Office in the scan;
     * then the user taps the menu item "扫一扫".
     */
    private ViewPskActivity scannerFromTabW(WifiManager wifi) {
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(AppDriver.scanResult("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -40),
                AppDriver.scanResult("Office", "aa:aa:aa:aa:aa:02", "[WPA2-PSK-CCMP][ESS]", -55)));
        AppDriver.joinWifi("Cafe", "aa:aa:aa:aa:aa:01");
        main = AppDriver.launchWithConfig();
        assertNotNull(main);
        AppDriver.idle(3);
        while (AppDriver.nextStarted() != null) {
            // screens the start-up chain asked for are not followed here
        }
        AppDriver.tapText(main.getWindow().getDecorView(), "扫一扫");
        return (ViewPskActivity) AppDriver.startFrom(AppDriver.awaitNextStarted(5));
    }

    @Test
    public void aWifiCodeFromTheGalleryConnectsOnTabW() throws Exception {
        WifiManager wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        ViewPskActivity scanner = scannerFromTabW(wifi);
        Intent next = pickFromGallery(scanner, qrImage("WIFI:T:WPA;S:Office;P:secret123;;"));
        assertTrue(scanner.isFinishing());
        // The last scan the app keeps for tab W is left as it was: Office still needs a password.
        for (AccessPoint ap : ScanResultCache.getInstance().getCache().get("CanConnectAndNeedPasswdWiFiFilter").get("CanConnectWiFi")) {
            assertNotEquals("Office", ap.getSSID());
        }
        assertEquals(TranslucentActivity.class.getName(), next.getComponent().getClassName());
        AppDriver.startFrom(next);
        Intent connect = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), connect.getComponent().getClassName());
        // The home screen is running, so the system hands it the intent.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, connect);
        assertTrue(String.valueOf(wifi.getConfiguredNetworks()), AppDriver.waitUntil(() -> configured(wifi, "Office", "secret123"), 10));
    }

    @Test
    public void theAppsOwnShareLinkConnectsWithItsPassword() throws Exception {
        ViewPskActivity scanner = scannerFromTabW((WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE));
        Intent next = pickFromGallery(scanner,
                qrImage("https://img.wifishare.example/web/passwordshare/share.html?ssid=Office&password=secret123"));
        assertEquals(TranslucentActivity.class.getName(), next.getComponent().getClassName());
        AccessPoint ap = next.getParcelableExtra("EXTRA_AP");
        assertEquals("Office", ap.getSSID());
        assertEquals("secret123", ap.getmPassword());
    }

    /** A Wi-Fi code whose password holds "p:" hands the password on exactly as written. */
    @Test
    public void aWifiCodeKeepsAPasswordContainingPColon() throws Exception {
        ViewPskActivity scanner = scannerFromTabW((WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE));
        Intent next = pickFromGallery(scanner, qrImage("WIFI:T:WPA;S:Office;P:snap:2024;;"));
        assertEquals(TranslucentActivity.class.getName(), next.getComponent().getClassName());
        AccessPoint ap = next.getParcelableExtra("EXTRA_AP");
        assertEquals("Office", ap.getSSID());
        assertEquals("snap:2024", ap.getmPassword());
    }

    @Test
    public void aWebLinkOpensTheBrowser() throws Exception {
        Intent next = pickFromGallery(openScanner(), qrImage("http://127.0.0.1/menu.html"));
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/menu.html", next.getStringExtra("WEB_URL"));
    }

    @Test
    public void otherTextShowsTheScanResult() throws Exception {
        Intent next = pickFromGallery(openScanner(), qrImage("Room 12, ask at the desk"));
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = AppDriver.startFrom(next);
        assertTrue(AppDriver.text(result).contains("Room 12, ask at the desk"));
    }

    @Test
    public void anImageWithoutACodeShowsTheFailureDialog() throws Exception {
        File blank = File.createTempFile("blank", ".png");
        blank.deleteOnExit();
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", blank);
        ViewPskActivity scanner = openScanner();
        assertNull(pickFromGallery(scanner, blank));
        android.app.Dialog failed = AppDriver.latestDialog();
        assertTrue(failed != null && failed.isShowing());
        assertNotNull(failed.findViewById(R.id.ivClose));
        assertFalse(scanner.isFinishing());
    }
}
