/*
 * Static helpers that turn a uri and options into Glide requests. Each request either shows the
 * image in an ImageView, preloads it into Glide's caches, or hands it to an ImageCallback or
 * DrawableCallback. Most view loaders build RequestOptions and go through loadWithOptions, which
 * picks a GIF or bitmap request from the url suffix; display sends integer resource ids straight
 * to Glide instead. The callback variants turn Glide's listener and target events into calls on
 * the callback. The only outside state used is the avatar update time from AppDataCache, which
 * keys both avatar loaders.
 */
package app.image.load;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util2.Logger;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import app.util3.AppDataCache;

@Deprecated
public class ImageLoader {

    /**
     * Uses no placeholder or error image and keeps the memory cache on; the request itself is
     * built in loadWithOptions.
     */
    public static void loadImage(Object uri, ImageView imageView) {
        // A null uri becomes the empty string so the log line and later string handling do not
        // throw; most loaders below begin the same way.
        if(uri == null) uri = "";
        Logger.log("图片", "load1 " + uri.toString());
        loadWithOptions(uri, imageView, new RequestOptions().skipMemoryCache(false));
    }

    /**
     * The placeholder shows while loading and the error image on failure; both are resource ids
     * handed to Glide.
     */
    public static void loadImageSized(Object uri, ImageView imageView, int placeHolderId, int errorId) {
        if(uri == null) uri = "";
        Logger.log("图片", "load2 " + uri.toString());
        loadWithOptions(uri, imageView, new RequestOptions().placeholder(placeHolderId).error(errorId).skipMemoryCache(false));
    }

