package app.model2;

/**
 * Data holder for a WiFi login: name, SSID, password, BSSID and MAC address, all Strings. Fields
 * are public and mirrored by getters and setters. The no-arg constructor leaves every field null.
 */
public class WifiCredential {

    public String name;

    public String ssid;

    /**
     * Stored exactly as passed in; nothing here encodes or checks it.
     */
    public String password;

    public String bssid;

    public String macAddress;

    /**
     * All five parameters are Strings, so an argument put in the wrong position still compiles.
     * The order is name, ssid, password, bssid, macAddress.
     */
    public WifiCredential(String name, String ssid, String password, String bssid, String macAddress) {
        this.name = name;
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.macAddress = macAddress;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public String getBssid() {
        return bssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public WifiCredential() {
    }
}
