package ad.base.entity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdBean;

import ad.base.callback.DislikeListener;
import ad.core.bind.AdViewBinder;
import app.ad.base.event.AdEventBase;
import app.ad.base.listener.AdViewListener;

/**
 * A loaded native ad, whatever its platform. An express (template) ad brings its own view
 * (getExpressView); any other ad gives its data (getAdBean) for the app's own layout, and
 * bindAdView makes the app's view report show and click to the SDK.
 */
public abstract class AdView extends AdEventBase {

    private boolean shown;

    protected DislikeListener dislikeListener;

    public AdView(AdPlatform platform, String codeBit) {
        super(platform, codeBit);
    }

    public abstract ZlAdBean getAdBean();

    public abstract AdViewListener getAdViewListener();

    public abstract View getExpressView(Context context);

    public abstract boolean isExpressAd();

    public abstract boolean isAdValid();

    public abstract boolean isExpressViewShown();

    public abstract void recordImpression(View view);

    public abstract void bindAdView(ViewGroup container, View clickView, AdViewBinder binder, AdViewListener listener);

    public abstract void release();

    /**
     * Template ads are the express ones.
     */
    public boolean isTemplateAd() {
        return isExpressAd();
    }

    public boolean isShown() {
        return shown || isExpressViewShown();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setDislikeListener(Activity activity, DislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void destroy() {
        release();
    }
}