    public static void loadImageWithCallback(Object uri, ImageView imageView, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "load3 " + uri.toString());
        // The request is bound to the application context rather than the view's, so its lifetime
        // follows the app, not the screen that holds the view.
        com.bumptech.glide.Glide.with(App.getInstance()).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                // Returning false lets Glide go on with its normal handling, so the view still
                // gets the error image; the callback only observes.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // With a null callback nothing is reported; with a callback but a null resource,
                // onException gets a bare RuntimeException.
                if (resource != null) {
                    if (callback != null) {
                        // A resource that is neither c_2 nor BitmapDrawable is drawn into a bitmap
                        // and passed to onBitmap.
                        if (resource instanceof GifDrawable) {
                            // Passed on as a Drawable so the caller keeps the animated GifDrawable
                            // instead of a single frame.
                            callback.onDrawable(resource);
                        } else if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            callback.onBitmap(bitmap);
                        } else {
                            callback.onBitmap(toBitmap(resource));
                        }
                        return false;
                    }
                }
                if (callback != null)
                    callback.onException(new RuntimeException());
                return false;
            }
        }).into(imageView);
    }

    /**
     * Goes through display, which sends a non-Integer uri on to loadWithOptions. The avatar update
     * time is set as the signature, the same value preloadAvatar keys its request with.
     */
    public static void loadAvatar(Object uri, ImageView imageView, int placeHolderId, int errorId) {
        if(uri == null) uri = "";
        Logger.log("图片", "loadAvatar " + uri.toString());
        ImageOptions options = new ImageOptions();
        options.setAvatar(true);
        options.setPlaceholder(placeHolderId);
        options.setErrorImage(errorId);
        options.setSignature(AppDataCache.getInstance().getAvatarUpdateTime());
        display(uri, imageView, options);
    }


    /**
     * Adds a circle crop for views whose tag_first tag is "AdIconView", then starts a GIF or
     * bitmap request into the view.
     */
    public static void loadWithOptions(Object uri, ImageView imageView, RequestOptions options) {
        if(uri == null) uri = "";
        // Only a String uri gets past this cast; display routes Integer resource ids around this
        // method.
        String urlStr = (String) uri;
        Logger.log("图片加载", ""+imageView.getTag(R.id.tag_first));
        if(imageView.getTag(R.id.tag_first)!=null && "AdIconView".equals(imageView.getTag(R.id.tag_first))){
            Logger.log("图片加载 circleCrop ", uri.toString());
            options.circleCrop();
        }

        // The suffix test is exact and case-sensitive: "a.gif" loads as an animated GIF, while
        // "a.GIF" or "a.gif?x=1" go through asBitmap and show a still image.
        boolean isGif = urlStr.endsWith(".gif");
        if (isGif) {
            // Uses the view's context, so the request follows the lifecycle of the screen that
            // holds the view.
            com.bumptech.glide.Glide.with(imageView.getContext()).asGif().load(uri).apply(options).into(imageView);
        } else {
            com.bumptech.glide.Glide.with(imageView.getContext()).asBitmap().load(uri).apply(options).into(imageView);
        }
    }

    public static void loadRoundedCorners(Object uri, ImageView imageView, int placeHolderId, int errorId, int radius){
        if(uri == null) uri = "";
        Logger.log("图片", "loadRoundedCorners " + uri.toString());
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image; the radius is in pixels, so 16 gives 16-pixel corners.
        loadWithOptions(uri, imageView,
                new RequestOptions().placeholder(placeHolderId).error(errorId).skipMemoryCache(false)
                .transform(new CenterCrop(), new RoundedCorners(radius)));
    }

    /**
     * Fetches an avatar with no view. The ObjectKey signature puts the avatar update time into the
     * cache key, so a new update time makes a new key and the old cached copy is not reused.
     * encodeQuality(70) sets the compression quality of the image written to the disk cache.
     * preload() only fills the cache, so the callback is the only receiver of the resource.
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

    /**
     * Same listener pattern as loadImageWithCallback, but BitmapDrawable is tested first; any
     * other drawable is drawn into a bitmap by toBitmap.
     */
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
                        } else {
                            callback.onBitmap(toBitmap(resource));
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
     * Both onResourceReady and onLoadFailed are overridden.
     */
    public static void preloadDrawable(Object uri, final DrawableCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preDrawableNoCacheLoad " + uri.toString());
        // The result is neither read from nor stored in the memory cache, so each call decodes
        // again; the disk cache still applies.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        // A SimpleTarget built with no size loads the image at its original size.
        com.bumptech.glide.Glide.with(App.getInstance()).asDrawable().load(uri).apply(options).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                if (resource != null) {
                    callback.onLoaded(resource);
                } else {
                    callback.onException(new RuntimeException());
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Glide passes only the error drawable here, not an exception, so a new
                // RuntimeException carries the failure.
                callback.onException(new RuntimeException("image load failed"));
            }
        });
    }

    /**
     * Shows uri (a URL string or a drawable resource id) in the view with the given options, which
     * may be null.
     */
    public static void display(Object uri, ImageView imageView, ImageOptions options) {
        // Null options fall back to default RequestOptions.
        RequestOptions requestOptions = options == null ? new RequestOptions() : options.toRequestOptions();
        // An Integer uri is a resource id and skips loadWithOptions, whose String cast and suffix
        // test need a url.
        if (uri instanceof Integer) {
            com.bumptech.glide.Glide.with(imageView.getContext()).load(uri).apply(requestOptions).into(imageView);
        } else {
            loadWithOptions(uri, imageView, requestOptions);
        }
    }

    /**
     * Shows uri in the view and reports the loaded drawable or the failure to the callback.
     */
    public static void load(Object uri, ImageView imageView, ImageOptions options, final DrawableCallback callback) {
        if (uri == null) uri = "";
        RequestOptions requestOptions = options == null ? new RequestOptions() : options.toRequestOptions();
        com.bumptech.glide.Glide.with(imageView.getContext()).load(uri).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A null GlideException is replaced, so onException here always gets a
                        // non-null exception.
                        callback.onException(e != null ? e : new RuntimeException("image load failed"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is reported, and since false is returned Glide still sets
                        // it on the view.
                        callback.onLoaded(resource);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Loads uri without a view; the callback gets a Bitmap when the options ask for one, else a
     * Drawable.
     */
    public static void load(Object uri, ImageOptions options, final DrawableCallback callback) {
        if (uri == null) uri = "";
        if (options == null) options = new ImageOptions();
        // Without a context in the options the application context is used, so the request is not
        // tied to any screen.
        android.content.Context context = options.getContext() != null ? options.getContext() : App.getInstance();
        // In bitmap mode onLoaded gets a Bitmap, otherwise a Drawable; both branches report
        // failure with the same message.
        if (options.isAsBitmap()) {
            com.bumptech.glide.Glide.with(context).asBitmap().load(uri).apply(options.toRequestOptions())
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            callback.onLoaded(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.onException(new RuntimeException("image load failed"));
                        }
                    });
        } else {
            com.bumptech.glide.Glide.with(context).load(uri).apply(options.toRequestOptions())
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            callback.onLoaded(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.onException(new RuntimeException("image load failed"));
                        }
                    });
        }
    }

    /**
     * The bitmap of a loaded resource (a Bitmap or a Drawable), or null.
     */
    public static Bitmap toBitmap(Object resource) {
        if (resource instanceof Bitmap) {
            return (Bitmap) resource;
        }
        if (resource instanceof BitmapDrawable) {
            return ((BitmapDrawable) resource).getBitmap();
        }
        if (resource instanceof Drawable) {
            Drawable drawable = (Drawable) resource;
            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so each side is raised to at least 1: a ColorDrawable gives a 1x1 bitmap of its
            // color, while a 48x32 drawable gives 48x32.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            // Bounds are set before draw so the drawable fills the new bitmap rather than painting
            // into its old, possibly empty, bounds.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
        // Anything that is neither a Bitmap nor a Drawable, null included, gives null.
        return null;
    }

}
