package app.model2;

/**
 * Plain data holder for one shared Wi-Fi password, stored per ssid and bssid. The password is kept
 * encoded; the id is boxed and stays null until the row is inserted.
 */
public class WiFiOccupyRecord {

    public Long id;

    public String ssid;

    public String bssid;

    public String encodedPassword;

    public WiFiOccupyRecord(Long id, String ssid, String bssid, String encodedPassword) {
        this.id = id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.encodedPassword = encodedPassword;
    }

    public Long getId() {
        return id;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getEncodedPassword() {
        return encodedPassword;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setEncodedPassword(String encodedPassword) {
        this.encodedPassword = encodedPassword;
    }

    public WiFiOccupyRecord() {
    }
}
