package app.image.load;

/**
 * Result of an ImageLoader load: the loaded resource (a Drawable, or a Bitmap when the options ask
 * for one), or the failure.
 */
public interface DrawableCallback {

    void onLoaded(Object resource);

    void onException(Exception e);
}
