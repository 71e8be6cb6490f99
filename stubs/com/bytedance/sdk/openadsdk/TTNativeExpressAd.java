// Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk): a placeholder interstitial ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.MainThread;
import standin.PlaceholderAd;

/**
 * render answers on the main looper with onRenderSuccess; showInteractionExpressAd puts the
 * placeholder full screen: onAdShow, onAdClicked on a tap, onAdDismiss on close.
 */
public class TTNativeExpressAd {

    /** Interaction type of the placeholder: opens a page. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(null, 0, 0);
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        final AdInteractionListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onAdShow(null, INTERACTION_TYPE_BROWSER);
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onAdClicked(null, INTERACTION_TYPE_BROWSER);
                }
            }

            @Override
            public void onClose() {
                if (l != null) {
                    l.onAdDismiss();
                }
            }
        });
    }
}
