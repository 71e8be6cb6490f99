// Stand-in for the Kuaishou ad SDK's KsNativeAd (com.kwad.sdk.api): a placeholder native ad the app draws.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

/**
 * Material of a placeholder ad named "广告", with the placeholder image. registerViewForInteraction
 * reports onAdShow when the container is first on screen and onAdClicked on a tap on any click view.
 */
public class KsNativeAd {

    /** One image. */
    public static final int MATERIAL_TYPE_SINGLE_IMG = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_SINGLE_IMG;
    }

    public String getAppName() {
        return "广告";
    }

    public String getAdDescription() {
        return "广告";
    }

    public String getAppIconUrl() {
        return "";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(PlaceholderAd.IMAGE_URL));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        final boolean[] shown = {container.isAttachedToWindow()};
        if (shown[0]) {
            listener.onAdShow(this);
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown[0]) {
                    shown[0] = true;
                    listener.onAdShow(KsNativeAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
    }
}
