/*
 * Lists the package names of all installed packages. A null context, or a null or empty package
 * list, gives an empty list, and entries with empty names are skipped. When it returns, the result
 * is a new ArrayList, never null.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InstalledPackages {
    public static ArrayList<String> getInstalledPackageNames(Context paramContext) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (paramContext == null)
            return arrayList;
        PackageManager packageManager = paramContext.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos == null || packageInfos.size() == 0)
            return arrayList;
        for (PackageInfo packageInfo : packageInfos) {
            String str = packageInfo.packageName;
            if (!TextUtils.isEmpty(str))
                arrayList.add(str);
        }
        return arrayList;
    }
}
