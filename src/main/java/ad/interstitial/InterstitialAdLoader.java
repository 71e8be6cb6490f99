/*
 * Loads and shows an express interstitial ad through TTAdSdk, with optional retries. Each call to
 * loadAd creates a fresh InteractionAdRequest and wraps the caller's listener: show, click, load
 * and dismiss pass straight through, while an error either starts another attempt or reaches the
 * caller. InteractionAdRequest builds the ad slot, requests one ad, renders it and shows it on
 * render success. On attempts that may retry, a Handler message acts as a four-second timeout. A
 * request stops being active once it has timed out, has shown its ad, or its activity is gone.
 */
package ad.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.csj.ChuanShanJiaAdManager;

import lib.ads.base.event.AdCodeEvent;
import sdk.ad.base.listener.InterstitialAdListener;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

public class InterstitialAdLoader {
    public final Activity activity;
    public final ZlAdSize adSize;
    public final String placementId;
    public final Map<String, String> extras;
    /**
     * Caller's listener; it gets an error only from the last attempt allowed, never from one that
     * will be retried.
     */
    public final InterstitialAdListener listener;

    /**
     * Counts attempts on this loader, including the first; it is never reset, so a second loadAd
     * sequence on the same loader continues from the old count.
     */
    public int loadCount = 0;
    /**
     * Number of extra attempts allowed after the first; with the default 0 only one attempt is
     * made and no timeout is armed.
     */
    public int maxRetries = 0;

    public InterstitialAdLoader(Activity activity, ZlAdSize adSize, String placementId,
                                Map<String, String> extras, InterstitialAdListener listener) {
        this.activity = activity;
        this.adSize = adSize;
        this.placementId = placementId;
        this.extras = extras;
        this.listener = listener;
    }

