/*
 * Shows a full-screen wake splash for one menu entry, taken from the static pendingMenu (used
 * once) or else the first entry from WakeFlashHelper. Entries of type 0 or 1 go through
 * prepareMenu and showImageMenu, which show an image with a skippable four-second countdown. Other
 * types show a platform splash ad alongside a 30-second progress animation. Message 1 on
 * timeoutHandler is the shared close trigger. showMenuWrap posts it as a 30-second timeout,
 * displayed content removes it, and failures repost it through scheduleFinish. Every close path
 * runs finishActivity, whose finishing flag makes the finish and fade-out transition happen once.
 */
package com.quamenia.wifipartner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import lib.ads.base.event.AdCodeEvent;
import ad.base.entity.AdView;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.menu.listener.unionadcx.MenuAdCallbackListener;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.ixretia.AdReportFilter;
import app.push.PushManager;
import app.umeng.UmengHelper;
import app.image.load.ImageLoader;
import app.image.load.ImageOptions;
import app.image.load.DrawableCallback;
import app.base.BaseActivity;
import app.wake.WakeFlashHelper;
import app.util3.ChannelUtils;
import app.base3.TutorialPage;
import app.toast.ScreenUtil;
import app.menu.SplashLogoMenuManager;

import java.util.List;

public class WakeFlashActivity extends BaseActivity<TutorialPage> {
    public ViewGroup adContainer;
    public TextView countdownText;
    public ImageView splashImage;
    public TextView adLabel;
    public ProgressBar adProgress;
    public ObjectAnimator progressAnimator;
    /**
     * Created lazily in initMenus and kept for the activity's lifetime.
     */
    public SplashLogoMenuManager menuManager;
    /**
     * Set when an entry starts showing; scheduleFinish measures the minimum display time from it.
     */
    public long startTime;

    /**
     * Set in onStop and checked in onResume, so coming back to this screen closes it.
     */
    public boolean hasStopped = false;
    /**
     * Guard read by finishActivity; the timer, animator, handler and ad callbacks may each call
     * it.
     */
    public boolean finishing = false;

    /**
     * When non-null, loadMenu uses this entry instead of the helper list and clears it, so it is
     * shown at most once.
     */
    public static MenuWrap pendingMenu;

