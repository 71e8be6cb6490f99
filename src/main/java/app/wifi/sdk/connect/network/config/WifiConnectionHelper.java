package app.wifi.sdk.connect.network.config;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

/**
 * Security types of Wi-Fi networks and the configuration each needs. A security type is one of
 * the codes "0" open, "1" WEP, "2" WPA/WPA2/WPA3 personal and "3" enterprise (EAP), the codes
 * WifiUtils.getSecurityName names.
 */
public class WifiConnectionHelper {
    public static final String OPEN = "0";
    public static final String WEP = "1";
    public static final String PSK = "2";
    public static final String EAP = "3";

    public String getDefaultSecurity() {
        return OPEN;
    }

    /**
     * The security type from scan capabilities such as "[WPA2-PSK-CCMP][ESS]".
     */
    public String getSecurityFromCapabilities(String capabilities) {
        if (capabilities == null) {
            return OPEN;
        }
        if (capabilities.contains("WEP")) {
            return WEP;
        }
        if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
            return PSK;
        }
        if (capabilities.contains("EAP")) {
            return EAP;
        }
        return OPEN;
    }

    public String getSecurityFromScanResult(ScanResult result) {
        return getSecurityFromCapabilities(result == null ? null : result.capabilities);
    }

    /**
     * The security type of a saved network.
     */
    public String getSecurityType(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return EAP;
        }
        if (config.wepKeys != null && config.wepKeys[0] != null) {
            return WEP;
        }
        return OPEN;
    }

    /**
     * A short label of the capabilities: "WPA2 PSK", "WPA/WPA2 EAP", "WEP", "" when open.
     */
    public String getDisplaySecurityString(String capabilities) {
        if (capabilities == null) {
            return "";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        boolean wpa = capabilities.contains("WPA-");
        boolean wpa2 = capabilities.contains("WPA2") || capabilities.contains("RSN");
        String version = wpa && wpa2 ? "WPA/WPA2" : wpa2 ? "WPA2" : wpa ? "WPA" : "";
        if (capabilities.contains("SAE")) {
            return "WPA3 SAE";
        }
        if (capabilities.contains("PSK")) {
            return (version.isEmpty() ? "WPA" : version) + " PSK";
        }
        if (capabilities.contains("EAP")) {
            return (version.isEmpty() ? "WPA" : version) + " EAP";
        }
        return "";
    }

    public boolean isOpenSecurity(String security) {
        return OPEN.equals(security);
    }

    public boolean isSecured(String security) {
        return !isOpenSecurity(security);
    }

    /**
     * Public APIs give no reason why a saved network was disabled, so none is kept disabled.
     */
    public boolean isKeptDisabled(WifiConfiguration config) {
        return false;
    }

    /**
     * Sets the key management and key of config for the security type. A saved network given no
     * password keeps its key. Returns 0 when done, 1 for an unknown type, 2 for a WEP key shorter
     * than 4, 3 for a WPA password shorter than 8.
     */
    public int configureNetwork(WifiConfiguration config, String security, String password) {
        boolean keepKey = TextUtils.isEmpty(password) && config.networkId != -1;
        if (OPEN.equals(security)) {
            config.allowedKeyManagement.clear();
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            return 0;
        }
        if (WEP.equals(security)) {
            if (keepKey) {
                return 0;
            }
            if (password == null || password.length() < 4) {
                return 2;
            }
            config.allowedKeyManagement.clear();
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = isHex(password) && (password.length() == 10 || password.length() == 26
                    || password.length() == 58) ? password : quote(password);
            config.wepTxKeyIndex = 0;
            return 0;
        }
        if (PSK.equals(security)) {
            if (keepKey) {
                return 0;
            }
            if (password == null || password.length() < 8) {
                return 3;
            }
            config.allowedKeyManagement.clear();
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = password.length() == 64 && isHex(password) ? password : quote(password);
            return 0;
        }
        if (EAP.equals(security)) {
            config.allowedKeyManagement.clear();
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            if (!TextUtils.isEmpty(password)) {
                config.enterpriseConfig.setPassword(password);
            }
            return 0;
        }
        return 1;
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }

    private static boolean isHex(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
