/*
 * Wraps a scanned device with a priority; a null device gets priority 1, otherwise 0 until sorting
 * sets it.
 */
package app.wifi.portal.util;

import net.zennora.devicescan.DeviceInfo;

public class WifiNetEntry {
    public DeviceInfo scanResult;
    public int priority;
    public String label = "";

    public WifiNetEntry() {

    }

    public WifiNetEntry(DeviceInfo deviceInfo) {
        this.scanResult = deviceInfo;

        if (null == deviceInfo) {
            priority = 1;
        }
    }
}
