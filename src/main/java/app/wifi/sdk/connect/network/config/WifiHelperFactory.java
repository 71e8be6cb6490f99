package app.wifi.sdk.connect.network.config;

/**
 * Hands out the shared WifiConnectionHelper.
 */
public final class WifiHelperFactory {
    private static final WifiHelperFactory INSTANCE = new WifiHelperFactory();

    private final WifiConnectionHelper helper = new WifiConnectionHelper();

    private WifiHelperFactory() {
    }

    public static WifiHelperFactory getInstance() {
        return INSTANCE;
    }

    public WifiConnectionHelper getHelper() {
        return helper;
    }
}
