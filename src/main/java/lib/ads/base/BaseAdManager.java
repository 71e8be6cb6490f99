package lib.ads.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import java.util.Map;

import app.core.ad.listener.NativeAdListener;
import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.reward.RewardVideoAdListener;
import lib.ads.base.params.SplashParams;
import sdk.ad.base.listener.FullScreenVideoListener;
import sdk.ad.base.listener.InterstitialAdListener;

/**
 * Base of the platform adapters (one per ad SDK): init, splash, native (feed), reward video and,
 * where the platform has them, full-screen video and interstitial ads. AdLoader picks the
 * adapter registered for a platform.
 */
public abstract class BaseAdManager {

    /**
     * The extra key whose value ("express" or "native") chooses the render type.
     */
    public static final String EXTRA_AD_TYPE = "adType";

    private AdPlatform platform;

    public abstract void init(Context context, AdInitConfig.AdItemConfig config);

    public abstract void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String codeId,
                                       int fetchDelay, ZlAdSize adSize, SplashParams params, SplashAdListener listener);

    public abstract void loadNativeAd(Context context, ZlAdSize adSize, String codeId, AdType adType, int count,
                                      Map<String, String> extra, NativeAdListener listener);

    public abstract void loadRewardVideo(Context context, String codeId, LoadRewardVideoParam param,
                                         RewardVideoAdListener listener);

    /**
     * The view group an ad of this platform is put in.
     */
    public ViewGroup createAdContainer(Context context, AttributeSet attrs) {
        return new FrameLayout(context, attrs);
    }

    public void loadFullScreenVideoAd(Context context, String codeId, ZlAdSize size, FullScreenVideoListener listener) {
        listener.onAdError(new ZlAdError(getPlatform(), 0, "不支持全屏视频"));
    }

    public void loadInterstitialFullAdloadAd(Context context, String codeId, ZlAdSize size, InterstitialAdListener listener) {
        listener.onError(0, "不支持插屏广告");
    }

    /**
     * The platform this adapter serves; set when it is registered.
     */
    public AdPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(AdPlatform platform) {
        this.platform = platform;
    }

    /**
     * The render type named in extra, or defaultType.
     */
    public AdType extra2AdType(Map<String, String> extra, AdType defaultType) {
        String value = extra == null ? null : extra.get(EXTRA_AD_TYPE);
        if ("express".equals(value)) {
            return new AdType(AdType.Type.EXPRESS);
        }
        if ("native".equals(value)) {
            return new AdType(AdType.Type.UNIFIED);
        }
        return defaultType;
    }
}
