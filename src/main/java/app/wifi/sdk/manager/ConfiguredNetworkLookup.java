package app.wifi.sdk.manager;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Finds a saved network by its id.
 */
public final class ConfiguredNetworkLookup {

    private ConfiguredNetworkLookup() {
    }

    /**
     * The saved configuration with this network id, or null.
     */
    public static WifiConfiguration find(int networkId, WifiManager wifiManager) {
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (config != null && config.networkId == networkId) {
                return config;
            }
        }
        return null;
    }
}
