/*
 * Reads the app's package name and version name from a Context, returning an empty string instead
 * of throwing on any failure.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {
    /**
     * Any exception, including one from a null context, yields the empty string.
     */
    public static String getPackageName(Context context){
        String packageName = "";
        try{
            packageName = context.getPackageName();
        }catch(Exception e){}
        return packageName;
    }

    /**
     * Returns an empty string when context is null, the package lookup throws, or versionName is
     * null or empty.
     */
    public static String getVersionName(Context context){
        String versionName = "";
        if (context != null){
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.versionName == null) {
                    return versionName;
                }
                try{
                    versionName = packageInfo.versionName;
                    if (versionName.length() > 0) {
                        return versionName;
                    }
                }
                catch(Exception e){}
            }
            catch (Exception e) {}
        }
        return versionName;
    }
}
