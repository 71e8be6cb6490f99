/*
 * Keeps the retired Baidu splash path callable but loads nothing: load logs and reports a Baidu ad
 * event with an empty message to the listener.
 */
package app.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.baselib.splash.prox.AdType;

import app.ad.event.AdEventListener;
import app.util2.Logger;

/**
 * 百度开屏，已废弃不再支持
 */
@Deprecated
public class LegacyBaiduSplashLoader {

    public Context context;
    public ViewGroup container;
    public View view;
    public AdEventListener adSource;
    public int slotId;

    public LegacyBaiduSplashLoader(Context context, ViewGroup container
            , View view, AdEventListener adSource, int slotId) {
        this.context = context;
        this.container = container;
        this.view = view;
        this.adSource = adSource;
        this.slotId = slotId;
    }

    public void load() {
        Logger.log("百度开屏广告", "开始加载百度开屏");
        // The listener gets this event at once; container, view and context are not touched.
        adSource.onAdEvent(AdType.BAIDU, "");
    }
}
