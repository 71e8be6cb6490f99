/*
 * Pairs an SSID with a selected flag, both set by the constructor and readable through the public
 * fields or the getters.
 */
package app.wifi.apk;

public class NamedFlag {

    public String ssid;
    public boolean selected;

    public NamedFlag(String ssid, boolean selected) {
        this.ssid = ssid;
        this.selected = selected;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isSelected() {
        return selected;
    }
}
