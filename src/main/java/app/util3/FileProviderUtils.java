/*
 * Builds Uris for handing local files to other apps through intents. On Android N and newer they
 * are content Uris from FileProvider under the authority package name + ".fileprovider", so "a.b"
 * uses "a.b.fileprovider"; older versions get plain file Uris.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = getFileProviderUri(context, file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri;
    }

    public static Uri getFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", file);
    }

    public static void setIntentDataAndType(Context context,
                                            Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Read access is always granted on N and newer and write access only when writeAble;
            // file Uris on older versions carry no grants.
            intent.setDataAndType(getUriForFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
