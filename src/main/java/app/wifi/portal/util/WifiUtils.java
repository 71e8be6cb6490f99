/*
 * Helpers for Wi-Fi addresses: converting DHCP integer addresses to dotted strings and reordering
 * scanned device entries around the phone's own address and the gateway.
 */
package app.wifi.portal.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {
    /**
     * Takes the lowest byte as the first octet; for example 0x0100A8C0 gives 192.168.0.1.
     */
    public static  String intToIp(final int address) {
        return (address & 0xFF)
                + "." + ((address >> 8) & 0xFF)
                + "." + ((address >> 16) & 0xFF)
                + "." + (address >> 24 & 0xFF);
    }

    /**
     * Sorts in place. It removes the own device, the gateway, and entries lacking both hostname
     * and manufacturer, then puts the gateway first, the own device second and the nameless
     * entries at the end. Any exception is printed, and the list keeps whatever order the loop had
     * reached.
     */
    public static void sortScanResults(Context context, final List<WifiNetEntry> entries) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String myAddress = intToIp(wifi.getDhcpInfo().ipAddress);
        String gatwayAddress = WifiUtils.intToIp(wifi.getDhcpInfo().gateway);
        try {
            WifiNetEntry mine = null;
            WifiNetEntry gateway = null;
            List<WifiNetEntry> companies = new ArrayList<>(10);
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).scanResult.ip.equals(myAddress)) {
                    mine = entries.get(i);
                    entries.remove(i);
                    // Stepping back after a removal keeps the next element, which shifted into
                    // index i, from being skipped.
                    i--;
                    continue;
                } else if (entries.get(i).scanResult.ip.equals(gatwayAddress)) {
                    gateway = entries.get(i);
                    entries.remove(i);
                    i--;
                    continue;
                }

                if (!TextUtils.isEmpty(entries.get(i).scanResult.hostname) || !TextUtils.isEmpty(entries.get(i).scanResult.manufacturer)) {
                    continue;
                }
                companies.add(entries.get(i));
                entries.remove(i);
                i--;
            }

            if (null != mine) {
                mine.priority = 2;
                entries.add(0, mine);
            }
            if (null != gateway) {
                gateway.priority = 1;
                // Inserted at the front after mine, so the gateway ends up first.
                entries.add(0, gateway);
            }

            if (!companies.isEmpty()) {
                entries.addAll(companies);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
