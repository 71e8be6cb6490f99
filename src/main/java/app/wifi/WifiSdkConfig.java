package app.wifi;

/**
 * Switch for the Wi-Fi SDK, turned on by App at start-up in the main process.
 */
public class WifiSdkConfig {
    public static boolean enabled;
}
