/*
 * Builds a list of installed non-system apps with their icons, labels and per-uid traffic
 * counters, then sorts it by total traffic, heaviest first, using TrafficComparator. Each call
 * reads the package manager through App.appContext and returns a new list. Apps whose label comes
 * back empty are dropped after their icon and counters have been loaded.
 */
package app.wifi.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.quamenia.wifipartner.App;

import app.wifi.apk.AppTrafficInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficAppLoader {


    public static List<AppTrafficInfo> loadTrafficApps() {
        List<AppTrafficInfo> list = new ArrayList<>();
        PackageManager packageManager = App.appContext.getPackageManager();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            // A set FLAG_SYSTEM bit marks a system app, which is skipped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppTrafficInfo appTrafficInfo = new AppTrafficInfo();
                appTrafficInfo.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                appTrafficInfo.label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                // Counters are looked up by uid, so packages sharing a uid get the same totals.
                appTrafficInfo.txBytes = TrafficStats.getUidTxBytes(packageInfo.applicationInfo.uid);
                appTrafficInfo.rxBytes = TrafficStats.getUidRxBytes(packageInfo.applicationInfo.uid);
                if (!TextUtils.isEmpty(appTrafficInfo.label)) {
                    list.add(appTrafficInfo);
                }
            }
        }
        TrafficComparator trafficComparator = new TrafficComparator();
        if (!list.isEmpty()) {
            Collections.sort(list, trafficComparator);
        }
        return list;
    }


}
