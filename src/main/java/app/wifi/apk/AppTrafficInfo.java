/*
 * Holds an app's icon, label and its sent and received byte totals.
 */
package app.wifi.apk;

import android.graphics.drawable.Drawable;

public class AppTrafficInfo {

    public Drawable icon;
    public String label;
    public long txBytes;
    public long rxBytes;
}
