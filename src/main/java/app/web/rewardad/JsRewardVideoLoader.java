/*
 * Loads and shows a full-screen video ad and reports the outcome to a NameCallback as a JSON
 * string. loadRewardVideo resolves the platform, shows a non-cancelable loading dialog and starts
 * a 10-second timeout on a main-thread Handler. Whichever comes first among error, loaded, cached
 * or timeout decides what follows. While an ad is shown, DownloadStatusListener and
 * AdInteractionListener append numeric codes to the shared StatusList. Closing or failing the ad
 * reports the status together with those collected codes. The adLoaded flag, set only by the
 * timeout, stops an ad that arrives late from being shown after failure was reported.
 */
package app.web.rewardad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import app.ad.base.model.AdEventInfo;
import app.ad.base.listener.AdLoadCallback;
import sdk.ad.base.listener.FullScreenVideoListener;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.toast.ScreenUtil;
import app.ad.core.AdLoader;
import ad.menu.loader.AdManager;
import app.ixretia.AdReportFilter;
import app.ad.callback2.AdStatusListener;
import g.x.a.textcallbacks.NameCallback;
import app.dialog2.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class JsRewardVideoLoader {
    public final Activity activity;
    public NameCallback resultCallback;
    public StatusList statusList;
    public Dialog loadingDialog;
    public String adId;
    public boolean adLoaded;
    /**
     * Message 1 is the load timeout: it reports status 404 with an ad-load-failed message and
     * empty data, and sets adLoaded so handleAd ignores any ad that arrives afterwards.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    adLoaded = true;
                    resultCallback.onNameResult("{\"status\":\"" + "404"
                            + "\", \"message\":\"" + "广告加载失败" + "\",\"data\":{}" + "}");
                    break;
            }
        }
    };

    public JsRewardVideoLoader(Activity activity) {
        this.activity = activity;
        statusList = new StatusList();
    }


    /**
     * status is what reportResult sends, 404 until an ad is shown and then 200; statuses keeps
     * every event code in arrival order, duplicates included.
     */
    public static class StatusList {
        public boolean skipped = false, installed, downloadFinished, videoCompleted;
        public List<Integer> statuses = new ArrayList<>();
        public int status = 404;

        public void addStatus(int status) {
            statuses.add(status);
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Renders the codes as a JSON array: the loop leaves a trailing comma that the
            // last-comma deletion removes, so [300, 200] becomes "[300,200]".
            if (statuses.isEmpty()) {
                return "[]";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < statuses.size(); i++) {
                builder.append(statuses.get(i));
                builder.append(",");
            }
            int index = builder.lastIndexOf(",");
            if (index != -1) {
                builder.deleteCharAt(index);
            }
            builder.append("]");
            return builder.toString();
        }
    }

    private void reportResult() {
        // Gives {"status":"<status>", "message":"","data":{"status_array": [...]}}, with the
        // status quoted as a string and the codes as numbers; if no ad was shown this is status
        // "404" with an empty array.
        String result = "{\"status\":\"" + statusList.getStatus()
                + "\", \"message\":\"" + ""
                + "\",\"data\":{" + "\"status_array\": " + statusList.toString() + "}" + "}";

        Logger.log("JsFullRewardVideoLoader", "handleResult: " + result);
        if (resultCallback != null) {
            resultCallback.onNameResult(result);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void loadRewardVideo(String channel, String adId,
                                NameCallback resultCallback) {
        // A destroyed activity returns with no report at all, so the caller gets no result.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        this.adId = adId;
        this.resultCallback = resultCallback;
        // An empty adId or channel, or a channel with no platform, reports straight away with the
        // default 404 status and no codes.
        if (TextUtils.isEmpty(adId)) {
            reportResult();
            return;
        }
        AdPlatform platform = AdManager.getInstance().getPlatform(channel);
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(channel) || platform == null) {
            reportResult();
            return;
        }
        showLoadingDialog();
        Logger.log("JsFullRewardVideoLoader", "showRewardVideoAd");
        int width = ScreenUtil.getScreenWidth(activity);
        int height = ScreenUtil.getScreenHeight(activity);
        // Every width and height pair of the ad size is filled with the screen size, requesting a
        // full-screen ad.
        ZlAdSize mSplashSize = new ZlAdSize(width, height, width, height, width, height);
        // Report a load failure if no ad arrives within 10 seconds
        timeoutHandler.sendEmptyMessageDelayed(1, 10000);
        AdLoader.loadFullScreenVideo(platform, adId, activity, mSplashSize, new FullScreenVideoListener() {
            @Override
            public void onAdError(ZlAdError error) {
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }
                // Removing the pending timeout first keeps the handler from sending a second 404
                // after this report.
                timeoutHandler.removeMessages(1);
                dismissLoadingDialog();
                reportResult();
            }

            @Override
            public void onAdLoaded(AdEventInfo ad) {
                Logger.log("FullScreenVideoAd", "onFullScreenVideoAdLoad");
                timeoutHandler.removeMessages(1);
                Logger.log("JsFullRewardVideoLoader", "onRewardVideoAdLoad success: " + ad);
                // csjm ads are shown from onAdCached instead and onAdCached skips every other
                // platform, so each ad reaches handleAd from only one of the two callbacks.
                if (AdPlatform.csjm.name().equals(ad.getPlatformName())) {
                    return;
                }
                handleAd(ad);
            }

            @Override
            public void onAdCached(AdEventInfo ad) {
                timeoutHandler.removeMessages(1);
                Logger.log("JsFullRewardVideoLoader", "onRewardVideoCached");
                if (ad == null) {
                    return;
                }
                if (!AdPlatform.csjm.name().equals(ad.getPlatformName())) {
                    return;
                }
                handleAd(ad);
            }

            public final void handleAd(AdEventInfo ad) {
                // adLoaded is only set by the timeout, so this drops an ad that arrived after the
                // failure was already reported.
                if (adLoaded) {
                    return;
                }
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }
                dismissLoadingDialog();
                // Listeners are attached before show so events raised while showing reach the
                // StatusList.
                ad.setDownloadListener(new DownloadStatusListener());
                ad.setListener(new AdInteractionListener());
                ad.show(activity, null);
                AdReportFilter.reportShowInfo(ad);
            }

        });
    }

    public final void showLoadingDialog() {
        // The dialog is built once and reused; back presses and outside touches cannot dismiss it,
        // so it stays until an ad event dismisses it or the timeout fires.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * Download events add codes: 301 active, 302 paused, 303 failed, 201 finished and 202
     * installed; the last two also set the matching flags.
     */
    public class DownloadStatusListener implements AdLoadCallback {
        /**
         * Limits 301 to once per active stretch: cleared after the first onDownloadActive and set
         * again on pause, so active, active, pause, active adds 301, 302, 301.
         */
        public boolean activeReported = true;

        @Override
        public void onDownloadActive(long totalBytes, long currBytes,
                                     String fileName,
                                     String appName) {
            Logger.log("JsFullRewardVideoLoader", "onDownloadActive: " + fileName);
            if (activeReported) {
                if (statusList != null) {
                    statusList.addStatus(301);
                }
                activeReported = false;
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (statusList != null) {
                statusList.addStatus(303);
            }
            Logger.log("JsFullRewardVideoLoader", "onDownloadFailed");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Logger.log("JsFullRewardVideoLoader", "onDownloadFinished: " + fileName);
            if (statusList != null) {
                statusList.downloadFinished = true;
                statusList.addStatus(201);
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.log("JsFullRewardVideoLoader", "onDownloadPaused: " + fileName);
            if (statusList != null) {
                statusList.addStatus(302);
            }
            activeReported = true;
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Logger.log("JsFullRewardVideoLoader", "onInstalled: " + fileName);
            if (statusList != null) {
                statusList.installed = true;
                statusList.addStatus(202);
            }
        }

        @Override
        public void onDownloadStart() {

        }
    }

    /**
     * Showing the ad sets the reported status to 200 and adds 300; video completion and reward
     * verification each add 200, so both firing gives two 200 entries; closing or failing sends
     * the report unless the activity is destroyed.
     */
    public class AdInteractionListener extends AdStatusListener {

        @Override
        public void onVideoComplete(AdEventInfo ad) {
            super.onVideoComplete(ad);
            Logger.log("JsFullRewardVideoLoader", "onVideoComplete");
            if (statusList != null) {
                statusList.videoCompleted = true;
                statusList.addStatus(200);
            }
        }

        @Override
        public void onAdClosed(AdEventInfo ad) {
            super.onAdClosed(ad);
            if (ActivityUtils.isDestroyed(activity)) {
                return;
            }
            reportResult();
        }

        @Override
        public void onAdShown(AdEventInfo ad) {
            super.onAdShown(ad);
            if (statusList != null) {
                statusList.setStatus(200);
                statusList.addStatus(300);
            }
        }

        @Override
        public void onAdSkipped(AdEventInfo ad) {
            super.onAdSkipped(ad);
        }

        @Override
        public void onRewardVerify(AdEventInfo ad) {
            super.onRewardVerify(ad);
            if (statusList != null) {
                statusList.videoCompleted = true;
                statusList.addStatus(200);
            }
        }

        @Override
        public void onAdFailed(ZlAdError error) {
            Logger.log("JsFullRewardVideoLoader", "onFullVideoAdShowFail");
            if (ActivityUtils.isDestroyed(activity)) {
                return;
            }
            reportResult();
        }

    }
}
