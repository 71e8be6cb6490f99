/*
 * Reports whether the device runs below Android 10 (API 29).
 */
package app.wifi.sdk.connect.network.config;

import android.os.Build;

public class WifiSdkHelper {
    public static boolean isBelowAndroid10() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
