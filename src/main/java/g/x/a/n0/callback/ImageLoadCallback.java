/*
 * Listener told when an image load begins and then handed the resulting Bitmap.
 */
package g.x.a.n0.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    public void onLoadStart();
    public void onBitmapReady(Bitmap bitmap);
}
