package app.ad.core.request;

import android.content.Context;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.ZlAdSize;

import app.ad.core.params.AdFetchParams;

/**
 * One native (feed) ad request: where it is shown (placement id and a key of the page), the
 * platform, code id and count, the render type, size and fetch options. Made by its Builder;
 * newBuilder copies it for a variant.
 */
public class AdRequestBuilder {

    private Context context;
    private String placementId;
    private String placementKey;
    private AdPlatform platform;
    private String adId;
    private int adCount = 1;
    private AdType adType;
    private ZlAdSize adSize;
    private AdFetchParams fetchParams;

    public Context getContext() {
        return context;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdCount() {
        return adCount;
    }

    public AdType getAdType() {
        return adType;
    }

    public ZlAdSize getAdSize() {
        return adSize;
    }

    public AdFetchParams getFetchParams() {
        return fetchParams;
    }

    /**
     * A builder that starts from this request's values.
     */
    public Builder newBuilder() {
        Builder builder = new Builder(context);
        builder.request.placementId = placementId;
        builder.request.placementKey = placementKey;
        builder.request.platform = platform;
        builder.request.adId = adId;
        builder.request.adCount = adCount;
        builder.request.adType = adType;
        builder.request.adSize = adSize;
        builder.request.fetchParams = fetchParams;
        return builder;
    }

    public static class Builder {
        private final AdRequestBuilder request = new AdRequestBuilder();

        public Builder(Context context) {
            request.context = context;
        }

        public Builder setPlacement(String placementId, String placementKey) {
            request.placementId = placementId;
            request.placementKey = placementKey;
            return this;
        }

        public Builder setPlatform(AdPlatform platform) {
            request.platform = platform;
            return this;
        }

        public Builder setAdId(String adId, int adCount) {
            request.adId = adId;
            request.adCount = adCount;
            return this;
        }

        public Builder setAdType(AdType adType) {
            request.adType = adType;
            return this;
        }

        public Builder setAdSize(ZlAdSize adSize) {
            request.adSize = adSize;
            return this;
        }

        public Builder setFetchParams(AdFetchParams fetchParams) {
            request.fetchParams = fetchParams;
            return this;
        }

        /**
         * Each call returns a new request, so later setter calls leave it unchanged.
         */
        public AdRequestBuilder build() {
            return request.newBuilder().request;
        }
    }
}
