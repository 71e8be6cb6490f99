// Stand-in for the Baidu ad SDK's BaiduNativeManager (com.baidu.mobads.sdk.api): loads placeholder feed ads.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.Foreground;
import standin.MainThread;

/**
 * loadFeedAd answers on the main looper with one placeholder ad, then reports its video cached.
 */
public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        Foreground.watch(context);
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse()));
                listener.onVideoDownloadSuccess();
            }
        });
    }
}
