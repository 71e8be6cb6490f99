/*
 * Drives a WiFi tab header that shows the current network (WiFi, mobile data or none), a
 * connection-reward progress bar, and three coin badges for connection, time-period and task
 * rewards, and sends badge taps into reward collection. bind must run before anything else,
 * because it finds the views that every later update uses. onResume registers rewardListener,
 * starts a one-second countdown loop and starts the shimmer, and onPause undoes each of these.
 * updateViewByNetworkType reads the active network and calls one of three update methods, which
 * set currentNetworkType. It then reports the old and new type to GoldRewardManager and refreshes
 * the task badge. The listener and the badge logic share currentNetworkType, totalGold and
 * progressTarget. animHandler steps the bar in timed messages before the coin animation plays.
 */
package app.wifi.gold.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.ReceiveGoldActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.model.WiFiGoldRewardData;
import com.quamenia.wifipartner.model.WiFiGoldRewardParam;
import com.quamenia.wifipartner.views.WiFiRewardProgressBar;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.wifi.adapter.MenuWrapAdapter;
import app.base.widget.ClickableAdapter;
import app.wifi.manager.GoldRewardManager;
import app.menu.WifiHeaderButtonMenu;
import app.menu.WifiHeaderFloatMenu;
import app.menu.ReceiveGoldPopMenu;
import app.menu.WifiHeaderFuncMenu;
import app.wifi.connect2.WifiTabFragment;
import app.util3.SchemeHandler;
import app.umeng.UmengHelper;
import ad.menu.loader.AdManager;
import app.wifi.util.WifiUtils;
import app.home.tabs.ArrowTipHelper;
import app.util2.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WifiGoldHeader {

    // 网络类型常量
    private static final int NETWORK_WIFI = 1;
    /**
     * These are the values of currentNetworkType; its starting value of -1 matches none of them,
     * so the first network update always reports a change from -1.
     */
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_NONE = 0;

    /**
     * These are message codes for animHandler: START steps the bar toward full,
     * PLAY_COIN_ANIM_DELAY sets the real total and launches the coin, and PLAY_COIN_ANIM hides the
     * "+1" text.
     */
    private static final int WHAT_START_PROGRESS_ANIM = 11;
    private static final int WHAT_PLAY_COIN_ANIM_DELAY = 10;
    private static final int WHAT_PLAY_COIN_ANIM = 12;
    /**
     * This is how many milliseconds the "+1" text stays visible before PLAY_COIN_ANIM hides it.
     */
    private static final int TASK_COIN_STAY_TIME = 1000;

    /**
     * This is the duration of one sweep in milliseconds; with REVERSE repeat, a full
     * back-and-forth cycle takes 4400 ms.
     */
    private static final int SHIMMER_ANIM_DURATION = 2200;
    private static final String TAG = "WiFi头部-new";

    public View rootView;
    public LinearLayout networkContainer; // 连接WiFi按钮（一键连接）
    public RecyclerView menuRecycler;
    public TextView connTitle;
    public TextView connSubtitle;
    public WiFiRewardProgressBar connProgress;
    public FrameLayout connRewardLayout;
    public TextView connRewardText;
    public ImageView connRewardIcon;

    public FrameLayout taskRewardLayout;
    public TextView taskCountText;
    public ImageView taskRewardIcon;

    public ViewGroup progressContainer;
    public ImageView ivNetworkIcon;
    public ImageView ivGoldHint;
    public WifiHeaderFloatMenu floatMenu;
    public FrameLayout timeRewardLayout;
    public TextView timeRewardText;
    public ImageView timeRewardIcon;
    public View.OnClickListener clickListener;

    public TextView menuSubtitle;
    public TextView menuTitle;


    public TextView taskStatusText;
    public ImageView taskCoinIcon;

    public ValueAnimator shimmerAnimator;
    public ValueAnimator.AnimatorUpdateListener shimmerListener;
    public ReceiveGoldPopMenu menuWrapLoader;
    public MenuWrap firstMenuWrap;

    public WifiTabFragment host;
    /**
     * The -1 start value is not NETWORK_NONE, so if rewardListener fires before the first network
     * update, the badges are treated as online.
     */
    public int currentNetworkType = -1; // 当前网络类型
    public WifiHeaderButtonMenu buttonMenu;

    /**
     * This is the pending connection gold plus the connection gold already received, and it is the
     * value the progress bar finally settles on.
     */
    public int totalGold;
    /**
     * This is the last total the bar was moved to; 0 means the bar has not been set yet, so the
     * next update sets it directly without the step animation.
     */
    public int progressTarget;
    public List<MenuWrap> menuWraps;
    public MenuWrapAdapter menuAdapter;
    public ConnectivityManager connectivityManager;
    public Handler mainHandler = new Handler();
    public WifiHeaderFuncMenu funcMenu;
    /**
     * One timestamp is shared by onConnFailure and onConnSuccess, so a success reported within a
     * second after an accepted failure is dropped too.
     */
    public long lastClickTime;
    public final int defaultMaxGold=1000;
    /**
     * These are the network types whose header button has been tapped; the click listeners are the
     * only writers.
     */
    public Map<Integer, Boolean> clickedTypes = new HashMap<>();
    /**
     * While this is true, reportEntryShow sends its event once; onPause sets it back so each
     * resume reports again.
     */
    public boolean firstShow = true;
    public WiFiGoldRewardParam rewardParam;

    /**
     * The float menu is built from the host's activity, while the other two menus use the
     * application context; rewardParam is read once here and used by all later calculations.
     */
    public WifiGoldHeader(WifiTabFragment host) {
        this.host = host;
        connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        funcMenu = new WifiHeaderFuncMenu(App.getInstance());
        floatMenu = new WifiHeaderFloatMenu(host.getActivity());
        buttonMenu = new WifiHeaderButtonMenu(App.getInstance());
        rewardParam = GoldRewardManager.getInstance().getRewardParam();
    }

    /**
     * 取消闪光动画
     */
    public void cancelShimmer() {
        // The update listeners are removed and the field is nulled so the next startShimmer builds
        // a fresh animator and attaches shimmerListener again.
        if (shimmerAnimator != null) {
            shimmerAnimator.removeAllUpdateListeners();
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
    }

    /**
     * Reads rootView, so it only works after bind has stored it; until then every view field is
     * null and the update methods would fail on them.
     */
    public final void bindViews() {
        View root = rootView;
        menuRecycler = (RecyclerView) root.findViewById(R.id.layout_header_menus);
        connTitle = (TextView) root.findViewById(R.id.layout_header_conn_title);
        connSubtitle = (TextView) root.findViewById(R.id.layout_header_conn_subtitle);
        connProgress = (WiFiRewardProgressBar) root.findViewById(R.id.progress_bar);

        menuSubtitle = (TextView) root.findViewById(R.id.header_menu_subtitle);
        networkContainer = (LinearLayout) root.findViewById(R.id.layout_network_container);
        menuTitle = (TextView) root.findViewById(R.id.header_menu_title);

        connRewardLayout = (FrameLayout) root.findViewById(R.id.layout_header_conn_reward);
        connRewardText = (TextView) root.findViewById(R.id.layout_header_conn_reward_text);
        taskRewardLayout = (FrameLayout) root.findViewById(R.id.layout_header_task_hint);
        taskCountText = (TextView) root.findViewById(R.id.layout_header_task_count);
        connRewardIcon = (ImageView) root.findViewById(R.id.icon_reward_conn);
        taskRewardIcon = (ImageView) root.findViewById(R.id.icon_reward_task);
        timeRewardIcon = (ImageView) root.findViewById(R.id.icon_reward_time);
        progressContainer = (ViewGroup) root.findViewById(R.id.progress_container);
        ivNetworkIcon = (ImageView) root.findViewById(R.id.icon_menu_network);
        ivGoldHint = (ImageView) root.findViewById(R.id.icon_gold_hint);
        timeRewardLayout = (FrameLayout) root.findViewById(R.id.layout_header_time_hint);
        timeRewardText = (TextView) root.findViewById(R.id.layout_header_time_hint_text);

        taskStatusText = (TextView) root.findViewById(R.id.layout_header_task_status);
        taskCoinIcon = (ImageView) root.findViewById(R.id.layout_header_task_status_coin);
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates this object.
     */
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START_PROGRESS_ANIM:
                    // The bar steps up by a quarter of max every 300 ms. Example with max 1000 and
                    // progress 400: 650, then 900, then 1150 fails the test, so the bar is pinned
                    // at 1000 and the coin step is scheduled.
                    if (connProgress.getProgress() + connProgress.getMax() / 4 < connProgress.getMax()) {
                        connProgress.setProgressQuietly(connProgress.getProgress() + connProgress.getMax() / 4);
                        animHandler.sendEmptyMessageDelayed(WHAT_START_PROGRESS_ANIM, 300);
                    } else {
                        // The stepping always ends at max, whatever totalGold is; the next message
                        // moves the bar back to the real total.
                        connProgress.setProgressQuietly(connProgress.getMax());
                        animHandler.sendEmptyMessageDelayed(WHAT_PLAY_COIN_ANIM_DELAY, 300);
                    }
                    break;
                case WHAT_PLAY_COIN_ANIM_DELAY:
                    // Unlike the quiet setter used while stepping, setProgress is used here to
                    // place the bar at the real total after the full-bar flash.
                    connProgress.setProgress(totalGold);
                    taskStatusText.setText("+1");
                    taskStatusText.setVisibility(View.VISIBLE);
                    taskCoinIcon.setVisibility(View.VISIBLE);
                    playCoinAnimation(taskCoinIcon);
                    // The text is hidden after TASK_COIN_STAY_TIME; the coin icon hides itself
                    // when its own 1200 ms animation ends.
                    animHandler.sendEmptyMessageDelayed(WHAT_PLAY_COIN_ANIM, TASK_COIN_STAY_TIME);
                    break;
                case WHAT_PLAY_COIN_ANIM:
                    taskStatusText.setVisibility(View.GONE);
                    break;
            }
        }

    };
    /**
     * Registered in onResume and cleared in onPause, so the badges and bar only update while the
     * tab is resumed.
     */
    public GoldRewardManager.GoldRewardListener rewardListener = new GoldRewardManager.GoldRewardListener() {
        @Override
        public void onRewardUpdated(WiFiGoldRewardData rewardData) {
            // This must run before getReceivedReward, because the next line dereferences the
            // received reward directly.
            rewardData.ensureReceivedRewardNotNull();
            WiFiGoldRewardData.ReceivedReward receivedReward = rewardData.getReceivedReward();
            int connRewardGold = GoldRewardManager.getInstance().calcConnRewardTotal();
            connRewardText.setText(connRewardGold + "歪币");
            // The badge turns red only when there is pending connection gold and some network is
            // present; otherwise it stays INVISIBLE, keeping its layout space, with a gray icon.
            if (connRewardGold > 0 && currentNetworkType != NETWORK_NONE) {
                connRewardLayout.setVisibility(View.VISIBLE);
                connRewardText.setVisibility(View.VISIBLE);
                connRewardIcon.setImageResource(R.drawable.ic_gold_red);
            } else {
                connRewardLayout.setVisibility(View.INVISIBLE);
                connRewardText.setVisibility(View.INVISIBLE);
                connRewardIcon.setImageResource(R.drawable.ic_gold_gray);
            }

            // Example: 30 pending plus 50 received gives 80, and the data is flagged as at max
            // once 80 reaches getConnection_max_m.
            totalGold = connRewardGold + receivedReward.getConnRewardGold();
            rewardData.setMax(totalGold >= rewardParam.getConnection_max_m());
            // On the first update the bar jumps straight to the total; a total of 0 leaves
            // progressTarget at 0, so the next update takes this path again.
            if (progressTarget == 0) {
                progressTarget = totalGold;
                connProgress.setProgress(totalGold);
            }
            // When the total changes below the cap, the bar is moved quietly to the new value and
            // the quarter-step animation starts 300 ms later; at or above the cap it is set
            // straight to the cap without animation.
            if (totalGold != progressTarget) {
                progressTarget = totalGold;
                if (totalGold < rewardParam.getConnection_max_m()) {
                    connProgress.setProgressQuietly(totalGold);
                    animHandler.sendEmptyMessageDelayed(WHAT_START_PROGRESS_ANIM,300);
                } else {
                    connProgress.setProgress(rewardParam.getConnection_max_m());
                }
            }

            //刷新时段奖励视图
            if (rewardParam.getPeriod_max_h() != 0 && rewardParam.getPeriod_least_i() != 0 && rewardParam.getPeriod_times_g() != 0 && currentNetworkType != NETWORK_NONE) {
                timeRewardLayout.setVisibility(View.VISIBLE);
                timeRewardText.setVisibility(View.VISIBLE);
                int timeRewardTotal = GoldRewardManager.getInstance().getTimeRewardGold();
                if (timeRewardTotal > 0) {
                    timeRewardText.setText(timeRewardTotal + "歪币");
                    // These content descriptions double as status labels that reportEntryShow puts
                    // into its analytics event.
                    timeRewardText.setContentDescription("时段奖励可领取");
                    timeRewardIcon.setImageResource(R.drawable.ic_gold_red);
                } else {
                    /* 根据上次领取时段奖励的时间来显示倒数时间 */
                    GoldRewardManager.getInstance().generatePendingTimeReward();
                    // Example: 3725 remaining seconds gives hour 1, min 2, sec 5, shown as
                    // "01:02:05"; 100 or more hours would print three hour digits.
                    int totalSeconds = GoldRewardManager.getInstance().getTimeRewardRemainingSeconds();
                    int hour = totalSeconds / 3600;
                    int min = totalSeconds % 3600 / 60;
                    int sec = totalSeconds % 60;
                    timeRewardText.setText(String.format("%s:%s:%s", formatTwoDigits(hour), formatTwoDigits(min), formatTwoDigits(sec)));
                    timeRewardText.setContentDescription("时段奖励倒计时");
                    timeRewardIcon.setImageResource(R.drawable.ic_gold_gray);
                }
            } else {
                timeRewardLayout.setVisibility(View.INVISIBLE);
                timeRewardText.setVisibility(View.INVISIBLE);
                timeRewardText.setContentDescription("时段奖励无");
                timeRewardIcon.setImageResource(R.drawable.ic_gold_gray);
            }
        }

        @Override
        public void onRewardSaved(WiFiGoldRewardData rewardData) {
            // A saved reward only refreshes the task badge; the connection and time badges wait
            // for onRewardUpdated.
            refreshTaskReward(rewardData);
        }
    };

    /**
     * Pads single digits for the countdown text, for example 7 becomes "07" and 12 stays "12".
     */
    public final String formatTwoDigits(int val) {
        return val < 10 ? "0" + val : String.valueOf(val);
    }

    /**
     * The failure is passed on only if more than 1000 ms have passed since the last accepted
     * success or failure.
     */
    public void onConnFailure() {
        Logger.debug(TAG, "onConnFailure");
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            GoldRewardManager.getInstance().onConnectFailed();
        }
    }

    public void onConnSuccess() {
        Logger.debug(TAG, "onConnSuccess");
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            GoldRewardManager.getInstance().onConnectSuccess();
        }
    }

    // 未完成任务可获得的歪币总数
    public final int sumUnfinishedTaskGold() {
        int sum = 0;
        List<MenuWrap> list = menuAdapter.getItems();
        if (ListUtils.isNotEmpty(list)) {
            for (MenuWrap menuWrap : list) {
                String tags = menuWrap.newMenuModel.items.get(0).primary.tags;
                if (!TextUtils.isEmpty(tags)) {
                    // The placeholder scheme and host turn the tags into a parsable URI, so
                    // getQueryParameter can split its key=value pairs.
                    Uri uri = Uri.parse("wifi://nothing?" + tags);
                    String taskId = uri.getQueryParameter("task_id");
                    String gold = uri.getQueryParameter("gold");
                    if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(gold)) {
                        GoldRewardManager manager = GoldRewardManager.getInstance();
                        if (!manager.hasTaskCompleted(taskId)) {
                            int num = 0;
                            try {
                                num = Integer.parseInt(gold);
                            } catch (Exception e) {
                                num = 0;
                            }
                            sum += num;
                        }
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Picks one of three badge states: hidden when offline; red with the amount when the manager
     * reports claimable task gold; gray with empty text when unfinished tasks still offer gold. It
     * hides the badge when none of these applies.
     */
    public final void refreshTaskReward(WiFiGoldRewardData rewardData) {
        int taskGoldTotal = GoldRewardManager.getInstance().getTaskGoldTotal();
        if (currentNetworkType == NETWORK_NONE) {
            //无网络的情况,隐藏任务奖励的提示
            taskRewardLayout.setVisibility(View.INVISIBLE);
            taskCountText.setContentDescription("任务奖励无");

        } else if (taskGoldTotal > 0) {
            //可以领取
            taskRewardLayout.setVisibility(View.VISIBLE);
            taskCountText.setText(taskGoldTotal + "歪币");
            taskCountText.setContentDescription("任务奖励可领取");
            taskRewardIcon.setImageResource(R.drawable.ic_gold_red);
            Logger.debug(TAG, "任务奖励，可领取金币: " + taskGoldTotal);
        } else {
            //未完成
            int unFinishedTaskCount = sumUnfinishedTaskGold();
            if (unFinishedTaskCount > 0) {
                taskRewardLayout.setVisibility(View.VISIBLE);
                // The amount is cleared here; the "?" description is what marks this unfinished
                // state in reportEntryShow.
                taskCountText.setText(null);
                taskCountText.setContentDescription("任务奖励?");
                taskRewardIcon.setImageResource(R.drawable.ic_gold_gray);
                Logger.debug(TAG, "任务奖励，未完成金币: " + unFinishedTaskCount);
            } else {
                taskRewardLayout.setVisibility(View.INVISIBLE);
                taskCountText.setContentDescription("任务奖励无");
                Logger.debug(TAG, "任务奖励，无未完成任务奖励");
            }
        }
    }

    /**
     * Setting attached to false stops countdownTask from re-posting itself, and removeCallbacks
     * drops the copy already queued. Animator.pause only exists from API 19, so on older devices
     * the shimmer keeps running until the next start.
     */
    public void onPause() {
        attached = false;
        GoldRewardManager.getInstance().setListener(null);
        mainHandler.removeCallbacks(countdownTask);
        floatMenu.dismissMenu();
        if (shimmerAnimator != null && Build.VERSION.SDK_INT >= 19) {
            shimmerAnimator.pause();
        }
        firstShow = true;
    }

    /**
     * Passing video=true skips the video transit even when a video URL exists, so this path always
     * opens the collect page directly.
     */
    public void onConnRewardClick() {
        onRewardClick(WiFiGoldRewardData.TaskType.CONN, connRewardLayout, true);
    }

    /**
     * Sends one event per resume that joins three badge states with "+", for example
     * "连接奖励可领取+任务奖励?+时段奖励倒计时". The connection part comes from badge visibility and the other two
     * from content descriptions set by refreshTaskReward and the listener.
     */
    public final void reportEntryShow() {
        if (firstShow) {
            StringBuilder builder = new StringBuilder();
            if (connRewardLayout.getVisibility() == View.VISIBLE) {
                builder.append("连接奖励可领取");
            } else {
                builder.append("连接奖励无");
            }
            builder.append("+");
            // The task description is used only while its badge is visible; a hidden badge always
            // reports no task reward.
            if (taskRewardLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(taskCountText.getContentDescription())) {
                builder.append(taskCountText.getContentDescription());
            } else {
                builder.append("任务奖励无");
            }

            builder.append("+");
            // The time part uses the description whatever the badge's visibility, so the offline
            // branch supplies its own "无" text.
            if (!TextUtils.isEmpty(timeRewardText.getContentDescription())) {
                builder.append(timeRewardText.getContentDescription());
            } else {
                builder.append("时段奖励无");
            }
            UmengHelper.sendEventUsingAppContext("wifi_waibi_entry_show558", builder.toString());
            firstShow = false;
        }
    }

    /**
     * attached is set to true before the post, so the first countdown run re-posts itself;
     * removeCallbacks first keeps only one chain going after repeated resumes.
     */
    public void onResume() {
        GoldRewardManager.getInstance().setListener(rewardListener);
        attached = true;
        mainHandler.removeCallbacks(countdownTask);
        mainHandler.postDelayed(countdownTask, 0);
        floatMenu.show();
        startShimmer();
    }

    public boolean attached;
    /**
     * Runs right after resume and then every 1000 ms while attached, asking the manager to refresh
     * its running time; removing itself before re-posting keeps a single pending copy.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            GoldRewardManager.getInstance().refreshRunTime();
            if (attached) {
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Must be called once with the inflated header before any update method. The adapter starts
     * without items, and updateMenuVisibility fills it later.
     */
    public void bind(View rootView) {
        this.rootView = rootView;
        bindViews();
        menuRecycler.setLayoutManager(new LinearLayoutManager(host.getContext(), RecyclerView.HORIZONTAL, false));

        menuAdapter = new MenuWrapAdapter(null);
        menuAdapter.setChildClickListener(new ClickableAdapter.OnChildClickListener<MenuWrap>() {
            @Override
            public void onChildClick(RecyclerView.ViewHolder holder, final MenuWrap menuWrap, View view) {
                // Three seconds after a task tap, the gold is reported only if the host fragment
                // is no longer resumed while its activity still exists, meaning the tap took the
                // user away from the tab.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (host != null && !ActivityUtils.isDestroyed(host.getActivity()) && !host.isResumed()) {
                            Logger.debug(TAG, "onTaskFinish");
                            menuAdapter.reportTaskGold(menuWrap);
                        } else {
                            Logger.debug(TAG, "点击了任务，isResumed: " + host.isResumed());
                        }
                    }
                }, 3000);
            }
        });
        menuRecycler.setAdapter(menuAdapter);
        connTitle = (TextView) rootView.findViewById(R.id.layout_header_conn_title);
        // One shared listener serves all three badges and tells them apart by view id.
        connRewardLayout.setOnClickListener(clickListener);
        timeRewardLayout.setOnClickListener(clickListener);
        taskRewardLayout.setOnClickListener(clickListener);
        floatMenu.bindViews(progressContainer, ivNetworkIcon, ivGoldHint);
    }


    {
        // Instance initializers run before the constructor body, so clickListener already exists
        // when bind attaches it. Each badge id maps to its TaskType with video=false, so these
        // taps may go through the video transit.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.layout_header_conn_reward) {
                    UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "连接奖励");
                    onRewardClick(WiFiGoldRewardData.TaskType.CONN, v, false);

                } else if (id == R.id.layout_header_time_hint) {
                    UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "时段奖励");
                    onRewardClick(WiFiGoldRewardData.TaskType.TIME, v, false);

                } else if (id == R.id.layout_header_task_hint) {
                    UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "任务奖励");
                    onRewardClick(WiFiGoldRewardData.TaskType.TASK, v, false);

                }
            }
        };

    }


    /**
     * Maps the type to a group title ("wifi", "flow" or "nonetwork") and returns the first cached
     * wrap whose group_title matches. Any other type, such as -1, and an empty or unloaded cache
     * both give null.
     */
    public final MenuWrap findMenuWrapByNetwork(int networkType) {
        if (ListUtils.isNotEmpty(menuWraps)) {
            for (MenuWrap menuWrap : menuWraps) {
                String group = null;
                if (networkType == NETWORK_WIFI) {
                    group = "wifi";
                } else if (networkType == NETWORK_MOBILE) {
                    group = "flow";
                } else if (networkType == NETWORK_NONE) {
                    group = "nonetwork";
                }
                if (!TextUtils.isEmpty(group) && group.equals(menuWrap.newMenuModel.group_title)) {
                    return menuWrap;
                }
            }
        }
        return null;
    }

    /**
     * The loader is built lazily and kept. The element at index 1 is used, and only when the list
     * has at least two entries; otherwise firstMenuWrap keeps its earlier value, which starts as
     * null.
     */
    public final void loadFirstMenuWrap() {
        if (menuWrapLoader == null) {
            menuWrapLoader = new ReceiveGoldPopMenu(host.getActivity());
        }
        List<MenuWrap> list = menuWrapLoader.getMenuWrapList();
        if (ListUtils.size(list) > 1) {
            firstMenuWrap = list.get(1);
        }
    }

    /**
     * With pending tasks for the type, it opens the collect flow and sends a click event; with
     * none, it shows a hint tip instead. Type codes 1, 2 and 3 are passed to ReceiveGoldActivity,
     * and 0 would be passed if no type matched.
     */
    public final void onRewardClick(WiFiGoldRewardData.TaskType taskType, View v, boolean video) {
        // 构造领取奖励任务
        final List<ServerWiFiGoldTask> taskList = GoldRewardManager.getInstance().getPendingGoldTasks(taskType);
        if (taskList != null && !taskList.isEmpty()) {
            // 判断打开视频解锁页还是直接领取金币页面
            int type = 0;
            if (taskType == WiFiGoldRewardData.TaskType.CONN) {
                type = 1;
            } else if (taskType == WiFiGoldRewardData.TaskType.TIME) {
                type = 2;
            } else if (taskType == WiFiGoldRewardData.TaskType.TASK) {
                type = 3;
            }

            loadFirstMenuWrap();
            String vertical_video_url = null;
            if (firstMenuWrap != null) {
                vertical_video_url = firstMenuWrap.newMenuModel.items.get(0).primary.goto_url;
            }

            // The video path sums the coin of every pending task, for example 10 and 25 give 35.
            // It opens the transit page, and only a RESULT_OK result then opens the collect page
            // with the task list captured before the video.
            if (!video && !TextUtils.isEmpty(vertical_video_url)) {
                // 全屏视频解锁，进入解锁Activity
                int gold = 0;
                for (ServerWiFiGoldTask task : taskList) {
                    gold += task.getCoin();
                }
                Intent intent = RewardVideoTransitActivity.newExtraGoldIntent(host.getActivity(), vertical_video_url, gold);
                final int finalType = type;
                host.startActivityForResult(intent, new WifiTabFragment.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        Logger.debug(TAG,"领取歪币激励视频onActivityResult: " + resultCode);
                        if (resultCode == Activity.RESULT_OK) {
                            Intent intent = ReceiveGoldActivity.createIntent(host.getActivity(), finalType, taskList, false);
                            host.getActivity().startActivity(intent);
                        }
                    }
                });
            } else {
                // 点击icon直接进入领取金币页面
                Intent intent = ReceiveGoldActivity.createIntent(host.getActivity(), type, taskList, false);
                host.getActivity().startActivity(intent);
            }

            // The event is sent right after either launch, so in the video path it is sent before
            // the video result is known.
            String city = null;
            if (taskType == WiFiGoldRewardData.TaskType.CONN) {
                city = "连接奖励领取";
            } else if (taskType == WiFiGoldRewardData.TaskType.TIME) {
                city = "时段奖励领取";
            } else if (taskType == WiFiGoldRewardData.TaskType.TASK) {
                city = "任务奖励领取";
            }
            UmengHelper.sendEventUsingAppContext("wifi_waibi_entry_click558", city);
        } else {
            showRewardHint(taskType, v);
        }
    }

    public final void showTip(View view, String text) {
        ArrowTipHelper.showArrowTip(host.getActivity(), view, text);
    }

    /**
     * TIME taps always show the countdown tip. TASK taps name the first unfinished task whose gold
     * parses to a non-zero number. CONN taps get no tip.
     */
    public final void showRewardHint(WiFiGoldRewardData.TaskType taskType, View v) {

        if (taskType == WiFiGoldRewardData.TaskType.TIME) {
            //提示时段奖励
            showTip(v, "倒计时结束方可领取歪币");
            UmengHelper.sendEventUsingAppContext("wifi_waibi_entry_click558", "时段奖励提示");
        } else if (taskType == WiFiGoldRewardData.TaskType.TASK) {
            List<MenuWrap> list = menuAdapter.getItems();
            String name = null;
            int num = 0;
            if (ListUtils.isNotEmpty(list)) {
                for (MenuWrap menuWrap : list) {
                    String tags = menuWrap.newMenuModel.items.get(0).primary.tags;
                    if (!TextUtils.isEmpty(tags)) {
                        Uri uri = Uri.parse("wifi://nothing?" + tags);
                        String taskId = uri.getQueryParameter("task_id");
                        String gold = uri.getQueryParameter("gold");
                        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(gold)) {
                            GoldRewardManager manager = GoldRewardManager.getInstance();
                            if (!manager.hasTaskCompleted(taskId)) {
                                //没有领取
                                try {
                                    num = Integer.parseInt(gold);
                                } catch (Exception e) {
                                }
                                // Tasks with zero or unparsable gold are passed over, so num is
                                // non-zero only once the loop has found a task to name.
                                if (num == 0) continue;
                                name = menuWrap.newMenuModel.items.get(0).primary.title;
                                break;
                            }
                        }
                    }

                }
            }

            // No tip and no event are shown when no unfinished task with gold was found.
            if (num != 0) {
                String tipStr = String.format("完成%s任务可获得歪币奖励", name);
                //提示任务奖励
                showTip(v, tipStr);
                UmengHelper.sendEventUsingAppContext("wifi_waibi_entry_click558", "任务奖励提示");
            }

        }
    }

    /**
     * Fades the coin to 0.2 alpha, scales it from half to one and a half size, and lifts it 170
     * px, all over 1200 ms. It hides the coin at the end, so the caller must make it visible
     * first.
     */
    public final void playCoinAnimation(final ImageView coin) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(coin, "alpha", 1f, 0.2f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(coin, "scaleX", 0.5f, 1.5f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(coin, "scaleY", 0.5f, 1.5f);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(coin, "translationY", 0f, -170);
        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coin.setVisibility(View.GONE);
            }
        });
        animSet.playTogether(anim1, anim2, anim3, anim4);
        animSet.setDuration(1200);
        animSet.start();
    }


    public final void startShimmer() {
        if (shimmerAnimator == null) {
            // The swing is ±8 dp converted to pixels, for example ±24 px on a screen with density
            // 3.
            int dp = DensityUtil.dpToPx(host.getContext(), 8f);  //offset
            shimmerAnimator = ValueAnimator.ofFloat(-dp, dp);
            shimmerAnimator.setDuration(SHIMMER_ANIM_DURATION);
            shimmerAnimator.setInterpolator(new LinearInterpolator());
            shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shimmerAnimator.setRepeatMode(ValueAnimator.REVERSE);
            shimmerAnimator.addUpdateListener(shimmerListener);
        }
        // start on an animator that already exists restarts it from the beginning instead of
        // continuing after onPause's pause.
        shimmerAnimator.start();
    }

    {
        // The reward badges move with the animated value while the progress background and time
        // badge move the opposite way, so the two groups bob out of phase.
        shimmerListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float transY = (float) animation.getAnimatedValue();
                setTranslationSafe(connRewardLayout, transY);
                setTranslationSafe(connRewardText, transY);
                setTranslationSafe(taskRewardLayout, transY);
                setTranslationSafe(taskCountText, transY);

                //给进度的背景及时段的view也设置晃动动画
                setTranslationSafe(progressContainer, -transY);
                setTranslationSafe(timeRewardLayout, -transY);
                setTranslationSafe(timeRewardText, -transY);
            }
        };
    }

    /**
     * Views that are not VISIBLE are left alone and keep whatever offset they last had; the view
     * itself must be non-null.
     */
    public static void setTranslationSafe(View view, float transY) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setTranslationY(transY);
        }
    }


    /**
     * Shows the wrap's current item; the subtitle is hidden, though it keeps its space, when the
     * item has no secondary title or the title is empty.
     */
    public final void showMenuWrap(MenuWrap menuWrap) {
        MenuItemModel menuModel = menuWrap.getCurrentItem();
        String secondTitle = null;
        if (menuModel.secondary != null) {
            secondTitle = menuModel.secondary.title;
        }
        menuSubtitle.setText(secondTitle);
        menuTitle.setText(menuModel.primary.title);
        menuSubtitle.setVisibility(TextUtils.isEmpty(menuSubtitle.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The adapter always gets the full list, but the row is shown only if at least one wrap has an
     * ad according to AdManager; otherwise it is GONE.
     */
    public final void updateMenuVisibility() {
        boolean shouldShow = false;
        List<MenuWrap> menuWrapList = funcMenu.getMenuWrapList();
        menuAdapter.setItems(menuWrapList);
        if (ListUtils.isNotEmpty(menuWrapList)) {
            for (MenuWrap menuWrap : menuWrapList) {
                if (AdManager.getInstance().hasAd(menuWrap)) {
                    shouldShow = true;
                    break;
                }
            }
        }
        menuRecycler.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The old type is captured before an update method overwrites currentNetworkType, so the
     * manager receives the real before and after pair. Connected types other than WiFi and mobile
     * are treated like no connection.
     */
    public void updateViewByNetworkType() {
        Logger.debug(TAG, "updateViewByNetworkType");
        int oldNetworkType = currentNetworkType;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This must run before the update methods, because findMenuWrapByNetwork reads the cached
        // menuWraps.
        ensureMenuWraps();
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) { //连接Wi-Fi所处的SSID
                updateViewWithSsid(WifiUtils.getCurrentSsid(App.getInstance()));
            } else if (type == ConnectivityManager.TYPE_MOBILE) {  //移动网络
                updateViewWithMobileNetwork();
            } else {
                updateViewWithNoConnectivity();
            }
        } else { //未连接网络
            updateViewWithNoConnectivity();
        }
        // The subtitle and bar are hidden unless at least one of the WiFi or mobile rate
        // parameters is positive.
        if (!(rewardParam.getNetwork_wifi_a() > 0 || rewardParam.getNetwork_flow_b() > 0)) {
            connSubtitle.setVisibility(View.INVISIBLE);
            connProgress.setVisibility(View.INVISIBLE);
        } else {
            connSubtitle.setVisibility(View.VISIBLE);
            connProgress.setVisibility(View.VISIBLE);
        }
        updateMenuVisibility();
        GoldRewardManager.getInstance().onNetworkChanged(oldNetworkType, currentNetworkType);

        WiFiGoldRewardData rewardData = GoldRewardManager.getInstance().getRewardData();
        refreshTaskReward(rewardData);
        reportEntryShow();
    }

    /**
     * The list is loaded on first use only and is not reloaded afterwards.
     */
    public final void ensureMenuWraps() {
        if (menuWraps == null) {
            menuWraps = buttonMenu.getMenuWrapList();
        }
    }

    /**
     * The subtitle still quotes the WiFi rate, cast down to a whole number; a rate of 0.5 gives 30
     * per hour. Each call replaces the button listener, which keeps the wrap found at that moment.
     */
    public final void updateViewWithMobileNetwork() {

        Logger.debug(TAG, "updateViewWithMobileNetwork");
        currentNetworkType = NETWORK_MOBILE;
        connTitle.setText("数据流量");
        int minuteGold = (int) (60 * rewardParam.getNetwork_wifi_a());
        connSubtitle.setText(String.format(Locale.getDefault(), "连接WiFi每小时+%d歪币", minuteGold));
        connProgress.setMax(rewardParam.getConnection_max_m());
        final MenuWrap menuWrap = findMenuWrapByNetwork(currentNetworkType);


        if (menuWrap != null) {
            showMenuWrap(menuWrap);
        } else {
            menuSubtitle.setText(null);
            menuTitle.setText("一键连接");
            menuSubtitle.setVisibility(TextUtils.isEmpty(menuSubtitle.getText()) ? View.INVISIBLE : View.VISIBLE);
        }

        Boolean clicked = clickedTypes.get(currentNetworkType);
        if (!Boolean.TRUE.equals(clicked)) {
            TextUtils.isEmpty(menuSubtitle.getText());
        }

        networkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWrap != null) {
                    // A wrap-backed button opens the item's goto_url through the scheme handler,
                    // and with no wrap it falls back to the host's one-key connect.
                    SchemeHandler.getInstance().interceptClick(host.getActivity(), menuWrap.getCurrentItem().primary.goto_url, null);
                } else {
                    host.onOneKeyConnect();
                }
                // A wrap that can rotate moves to its next item, and the title is redrawn so the
                // next tap uses the new item.
                if (menuWrap != null && menuWrap.canWheelMenu()) {
                    menuWrap.wheelMenu(true);
                    showMenuWrap(menuWrap);
                }

                // The type is read when the button is tapped, not when the listener was set, so it
                // records whatever network is current then.
                clickedTypes.put(currentNetworkType, true);
            }
        });
    }

    /**
     * Unlike the other two states, this leaves the progress bar's max as it was.
     */
    public final void updateViewWithNoConnectivity() {
        Logger.debug(TAG, "updateViewWithNoConnectivity");
        currentNetworkType = NETWORK_NONE;
        connTitle.setText("未连接网络");
        int minuteGold = (int) (60 * rewardParam.getNetwork_wifi_a());
        connSubtitle.setText(String.format(Locale.getDefault(), "连接WiFi每小时+%d歪币", minuteGold));

        final MenuWrap menuWrap = findMenuWrapByNetwork(currentNetworkType);


        if (menuWrap != null) {
            showMenuWrap(menuWrap);
        } else {
            menuSubtitle.setText(null);
            menuTitle.setText("开启网络");
            menuSubtitle.setVisibility(TextUtils.isEmpty(menuSubtitle.getText()) ? View.INVISIBLE : View.VISIBLE);
        }

        Boolean clicked = clickedTypes.get(currentNetworkType);
        if (!Boolean.TRUE.equals(clicked)) {
            TextUtils.isEmpty(menuSubtitle.getText());
        }
        networkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWrap != null) {
                    SchemeHandler.getInstance().interceptClick(host.getActivity(), menuWrap.getCurrentItem().primary.goto_url, null);
                } else {
                    // Any failure to open the system settings screen is swallowed, so the tap then
                    // does nothing apart from the bookkeeping below.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    try {
                        v.getContext().startActivity(intent);
                    } catch (Throwable e) {
                    }
                }

                if (menuWrap != null && menuWrap.canWheelMenu()) {
                    menuWrap.wheelMenu(true);
                    showMenuWrap(menuWrap);
                }

                clickedTypes.put(currentNetworkType, true);
                UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "WiFi头部按钮");
            }
        });
    }

    /**
     * 连接WiFi的情况下, 设置UI
     */
    public final void updateViewWithSsid(String ssid) {
        Logger.debug(TAG, "updateViewWithSsid: " + ssid);
        currentNetworkType = NETWORK_WIFI;

        if (ssid.endsWith("<unknown ssid>")) {
            connTitle.setText("WiFi名获取失败");
        } else {
            connTitle.setText(ssid);
        }

        int minuteGold = (int) (60 * rewardParam.getNetwork_wifi_a());
        connSubtitle.setText(String.format(Locale.getDefault(), "已连接，每小时可获得%d歪币", minuteGold));
        connProgress.setMax(rewardParam.getConnection_max_m());

        final MenuWrap menuWrap = findMenuWrapByNetwork(currentNetworkType);

        if (menuWrap != null) {
            showMenuWrap(menuWrap);
        } else {
            menuSubtitle.setText(null);
            menuTitle.setText("扫描WiFi");
            menuSubtitle.setVisibility(TextUtils.isEmpty(menuSubtitle.getText()) ? View.INVISIBLE : View.VISIBLE);
        }

        Boolean clicked = clickedTypes.get(currentNetworkType);
        if (!Boolean.TRUE.equals(clicked)) {
            TextUtils.isEmpty(menuSubtitle.getText());
        }

        networkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the tap is recorded before navigating, while the other two states record it
                // afterwards.
                clickedTypes.put(currentNetworkType, true);
                if (menuWrap != null) {
                    SchemeHandler.getInstance().interceptClick(host.getActivity(), menuWrap.getCurrentItem().primary.goto_url, null);
                } else {
                    // Without a matching wrap, the button asks the host to lock and scan.
                    host.lockAndScan();
                }
                if (menuWrap != null && menuWrap.canWheelMenu()) {
                    menuWrap.wheelMenu(true);
                    showMenuWrap(menuWrap);
                }
                UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "WiFi头部按钮");
            }
        });
    }

}
