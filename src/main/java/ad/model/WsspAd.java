/*
 * Adapts one server-supplied model into the app's ad provider type; only the model accessor
 * returns data, and the other factory methods return null.
 */
package ad.model;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.WsspModel;

import app.ad.base.AdPayload;
import app.ad.base.AdProvider;
import app.ad.base.NativeAdAdapter;

public class WsspAd extends AdProvider {

    /**
     * AdFetcher sets this from the first result before handing the ad to the listener.
     */
    public WsspModel wsspModel;

    @Override
    public int resolveType() {
        return 3;
    }

    @Override
    public WsspModel createWsspModel() {
        return wsspModel;
    }

    @Override
    public SspModel createSspModel() {
        return null;
    }

    @Override
    public NativeAdAdapter createNativeAdapter() {
        return null;
    }

    @Override
    public AdPayload createPayload() {
        return null;
    }
}
