package app.image.load;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

import app.network4.RequestInterceptor;

/**
 * Glide's loader of http(s) images, sending each image URL through the server-IP override as the
 * app's own requests go (RequestInterceptor.rewriteUrl).
 */
public class OverrideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final HttpGlideUrlLoader httpLoader = new HttpGlideUrlLoader();

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        GlideUrl url = new GlideUrl(RequestInterceptor.rewriteUrl(model.toStringUrl()));
        return httpLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new OverrideUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
