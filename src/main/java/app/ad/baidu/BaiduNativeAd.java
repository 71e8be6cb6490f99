/*
 * Wraps one Baidu native ad response as an AdView so the app's ad layer can query, render and
 * track it. Instances come from createAd or createAds. getExpressView builds the SDK's feed view
 * only for feed-style responses, bindAdView stores the listener and wires clicks, and
 * recordImpression reports exposure. The listener saved by bindAdView is the one later used by
 * recordImpression and the click handler, so bindAdView must run before those events fire for
 * callbacks to reach the app.
 */
package app.ad.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdBean;
import com.dradera.zlbaidu.bean.BaiduAdBean;

import ad.base.entity.AdView;
import app.ad.base.listener.AdViewListener;
import ad.core.bind.AdViewBinder;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度原生广告
 */
public class BaiduNativeAd extends AdView {

    /**
     * Created lazily by getExpressView and then kept, so repeated calls return the same view.
     */
    public FeedNativeView feedView;
    public NativeResponse nativeResponse;

    public ZlAdBean adBean;


    public BaiduNativeAd(NativeResponse nativeResponse, String adBit) {
        super(AdPlatform.baidu, adBit);
        this.nativeResponse = nativeResponse;
        // Adapter over the same response, returned by getAdBean.
        adBean = new BaiduAdBean(this.nativeResponse);
    }

    public static NativeResponse getNativeResponse(BaiduNativeAd ad) {
        return ad.nativeResponse;
    }

    public static BaiduNativeAd createAd(NativeResponse nativeResponse, String adBit) {
        return new BaiduNativeAd(nativeResponse, adBit);
    }

    /**
     * A null input yields an empty list rather than null; each response becomes one ad sharing the
     * same adBit.
     */
    public static List<BaiduNativeAd> createAds(List<NativeResponse> nativeResponses, String adBit) {
        List<BaiduNativeAd> adList = new ArrayList<>();
        if (nativeResponses != null) {
            for (NativeResponse response : nativeResponses) {
                adList.add(createAd(response, adBit));
            }
        }
        return adList;
    }

    @Override
    public void release() {

    }

    @Override
    public ZlAdBean getAdBean() {
        return adBean;
    }

    public AdViewListener adListener;

    @Override
    public AdViewListener getAdViewListener() {
        return adListener;
    }

    @Override
    public View getExpressView(Context context) {
        // The isExpressAd check guarantees the response is an XAdNativeResponse, which makes the
        // cast below hold; a null context leaves feedView null.
        if (feedView == null && isExpressAd() && context != null) {
            feedView = new FeedNativeView(context);
            feedView.setAdData((XAdNativeResponse) nativeResponse);
        }
        return feedView;
    }

    @Override
    public boolean isExpressAd() {
        return isFeedStyle();
    }

    @Override
    public boolean isAdValid() {
        return nativeResponse != null && nativeResponse.isAdAvailable(AppContext.getContext());
    }

    @Override
    public boolean isExpressViewShown() {
        return isExpressAd() && feedView != null && feedView.isShown();
    }

    @Override
    public void recordImpression(View view) {
        // The SDK records the impression first; the listener then gets both onAdShow and
        // onAdExposure, in that order, for this single call.
        nativeResponse.recordImpression(view);
        if (adListener != null) {
            adListener.onAdShow(this);
            adListener.onAdExposure(this);
        }
    }

    @Override
    public void bindAdView(ViewGroup container, View bindView, AdViewBinder adBinder, AdViewListener adListener) {
        this.adListener = adListener;

        bindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNativeResponse(BaiduNativeAd.this).handleClick(view);
                if (getAdViewListener() != null) {
                    getAdViewListener().onAdClick(BaiduNativeAd.this);
                }
            }
        });
    }

    public final boolean isFeedStyle() {
        // All three tests must pass, so a plain NativeResponse with a non-zero style type still
        // counts as not feed style.
        return nativeResponse != null && nativeResponse.getStyleType() != 0 && (nativeResponse instanceof XAdNativeResponse);
    }

}
