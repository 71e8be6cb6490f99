/*
 * Plain mutable holder for a network's SSID, BSSID and password, as queued in WifiShareReporter.
 */
package app.share2;

public class ShareWifiRecord {

  public String ssid;
  public String password;
  public String bssid;
}
