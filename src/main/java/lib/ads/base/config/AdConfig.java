package lib.ads.base.config;

/**
 * Settings shared by the platform adapters.
 */
public class AdConfig {

    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        AdConfig.debug = debug;
    }
}
