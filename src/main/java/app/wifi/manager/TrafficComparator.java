/*
 * Orders app traffic entries by received plus sent bytes, largest total first; for example, a
 * total of 300 sorts before a total of 100.
 */
package app.wifi.manager;

import app.wifi.apk.AppTrafficInfo;

import java.util.Comparator;

public class TrafficComparator implements Comparator<AppTrafficInfo> {

    @Override
    public int compare(AppTrafficInfo appTrafficInfo, AppTrafficInfo appTrafficInfo2) {
        return Long.compare(appTrafficInfo2.rxBytes + appTrafficInfo2.txBytes, appTrafficInfo.rxBytes + appTrafficInfo.txBytes);
    }
}
