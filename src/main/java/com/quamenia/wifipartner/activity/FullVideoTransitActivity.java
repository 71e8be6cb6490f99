/*
 * Reads "pid" and "type" from the gotoUrl extra, asks the ad manager for a platform matching the
 * type, and loads a full-screen video ad while a progress bar and a 10-second timeout run. The
 * load callbacks either show the ad, attaching VideoPlayCallback and DownloadCallback, or finish
 * the activity; the timeout and the closing callbacks all end in finishWithResult. The shared
 * State object collects status codes from the playback and download callbacks and is returned in
 * the result intent under "state". The timedOut flag and the destroyed check stop a late load
 * callback from acting after the timeout has already finished the activity.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.quamenia.wifipartner.R;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import app.ad.base.listener.AdLoadCallback;
import sdk.ad.base.listener.FullScreenVideoListener;
import app.ad.base.model.AdEventInfo;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.ad.core.AdLoader;
import ad.menu.loader.AdManager;
import app.ixretia.AdReportFilter;
import app.ad.callback2.AdStatusListener;
import app.toast.ScreenUtil;
import app.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FullVideoTransitActivity extends Activity {

    /**
     * Created on the thread that builds the activity; the timeout is posted here, so clearing this
     * handler cancels it.
     */
    public Handler handler = new Handler();

    public ProgressBar progressBar;
    /**
     * Set only by timeoutRunnable and read by both load callbacks, so a result that arrives after
     * the timeout is ignored.
     */
    public boolean timedOut;
    /**
     * Null before onCreate builds it, on a restored instance, and after onDestroy, which is why
     * every callback checks it before writing.
     */
    public State state;

    /**
     * The URL needs "pid" and "type" query parameters; if either is missing, onCreate finishes at
     * once.
     */
    public static Intent createIntent(Context context, String gotoUrl) {
        Intent intent = new Intent(context, FullVideoTransitActivity.class);
        intent.putExtra("gotoUrl", gotoUrl);
        return intent;
    }

    /**
     * RESULT_OK only when videoComplete was set by onVideoComplete or onRewardVerify; any other
     * case, including a null state, gives RESULT_CANCELED, and the state travels as a serializable
     * extra either way.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        if (state != null && state.videoComplete) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        overridePendingTransition(0, 0);
        if (!ActivityUtils.isDestroyed(this)) {
            finish();
        }
    }

    /**
     * Resets timedOut before arming, so a load started at time t times out at t + 10000 ms unless
     * stopCountDown runs first.
     */
    public final void startCountDown() {
        timedOut = false;
        handler.postDelayed(timeoutRunnable, 10 * 1000);
    }

    /**
     * Clears every pending message on the handler, not just timeoutRunnable.
     */
    public final void stopCountDown() {
        handler.removeCallbacksAndMessages(null);
        Logger.log("FullScreenVideoAd", "stopCountDown");
    }

    /**
     * Runs only if neither onAdCached nor onAdError arrived within 10 s; it sets timedOut so those
     * callbacks later do nothing, then finishes with whatever state holds.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log("FullScreenVideoAd", "啊哦，加载超时了");
            timedOut = true;
            progressBar.setVisibility(View.GONE);
            finishWithResult();
            ToastUtil.showToast("加载超时，请重试");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance does not reload the ad; state is still null here, so the result is
        // RESULT_CANCELED.
        if (savedInstanceState != null) {
            finishWithResult();
            return;
        }
        state = new State();
        ScreenUtil.setFullScreen(this);
        setContentView(R.layout.activity_full_video_transit);
        progressBar = findViewById(R.id.progressBar);
        String gotoUrl = getIntent().getStringExtra("gotoUrl");
        Logger.log("FullScreenVideoAd", "onCreate: " + gotoUrl);
        String type = null, pid = null;
        // An empty or missing URL leaves pid and type null, which sends control to the else branch
        // below.
        if (!TextUtils.isEmpty(gotoUrl)) {
            Uri uri = Uri.parse(gotoUrl);
            pid = uri.getQueryParameter("pid");
            type = uri.getQueryParameter("type");
        }
        // Looked up even when type is null; the check below then rejects the request.
        AdPlatform platform = AdManager.getInstance().getPlatform(type);
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(type) && platform != null) {
            progressBar.setVisibility(View.VISIBLE);
            int width = ScreenUtil.getScreenWidth(this);
            int height = ScreenUtil.getScreenHeight(this);
            ZlAdSize size = new ZlAdSize(width, height, width, height, width, height);
            // Armed before the load request, so a load that never calls back still ends the
            // screen.
            startCountDown();
            AdLoader.loadFullScreenVideo(platform, pid, this, size, new FullScreenVideoListener() {
                @Override
                public void onAdLoaded(AdEventInfo adInfo) {
                    Logger.log("FullScreenVideoAd", "onFullScreenVideoAdLoad");
                }

                @Override
                public void onAdCached(AdEventInfo adInfo) {
                    // The ad is shown on the cached event rather than on onAdLoaded; the timer
                    // stops first so it cannot fire during playback.
                    Logger.log("FullScreenVideoAd", "onFullScreenVideoCached");
                    stopCountDown();
                    if (!timedOut && !ActivityUtils.isDestroyed(FullVideoTransitActivity.this)) {
                        // The listener is attached before show so that early playback events reach
                        // state.
                        adInfo.setListener(new VideoPlayCallback());
                        adInfo.show(FullVideoTransitActivity.this, null);
                        adInfo.setDownloadListener(new DownloadCallback());
                        AdReportFilter.reportShowInfo(adInfo);
                    }
                }

                @Override
                public void onAdError(ZlAdError error) {
                    Logger.log("FullScreenVideoAd", "load FullScreenVideo onError: " + error);
                    // Stops the timer first; the toast and finish run only if the timeout has not
                    // already closed the screen.
                    stopCountDown();
                    if (!timedOut && !ActivityUtils.isDestroyed(FullVideoTransitActivity.this)) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast("加载失败，请重试");
                        finishWithResult();
                    }
                }
            });
        } else {
            // Missing pid or type, or no platform for the type, returns a cancelled result without
            // loading.
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        state = null;
    }

    /**
     * With back ignored, the screen closes only through ad close, show failure, load failure or
     * timeout.
     */
    @Override
    public void onBackPressed() {
        // Ignore back presses
    }

    /**
     * Both onAdClosed and onAdFailed finish the screen; the other events only record codes in
     * state.
     */
    public class VideoPlayCallback extends AdStatusListener {

        @Override
        public void onVideoComplete(AdEventInfo adInfo) {
            super.onVideoComplete(adInfo);
            Logger.log("FullScreenVideoAd", "onVideoComplete");
            if (state != null) {
                // Code 200 is appended here and again in onRewardVerify, so a video that fires
                // both events leaves two 200 entries.
                state.videoComplete = true;
                state.appendState(200);
            }
        }

        @Override
        public void onAdClosed(AdEventInfo adInfo) {
            super.onAdClosed(adInfo);
            Logger.log("FullScreenVideoAd", "onAdClose");
            finishWithResult();
        }

        @Override
        public void onAdLoaded(AdEventInfo adInfo) {
            super.onAdLoaded(adInfo);
        }

        @Override
        public void onAdShown(AdEventInfo adInfo) {
            super.onAdShown(adInfo);
            if (state != null) {
                state.hasShow = true;
                // Replaces the default code 404 once the ad is on screen, and appends 300 to the
                // event list.
                state.setCode(200);
                state.appendState(300);
            }
        }

        @Override
        public void onRewardVerify(AdEventInfo adInfo) {
            super.onRewardVerify(adInfo);
            if (state != null) {
                state.videoComplete = true;
                state.appendState(200);
            }
        }

        @Override
        public void onAdFailed(ZlAdError error) {
            Logger.log("FullScreenVideoAd", "onFullVideoAdShowFail");
            finishWithResult();
        }
    }

    public class DownloadCallback implements AdLoadCallback {
        /**
         * Lets only the first active-progress event after start or after a pause append 301; for
         * example active, active, paused, active records 301, 302, 301.
         */
        public boolean reportDownloadActive = true;

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.log("FullScreenVideoAd", "onDownloadActive: " + fileName);
            if (reportDownloadActive) {
                if (state != null) {
                    state.appendState(301);
                }

                reportDownloadActive = false;
            }
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.log("FullScreenVideoAd", "onDownloadPaused: " + fileName);
            if (state != null) {
                state.appendState(302);
            }
            reportDownloadActive = true;
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (state != null) {
                state.appendState(303);
            }
            Logger.log("FullScreenVideoAd", "onDownloadFailed");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Logger.log("FullScreenVideoAd", "onDownloadFinished: " + fileName);
            if (state != null) {
                state.downloadFinish = true;
                state.appendState(201);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Logger.log("FullScreenVideoAd", "onInstalled: " + fileName);
            if (state != null) {
                state.installed = true;
                state.appendState(202);
            }
        }
    }

    /**
     * Event codes are appended to states in arrival order; code keeps its default 404 unless
     * onAdShown sets 200.
     */
    public static class State implements Serializable {
        public int code = 404;
        public boolean hasShow;
        public List<Integer> states;
        public boolean downloadFinish;
        public boolean installed;
        public boolean videoComplete;
        public boolean videoError;

        public State() {
            states = new ArrayList<>();
        }

        public void appendState(int state) {
            states.add(state);
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
