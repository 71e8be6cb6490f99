// Stand-in for the Kuaishou ad SDK's KsFeedAd (com.kwad.sdk.api): a placeholder feed ad the SDK draws.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

/**
 * getFeedView gives the placeholder; onAdShow fires when it is first on screen, onAdClicked on a
 * tap.
 */
public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return PlaceholderAd.inlineView(context, new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClose() {
            }
        });
    }
}
