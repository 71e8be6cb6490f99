/*
 * Reports whether this app's own package holds a permission by asking the application's
 * PackageManager and comparing the answer with PERMISSION_GRANTED.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context.getApplicationContext().getPackageManager().checkPermission(permission,
                context.getApplicationContext().getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }
}
