/*
 * Receives the outcome of one image load: a bitmap, a drawable or the failure.
 */
package app.image.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onBitmap(Bitmap bitmap);
    void onDrawable(Drawable drawable);
    void onException(Exception exception);
}
