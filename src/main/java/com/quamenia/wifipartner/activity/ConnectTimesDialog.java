/*
 * Shows a dialog-style screen that tells the user how many encrypted-hotspot connections they have
 * left and offers a reward video that adds one. onCreate binds the views, then updateContent reads
 * the stored count from SpUtil and picks the text and primary-button action for one of three
 * cases: add-times mode, remaining count above zero, or zero. Tapping the action container plays
 * either a full-screen video through AdLoader or a transit activity started for result. Either
 * way, a completed reward stores the count plus one and finishes, returning 10002 outside
 * add-times mode. While the full-screen video runs, an application-wide lifecycle callback puts an
 * overlay banner onto reward activities.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.RewardVideoMarqueeLayout;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.callback2.AdStatusListener;
import app.base.BaseActivity;
import app.base3.ShareListPage;
import app.menu.WifiHeaderFuncMenu;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.util2.SpUtil;
import ad.menu.loader.AdManager;
import app.ad.core.AdLoader;
import app.ad.base.model.AdEventInfo;
import sdk.ad.base.listener.FullScreenVideoListener;
import g.x.a.b.rewardvideo.RewardActivities;

public class ConnectTimesDialog extends BaseActivity<ShareListPage> {
    /**
     * Intent extra key written by createIntent and read in updateContent; when the extra is
     * missing the screen falls back to the connect (not add-times) mode.
     */
    private static final String KEY_IS_ADD_TIMES = "isAddTimes";

    /**
     * Tag for the lifecycle callback's log lines.
     */
    public final String logTag = "连接弹窗";
    /**
     * Count read once in updateContent; every reward path writes this value plus one, so a count
     * of 2 read here is stored as 3.
     */
    public int remainingTimes;
    public boolean addTimesMode;
    public TextView messageView;
    public ViewGroup actionContainer;
    /**
     * Kept so the action-container click can choose its analytics label without reading the
     * preference again.
     */
    public boolean hasRemainingTimes;
    public TextView primaryButton;
    public TextView secondaryButton;
    /**
     * Created at the end of updateContent; the action-container listener dereferences it, which
     * only works because clicks arrive after onCreate has finished.
     */
    public WifiHeaderFuncMenu adMenuManager; // 广告实例
    /**
     * Stays null until the lifecycle callback inflates the overlay inside a reward activity, so
     * the ad callbacks null-check it.
     */
    public RewardVideoMarqueeLayout rewardVideoLayout; // 横幅

    /**
     * Builds the launch intent; addTimes true shows the add-times text, false shows the connect
     * text.
     */
    public static Intent createIntent(Context context, boolean addTimes) {
        Intent intent = new Intent(context, ConnectTimesDialog.class);
        intent.putExtra(KEY_IS_ADD_TIMES, addTimes);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_times);
        // Must run before updateContent, which sets text on the views found here.
        bindViews();
        updateContent();
    }

    @Override
    public Class<ShareListPage> getDelegateClass() {
        return ShareListPage.class;
    }

    // 更新文案和按钮状态
    public void updateContent() {
        // Defaults to 0 when no count was ever stored, which selects the zero-count connect
        // branch.
        this.remainingTimes = SpUtil.getDefault().getInt("connectTimes", 0);
        this.hasRemainingTimes = this.remainingTimes > 0;
        this.addTimesMode = getIntent().getBooleanExtra(KEY_IS_ADD_TIMES, false);
        // Add-times mode uses cancel and add-times labels whatever the count; otherwise the
        // remaining count decides whether the primary button connects or cancels.
        if (addTimesMode) {
            messageView.setText("用户连接加密热点需要消耗您的连接次数（剩余" + remainingTimes + "次），您可通过【增加次数】功能观看视频添加连接次数");
            primaryButton.setText("取消");
            secondaryButton.setText("增加次数");
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "加次数弹窗-取消");
                }
            });
        } else {
            if (remainingTimes > 0) {
                messageView.setText("用户连接加密热点需要消耗您的连接次数（剩余" + remainingTimes + "次），您可通过【免费连接】功能观看视频免费连接");
                primaryButton.setText("直接连接");
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 10002 is the same result code the reward paths return, so the caller
                        // sees a direct connection and a rewarded one alike.
                        setResult(10002);
                        finish();
                        UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "连接弹窗非0-直接连接");
                    }
                });
            } else {
                messageView.setText("用户连接加密热点需要消耗您的连接次数（剩余" + remainingTimes + "次），您可通过【免费连接】功能观看视频免费连接");
                primaryButton.setText("取消");
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "连接弹窗0-取消连接");
                    }
                });
            }
            // Only the label is set here; the reward flow runs from the actionContainer listener
            // set in bindViews.
            secondaryButton.setText("免费连接");
        }
        adMenuManager = new WifiHeaderFuncMenu(this);
    }

    public void bindViews() {
        messageView = findViewById(R.id.info);
        actionContainer = findViewById(R.id.actions_container);
        primaryButton = findViewById(R.id.primaryButton);
        secondaryButton = findViewById(R.id.secondaryButton);
        // Both the ad branch and the analytics branch below run on every tap; with no default menu
        // wrap no video starts, but the event is still sent.
        actionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adMenuManager.getDefaultUrl();
                if (adMenuManager.findDefaultMenuWrap() != null) {
                    final MenuWrap defaultWrap = adMenuManager.findDefaultMenuWrap();
                    // Only a FULL_VIDEO ad type takes the in-place full-screen path; a null type
                    // or any other type goes through the transit activity.
                    if (defaultWrap.getCurrentItemWrap().getAdType() != null &&
                        defaultWrap.getCurrentItemWrap().getAdType().type ==
                        AdType.Type.FULL_VIDEO) {
                        // Unregistering first keeps repeated taps from adding the same callback
                        // twice, which would add the overlay twice per resume.
                        App.getInstance()
                           .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        App.getInstance()
                           .registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        loadFullScreenAd(defaultWrap);
                    } else {
                        Intent intent = RewardVideoTransitActivity.newTipsIntent(
                                ConnectTimesDialog.this, adMenuManager.getDefaultUrl(), true,
                                0, true);
                        RewardVideoTransitActivity.setSkipRationale(intent, true);
                        // Request code 274 is the one onActivityResult checks before adding a
                        // connection.
                        startActivityForResult(intent, 274);
                    }
                }
                // The analytics label mirrors the three cases chosen in updateContent.
                if (addTimesMode) {
                    UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "加次数弹窗-增加次数");
                } else if (hasRemainingTimes) {
                    UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "连接弹窗非0-免费连接");
                } else {
                    UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "连接弹窗0-免费连接");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the application-wide callback so it stops touching other activities after this
        // screen is gone.
        App.getInstance()
           .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Nothing happens when AdManager has no platform for the wrap; no error is shown and the
     * dialog stays open.
     */
    public final void loadFullScreenAd(final MenuWrap defaultWrap) {
        final AdPlatform adPlatform = AdManager.getInstance()
                                               .getPlatform(defaultWrap, 0);
        if (adPlatform != null) {
            int screenWidth = App.getInstance()
                                 .getScreenWidth();
            int screenHeight = App.getInstance()
                                  .getScreenHeight();
            // Screen width and height are passed for all three size pairs the ad size takes.
            ZlAdSize zlAdSize = new ZlAdSize(screenWidth, screenHeight, screenWidth,
                    screenHeight, screenWidth, screenHeight);
            AdLoader.loadFullScreenVideo(adPlatform, defaultWrap.getPid(), ConnectTimesDialog.this,
                    zlAdSize,
                    new FullScreenVideoListener() {
                        @Override
                        public void onAdError(ZlAdError code) {
                            Logger.log("FullScreenVideoAd",
                                    "load FullScreenVideo onError: " + code);
                        }

                        @Override
                        public void onAdLoaded(AdEventInfo adInfo) {
                            Logger.log("FullScreenVideoAd",
                                    "onFullScreenVideoAdLoad");
                        }

                        @Override
                        public void onAdCached(AdEventInfo adInfo) {
                            Logger.log("FullScreenVideoAd",
                                    "onFullScreenVideoCached");
                            // The ad may finish caching after the dialog closed; a destroyed
                            // activity gets no listener and no show.
                            if (ActivityUtils.isDestroyed(
                                    ConnectTimesDialog.this))
                                return;
                            // The listener is attached before show so that close, shown and failed
                            // events from this display reach it.
                            adInfo.setListener(
                                    new AdStatusListener() {
                                        @Override
                                        public void onAdClosed(AdEventInfo adInfo) {
                                            super.onAdClosed(adInfo);
                                            // Closing the video counts as a completed reward in
                                            // both modes; for example, 0 remaining becomes 1, and
                                            // connect mode also returns 10002.
                                            if (addTimesMode) {
                                                SpUtil.getDefault()
                                                      .putInt("connectTimes",
                                                              remainingTimes +
                                                              1);
                                                finish();
                                            } else {
                                                SpUtil.getDefault()
                                                      .putInt("connectTimes",
                                                              remainingTimes +
                                                              1);
                                                setResult(10002);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onAdShown(AdEventInfo adInfo) {
                                            super.onAdShown(adInfo);
                                            // The marquee runs only if the overlay was inflated
                                            // and is visible.
                                            if (rewardVideoLayout != null &&
                                                rewardVideoLayout.getVisibility() == View
                                                    .VISIBLE) {
                                                rewardVideoLayout
                                                        .startMarquee();
                                            }
                                        }

                                        @Override
                                        public void onAdFailed(ZlAdError code) {
                                            super.onAdFailed(code);
                                            Logger.log("连接弹窗",
                                                    "onVideoError"
                                            );
                                            // On failure the marquee stops; the stored count is
                                            // left unchanged and the dialog stays open.
                                            if (rewardVideoLayout != null) {
                                                rewardVideoLayout
                                                        .stopMarquee();
                                            }
                                        }
                                    });
                            adInfo.show(ConnectTimesDialog.this, null);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result leaves the count unchanged and keeps the
        // dialog open.
        if (requestCode == 274 && resultCode == RESULT_OK) {
            if (addTimesMode) {
                SpUtil.getDefault()
                      .putInt("connectTimes",
                              remainingTimes + 1);
                finish();
            } else {
                SpUtil.getDefault()
                      .putInt("connectTimes",
                              remainingTimes + 1);
                setResult(10002);
                finish();
            }
        }
    }

    /**
     * Registered only when the full-screen video path starts, and unregistered in onDestroy.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.log(logTag, "onActivityResumed: " + activity);
            // Activities whose class name RewardActivities does not recognise are ignored.
            if (!RewardActivities.isRewardActivity(activity.getClass()
                                          .getName())) return;
            ViewGroup contentView = (ViewGroup)
                    activity.findViewById(android.R.id.content);
            try {
                // Looks for an existing overlay by its banner id before inflating a new one.
                View rewardOverlay = contentView.findViewById(
                        R.id.reward_banner_layout);
                if (rewardOverlay == null) {
                    // Inflated without attaching to the parent, then added by the addView call
                    // below.
                    rewardOverlay = LayoutInflater.from(activity)
                                                  .inflate(R.layout.ad_reward_overlay,
                                contentView, false);
                    rewardVideoLayout = rewardOverlay.findViewById(
                            R.id.reward_banner_layout);
                    ((TextView) rewardOverlay.findViewById(R.id
                            .content_view)).setText("观看完赞助商视频即可获得1次连接次数");
                }
                contentView.addView(rewardOverlay);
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
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
}
