/*
 * Loads and shows a rewarded video ad for a web page and reports the outcome back as a JSON string
 * through a NameCallback. loadRewardVideoAd shows a blocking loading dialog, arms a 10 s
 * main-thread timeout and hands adLoadListener to AdManager. The load callback that fires first
 * cancels the timeout, dismisses the dialog, attaches RewardCallback and downloadListener, and
 * shows the ad. While the ad plays, those listeners append numeric codes to the shared
 * RewardStatus, and sendResult serializes its code and code list when the ad closes or fails. If
 * the timeout fires first, timedOut stops any later show and the page gets a fixed 404 failure
 * result.
 */
package app.web.rewardad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import app.ad.base.listener.AdLoadCallback;
import app.ad.base.listener.reward.RewardVideoListener;
import app.ad.base.entity.AdRewardBase;
import ad.config.platform.AdPlatformConfig;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.menu.listener.unionadcx.MenuAdErrorListener;
import ad.menu.loader.AdManager;
import app.ixretia.AdReportFilter;
import app.umeng.UmengHelper;
import app.dialog2.LoadingDialog;
import g.x.a.textcallbacks.NameCallback;

import java.util.ArrayList;
import java.util.List;

public class JsRewardVideoLoader2 {
    /**
     * Collects playback and download events for one loader; sendResult serializes only statusCode
     * and statusList.
     */
    private static class RewardStatus {
        /**
         * Only RewardCallback.onAdShow changes this, to 200. A result sent before any show, such
         * as for an empty slot id or a load error, therefore carries 404.
         */
        private int statusCode = 404;
        private boolean rewardVerified = false;
        private boolean videoCompleted;
        private boolean downloadFinished;
        private boolean installed;
        private boolean videoError;
        /**
         * Holds codes in arrival order and keeps duplicates; a download paused twice appends 302
         * twice.
         */
        private List<Integer> statusList = new ArrayList<>();

        private void addStatus(int status) {
            statusList.add(status);
        }

