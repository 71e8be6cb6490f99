package app.util3;

import android.os.Environment;

public class ExternalStorage {

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED, so a read-only mount reports false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getExternalStoragePath() {
        // Absolute path of the primary external storage root.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
