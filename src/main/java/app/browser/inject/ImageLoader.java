package app.browser.inject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g.x.a.n0.callback.ImageLoadCallback;

/**
 * Supplies the share thumbnail of a web page: the app icon as a bitmap.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Activity activity, ImageLoadCallback callback) {
        callback.onLoadStart();
        Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        Bitmap bitmap = app.image.load.ImageLoader.toBitmap(icon);
        callback.onBitmapReady(bitmap);
    }
}
