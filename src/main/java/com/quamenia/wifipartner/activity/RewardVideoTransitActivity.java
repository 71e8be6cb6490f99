/*
 * Opens from a link carrying ad placement parameters, loads either a rewarded video or a
 * full-screen video through the ad libraries, and when the viewer has earned the reward opens the
 * gold-receipt screen and counts the claim. onCreate reads the extras, parses the link into
 * rewardParam, lets applyGoldRules decide showGoldTips, registers application lifecycle callbacks,
 * and then either finishes or calls loadAd. loadAd may first show an in-page prompt whose watch
 * button starts the same load. A 10-second message on timeoutHandler ends the screen if no ad
 * arrives; the load callbacks remove it and check timedOut so a late ad is not shown. The ad
 * listeners set rewardEarned, and the close callbacks read it to set RESULT_OK and call
 * receiveTaskGold.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.model.RewardVideoParam;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.views.RewardVideoMarqueeLayout;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import sdk.ad.base.listener.FullScreenVideoListener;
import app.ad.base.listener.reward.RewardVideoListener;
import app.ad.base.model.AdEventInfo;
import app.ad.base.entity.AdRewardBase;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.ad.core.AdLoader;
import app.menu.listener.unionadcx.MenuAdErrorListener;
import ad.menu.loader.AdManager;
import app.ixretia.AdReportFilter;
import app.ad.callback2.AdStatusListener;
import app.umeng.UmengHelper;
import g.x.a.b.rewardvideo.RewardActivities;
import app.menu.RewardPromptMenu;
import app.toast.ScreenUtil;
import app.toast.ToastUtil;
import app.util3.RewardVideoTimes;
import app.util3.RiskController;
import app.util3.TextSpanUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoTransitActivity extends Activity {

    /**
     *  关闭 激励视频奖励前友善提示
     * @param intent
     * @param isClose
     */
    public static void setSkipRationale(Intent intent, boolean isClose) {
        // Sets the extra that onCreate reads into skipRationale; when true, loadAd skips the
        // prompt screen and loads the video at once.
        intent.putExtra("donotShowRewardRewardRationale", isClose);
    }


    /**
     * @param gotoUrl      激励视频跳转链接
     * @param rewardGovVip 奖励的金币数
     * @return
     */
    public static Intent newExtraGoldIntent(Context context, String gotoUrl, int rewardGovVip) {
        // With rewardGoldIfNeed false, parseRewardParam copies the gold extra into the param, and
        // applyGoldRules keeps showGoldTips on when it is above zero.
        Intent intent = new Intent(context, RewardVideoTransitActivity.class);
        intent.putExtra("gotoUrl", gotoUrl);
        intent.putExtra("gold", rewardGovVip);
        intent.putExtra("rewardGoldIfNeed", false);
        return intent;
    }

    /**
     * @param gotoUrl          激励视频跳转链接
     * @param rewardGoldIfNeed 是否按激励视频链接里的金币数奖励
     * @return
     */
    public static Intent newIntent(Context context, String gotoUrl, boolean rewardGoldIfNeed) {
        // No gold extra is set, so extraGold reads 0 in onCreate; when rewardGoldIfNeed is true,
        // the task id, name, limit and gold come from the link instead.
        Intent intent = new Intent(context, RewardVideoTransitActivity.class);
        intent.putExtra("gotoUrl", gotoUrl);
        intent.putExtra("rewardGoldIfNeed", rewardGoldIfNeed);
        return intent;
    }

    /**
     *
     * @param gotoUrl          激励视频跳转链接
     * @param rewardGoldIfNeed 是否按激励视频链接里的金币数奖励
     * @param gold  奖励  金币数
     * @return
     */
    public static Intent newTipsIntent(Context context, String gotoUrl, boolean rewardGoldIfNeed, int gold,boolean showLead) {
        // mShowTips becomes showTips and is copied into rewardParam; on the task path it forces
        // showGoldTips on and makes the marquee use the tip wording instead of the gold count.
        Intent intent = new Intent(context, RewardVideoTransitActivity.class);
        intent.putExtra("gotoUrl", gotoUrl);
        intent.putExtra("rewardGoldIfNeed", rewardGoldIfNeed);
        intent.putExtra("rewardGoldCount", gold);
        intent.putExtra("mShowTips", showLead);
        return intent;
    }

    public View loadingView;
    public TextView titleView;
    public RewardVideoMarqueeLayout marqueeLayout;
    public ViewGroup contentLayout;
    public ViewGroup loadingLayout, rewardLayout, skipLayout;
    public TextView goldText;
    public ImageView closeButton;
    /**
     * Built in onCreate from gotoUrl, or left empty when there is no URL; parseRewardParam always
     * returns an object, so it is non-null once onCreate has run, which the lifecycle callback
     * depends on.
     */
    public RewardVideoParam rewardParam;
    public String gotoUrl;
    /**
     * Gold passed in by newExtraGoldIntent; 0 when the extra is absent.
     */
    public int extraGold;
    public RewardPromptMenu menuHelper;
    /**
     * Query parameter from the link, stored on the activity rather than the param; the value
     * fullVideo selects loadFullScreenVideo, and anything else, including null, selects
     * loadRewardVideo.
     */
    public String mold;
    public boolean rewardGoldIfNeed;//是否按激励视频链接里的金币数奖励
    /**
     * Set only in applyGoldRules on the task path; receiveTaskGold does nothing unless it is true.
     */
    public boolean taskRemaining;
    /**
     * Set by either listener and read when the ad closes to decide on RESULT_OK and the gold
     * claim.
     */
    public boolean rewardEarned;//是否完整观看完激励视频
    /**
     * Set only by the timeout message; startCountDown resets it, but loadRewardVideo posts the
     * timeout directly, so on that path it keeps its earlier value.
     */
    public boolean timedOut;//是否超时
    /**
     * Starts true, so the prompt and marquee appear unless applyGoldRules turns it off; the
     * lifecycle callback clears it after the first injection.
     */
    public boolean showGoldTips = true;//标记是否显示提示获得多少金币　
    public boolean skipRationale = false;//是否不显示打开提醒的对话框


    /**
     * Bound to the main looper so the timeout runs on the UI thread; message 1 is the load
     * timeout, and removeCallbacksAndMessages in stopCountDown and onDestroy drops it.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Fires only if no load callback removed message 1 within 10 seconds; setting timedOut
            // makes later load callbacks skip showing the ad.
            if (msg.what == 1) {
                loadingView.setVisibility(View.GONE);
                ToastUtil.showToast("");
                timedOut = true;
                finishNoAnimation();
            }
        }
    };

    /**
     * Read from mShowTips and copied into rewardParam before applyGoldRules runs, which reads it
     * back through isShowTips.
     */
    public boolean showTips;

    /**
     * Registered on the application so it sees the ad library's own activities, not just this one;
     * it acts only on those RewardActivities recognises and is unregistered in onDestroy.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.debug("", "onActivityResumed: " + activity);

            if (!RewardActivities.isRewardActivity(activity.getClass().getName())) {
                return;
            }

            // Only the first resume of a reward screen injects the banner, because showGoldTips is
            // cleared below; returning to the video later adds nothing.
            if (showGoldTips) {
                final ViewGroup content = activity.findViewById(android.R.id.content);
                // Any exception from inflating or finding views is swallowed, so a failure just
                // leaves the video without the banner.
                try {
                    // The id check keeps a second copy out if the same content view is resumed
                    // again.
                    if (content.findViewById(R.id.reward_video_marquee) == null) {
                        // Inflated with attachToRoot false and then added to android.R.id.content
                        // by hand, so it is drawn on top of the ad's own layout.
                        View v = LayoutInflater.from(activity).inflate(R.layout.layout_reward_video_marquee, content, false);
                        marqueeLayout = v.findViewById(R.id.reward_video_marquee);
                        TextView tipsView = v.findViewById(R.id.motion_title);
                        tipsView.setText("\u89c2\u770b\u5b8c\u8d5e\u52a9\u5546\u89c6\u9891\u5373\u53ef\u83b7\u5f97");
                        // The tip wording takes priority over the gold count; the count is shown
                        // only when no tip is requested and gold is above zero, for example gold
                        // 50 appends 50 in the gold colour.
                        if (rewardParam.isShowTips()) {
                            TextSpanUtil.appendColoredText(tipsView, "1", ContextCompat.getColor(
                                    activity, R.color.reward_tip_text), 0);
                            TextSpanUtil.appendColoredText(tipsView, "", ContextCompat.getColor(activity, com.quamenia.wifipartner.R.color.white), 0);
                        } else if (rewardParam.getGold()>0){
                            TextSpanUtil.appendColoredText(tipsView, String.valueOf(rewardParam.getGold()),
                                    ContextCompat.getColor(activity, R.color.reward_gold_text), 0);
                            tipsView.append("");

                        }
                        content.addView(v);
                    }
                } catch (Exception e) {
                }

                showGoldTips = false;//恢复到激励视频界面时，不再显示提示获得的金币
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_transit);
        // Views must be bound before loadAd or the timeout handler touch them.
        bindViews();
        ScreenUtil.setImmersive(this);

        // Extras missing from the intent fall back to null, false or 0.
        gotoUrl = getIntent().getStringExtra("gotoUrl");
        rewardGoldIfNeed = getIntent().getBooleanExtra("rewardGoldIfNeed", false);
        showTips = getIntent().getBooleanExtra("mShowTips", false);
        extraGold = getIntent().getIntExtra("gold", 0);
        skipRationale = getIntent().getBooleanExtra("donotShowRewardRewardRationale", false);

        Logger.debug("", "onCreate: " + gotoUrl);

        // rewardGoldIfNeed and extraGold are read before this because parseRewardParam uses both;
        // with no URL an empty param is used and applyGoldRules is skipped, leaving showGoldTips
        // at true.
        if (!TextUtils.isEmpty(gotoUrl)) {
            rewardParam = parseRewardParam(gotoUrl);
            rewardParam.setShowTips(showTips);
            applyGoldRules();
        } else {
            rewardParam = new RewardVideoParam();
            rewardParam.setShowTips(showTips);
        }

        // Registered before loading so the callback is in place when the ad library opens its
        // video activity.
        App.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // A link without pid or type cannot load anything, so the screen closes at once; onDestroy
        // still unregisters the callback.
        if (TextUtils.isEmpty(rewardParam.getPid()) || TextUtils.isEmpty(rewardParam.getType())) {
            finishNoAnimation();
        } else {
            loadAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping pending messages keep the application callback and the
        // delayed timeout from acting on a finished activity.
        App.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    //rewardGoldIfNeed 为 true 时，按链接里的任务参数和已领取次数决定是否显示金币提示；否则有额外金币时显示提示
    public final void applyGoldRules() {
        // Example: maxtimes 3, gold 20, two claims stored, so times is 2, taskRemaining is true
        // and showGoldTips stays true; with three claims taskRemaining is false and showGoldTips
        // turns off unless isShowTips turns it back on.
        if (rewardGoldIfNeed) {
            //奖励任务金币
            RewardVideoParam rewardParam = this.rewardParam;

            // All three task fields must be present; a link missing any of them leaves
            // taskRemaining false, so receiveTaskGold grants nothing.
            if (!TextUtils.isEmpty(rewardParam.getTaskId()) && rewardParam.getMaxTimes() > 0 && rewardParam.getGold() > 0) {
                int times = RewardVideoTimes.getRewardTimes(rewardParam.getTaskId());
                taskRemaining = rewardParam.getMaxTimes() > times;
                Logger.debug("", rewardParam.getTaskId() + "" + times + "\u6b21, \u6700\u591a\u53ef\u5956\u52b1" + rewardParam.getMaxTimes() + "");

                if (!taskRemaining) {
                    showGoldTips = false;//达到领取上限后，不再显示广告提示文字
                }
            } else {
                showGoldTips = false;
                Logger.debug("", "");
            }

            //带有提示效果的 所有情况都要显示 提示
            if (rewardParam.isShowTips()){
                showGoldTips = true;
            }


        } else {
            //    奖励链接金币
            if (extraGold > 0) {
                showGoldTips = true;
                Logger.debug("", "mExtraGold: " + extraGold);
            }
        }
    }

    public final void bindViews() {
        loadingView = findViewById(com.quamenia.wifipartner.R.id.loading_view);
        titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.transit_content_layout);
        loadingLayout = findViewById(R.id.vg_loading);
        rewardLayout = findViewById(R.id.reward_content_layout);
        skipLayout = findViewById(R.id.vg_skip);
        goldText = findViewById(R.id.motion_title);
        closeButton = findViewById(R.id.close_dialog_button);
    }

    /**
     * Used by loadFullScreenVideo; it clears timedOut and schedules message 1 ten seconds out.
     */
    public final void startCountDown() {
        timedOut = false;
        timeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);
    }

    /**
     * Removes every pending message and callback on the handler, not only the timeout.
     */
    public final void stopCountDown() {
        timeoutHandler.removeCallbacksAndMessages(null);
        Logger.debug("", "stopCountDown");
    }

    /**
     * 获取金币  激励视频系列
     */
    public final void receiveTaskGold() {
        // The stored count is read again at claim time instead of relying on taskRemaining alone,
        // so a count raised since applyGoldRules ran still blocks the claim.
        if (taskRemaining) {
            int rewardTimes = RewardVideoTimes.getRewardTimes(rewardParam.getTaskId());
            if (rewardParam.getMaxTimes() > rewardTimes) {
                List<ServerWiFiGoldTask> rewardTasks = new ArrayList<>();
                ServerWiFiGoldTask task = new ServerWiFiGoldTask();
                task.setTask_id(rewardParam.getTaskId());
                task.setTask_name(rewardParam.getTaskName());
                task.setCoin(rewardParam.getGold());
                rewardTasks.add(task);
                // Opens the receipt screen with a single task carrying the link's gold, then
                // stores the count plus one; for example, a count of 1 with maxtimes 3 becomes 2.
                startActivity(ReceiveGoldActivity.createIntent(this, 4, rewardTasks, false));

                RewardVideoTimes.setRewardTimes(rewardParam.getTaskId(), ++rewardTimes);
            }
        }
    }

    public final RewardVideoParam parseRewardParam(String rewardLink) {
        // Any parse failure is swallowed and returns a param holding only the fields set before
        // the failure, so pid or type may stay empty and onCreate then finishes.
        RewardVideoParam param = new RewardVideoParam();
        try {
            Uri link = Uri.parse(rewardLink);
            param.setPid(link.getQueryParameter("pid"));
            param.setType(link.getQueryParameter("type"));
            // mold goes to the activity field, not to the param, and is read later by loadAd and
            // by the prompt's watch button.
            mold = link.getQueryParameter("mold");

            if (rewardGoldIfNeed) {
                String taskId = link.getQueryParameter("task_id");
                String taskName = link.getQueryParameter("task_name");
                int maxTimes = ObjectUtil.parseInt(link.getQueryParameter("maxtimes"));
                // The link's gold is scaled by the risk factor and cut to an int toward zero; for
                // example, gold 100 with factor 0.5 gives 50.
                int gold = (int) (ObjectUtil.parseInt(link.getQueryParameter("gold")) * RiskController.getInstance().getRiskLevelFactor());

                param.setTaskId(taskId);
                param.setTaskName(taskName);
                param.setMaxTimes(maxTimes);
                param.setGold(gold);
            } else {
                param.setGold(extraGold);
            }
        } catch (Exception ignored) {
        }
        return param;
    }

    public final void loadAd() {
        // The prompt is considered only when tips are on and the rationale has not been switched
        // off; otherwise the video loads straight away.
        if (!skipRationale && showGoldTips) {
            menuHelper = new RewardPromptMenu(this);
            List<NewMenuModel> menus = menuHelper.getMenus();
            // showList needs a non-empty menu list and a matching tag on the first item of the
            // first menu; when it is false, the video loads at once as if no prompt were
            // configured.
            boolean showList = ListUtils.isNotEmpty(menus) && "".equals(menus.get(0).items.get(0).primary.tags);
            if (showList) {
                showRewardPrompt();
            } else {
                if ("fullVideo".equals(mold)) {
                    loadFullScreenVideo();
                } else {
                    loadRewardVideo();
                }
            }

        } else {
            if ("fullVideo".equals(mold)) {
                loadFullScreenVideo();
            } else {
                loadRewardVideo();
            }
        }
    }

    public final void loadFullScreenVideo() {
        final String pid = rewardParam.getPid();
        final String type = rewardParam.getType();
        // Shows the loading layout and hides the prompt, which matters when this is reached from
        // the prompt's watch button.
        loadingView.setVisibility(View.VISIBLE);
        titleView.setText(showGoldTips ? "" :"");
        loadingLayout.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);

        AdPlatform platform = AdManager.getInstance().getPlatform(type);
        // A type for which AdManager has no platform ends the screen before any timeout is
        // scheduled.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(type) || platform == null) {
            finishNoAnimation();
        } else {
            int screenW = ScreenUtil.getScreenWidth(this);
            int screenH = ScreenUtil.getScreenHeight(this);
            // Every width and height pair is the full screen size.
            ZlAdSize sizes = new ZlAdSize(screenW, screenH, screenW, screenH, screenW, screenH);
            // Scheduled before the request so that a load which never calls back still ends the
            // screen after ten seconds.
            startCountDown();
            AdLoader.loadFullScreenVideo(platform, pid, this, sizes, new FullScreenVideoListener() {
                @Override
                public void onAdError(ZlAdError adError) {
                    Logger.debug("FullScreenVideoAd", "load FullScreenVideo onError: " + adError);
                    stopCountDown();

                    // After a timeout, or once the activity is destroyed, the error is ignored
                    // because the screen has already closed.
                    if (!timedOut && !ActivityUtils.isDestroyed(RewardVideoTransitActivity.this)) {
                        loadingView.setVisibility(View.GONE);
                        ToastUtil.showToast("");
                        finishNoAnimation();
                    }
                }

                @Override
                public void onAdLoaded(AdEventInfo ad) {
                    // Only logs; on this path the ad is shown when it is cached, not when it is
                    // loaded.
                    Logger.debug("FullScreenVideoAd", "onFullScreenVideoAdLoad");
                }

                @Override
                public void onAdCached(AdEventInfo ad) {
                    Logger.debug("FullScreenVideoAd", "onFullScreenVideoCached");
                    stopCountDown();

                    // A cached ad that arrives after the timeout is dropped without being shown.
                    if (!timedOut && !ActivityUtils.isDestroyed(RewardVideoTransitActivity.this)) {
                        ad.setListener(new FullScreenAdListener(ad));
                        ad.show(RewardVideoTransitActivity.this, null);

                        AdReportFilter.reportShowInfo(ad);
                    }
                }
            });
        }
    }

    public final void loadRewardVideo() {
        final String pid = rewardParam.getPid();
        final String type = rewardParam.getType();
        loadingView.setVisibility(View.VISIBLE);
        titleView.setText(showGoldTips ? "" :"");
        loadingLayout.setVisibility(View.VISIBLE);
        rewardLayout.setVisibility(View.GONE);
        // Posts message 1 directly instead of through startCountDown, so timedOut is not reset
        // here.
        timeoutHandler.sendEmptyMessageDelayed(1, 10 * 1000);

        LoadRewardVideoParam loadRewardVideoParam = new LoadRewardVideoParam();

        AdManager.getInstance().loadRewardVideo(pid, type, this, loadRewardVideoParam, new MenuAdErrorListener() {
            // Holds the config item from onUnionadcxItem so handleRewardAd can add its id to the
            // analytics event; it stays null if that callback never comes.
            public UnionadcxConfig.Item item;
            @Override
            public void onUnionadcxItem(UnionadcxConfig adcxConfig, UnionadcxConfig.Item item) {
                this.item = item;
            }

            @Override
            public void onAdError(ZlAdError adError) {
                // Cancels the timeout, then runs the UI work through the main-looper handler so it
                // happens on the UI thread whatever thread delivers the error.
                timeoutHandler.removeMessages(1);
                Logger.debug("", adError + ", " + Thread.currentThread());

                timeoutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        finishNoAnimation();

                        // The network check only chooses which toast follows the finish.
                        if (!NetWorkUtil.getInstance().isNetworkAvailable()) {
                            ToastUtil.showToast("");
                        } else {
                            ToastUtil.showToast("");
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded(AdRewardBase rewardBase) {
                Logger.debug("", "onRewardVideoAdLoad: " + rewardBase.getPlatformName());

                // For the csjm platform the ad is shown only once it is cached, and for every
                // other platform as soon as it is loaded, so each ad reaches handleRewardAd
                // through only one of the two callbacks.
                if (!AdPlatform.csjm.name().equals(rewardBase.getPlatformName())) {
                    handleRewardAd(rewardBase);
                }
            }

            @Override
            public void onAdCached(AdRewardBase rewardBase) {
                Logger.debug("", "onRewardVideoCached");

                if (rewardBase != null && AdPlatform.csjm.name().equals(rewardBase.getPlatformName())) {
                    handleRewardAd(rewardBase);
                }
            }

            public final void handleRewardAd(final AdRewardBase ad) {
                // Removes the timeout first, then returns without showing if the timeout has
                // already fired and closed the screen.
                timeoutHandler.removeMessages(1);

                if (timedOut) {
                    return;
                }

                ad.setRewardVideoListener(new RewardVideoAdListener(ad));
                ad.show(RewardVideoTransitActivity.this);

                AdReportFilter.reportShowByEvent(ad);
                // The serial-show event is sent only when onUnionadcxItem supplied an item.
                if (item != null) {
                    UmengHelper.sendEventUsingAppContext("ad_serial_show568", pid + "+"+ ad.getPlatformName()+item.getId());
                }
            }
        });
    }

    public final void finishNoAnimation() {
        // Passing 0 for both animations after finish makes the screen close without a transition.
        finish();
        overridePendingTransition(0, 0);
    }

    public final void showRewardPrompt() {
        // Fades the prompt in over 250 ms in place of the loading layout; nothing loads until the
        // watch button is tapped.
        rewardLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        rewardLayout.setAlpha(0f);
        rewardLayout.animate().alpha(1f).setDuration(250).start();

        goldText.setText(" ");
        int color = ContextCompat.getColor(this, R.color.reward_gold_title);
        TextSpanUtil.appendColoredText(goldText, "", color, 15);
        // With gold 0 or less, no number is added between the two coloured parts.
        if (rewardParam.getGold() > 0) {

            goldText.append(String.valueOf(rewardParam.getGold()));
        }
        TextSpanUtil.appendColoredText(goldText, "", color, 15);
        goldText.append(" ");
        // The watch button chooses the video kind by mold, as loadAd does.
        findViewById(R.id.view_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("fullVideo".equals(mold)) {
                    loadFullScreenVideo();
                } else {
                    loadRewardVideo();
                }
            }
        });

        // Closing the prompt finishes without setting a result.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishNoAnimation();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Passes the rewarded-ad callbacks back to the activity: it starts and stops the marquee,
     * records the reward, and on close sets the result and claims gold.
     */
    public class RewardVideoAdListener implements RewardVideoListener {
        public AdRewardBase ad;

        public RewardVideoAdListener(AdRewardBase ad) {
            this.ad = ad;
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onAdError(ZlAdError error) {
            // An error during playback is handled like a close, so a reward earned before the
            // error is still claimed.
            onAdClose();
        }

        @Override
        public void onAdClick() {
            AdReportFilter.reportClickByEvent(ad);

        }

        @Override
        public void onAdClose() {
            Logger.debug("", "");
            // Only an earned reward sets RESULT_OK and claims gold; in every case the screen
            // finishes.
            if (rewardEarned) {
                setResult(RESULT_OK);
                receiveTaskGold();
            }

            finish();
        }

        @Override
        public void onAdShow() {
            ad.getPlatformName();
            // marqueeLayout is set only when the lifecycle callback injected the banner, so it is
            // null when tips were off.
            if (marqueeLayout != null) {
                marqueeLayout.startMarquee();
            }

        }

        @Override
        public void onVideoComplete() {
            Logger.debug("", "onVideoComplete");
            rewardEarned = true;
        }

        @Override
        public void onVideoError() {
            Logger.debug("", "onVideoError");
            if (marqueeLayout != null) {
                marqueeLayout.stopMarquee();
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
            Logger.debug("", "onRewardVerify: " + rewardVerify);
            // Overwrites rewardEarned with the verify result, so a false verification that arrives
            // after onVideoComplete cancels the reward, and a true one grants it without
            // completion.
            rewardEarned = rewardVerify;
        }

    }

    /**
     * Applies the same close and reward handling to full-screen videos through AdStatusListener
     * callbacks.
     */
    public class FullScreenAdListener extends AdStatusListener {
        public AdEventInfo ad;

        public FullScreenAdListener(AdEventInfo ad) {
            this.ad = ad;
        }

        @Override
        public void onAdShown(AdEventInfo ad) {

            // Acts on the ad passed to the callback, which shadows the field of the same name.
            ad.markShown();

            if (marqueeLayout != null) {
                marqueeLayout.startMarquee();
            }

        }


        @Override
        public void onAdClicked(AdEventInfo ad) {
            UmengHelper.sendEventUsingAppContext("timer_pop_ad_click588", ad.getAdId());
        }

        @Override
        public void onVideoComplete(AdEventInfo ad) {
            rewardEarned = true;
        }

        @Override
        public void onAdFailed(ZlAdError error) {
            Logger.debug("", "onVideoError");
            if (marqueeLayout != null) {
                marqueeLayout.stopMarquee();
            }
            // A failure stops the marquee and then takes the same path as a close.
            onAdClosed(null);
        }

        @Override
        public void onAdClosed(AdEventInfo info) {
            Logger.debug("", "");
            if (rewardEarned) {
                setResult(RESULT_OK);
                receiveTaskGold();
            }

            finish();
        }

        @Override
        public void onRewardVerify(AdEventInfo info) {
            // Here any verification grants the reward, unlike the rewarded listener, which copies
            // the verify flag.
            rewardEarned = true;
        }
    }
}
