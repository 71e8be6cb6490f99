package app.util3.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage, ending with a separator.
 */
public final class StoragePaths {

    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "QuameNia" + File.separator;

    private StoragePaths() {
    }
}