    public CountDownTimer countDownTimer;

    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finishActivity();
            }
        }
    };

    /**
     * If the first logo menu item has an icon URL, it is loaded into the splash image. The image
     * is made invisible first; the ad callbacks make it visible again once an ad loads from csj or
     * any ad shows.
     */
    public final void initMenus() {
        if (menuManager == null) {
            menuManager = new SplashLogoMenuManager(this);
        }

        List<NewMenuModel> menus = menuManager.getMenus();
        if (menus != null && !menus.isEmpty()) {
            NewMenuModel menuModel = menus.get(0);
            String url = menuModel.items.get(0).primary.icon;
            if (!TextUtils.isEmpty(url)) {
                splashImage.setVisibility(View.INVISIBLE);
                ImageLoader.display(url, splashImage, new ImageOptions());
            }
        }
    }

    public final void finishActivity() {
        Logger.log("", "finish()");
        // Later calls return early, so finish and the transition run only once.
        if (finishing) return;
        finishing = true;
        finish();
        // 显示过渡动画
        overridePendingTransition(R.anim.hold, R.anim.alph_out);
    }

    // Finishes once at least two seconds have passed since the splash started.
    public final void scheduleFinish() {
        // Clears any earlier pending close first. After 500 ms on screen the wait is 1500 ms;
        // after 2500 ms it is 0.
        timeoutHandler.removeMessages(1);
        long showTime = System.currentTimeMillis() - startTime;
        long waitTime = showTime > 2000 ? 0 : 2000 - showTime;
        timeoutHandler.sendEmptyMessageDelayed(1, waitTime);
    }

    public final void loadMenu() {
        MenuWrap wrap = null;
        if (pendingMenu != null) {
            wrap = pendingMenu;
            pendingMenu = null;
        } else {
            List<MenuWrap> menus = WakeFlashHelper.getInstance().getMenuWraps();
            if (ListUtils.isNotEmpty(menus)) {
                wrap = menus.get(0);
            }
        }

        // With no entry to show, the splash closes after a fixed two seconds.
        if (wrap == null) {
            timeoutHandler.sendEmptyMessageDelayed(1, 2000);
            return;
        }

        showMenuWrap(wrap);
    }

    public final void initView() {
        Logger.log("", "initView");
        adContainer = findViewById(R.id.ads_container);
        countdownText = findViewById(R.id.skip_view);
        splashImage = findViewById(R.id.app_logo);
        adLabel = findViewById(R.id.ad_label);
        adProgress = (ProgressBar) findViewById(R.id.progressBar);
        initMenus();
    }

    /**
     * Shows a platform splash ad. The countdown stays hidden unless the platform is gdt, and the
     * progress animation finishes the activity after 30 seconds if nothing else does.
     */
    public final void showAdPlatform(final MenuWrap wrapTemp) {
        // show ad
        countdownText.setVisibility(View.INVISIBLE);
        startProgressAnimation();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Every width and height slot receives the full screen size in pixels.
        final ZlAdSize zlAdSize = new ZlAdSize(
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.widthPixels,
                metrics.heightPixels);
        AdManager.getInstance().showSplashAd(wrapTemp, this, adContainer, countdownText, 30000, zlAdSize, new MenuAdCallbackListener() {
            // Recorded by onUnionadcxItem and appended to the show event's label when present.
            UnionadcxConfig.Item configItem;

            @Override
            public void onAdFailed(AdPlatform adplatfrom, ZlAdError error) {
                Logger.log("", "" + adplatfrom + ", " + error);
                UmengHelper.sendEventUsingAppContext("ADrequest_splash_code581", error.getCode() + "+" + error.getMsg());
                // A failed ad still keeps the splash up for at least two seconds from startTime.
                scheduleFinish();
            }

            @Override
            public void onUnionadcxItem(UnionadcxConfig unionadcxConfig, UnionadcxConfig.Item item) {
                configItem = item;
            }

            @Override
            public void onAdLoaded(AdCodeEvent event) {
                UmengHelper.sendEventUsingAppContext("ADrequest_splash_code581", "");
                // For csj, the splash image is revealed as soon as the ad loads rather than
                // waiting for onAdShow.
                if (AdPlatform.csj.name().equals(event.getPlatform())) {
                    getSplashImage().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdShow(AdCodeEvent event) {
                Logger.log("", "onADPresent: " + event.getPlatform());
                UmengHelper.onEvent("ADshow_Reopen_show580");

                // Once an ad is on screen the 30-second timeout is dropped; closing the ad or the
                // progress animation ending finishes instead.
                getTimeoutHandler().removeMessages(1);
                getSplashImage().setVisibility(View.VISIBLE);
                // Only gdt gets the countdown text made visible again.
                if (AdPlatform.gdt.name().equals(event.getPlatform())) {
                    getCountdownText().setVisibility(View.VISIBLE);
                }

                if (configItem != null) {
                    UmengHelper.sendEventUsingAppContext("ad_serial_show568", wrapTemp.getPid() + "+" + event.getPlatform() + configItem.getId());
                }

                AdReportFilter.reportUnfilteredShow(event);

                if (AdPlatform.kaijia.name().equals(event.getPlatform())) {
                    UmengHelper.sendEventUsingAppContext("AD_Kaijia_show558", event.getCodeBit());
                }
            }

            @Override
            public void onAdClick(AdCodeEvent adCodeEvent) {
                Logger.log("", "onADClicked: " + adCodeEvent.getPlatform());
                UmengHelper.sendEventUsingAppContext("ad_click_channel_wakesplash556", ChannelUtils.getChannel());
                if (AdPlatform.kaijia.name().equals(adCodeEvent.getPlatform())) {
                    UmengHelper.sendEventUsingAppContext("AD_Kaijia_click558", adCodeEvent.getCodeBit());
                }
                AdReportFilter.reportFilteredClick(adCodeEvent);
            }

            @Override
            public void onAdClose(AdCodeEvent adCodeEvent) {
                Logger.log("", "onADDismissed: " + adCodeEvent.getPlatform());
                // The pending timeout is cleared before finishing so the handler does not call
                // finishActivity again.
                getTimeoutHandler().removeMessages(1);
                finishActivity();
            }

            @Override
            public void onAdExposure(AdCodeEvent event) {
            }

            @Override
            public void onAdTick(AdCodeEvent adCodeEvent, long l) {
                Logger.log("", "" + adCodeEvent.getPlatform() + ", time: " + l);
                // Rounds milliseconds to whole seconds, so 2600 shows 3 and 2400 shows 2.
                getCountdownText().setText(String.valueOf(Math.round(l / 1000f)));
            }
        });
    }

    public final void showMenuWrap(final MenuWrap wrap) {
        // The 30-second timeout is posted before either path starts loading, so the screen closes
        // even if no callback arrives.
        timeoutHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        startTime = System.currentTimeMillis();
        // Types 0 and 1 are rendered as image menus; any other type is treated as a platform ad.
        if (wrap.getType() == 0 || wrap.getType() == 1) {
            prepareMenu(wrap);
        } else {
            showAdPlatform(wrap);
        }
    }

    public final void prepareMenu(final MenuWrap wrap) {
        MenuAdParams adParams = new MenuAdParams.Builder(wrap, this)
                .build();
        AdManager.getInstance().loadAd(adParams, new MenuAdEventListener() {
            @Override
            public void onMenuAdLoaded(MenuWrap wrap, Object item) {
                // The load callback may arrive after the activity is destroyed, so views are only
                // touched while it is alive.
                if (ActivityUtils.isDestroyed(WakeFlashActivity.this)) {
                    return;
                }

                showImageMenu(wrap);
            }

            @Override
            public void onMenuAdFailed(MenuWrap wrap, int errorCode, String message) {
                // A failed menu load closes the screen after the two-second minimum.
                scheduleFinish();
                Logger.log("", "MenuHandler onError: " + errorCode + ", msg: " + message);
            }
        });
    }

    public final void adjustContainerMargin() {
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            // The bottom margin is applied only when the container's layout params support
            // margins.
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.wake_flash_bottom_margin);
            adContainer.setLayoutParams(lp);
        }
    }

    public final void showImageMenu(final MenuWrap wrap) {
        adjustContainerMargin();
        // The entry is bound to the container before the image view is added and showAd is called
        // on it.
        AdManager.getInstance().bindView(wrap, adContainer);

        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adContainer.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        String imgUrl = wrap.getMenuMapping().getImageUrl(wrap);
        ImageLoader.load(imgUrl, iv, null, new DrawableCallback() {

            @Override
            public void onLoaded(Object result) {
                // A loaded image cancels the 30-second timeout and hands control to the
                // four-second countdown.
                getTimeoutHandler().removeMessages(1);
                getCountdownText().setVisibility(View.VISIBLE);
                startCountDown();
            }

            @Override
            public void onException(Exception e) {
                // An image that fails to load closes the screen after the two-second minimum.
                scheduleFinish();
            }
        });

        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops further ticks and the timer's own onFinish before the skip tap
                // closes the screen.
                if(getCountDownTimer() != null) {
                    getCountDownTimer().cancel();
                }
                finishActivity();
            }
        });

        AdManager.getInstance().showAd(wrap, this, adContainer, iv, null, new MenuAdListenerAdapter() {

            @Override
            public void onAdLoaded(AdView adEvent) {
            }

            @Override
            public void onAdClose(AdView adEvent) {
			}

            @Override
            public void onMenuRendered(MenuWrap wrap) {
			}
		});
    }

    public final void startProgressAnimation() {
        adLabel.setVisibility(View.VISIBLE);
        adProgress.setVisibility(View.VISIBLE);
        adProgress.setProgress(0);

        // Animates the bar from 0 to 100 over 30 seconds, slowing toward the end; when it ends the
        // activity finishes.
        progressAnimator = ObjectAnimator.ofInt(adProgress, "progress", 100);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishActivity();
            }
        });
        progressAnimator.setDuration(30 * 1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public final void startCountDown() {
        // Shows the countdown for four seconds, ticking once per second. Integer division
        // truncates, so 3999 ms shows 3. onFinish closes the screen.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onFinish() {
                finishActivity();
                Logger.log("", "");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCountdownText().setText(String.valueOf(millisUntilFinished / 1000));
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setImmersive(this);
        // The helper's wakeTriggered flag is cleared each time this screen is created.
        WakeFlashHelper.getInstance().wakeTriggered = false;

        // The views must be bound before loadMenu, because both display paths write to them.
        initView();
        loadMenu();
        UmengHelper.sendEventUsingAppContext("Splash_page_show581", "");
        PushManager.onAppStart2(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking or finishing after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("", "onResume, mHasStop: " + hasStopped);
        // Returning after the activity was stopped closes the splash instead of resuming it,
        // dropping any pending timeout first.
        if (hasStopped) {
            timeoutHandler.removeMessages(1);
            finishActivity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hasStopped = true;
    }

    public ImageView getSplashImage() {
        return splashImage;
    }

    public Handler getTimeoutHandler() {
        return timeoutHandler;
    }

    public TextView getCountdownText() {
        return countdownText;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    @Override
    public Class<TutorialPage> getDelegateClass() {
        return TutorialPage.class;
    }
}
