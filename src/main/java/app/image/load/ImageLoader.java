package app.image.load;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.utils.imageloader.RoundedCornersTransformation;

import app.util2.Logger;
import app.media.image.ImageManager;
import app.media.image.config.DisplayOptions;
import app.media.image.config.DrawableCallback;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import app.util3.AppDataCache;

@Deprecated
public class ImageLoader {

    /**
     * Null is replaced by an empty string so the log call and the String cast in loadWithOptions
     * do not throw.
     */
    public static void loadImage(Object uri, ImageView imageView) {
        if(uri == null) uri = "";
        Logger.log("图片", "load1 " + uri.toString());
        loadWithOptions(uri, imageView, new RequestOptions().skipMemoryCache(false));
    }

    public static void loadImageSized(Object uri, ImageView imageView, int placeHolderId, int errorId) {
        if(uri == null) uri = "";
        Logger.log("图片", "load2 " + uri.toString());
        loadWithOptions(uri, imageView, new RequestOptions().placeholder(placeHolderId).error(errorId).skipMemoryCache(false));
    }

    /**
     * Loads into the view and also reports the result to the callback; the callback may be null.
     */
    public static void loadImageWithCallback(Object uri, ImageView imageView, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "load3 " + uri.toString());
        com.bumptech.glide.Glide.with(App.getInstance()).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    if (callback != null) {
                        // A resource that is neither c_2 nor BitmapDrawable reaches no callback
                        // method, and no exception is reported either.
                        if (resource instanceof GifDrawable) {
                            callback.onDrawable(resource);
                        } else if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            callback.onBitmap(bitmap);
                        }
                        // Every branch returns false, so the callback is informed without the
                        // listener claiming the result.
                        return false;
                    }
                }
                // Reached when the resource or the callback is null; a bare RuntimeException
                // stands for the missing resource.
                if (callback != null)
                    callback.onException(new RuntimeException());
                return false;
            }
        }).into(imageView);
    }

    public static void loadAvatar(Object uri, ImageView imageView, int placeHolderId, int errorId) {
        if(uri == null) uri = "";
        Logger.log("图片", "loadAvatar " + uri.toString());
        DisplayOptions options = new DisplayOptions();
        options.config().setAvatar(true);
        options.config().setPlaceholder(placeHolderId);
        options.config().setErrorImage(errorId);
        // The signature comes from the cached avatar update time. preloadAvatar uses the same
        // value, so the two must stay in step.
        options.config().setSignature(AppDataCache.getInstance().getAvatarUpdateTime());
        ImageManager.getInstance().displayImage(uri, imageView, options);
    }


    /**
     * Whatever the declared type, uri must be a String or null here, because any other model fails
     * the cast below.
     */
    public static void loadWithOptions(Object uri, ImageView imageView, RequestOptions options) {
        if(uri == null) uri = "";
        String urlStr = (String) uri;
        Logger.log("图片加载", ""+imageView.getTag(R.id.tag_first));
        // Views whose tag_first is "AdIconView" get one extra option call before loading, which
        // the log labels circleCrop.
        if(imageView.getTag(R.id.tag_first)!=null && "AdIconView".equals(imageView.getTag(R.id.tag_first))){
            Logger.log("图片加载 circleCrop ", uri.toString());
            options.circleCrop();
        }

        // Only a lowercase ".gif" ending takes the first branch. ".GIF" or a URL with a query
        // string after it goes the other way.
        boolean isGif = urlStr.endsWith(".gif");
        if (isGif) {
            com.bumptech.glide.Glide.with(imageView.getContext()).asGif().load(uri).apply(options).into(imageView);
        } else {
            com.bumptech.glide.Glide.with(imageView.getContext()).asBitmap().load(uri).apply(options).into(imageView);
        }
    }

    public static void loadRoundedCorners(Object uri, ImageView imageView, int placeHolderId, int errorId, int radius){
        if(uri == null) uri = "";
        Logger.log("图片", "loadRoundedCorners " + uri.toString());
        // The g_2 transformation is applied before the rounded corners, in the order given. The
        // corner margin is fixed at 0.
        loadWithOptions(uri, imageView,
                new RequestOptions().placeholder(placeHolderId).error(errorId).skipMemoryCache(false)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0)));
    }

    /**
     * Loads without a view. The result only reaches the callback, and on success the bitmap check
     * comes before c_2, unlike loadImageWithCallback.
     */
    public static void preloadAvatar(Object uri, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preAvatarLoad " + uri.toString());
        RequestOptions options = new RequestOptions().signature(new com.bumptech.glide.signature.ObjectKey(AppDataCache.getInstance().getAvatarUpdateTime())).encodeQuality(70);
        com.bumptech.glide.Glide.with(App.getInstance()).load(uri).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    if (callback != null) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            callback.onBitmap(bitmap);
                        } else if (resource instanceof GifDrawable) {
                            callback.onDrawable(resource);
                        }
                        return false;
                    }
                }
                if (callback != null)
                    callback.onException(new RuntimeException());
                return false;
            }
        }).preload();
    }

    public static void preloadImage(Object uri, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preLoad " + uri.toString());
        com.bumptech.glide.Glide.with(App.getInstance()).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    if (callback != null) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            callback.onBitmap(bitmap);
                        } else if (resource instanceof GifDrawable) {
                            callback.onDrawable(resource);
                        }
                        return false;
                    }
                }
                if (callback != null)
                    callback.onException(new RuntimeException());
                return false;
            }
        }).preload();
    }

    /**
     * Unlike the other loaders, this one passes true to j0, as the "NoCache" log tag suggests.
     * Only onResourceReady is overridden.
     */
    public static void preloadDrawable(Object uri, final DrawableCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preDrawableNoCacheLoad " + uri.toString());
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        com.bumptech.glide.Glide.with(App.getInstance()).asDrawable().load(uri).apply(options).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                if (resource != null) {
                    callback.onDrawable(resource);
                } else {
                    callback.onException(new RuntimeException());
                }
            }
        });
    }

}
