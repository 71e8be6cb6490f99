// Shared by the SDK stand-ins in stubs/: device-made ids (push token, OAID, UTDID, sign-in id) from ANDROID_ID.
package standin;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Makes stable ids from the device: the same device and purpose always give the same id.
 */
public final class DeviceIds {

    private DeviceIds() {
    }

    /**
     * ANDROID_ID, or the build's brand, model and device names where there is none.
     */
    public static String androidId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.length() == 0) {
            id = Build.BRAND + Build.MODEL + Build.DEVICE;
        }
        return id;
    }

    /**
     * A lower-case hex id of the given length (at most 64) for one purpose, such as "push".
     */
    public static String hex(Context context, String purpose, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((androidId(context) + ":" + purpose).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(0, Math.min(length, sb.length()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
