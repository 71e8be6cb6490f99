/*
 * Hosts a short-video tab that embeds a feed fragment chosen from its gotoUrl argument and runs a
 * one-second tick timer. The timer fills a round progress bar and credits video gold each time the
 * tick count reaches the ad's configured duration, stopping at a configured maximum. initViews
 * parses the reward parameters once into videoParam from the first menu item's goto URL, and the
 * timer, the limit checks and openReceiveGold all read them. The reward button plays a full-screen
 * ad or opens a transit activity, and both paths end in openReceiveGold. onStop cancels the timer
 * and onResume rebuilds it, while the tick count carries over.
 */
package app.talrolia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.ReceiveGoldActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.event.GoldSaveSucessEvent;
import com.quamenia.wifipartner.event.MainDialogFinishEvent;
import com.quamenia.wifipartner.event.RewardMaxEvent;
import com.quamenia.wifipartner.model.TalroLiaParam;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.views.RewardVideoMarqueeLayout;
import com.quamenia.wifipartner.views.RoundProgressBar;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.core.AdLoader;
import app.ad.base.model.AdEventInfo;
import sdk.ad.base.listener.FullScreenVideoListener;
import ad.menu.loader.AdManager;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import com.squareup.otto.Subscribe;
import app.ad.callback2.AdStatusListener;
import g.x.a.b.rewardvideo.RewardActivities;
import app.dp.ad.AdListenerHelper;
import com.bytedance.sdk.dp.DPSdk;
import app.util3.AppUtil;
import app.util3.BenefitTaskManager;
import app.util3.SchemeHandler;
import app.wifi.manager.GoldRewardManager;
import app.dialog.DebouncedClickListener;
import app.menu.ShortVideoPopAdMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalroLiaFragment extends DelegateFragment {

    /**
     * The view fields up to progressContainer are looked up again on every initViews call, because
     * the root view may outlive one view cycle.
     */
    public RoundProgressBar progressBar;
    public ViewGroup tipContainer;
    public TextView tipText;
    public TextView goldText;
    public ImageView goldIcon;
    public ViewGroup rewardButton;
    public ViewGroup progressContainer;

    /**
     * Built only once per fragment instance, so the menu and videoParam are not reloaded when the
     * view is recreated.
     */
    public ShortVideoPopAdMenu menuLoader;
    /**
     * First menu wrap from the loader, or null when the loader has none; a null value disables the
     * reward button path and gold text refreshes.
     */
    public MenuWrap menuWrap;
    /**
     * Total ticks since this fragment was created. It is never reset, so the ad-duration cycle and
     * the 180-tick check both derive from it across timer restarts.
     */
    public int progress;
    /**
     * Current timer, or null after cancelTimer; resetCountDown cancels before starting, so at most
     * one timer runs.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set when a reward activity resumes and a new marquee layout is inflated; the full-screen ad
     * listener starts or stops it.
     */
    public RewardVideoMarqueeLayout marqueeLayout;
    public TalroLiaParam videoParam;
    public View rootView;
    /**
     * Becomes true on the first showRewardTip call, so the tip appears at most once per fragment
     * instance.
     */
    public boolean tipShown = false;
    /**
     * True between onResume and onStop; it lets the dialog-finish event show the tip only while
     * the tab is in front.
     */
    public boolean resumed;
    public boolean rewardMax;
    /**
     * Only when this is true does onResume start the countdown.
     */
    public boolean menuReady;
    public String gotoUrl;
    /**
     * Reset every 180 ticks and otherwise only logged.
     */
    public int countSecond = 0;

    public boolean pendingFlag = false;

    /**
     * Registered on the application only while a full-screen ad is being loaded or shown, and
     * unregistered on load error, show failure, close, or a destroyed host activity.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Ignores every activity except reward-video activities, as judged by class name.
            if (!RewardActivities.isRewardActivity(activity.getClass().getName())) {
                return;
            }
            // Injects the banner into the activity's content frame rather than the whole window.
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            try {
                // Reuses an existing banner; otherwise it inflates a new one and sets its title
                // with the video gold capped at 100.
                View view = decorView.findViewById(R.id.marquee_gift);
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.banlv_marquee_top_reward_layout, decorView, false);
                    marqueeLayout = (RewardVideoMarqueeLayout) view.findViewById(R.id.marquee_gift);
                    ((TextView) view.findViewById(R.id.reward_title)).setText("观看完赞助商视频即可获得");
                    ((TextView) view.findViewById(R.id.reward_title)).append(Math.min(GoldRewardManager.getInstance().getVideoGold(), 100) + "歪币奖励");
                }
                // Any exception here is swallowed, leaving the reward activity without the banner.
                decorView.addView(view);
            } catch (Exception e) {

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

    /**
     * onCreate reads the "gotoUrl" key back through getArguments(), so this fragment must be
     * created with a bundle from this method or onCreate will fail on a null bundle.
     */
    public static Bundle createArguments(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("gotoUrl", url);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflated root, so a later view cycle returns the same view with its
        // state intact.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_csj_video, container, false);
        }

        Logger.debug("TalroLiaFragment 声明周期", "onCreateView");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("TalroLiaFragment 声明周期", "onViewCreated");
        initViews();
    }

    /**
     * Attaches the content fragment, binds the views and, on the first call only, loads the menu
     * and parses the reward parameters.
     */
    public final void initViews() {
        if (contentFragment == null) {
            contentFragment = createContentFragment();
        }
        // The isAdded check avoids a second replace when the view is recreated; the state-loss
        // commit lets the transaction run even after the state is saved.
        if (!contentFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, contentFragment)
                    .commitAllowingStateLoss();
        }
        // Marks the embedded feed as visible, matching the false hint sent in onDestroyView.
        contentFragment.setUserVisibleHint(true);

        progressBar = (RoundProgressBar) rootView.findViewById(R.id.progress_bar);
        tipContainer = (ViewGroup) rootView.findViewById(R.id.reward_tip_layout);
        tipText = (TextView) rootView.findViewById(R.id.tip_text);
        goldText = (TextView) rootView.findViewById(R.id.gold_num);
        goldIcon = (ImageView) rootView.findViewById(R.id.gold_icon);
        rewardButton = (ViewGroup) rootView.findViewById(R.id.reward_center_btn);
        progressContainer = (ViewGroup) rootView.findViewById(R.id.progress_bar_container);

        rewardButton.setOnClickListener(rewardClickListener);

        if (menuLoader == null) {
            menuLoader = new ShortVideoPopAdMenu(getContext());
            if (!ListUtils.isEmpty(menuLoader.getMenuWrapList())) {
                menuWrap = menuLoader.getMenuWrapList().get(0);

                // Takes the reward settings from the first item's primary goto URL, so the menu
                // wrap must hold at least one item.
                String mRewardInfo = menuWrap.items.get(0).menu.primary.goto_url;
                // 这里是获取广告的金币和时长信息
                videoParam = parseVideoParam(mRewardInfo);

                goldText.setText("" + GoldRewardManager.getInstance().getVideoGold());

                // A duration of 0 or less means no timed reward: the bar is hidden instead of
                // given a zero maximum.
                if (videoParam.getTime() > 0) {
                    progressBar.setMax(videoParam.getTime());
                } else {
                    progressContainer.setVisibility(View.GONE);
                    menuReady = false;
                }
            } else {
                progressContainer.setVisibility(View.GONE);
            }
        }
        // menuReady ends up reflecting only whether a menu wrap was found.
        menuReady = menuWrap != null;
    }

    /**
     * Reads the query parameters of the URL, for example "?gold=10&time=30&maxgold=100" gives gold
     * 10, time 30 and maxgold 100. A missing or non-numeric number falls back to 0, and a missing
     * task id or name stays null. Any exception during parsing returns the object with whatever
     * fields were already set.
     */
    public final TalroLiaParam parseVideoParam(String mRewardInfo) {
        TalroLiaParam videoParam = new TalroLiaParam();
        try{
            Uri uri = Uri.parse(mRewardInfo);
            videoParam.setGold(ObjectUtil.parseInt(uri.getQueryParameter("gold"), 0));
            videoParam.setTime(ObjectUtil.parseInt(uri.getQueryParameter("time"), 0));
            videoParam.setMaxgold(ObjectUtil.parseInt(uri.getQueryParameter("maxgold"), 0));
            videoParam.setTask_id(uri.getQueryParameter("task_id"));
            videoParam.setTask_name(uri.getQueryParameter("task_name"));
        }catch (Exception e) {

        }
        return videoParam;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("TalroLiaFragment 声明周期", "onHiddenChanged hidden:" + hidden);
    }

    /**
     * Sends a false hint before the view goes away; initViews sends true when the view returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentFragment != null) {
            contentFragment.setUserVisibleHint(false);
        }
    }

    /**
     * Stopping the timer here means no gold accrues while the tab is not visible; onResume
     * restarts it with progress intact.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("TalroLiaFragment 声明周期", "onStop");
        cancelTimer();
        resumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("TalroLiaFragment 声明周期", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("TalroLiaFragment 声明周期", "onResume");
        // resetCountDown reads videoParam, which is only set when a menu wrap was found, so the
        // countdown is gated on menuReady.
        if (menuReady) {
            resetCountDown();
        }
        resumed = true;
        if (menuWrap != null) {
            goldText.setText("" + GoldRewardManager.getInstance().getVideoGold());
        }
        // The tip waits for the user's agreement; otherwise onMainDialogFinishEvent can show it
        // later.
        if (App.getInstance().isAgreed() && !tipShown) {
            showRewardTip();
        }
        UmengHelper.sendEventUsingAppContext("videotab_show591", "短视频tab页展示");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event bus registration pairs with the unregister in onDestroy, so the handlers below
        // run for the whole fragment lifetime, including while it is stopped.
        gotoUrl = getArguments().getString("gotoUrl");
        AppUtil.getEventBus().register(this);
        Logger.debug("TalroLiaFragment 声明周期", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("TalroLiaFragment 声明周期", "onDestroy");
        AppUtil.getEventBus().unregister(this);
    }

    /**
     * Picks the feed type from the "type" query parameter of gotoUrl: "csjimmersive" gives the
     * full-screen draw feed and "csjpiece" the grid feed. An empty URL, a parse failure or any
     * other type yields an empty plain Fragment.
     */
    public final Fragment createContentFragment() {
        String type = null;
        IDPWidget dpWidget = null;
        if (!TextUtils.isEmpty(gotoUrl)) {
            try{
                type = Uri.parse(gotoUrl).getQueryParameter("type");
            }catch (Exception e) {

            }
            if ("csjimmersive".equals(type)) {
                dpWidget =  createDrawWidget();
            } else if ("csjpiece".equals(type)) {
                dpWidget = createGridWidget();
            }
        }
        return (dpWidget != null ? dpWidget.getFragment() : new Fragment());
    }

    /**
     * Builds the full-screen draw feed with the close button hidden and the shared ad listener;
     * every feed callback only logs its name.
     */
    public final IDPWidget createDrawWidget() {
        return DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(49)
                .hideClose(true, null)
                .adListener(AdListenerHelper.listener)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        logDpEvent("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        logDpEvent("onDPRequestSuccess");
                    }

                    @Override
                    public void onDPRequestFail(int code, String s, Map<String, Object> map) {
                        logDpEvent("onDPRequestFail");
                    }

                    @Override
                    public void onDPClose() {
                        logDpEvent("onDPClose");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        logDpEvent("onDPVideoOver");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        logDpEvent("onDPVideoPlay");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        logDpEvent("onDPVideoPause");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        logDpEvent("onDPVideoContinue");
                    }

                    @Override
                    public void onDPPageChange(int i) {
                        logDpEvent("onDPPageChange: " + i);
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        logDpEvent("onDPVideoCompletion: ");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        logDpEvent("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        logDpEvent("onDPClickAvatar");
                    }

                    @Override
                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                        logDpEvent("onDPClickLike");
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        logDpEvent("onDPClickComment");
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        logDpEvent("onDPClickAuthorName");
                    }

                }));
    }

    /**
     * Builds the grid feed with the shared ad listener; like the draw feed, its callbacks only
     * log.
     */
    public final IDPWidget createGridWidget() {
        return DPSdk.factory().createGrid(DPWidgetGridParams.obtain()
                .adListener(AdListenerHelper.listener)
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        logDpEvent("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        logDpEvent("onDPRequestSuccess");
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, Map<String, Object> map) {
                        logDpEvent("onDPRequestFail");
                    }

                    @Override
                    public void onDPClientShow(Map<String, Object> map) {
                        logDpEvent("onDPClientShow");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        logDpEvent("onDPVideoPlay");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        logDpEvent("onDPVideoPause");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        logDpEvent("onDPVideoContinue");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        logDpEvent("onDPVideoCompletion");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        logDpEvent("onDPVideoOver");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        logDpEvent("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        logDpEvent("onDPClickAvatar");
                    }

                    @Override
                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                        logDpEvent("onDPClickLike");
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        logDpEvent("onDPClickComment");
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        logDpEvent("onDPClickAuthorName");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        logDpEvent("onDPGridItemClick");
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 274 matches the transit activity started from the reward button; only a
        // successful result opens the gold receipt.
        if (requestCode == 274) {
            if (resultCode == Activity.RESULT_OK) {
                openReceiveGold();
            }
        }
    }

    /**
     * Builds a one-task list from videoParam's task id and name, with the coin set to the video
     * gold capped at 100, and opens the receipt activity. videoParam must be non-null, which holds
     * on both callers' paths because they require a menu wrap.
     */
    public final void openReceiveGold() {
        List<ServerWiFiGoldTask> gold = new ArrayList<>();
        ServerWiFiGoldTask goldTask = new ServerWiFiGoldTask();
        goldTask.setTask_name(videoParam.getTask_name());
        goldTask.setTask_id(videoParam.getTask_id());
        goldTask.setCoin(Math.min(GoldRewardManager.getInstance().getVideoGold(), 100));
        gold.add(goldTask);
        Intent intent = ReceiveGoldActivity
                .createIntent(getActivity(), 5, gold, false);
        getActivity().startActivity(intent);
    }

    /**
     * Debounced so rapid taps cannot start several ads or activities.
     */
    public View.OnClickListener rewardClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.reward_center_btn:
                    if (GoldRewardManager.getInstance().getVideoGold() > 0) {
                        // Reports the gold rounded up to whole hundreds: 150 gives ceil(1.5)=2,
                        // sent as "200", and 100 gives "100".
                        UmengHelper.sendEventUsingAppContext("video_tab_reward_click593", (int) Math.ceil(GoldRewardManager.getInstance().getVideoGold() / 100.0) + "00");
                        if (menuWrap == null) {
                            break;
                        }
                        // A full-screen video ad type is shown in place; any other or missing type
                        // goes through the transit activity and returns via onActivityResult.
                        if (menuWrap.getCurrentItemWrap().getAdType() != null && menuWrap.getCurrentItemWrap().getAdType().type == AdType.Type.FULL_VIDEO) {
                            loadFullScreenAd(menuWrap);
                        } else {
                            Intent intent = RewardVideoTransitActivity
                                    .newExtraGoldIntent(getActivity(), menuWrap.items.get(0).menu.primary.goto_url,
                                            Math.min(GoldRewardManager.getInstance().getVideoGold(), 100));
                            // The capped gold amount and the first item's URL are handed to the
                            // transit activity, and the rationale step is skipped.
                            RewardVideoTransitActivity.setSkipRationale(intent, true);
                            startActivityForResult(intent, 274);
                        }
                    } else {
                        UmengHelper.sendEventUsingAppContext("video_tab_reward_click593", 0 + "");
                    }
                    break;
            }
        }
    };

    /**
     * Loads a full-screen video from the menu's first platform and shows it once cached. The
     * marquee banner is injected through the lifecycle callbacks while the ad activity resumes.
     */
    public final void loadFullScreenAd(final MenuWrap menuWrap) {
        final AdPlatform itemPlatform = AdManager.getInstance().getPlatform(menuWrap, 0);
        // With no platform, nothing is loaded and no callbacks are registered.
        if (itemPlatform != null) {
            // Registered before loading so the ad activity's first resume is already observed.
            App.getInstance().registerActivityLifecycleCallbacks(activityCallbacks);
            int screenWidth = App.getInstance().getScreenWidth();
            int screenHeight = App.getInstance().getScreenHeight();
            // All three size pairs use the full screen dimensions.
            ZlAdSize zlAdSize = new ZlAdSize(screenWidth, screenHeight, screenWidth, screenHeight, screenWidth, screenHeight);
            AdLoader.loadFullScreenVideo(itemPlatform, menuWrap.getPid(), getActivity(), zlAdSize, new FullScreenVideoListener() {

                @Override
                public void onAdError(ZlAdError zlAdError) {
                    Logger.debug("FullScreenVideoAd", "load FullScreenVideo onError: " + zlAdError);
                    // On load error the show path never runs, so the callbacks are removed here.
                    App.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks);
                }

                @Override
                public void onAdLoaded(AdEventInfo adEventInfo) {
                    Logger.debug("FullScreenVideoAd", "onFullScreenVideoAdLoad");
                }

                @Override
                public void onAdCached(AdEventInfo adEventInfo) {
                    Logger.debug("FullScreenVideoAd", "onFullScreenVideoCached");
                    // Showing needs a live activity; otherwise the callbacks are removed and the
                    // cached ad is dropped.
                    if (!ActivityUtils.isDestroyed(getActivity())) {
                        adEventInfo.setListener(new AdStatusListener() {

                            @Override
                            public void onAdShown(AdEventInfo adEventInfo) {
                                super.onAdShown(adEventInfo);
                                // Starts the marquee only if the banner was injected and is
                                // visible.
                                if (marqueeLayout != null && marqueeLayout.getVisibility() == View.VISIBLE) {
                                    marqueeLayout.startMarquee();
                                }
                            }

                            @Override
                            public void onAdFailed(ZlAdError zlAdError) {
                                super.onAdFailed(zlAdError);
                                if (marqueeLayout != null) {
                                    marqueeLayout.stopMarquee();
                                }
                                App.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks);
                            }

                            @Override
                            public void onAdClosed(AdEventInfo adEventInfo) {
                                super.onAdClosed(adEventInfo);
                                // Closing the ad leads to the same gold receipt as a successful
                                // transit result.
                                openReceiveGold();
                                App.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks);
                            }
                        });
                        adEventInfo.show(getActivity(), null);
                    } else {
                        App.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks);
                    }
                }
            });
        }
    }

    /**
     * Runs a 60-second timer with one-second ticks; onFinish rebuilds it through resetCountDown,
     * so counting continues until the limit is reached or the fragment stops.
     */
    public final void startCountDown() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Each tick advances both counters by one; progress alone drives rewards.
                countSecond += 1;
                progress += 1;

                // A non-positive duration skips the whole reward block, which also avoids a modulo
                // by zero.
                if (videoParam.getTime() > 0) {
                    /**
                     *  根据计时设置进度
                     */
                    if (progressBar != null) {
                        // With time 30, progress 29 shows 29/30 and progress 30 shows 0, the
                        // moment a reward is credited.
                        progressBar.setProgress(progress % videoParam.getTime());
                    }
                    /**
                     * 完成一次广告计时
                     */
                    if (progress % videoParam.getTime() == 0) {
                        /**
                         * 广告加上累计金币已经大于了最大歪币数
                         */
                        if (GoldRewardManager.getInstance().getTotalVideoGold() + videoParam.getGold() > videoParam.getMaxgold()) {
                            // When the next reward would pass the cap, only the remainder is
                            // added: maxgold 100, total 90, gold 20 gives 110 > 100, so 10 is
                            // added. If the total is already past the cap, max(..., 0) adds
                            // nothing.
                            GoldRewardManager.getInstance().getRewardData().setVideoGold(GoldRewardManager.getInstance().getVideoGold()
                                    + Math.max(videoParam.getMaxgold() - GoldRewardManager.getInstance().getTotalVideoGold(), 0));
                            animateGoldIcon(goldIcon);
                            // Cancelling from inside onTick stops further ticks, and the bar is
                            // then pinned full at 10/10.
                            cancelTimer();
                            progressBar.setMax(10);
                            progressBar.setProgress(10);
                        } else {
                            // A reward that lands exactly on the cap adds the full amount; the
                            // timer then runs to onFinish, where resetCountDown sees the cap and
                            // stops.
                            GoldRewardManager.getInstance().getRewardData().setVideoGold(GoldRewardManager.getInstance().getVideoGold() + videoParam.getGold());
                            animateGoldIcon(goldIcon);
                        }
                        // Saves after either branch, and the label is refreshed from the manager.
                        GoldRewardManager.getInstance().saveData(true);
                        goldText.setText("" + GoldRewardManager.getInstance().getVideoGold());
                    }
                }
                // With progress never reset, countSecond returns to 0 every 180 ticks.
                if (progress % 180 == 0) {
                    countSecond = 0;
                }

                // progress is never reset, so this marks the task done only once per fragment
                // instance, 180 ticks after the first tick.
                if (progress == 180) {
                    // 刷新三分钟定时任务
                    BenefitTaskManager.getInstance().markTaskDone(SchemeHandler.videoScheme);
                }
                Logger.debug("TalroLiaFragment countDownTimer", "countSecond:" + countSecond + "... progress:" +progress);
            }

            @Override
            public void onFinish() {
                // Starts a fresh 60-second timer unless the gold cap has been reached.
                resetCountDown();
            }
        };
        countDownTimer.start();
    }

    /**
     * Nulls the field so a later cancel is a no-op.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancels any running timer first and starts a new one only below the cap. At the cap, it
     * hides the bar if the received gold has also reached the cap, and otherwise shows it full at
     * 10/10. videoParam must be non-null here.
     */
    public final void resetCountDown() {
        cancelTimer();
        if (GoldRewardManager.getInstance().getTotalVideoGold() >= videoParam.getMaxgold()) {
            if (GoldRewardManager.getInstance().getReceivedVideoGold() >= videoParam.getMaxgold()) {
                progressContainer.setVisibility(View.GONE);
            } else {
                progressBar.setMax(10);
                progressBar.setProgress(10);
            }
            return;
        }
        startCountDown();
    }

    /**
     * Refreshes the gold label and applies the same cap display rule as resetCountDown, without
     * touching the timer. It checks videoParam for null because events can arrive before the menu
     * is parsed.
     */
    @Subscribe
    public void onGoldSaveSucessEvent(GoldSaveSucessEvent event) {
        if (menuWrap != null) {
            goldText.setText("" + GoldRewardManager.getInstance().getVideoGold());
        }
        if (videoParam != null && GoldRewardManager.getInstance().getTotalVideoGold() >= videoParam.getMaxgold()) {
            if (GoldRewardManager.getInstance().getReceivedVideoGold() >= videoParam.getMaxgold()) {
                progressContainer.setVisibility(View.GONE);
            } else {
                progressBar.setMax(10);
                progressBar.setProgress(10);
            }
        }
    }

    @Subscribe
    public void onMainDialogFinishEvent(MainDialogFinishEvent event) {
        // Shows the tip only while the fragment is resumed and only if it has not been shown yet.
        if (resumed && !tipShown) {
            showRewardTip();
        }
    }

    /**
     * Shows the tip with the current video gold, or the plain prompt when it is 0, and hides it
     * again after 5000 ms.
     */
    public final void showRewardTip() {
        tipShown = true;
        tipContainer.setVisibility(View.VISIBLE);
        if (GoldRewardManager.getInstance().getVideoGold() == 0) {
            tipText.setText("看视频赚歪币");
        } else {
            tipText.setText("歪币+" + GoldRewardManager.getInstance().getVideoGold());
        }
        tipContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipContainer.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Subscribe
    public void onRewardMaxEvent(RewardMaxEvent event) {
        // The flag is only ever set, never cleared.
        if (!rewardMax) {
            rewardMax = true;
        }
    }

    /**
     * Plays one 1200 ms burst on the icon: it fades from full to 0.2 alpha, grows from half to 1.5
     * scale and rises 170 px. The icon is hidden when the animation ends.
     */
    public final void animateGoldIcon(final ImageView iconContainer) {
        iconContainer.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iconContainer, "alpha", 1f, 0.2f);
        ObjectAnimator zoomXAnim = ObjectAnimator.ofFloat(iconContainer, "scaleX", 0.5f, 1.5f);
        ObjectAnimator zoomYAnim = ObjectAnimator.ofFloat(iconContainer, "scaleY", 0.5f, 1.5f);
        ObjectAnimator transLateAnim = ObjectAnimator.ofFloat(iconContainer, "translationY", 0f, -170f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iconContainer.setVisibility(View.GONE);
            }
        });
        set.playTogether(alphaAnim, zoomXAnim, zoomYAnim, transLateAnim);
        set.setDuration(1200);
        set.start();
    }

    /**
     * All feed callbacks share this log tag.
     */
    public final void logDpEvent(String msg) {
        Logger.debug("DPHolder", msg);
    }

}
