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
import g.e.a.k.m.c.g_2;
import g.e.a.k.m.g.c_2;
import g.e.a.o.d_2;
import g.e.a.o.e_2;
import g.e.a.o.h.i_2;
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
        loadWithOptions(uri, imageView, new e_2().j0(false));
    }

    public static void loadImageSized(Object uri, ImageView imageView, int placeHolderId, int errorId) {
        if(uri == null) uri = "";
        Logger.log("图片", "load2 " + uri.toString());
        loadWithOptions(uri, imageView, new e_2().Z(placeHolderId).m(errorId).j0(false));
    }

    /**
     * Loads into the view and also reports the result to the callback; the callback may be null.
     */
    public static void loadImageWithCallback(Object uri, ImageView imageView, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "load3 " + uri.toString());
        g.e.a.c_2.t(App.getInstance()).h(uri).n(new d_2<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, i_2<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, i_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    if (callback != null) {
                        // A resource that is neither c_2 nor BitmapDrawable reaches no callback
                        // method, and no exception is reported either.
                        if (resource instanceof c_2) {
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
        }).l(imageView);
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
    public static void loadWithOptions(Object uri, ImageView imageView, e_2 options) {
        if(uri == null) uri = "";
        String urlStr = (String) uri;
        Logger.log("图片加载", ""+imageView.getTag(R.id.tag_first));
        // Views whose tag_first is "AdIconView" get one extra option call before loading, which
        // the log labels circleCrop.
        if(imageView.getTag(R.id.tag_first)!=null && "AdIconView".equals(imageView.getTag(R.id.tag_first))){
            Logger.log("图片加载 circleCrop ", uri.toString());
            options.d();
        }

        // Only a lowercase ".gif" ending takes the first branch. ".GIF" or a URL with a query
        // string after it goes the other way.
        boolean isGif = urlStr.endsWith(".gif");
        if (isGif) {
            g.e.a.c_2.t(imageView.getContext()).d().o(uri).a(options).l(imageView);
        } else {
            g.e.a.c_2.t(imageView.getContext()).b().o(uri).a(options).l(imageView);
        }
    }

    public static void loadRoundedCorners(Object uri, ImageView imageView, int placeHolderId, int errorId, int radius){
        if(uri == null) uri = "";
        Logger.log("图片", "loadRoundedCorners " + uri.toString());
        // The g_2 transformation is applied before the rounded corners, in the order given. The
        // corner margin is fixed at 0.
        loadWithOptions(uri, imageView,
                new e_2().Z(placeHolderId).m(errorId).j0(false)
                .o0(new g_2(), new RoundedCornersTransformation(radius, 0)));
    }

    /**
     * Loads without a view. The result only reaches the callback, and on success the bitmap check
     * comes before c_2, unlike loadImageWithCallback.
     */
    public static void preloadAvatar(Object uri, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preAvatarLoad " + uri.toString());
        e_2 options = new e_2().g0(new g.e.a.p.b_2(AppDataCache.getInstance().getAvatarUpdateTime())).l(70);
        g.e.a.c_2.t(App.getInstance()).h(uri).a(options).n(new d_2<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, i_2<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, i_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    if (callback != null) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            callback.onBitmap(bitmap);
                        } else if (resource instanceof c_2) {
                            callback.onDrawable(resource);
                        }
                        return false;
                    }
                }
                if (callback != null)
                    callback.onException(new RuntimeException());
                return false;
            }
        }).s();
    }

    public static void preloadImage(Object uri, final ImageCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preLoad " + uri.toString());
        g.e.a.c_2.t(App.getInstance()).h(uri).n(new d_2<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, i_2<Drawable> target, boolean isFirstResource) {
                if (callback != null)
                    callback.onException(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, i_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    if (callback != null) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            callback.onBitmap(bitmap);
                        } else if (resource instanceof c_2) {
                            callback.onDrawable(resource);
                        }
                        return false;
                    }
                }
                if (callback != null)
                    callback.onException(new RuntimeException());
                return false;
            }
        }).s();
    }

    /**
     * Unlike the other loaders, this one passes true to j0, as the "NoCache" log tag suggests.
     * Only onResourceReady is overridden.
     */
    public static void preloadDrawable(Object uri, final DrawableCallback callback) {
        if(uri == null) uri = "";
        Logger.log("图片", "preDrawableNoCacheLoad " + uri.toString());
        e_2 options = new e_2().j0(true);
        g.e.a.c_2.t(App.getInstance()).c().o(uri).a(options).i(new g.e.a.o.h.g_2<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, g.e.a.o.i.b_2<? super Drawable> transition) {
                if (resource != null) {
                    callback.onDrawable(resource);
                } else {
                    callback.onException(new RuntimeException());
                }
            }
        });
    }

}