    public void loadAd() {
        loadCount++;
        Logger.debug("插屏广告", "第" + loadCount + "次加载插屏广告");

        // Example: with maxRetries 2, attempts 1 and 2 get retry true and attempt 3 gets false. At
        // most three attempts are made, and only the last reports its error to the caller.
        final boolean retry = loadCount < maxRetries + 1;
        new InteractionAdRequest(activity).loadInteractionAd(
                adSize, placementId, extras, retry, new InterstitialAdListener() {
                    @Override
                    public void onAdShow(AdCodeEvent result) {
                        listener.onAdShow(result);
                    }

                    @Override
                    public void onAdClick(AdCodeEvent result) {
                        listener.onAdClick(result);
                    }

                    @Override
                    public void onAdLoaded(AdCodeEvent result) {
                        listener.onAdLoaded(result);
                    }

                    @Override
                    public void onAdDismiss(AdCodeEvent result) {
                        listener.onAdDismiss(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.debug("插屏广告", "加载失败: " + code + ", " + msg);
                        // Errors from a retrying attempt, its timeout included, start a new
                        // attempt with a new request object; the old request keeps its own
                        // timedOut flag.
                        if (retry) {
                            InterstitialAdLoader.this.loadAd();
                        } else {
                            listener.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * A null activity counts as finished. From API 17 the check is whether the activity is
     * destroyed; below that it is whether it is finishing.
     */
    public static boolean isActivityFinished(Activity activity) {
        if (activity != null) {
            return Build.VERSION.SDK_INT >= 17 ? activity.isDestroyed() : activity.isFinishing();
        }
        return true;
    }

    public static boolean isActivityUnusable(Activity activity) {
        return isActivityFinished(activity);
    }

    public static class InteractionAdRequest {
        /**
         * Set by the timeout or after the ad is shown; once true, isRequestActive stays false for
         * the rest of this request's life.
         */
        public boolean timedOut = false;
        public Activity activity;
        /**
         * Built with the no-argument constructor, so it binds to the Looper of the thread that
         * creates the request, and that thread must have one.
         */
        @SuppressLint("HandlerLeak")
        public Handler timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The listener travels in msg.obj, so the timeout reports through the same
                // listener the attempt was given.
                if (msg.what == 100) {
                    InteractionAdRequest.this.markTimedOut();
                    if (msg.obj instanceof InterstitialAdListener) {
                        ((InterstitialAdListener) msg.obj).onError(0, "超时了");
                    }
                }
            }
        };

        public InteractionAdRequest(Activity activity) {
            this.activity = activity;
        }

        public void loadInteractionAd(ZlAdSize adSize, final String placementId, Map<String, String> map,
                                      boolean retry, final InterstitialAdListener listener) {
            // A request that has timed out, or whose activity is unusable, reports an error at
            // once without calling the SDK.
            if (this.isRequestActive()) {
                // Clears any timeout still pending on this request before a new one is armed.
                this.timeoutHandler.removeMessages(100);
                // Attempts that will not retry get no timeout and wait for the SDK's own result.
                if (retry) {
                    // 4 秒内未渲染完成则按超时处理
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = listener;
                    this.timeoutHandler.sendMessageDelayed(message, 4000L);
                }
                TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);
                // The size's pixel values are converted to dp before they are passed as the
                // accepted express view size.
                float expectExpressWidth = ChuanShanJiaAdManager.px2dp(adSize.getCsjWidth());
                float expectExpressHeight = ChuanShanJiaAdManager.px2dp(adSize.getCsjHeight());
                Logger.debug("插屏广告", "loadCsjInteractionAd: " + expectExpressWidth + ", " + expectExpressHeight);
                // Requests a single ad, with deep links allowed.
                final AdSlot adSlot = (new AdSlot.Builder()).setCodeId(placementId).setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(expectExpressWidth, expectExpressHeight).setAdCount(1).build();
                ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.debug("插屏广告", "onError: " + code + ", " + msg);
                        // Cancels the timeout so that one failure is not reported twice.
                        InteractionAdRequest.this.timeoutHandler.removeMessages(100);
                        listener.onError(code, "穿山甲插屏广告加载失败: " + msg);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list != null && list.size() > 0) {
                            final TTNativeExpressAd ad = list.get(0);
                            final AdCodeEvent result = new AdCodeEvent(AdPlatform.csj, placementId);
                            // Load is reported as soon as an ad arrives, before rendering, so a
                            // render failure or a timeout can still follow with an error.
                            listener.onAdLoaded(result);
                            Logger.debug("插屏广告", "插屏广告加载成功(未渲染)");
                            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                @Override
                                public void onAdShow(View view, int type) {
                                    listener.onAdShow(result);
                                }

                                @Override
                                public void onAdClicked(View view, int type) {
                                    listener.onAdClick(result);
                                }

                                @Override
                                public void onAdDismiss() {
                                    listener.onAdDismiss(result);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    Logger.debug("插屏广告", "onRenderSuccess");
                                    InteractionAdRequest.this.timeoutHandler.removeMessages(100);
                                    // The timeout may fire or the activity may be destroyed during
                                    // rendering, so the state is checked again before showing.
                                    if (InteractionAdRequest.this.isRequestActive()) {
                                        ad.showInteractionExpressAd(InteractionAdRequest.this.activity);
                                        // Marking the request inactive after showing makes any
                                        // later load on it report an error instead of requesting
                                        // again.
                                        InteractionAdRequest.this.markTimedOut();
                                    } else {
                                        listener.onError(0, "Activity已销毁");
                                    }

                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    Logger.debug("插屏广告", "onRenderFail");
                                    InteractionAdRequest.this.timeoutHandler.removeMessages(100);
                                    listener.onError(code, "穿山甲插屏广告渲染失败: " + msg);
                                }
                            });
                            // The render result arrives in onRenderSuccess or onRenderFail above,
                            // which decide whether to show or report an error.
                            ad.render();
                        } else {
                            // A null or empty list counts as no fill and cancels the timeout.
                            InteractionAdRequest.this.timeoutHandler.removeMessages(100);
                            listener.onError(0, "无广告");
                        }

                    }
                });
            } else {
                listener.onError(0, "Activity已销毁");
            }
        }

        public void markTimedOut() {
            this.timedOut = true;
        }

        public boolean isRequestActive() {
            // Active means not timed out and not tied to a finished or missing activity.
            return !this.timedOut && !this.isActivityUnusable();
        }

        public boolean isActivityUnusable() {
            return InterstitialAdLoader.isActivityUnusable(this.activity);
        }
    }
}