        private int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @Override
        public String toString() {
            if (statusList.isEmpty()) {
                return "[]";
            }
            final StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < statusList.size(); i++) {
                sb.append(statusList.get(i)).append(",");
            }
            final int lastIndex = sb.lastIndexOf(",");
            if (lastIndex != -1) {
                sb.deleteCharAt(lastIndex);
            }
            sb.append("]");
            return sb.toString();
        }
    }

    private final Activity activity;
    private Dialog loadingDialog;
    private RewardStatus status;
    private String adSlotId;
    private NameCallback callback;
    private boolean timedOut;
    /**
     * Bound to the main looper so the timeout runs on the UI thread that owns the dialog. Message
     * what 1 is the only timeout message; loadRewardVideoAd posts it and the load listener removes
     * it.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dismissLoadingDialog();
                // Set so that handleLoaded ignores an ad arriving after the page was already told
                // the load failed.
                timedOut = true;
                callback.onNameResult("{\"status\":\"404\", \"message\":\"广告加载失败\",\"data\":{}}");
            }
        }
    };

    public JsRewardVideoLoader2(Activity activity) {
        this.activity = activity;
        status = new RewardStatus();
    }

    /**
     * Builds the final reply from status. Code 200 with codes 300, 200 and 203 gives
     * {"status":"200", "message":"","data":{"status_array": [300,200,203]}}. Nothing is sent when
     * no callback is registered.
     */
    private void sendResult() {
        final String result = "{\"status\":\"" + status.getStatusCode() + "\", " +
                "\"message\":\"\",\"data\":{\"status_array\": " + status.toString() + "}}";
        Logger.debug("JsRewardVideoLoader", "handleResult: " + result);
        if (callback != null) {
            callback.onNameResult(result);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it. Back and outside touches cannot cancel it, so it
     * stays until a load callback or the timeout dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * Receives the load outcome from AdManager. Ads whose platform name equals AdPlatform.csjm are
     * shown from onAdCached and all others from onAdLoaded, so a given ad reaches handleLoaded
     * through only one of the two callbacks.
     */
    private MenuAdErrorListener adLoadListener = new MenuAdErrorListener() {
        // Platform item reported through onUnionadcxItem; when present, its id is appended to the
        // show analytics event.
        UnionadcxConfig.Item item;

        @Override
        public void onAdCached(AdRewardBase ad) {
            timeoutHandler.removeMessages(1);
            Logger.debug("JsRewardVideoLoader", "onRewardVideoCached");
            if (ad != null && AdPlatform.csjm.name().equals(ad.getPlatformName())) {
                handleLoaded(ad);
            }
        }

        @Override
        public void onAdLoaded(AdRewardBase ad) {
            timeoutHandler.removeMessages(1);
            Logger.debug("JsRewardVideoLoader", "onRewardVideoAdLoad success: " + ad);
            if (!AdPlatform.csjm.name().equals(ad.getPlatformName())) {
                handleLoaded(ad);
            }
        }

        @Override
        public void onUnionadcxItem(UnionadcxConfig config, UnionadcxConfig.Item platformItem) {
            item = platformItem;
        }

        @Override
        public void onAdError(ZlAdError error) {
            Logger.debug("JsRewardVideoLoader", "loadRewardVideoAd error: " + error);
            if (!ActivityUtils.isDestroyed(activity)) {
                timeoutHandler.removeMessages(1);
                dismissLoadingDialog();
                sendResult();
            }
        }

        // Listeners are set before show so that callbacks raised once the ad is on screen reach
        // them. The analytics label joins slot id, "+", platform name and item id, so slot "s1",
        // platform "csjm" and item id 7 give "s1+csjm7".
        private void handleLoaded(AdRewardBase ad) {
            if (timedOut) {
                return;
            }
            if (!ActivityUtils.isDestroyed(activity)) {
                dismissLoadingDialog();
                ad.setRewardVideoListener(new RewardCallback(ad));
                ad.setDownloadListener(downloadListener);
                ad.show(activity);
                AdReportFilter.reportShowByEvent(ad);
                if (item != null) {
                    UmengHelper.sendEventUsingAppContext("ad_serial_show568", adSlotId + "+" + ad.getPlatformName() + item.getId());
                }
            }
        }
    };

    /**
     * Lives as long as the loader and records download progress into status. firstActive makes a
     * run of progress callbacks add 301 only once, and a pause resets it, so active, active,
     * paused, active gives 301,302,301.
     */
    private AdLoadCallback downloadListener = new AdLoadCallback() {
        private boolean firstActive = true;

        @Override
        public void onDownloadStart() {
            // ignore
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.debug("JsRewardVideoLoader", "onDownloadActive: " + fileName);
            if (firstActive) {
                status.addStatus(301);
                firstActive = false;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.debug("JsRewardVideoLoader", "onDownloadPaused: " + fileName);
            status.addStatus(302);
            firstActive = true;
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            status.addStatus(303);
            Logger.debug("JsRewardVideoLoader", "onDownloadFailed");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Logger.debug("JsRewardVideoLoader", "onDownloadFinished: " + fileName);
            status.downloadFinished = true;
            status.addStatus(201);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Logger.debug("JsRewardVideoLoader", "onInstalled: " + fileName);
            status.installed = true;
            status.addStatus(202);
        }
    };

    /**
     * Playback listener for one shown ad. It keeps the ad only for click reporting and sends
     * errors and closes through the same sendResult path.
     */
    private class RewardCallback implements RewardVideoListener {
        private AdRewardBase ad;

        RewardCallback(AdRewardBase ad) {
            this.ad = ad;
        }

        @Override
        public void onAdShow() {
            // Marks success as soon as the ad is shown, whether or not the video completes or the
            // reward is verified; those events only add codes.
            status.setStatusCode(200);
            status.addStatus(300);
        }

        @Override
        public void onAdError(ZlAdError adError) {
            // A playback error is handled as a close, so the page still receives the codes
            // collected so far.
            onAdClose();
        }

        @Override
        public void onAdClick() {
            AdReportFilter.reportClickByEvent(ad);
        }

        @Override
        public void onAdClose() {
            if (!ActivityUtils.isDestroyed(activity)) {
                sendResult();
            }
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
            Logger.debug("JsRewardVideoLoader", "onVideoComplete");
            status.videoCompleted = true;
            status.addStatus(200);
        }

        @Override
        public void onVideoError() {
            status.videoError = true;
            status.addStatus(404);
        }

        @Override
        public void onRewardVerify(boolean verified, float count, String name) {
            // The flag follows the latest verification, but 203 is appended only when verification
            // succeeds.
            status.rewardVerified = verified;
            if (verified) {
                status.addStatus(203);
            }
        }
    }

    /**
     * Entry point from the page. It returns without any reply if the activity is already
     * destroyed. An empty slot id replies at once with the current status, which is 404 on a fresh
     * loader. An empty placement id falls back to the configured reward placement. status is not
     * recreated here, so codes from earlier loads on the same instance stay in the array.
     */
    public void loadRewardVideoAd(String placementId, String slotId, LoadRewardVideoParam param, NameCallback callback) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        adSlotId = slotId;
        this.callback = callback;
        if (TextUtils.isEmpty(slotId)) {
            sendResult();
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            placementId = AdPlatformConfig.getInstance().getRewardPlacementId();
        }
        showLoadingDialog();
        Logger.debug("JsRewardVideoLoader", "showRewardVideoAd");
        // Reset before the 10 s timer is armed, so an earlier timeout does not block this load.
        timedOut = false;
        timeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000L);
        AdManager.getInstance().loadRewardVideo(slotId, placementId, activity, param, adLoadListener);
    }
}
