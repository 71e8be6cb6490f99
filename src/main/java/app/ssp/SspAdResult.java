/*
 * Wraps a parsed SspModel as an AdProvider so generic AdListeners can receive SSP ads; only
 * createSspModel returns data.
 */
package app.ssp;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.WsspModel;

import app.ad.base.AdPayload;
import app.ad.base.AdProvider;
import app.ad.base.NativeAdAdapter;

public class SspAdResult extends AdProvider {

    public SspModel sspModel;

    @Override
    public SspModel createSspModel() {
        return sspModel;
    }

    @Override
    public AdPayload createPayload() {
        return null;
    }

    @Override
    public WsspModel createWsspModel() {
        return null;
    }

    @Override
    public NativeAdAdapter createNativeAdapter() {
        return null;
    }

    @Override
    public int resolveType() {
        // Constant for every instance, whatever model is wrapped.
        return 7;
    }
}
