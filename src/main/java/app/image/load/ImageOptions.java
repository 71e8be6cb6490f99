package app.image.load;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Options of one ImageLoader request: placeholder and error images, rounded corners, avatar
 * (circle) crop, cache signature, bitmap result and the context to load with.
 */
public class ImageOptions {

    private int placeholder;
    private int errorImage;
    private int cornerRadius;
    private boolean rounded;
    private boolean avatar;
    private Object signature;
    private boolean asBitmap;
    private Context context;

    public ImageOptions() {
    }

    /**
     * Options with rounded corners of the given radius in px; 0 means square corners.
     */
    public ImageOptions(int cornerRadius) {
        setCornerRadius(cornerRadius);
        setRounded(cornerRadius > 0);
    }

    /**
     * Options that load with the given context.
     */
    public ImageOptions(Context context) {
        this.context = context;
    }

    public static ImageOptions getDefault() {
        return new ImageOptions();
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public void setAvatar(boolean avatar) {
        this.avatar = avatar;
    }

    public void setSignature(Object signature) {
        this.signature = signature;
    }

    public void setAsBitmap(boolean asBitmap) {
        this.asBitmap = asBitmap;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The Glide request options these options stand for.
     */
    public RequestOptions toRequestOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (errorImage != 0) {
            options = options.error(errorImage);
        }
        if (signature != null) {
            options = options.signature(new ObjectKey(signature));
        }
        if (avatar) {
            options = options.transform(new CircleCrop());
        } else if (rounded && cornerRadius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(cornerRadius));
        }
        return options;
    }
}
