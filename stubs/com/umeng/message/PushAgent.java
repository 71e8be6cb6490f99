// Stand-in for Umeng push's PushAgent (com.umeng.message): registration answers with a token made from the device.
package com.umeng.message;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.message.api.UPushAdApi;
import com.umeng.message.api.UPushMessageNotifyApi;

import standin.DeviceIds;
import standin.Foreground;
import standin.MainThread;
import standin.Notices;
import standin.PlaceholderAd;

/**
 * Push entry point. register answers on the main looper with a 44-character token made from
 * ANDROID_ID; enable succeeds; the push ads are placeholders (a notification, or a banner on top
 * of the Activity).
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final UPushMessageNotifyApi notifyApi = new UPushMessageNotifyApi();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UPushAdApi.AdCallback adCallback;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Foreground.watch(context);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DeviceIds.hex(context, "push", 44));
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void onAppStart() {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setPullUpEnable(boolean enable) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** The handler the SDK gives each arriving message to. */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UPushMessageNotifyApi getMessageNotifyApi() {
        return notifyApi;
    }

    public void setAdCallback(UPushAdApi.AdCallback callback) {
        adCallback = callback;
    }

    /**
     * Posts a placeholder "广告" notification, then reports it shown.
     */
    public void loadNotificationAd() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                Notices.post(context, 0xAD, "广告", "广告");
                if (adCallback != null) {
                    adCallback.onShow(UPushAdApi.AdType.NOTIFICATION);
                }
            }
        });
    }

    /**
     * Puts a placeholder banner on top of the Activity for five seconds: shown once attached,
     * clicked on a tap (which also removes it).
     */
    public void loadBannerAd(final Activity activity) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup content = activity.findViewById(android.R.id.content);
                if (content == null || activity.isFinishing()) {
                    if (adCallback != null) {
                        adCallback.onFailure(UPushAdApi.AdType.BANNER, "no window");
                    }
                    return;
                }
                final UPushAdApi.AdCallback callback = adCallback;
                final View[] banner = new View[1];
                banner[0] = PlaceholderAd.inlineView(activity, new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        if (callback != null) {
                            callback.onShow(UPushAdApi.AdType.BANNER);
                        }
                    }

                    @Override
                    public void onClick() {
                        if (callback != null) {
                            callback.onClicked(UPushAdApi.AdType.BANNER);
                        }
                        content.removeView(banner[0]);
                    }

                    @Override
                    public void onClose() {
                    }
                });
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                        activity.getResources().getDisplayMetrics());
                content.addView(banner[0], new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        content.removeView(banner[0]);
                    }
                }, 5000);
            }
        });
    }
}
