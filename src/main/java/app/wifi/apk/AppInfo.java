/*
 * Plain record of an app's label, icon, package name and APK path.
 */
package app.wifi.apk;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public String label;
    public Drawable icon;
    public String packageName;
    public String apkPath;
}
