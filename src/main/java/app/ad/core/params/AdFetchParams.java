package app.ad.core.params;

/**
 * Fetch options of one ad load: how long a cached ad may be reused (seconds, 0 for no cache) and
 * whether to request even when one is cached.
 */
public class AdFetchParams {

    private int cacheTime;

    private boolean forceRequest;

    public AdFetchParams(int cacheTime, boolean forceRequest) {
        this.cacheTime = cacheTime;
        this.forceRequest = forceRequest;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public boolean isForceRequest() {
        return forceRequest;
    }
}
