package app.util3;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as files on external storage.
 */
public final class ImageStore {

    private static final ImageStore INSTANCE = new ImageStore();

    private ImageStore() {
    }

    public static ImageStore getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the bitmap as JPEG to fileName under the external storage root; false on failure.
     */
    public boolean saveImage(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
