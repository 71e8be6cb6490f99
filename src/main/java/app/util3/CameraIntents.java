package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's system settings page, where the user grants a denied permission.
 */
public final class CameraIntents {

    private CameraIntents() {
    }

    public static Intent getPermissionSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static void openPermissionSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(getPermissionSettingIntent(activity));
    }
}
