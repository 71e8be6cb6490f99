package sdk.ad.csjm.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdBean;

import java.util.List;

import ad.base.entity.AdView;
import ad.core.bind.AdViewBinder;
import app.ad.base.listener.AdViewListener;

/**
 * A GroMore native ad: an express ad brings its own view, any other is drawn by the app from its
 * data.
 */
public class NativeAdWrapper extends AdView {

    private final GMNativeAd nativeAd;

    private AdViewListener listener;

    private View expressView;

    public NativeAdWrapper(Context context, GMNativeAd nativeAd, String codeId) {
        super(AdPlatform.csjm, codeId);
        this.nativeAd = nativeAd;
    }

    @Override
    public ZlAdBean getAdBean() {
        return new ZlAdBean() {
            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDesc() {
                return nativeAd.getDescription();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public String getImageUrl() {
                return nativeAd.getImageUrl();
            }

            @Override
            public List<String> getImageListUrl() {
                return null;
            }

            @Override
            public int getAdPatternType() {
                return 1;
            }

            @Override
            public boolean isDownloadApp() {
                return false;
            }

            @Override
            public Object getRealAd() {
                return nativeAd;
            }
        };
    }

    @Override
    public AdViewListener getAdViewListener() {
        return listener;
    }

    @Override
    public View getExpressView(Context context) {
        if (expressView == null && isExpressAd()) {
            expressView = nativeAd.getExpressView();
        }
        return expressView;
    }

    @Override
    public boolean isExpressAd() {
        return nativeAd.isExpressAd();
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public boolean isExpressViewShown() {
        return expressView != null && expressView.isShown();
    }

    @Override
    public void recordImpression(View view) {
        if (listener != null) {
            listener.onAdShow(this);
            listener.onAdExposure(this);
        }
    }

    @Override
    public void bindAdView(ViewGroup container, View clickView, AdViewBinder binder, AdViewListener adListener) {
        this.listener = adListener;
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick(NativeAdWrapper.this);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow(NativeAdWrapper.this);
                    listener.onAdExposure(NativeAdWrapper.this);
                }
            }
        });
        if (!isExpressAd() && clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(NativeAdWrapper.this);
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        expressView = null;
        nativeAd.destroy();
    }
}
