// Stand-in for the GDT (Tencent ads) SDK's NativeUnifiedAD (com.qq.e.ads.nativ): loads placeholder native ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.Foreground;
import standin.MainThread;
import standin.PlaceholderAd;

/**
 * loadData answers on the main looper with the asked number of placeholder ads, titled "广告",
 * with the placeholder image.
 */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
        Foreground.watch(context);
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadData(final int count) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new PlaceholderData());
                }
                listener.onADLoaded(ads);
            }
        });
    }

    private static class PlaceholderData implements NativeUnifiedADData {
        @Override
        public String getTitle() {
            return "广告";
        }

        @Override
        public String getDesc() {
            return "广告";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getImgUrl() {
            return PlaceholderAd.IMAGE_URL;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public void onVideoADExposured(View view) {
        }
    }
}
