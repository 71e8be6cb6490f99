// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (com.kwad.sdk.api): a placeholder splash ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/**
 * getView gives a frame that, once on screen, shows the placeholder splash: onAdShowStart,
 * onAdClicked on a tap, then onSkippedAd on skip or onAdShowEnd when time is up.
 */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final FrameLayout frame = new FrameLayout(context);
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean started;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (started) {
                    return;
                }
                started = true;
                PlaceholderAd.showSplash(frame, new PlaceholderAd.SplashEvents() {
                    @Override
                    public void onShow() {
                        listener.onAdShowStart();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onTick(long millisLeft) {
                    }

                    @Override
                    public void onSkip() {
                        listener.onSkippedAd();
                    }

                    @Override
                    public void onTimeOver() {
                        listener.onAdShowEnd();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }
}
