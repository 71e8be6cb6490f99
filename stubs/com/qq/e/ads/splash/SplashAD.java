// Stand-in for the GDT (Tencent ads) SDK's SplashAD (com.qq.e.ads.splash): shows a placeholder splash ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * fetchAndShowIn answers on the main looper: onADLoaded, then the placeholder goes into the
 * container with onADPresent and onADExposure, onADTick each second, onADClicked on a tap, and
 * onADDismissed when skipped (its own skip button or the caller's skip view) or when time is up.
 */
public class SplashAD {
    private final SplashADListener listener;
    private final View skipView;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.skipView = skipView;
        this.listener = listener;
        Foreground.watch(activity);
    }

    public void fetchAndShowIn(final ViewGroup container) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
                final boolean[] dismissed = new boolean[1];
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        if (!dismissed[0]) {
                            dismissed[0] = true;
                            listener.onADDismissed();
                        }
                    }
                };
                PlaceholderAd.showSplash(container, new PlaceholderAd.SplashEvents() {
                    @Override
                    public void onShow() {
                        listener.onADPresent();
                        listener.onADExposure();
                    }

                    @Override
                    public void onClick() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onTick(long millisLeft) {
                        if (!dismissed[0]) {
                            listener.onADTick(millisLeft);
                        }
                    }

                    @Override
                    public void onSkip() {
                        dismiss.run();
                    }

                    @Override
                    public void onTimeOver() {
                        dismiss.run();
                    }
                });
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss.run();
                        }
                    });
                }
            }
        });
    }
}
