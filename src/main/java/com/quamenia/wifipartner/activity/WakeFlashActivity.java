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
import app.sdk.model.event.AdEvent;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.sdk.ads.callback.MenuAdCallback;
import app.ad.callback.MenuAdListener;
import app.sdk.ads.callback.splash.SplashAdListener;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.sdk.report.AdReporter;
import app.sdk.report.StartupReporter;
import app.umeng.UmengHelper;
import app.image.loader.ImageLoader;
import app.image.loader.option.DisplayOptions;
import app.image.loader.option.LoadListener;
import app.base.BaseActivity;
import app.main.core.data.splash.SplashMenuCache;
import app.main.core.helper.ChannelUtil;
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
    public SplashLogoMenuManager menuManager;
    public long startTime;

    public boolean hasStopped = false;
    public boolean finishing = false;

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
                ImageLoader.getInstance().display(url, splashImage, DisplayOptions.createDefault());
            }
        }
    }

    public final void finishActivity() {
        Logger.log("", "finish()");
        if (finishing) return;
        finishing = true;
        finish();
        // 显示过渡动画
        overridePendingTransition(2130771990, 2130771980);
    }

    // Finishes once at least two seconds have passed since the splash started.
    public final void scheduleFinish() {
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
            List<MenuWrap> menus = SplashMenuCache.getInstance().getMenuWraps();
            if (ListUtils.isNotEmpty(menus)) {
                wrap = menus.get(0);
            }
        }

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

    public final void showAdPlatform(final MenuWrap wrapTemp) {
        // show ad
        countdownText.setVisibility(View.INVISIBLE);
        startProgressAnimation();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final ZlAdSize zlAdSize = new ZlAdSize(
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.widthPixels,
                metrics.heightPixels);
        AdManager.getInstance().showSplashAd(wrapTemp, this, adContainer, countdownText, 30000, zlAdSize, new SplashAdListener() {
            UnionadcxConfig.Item configItem;

            @Override
            public void onAdFailed(AdPlatform adplatfrom, ZlAdError error) {
                Logger.log("", "" + adplatfrom + ", " + error);
                UmengHelper.sendEventUsingAppContext("ADrequest_splash_code581", error.getCode() + "+" + error.getMsg());
                scheduleFinish();
            }

            @Override
            public void onAdLoaded(UnionadcxConfig unionadcxConfig, UnionadcxConfig.Item item) {
                configItem = item;
            }

            @Override
            public void onAdReady(AdCodeEvent event) {
                UmengHelper.sendEventUsingAppContext("ADrequest_splash_code581", "");
                if (AdPlatform.csj.name().equals(event.getPlatform())) {
                    getSplashImage().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdPresent(AdCodeEvent event) {
                Logger.log("", "onADPresent: " + event.getPlatform());
                UmengHelper.onEvent("ADshow_Reopen_show580");

                getTimeoutHandler().removeMessages(1);
                getSplashImage().setVisibility(View.VISIBLE);
                if (AdPlatform.gdt.name().equals(event.getPlatform())) {
                    getCountdownText().setVisibility(View.VISIBLE);
                }

                if (configItem != null) {
                    UmengHelper.sendEventUsingAppContext("ad_serial_show568", wrapTemp.getPid() + "+" + event.getPlatform() + configItem.getId());
                }

                AdReporter.reportUnfilteredShow(event);

                if (AdPlatform.kaijia.name().equals(event.getPlatform())) {
                    UmengHelper.sendEventUsingAppContext("", event.getCode());
                }
            }

            @Override
            public void onAdClicked(AdCodeEvent adCodeEvent) {
                Logger.log("", "onADClicked: " + adCodeEvent.getPlatform());
                UmengHelper.sendEventUsingAppContext("ad_click_channel_wakesplash556", ChannelUtil.getChannel());
                if (AdPlatform.kaijia.name().equals(adCodeEvent.getPlatform())) {
                    UmengHelper.sendEventUsingAppContext("", adCodeEvent.getCode());
                }
                AdReporter.reportFilteredClick(adCodeEvent);
            }

            @Override
            public void onAdDismissed(AdCodeEvent adCodeEvent) {
                Logger.log("", "onADDismissed: " + adCodeEvent.getPlatform());
                getTimeoutHandler().removeMessages(1);
                finishActivity();
            }

            @Override
            public void onAdExposed(AdCodeEvent event) {
            }

            @Override
            public void onAdTick(AdCodeEvent adCodeEvent, long l) {
                Logger.log("", "" + adCodeEvent.getPlatform() + ", time: " + l);
                getCountdownText().setText(String.valueOf(Math.round(l / 1000f)));
            }
        });
    }

    public final void showMenuWrap(final MenuWrap wrap) {
        timeoutHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        startTime = System.currentTimeMillis();
        if (wrap.getType() == 0 || wrap.getType() == 1) {
            prepareMenu(wrap);
        } else {
            showAdPlatform(wrap);
        }
    }

    public final void prepareMenu(final MenuWrap wrap) {
        MenuAdParams adParams = new MenuAdParams.Builder(wrap, this)
                .build();
        AdManager.getInstance().loadAd(adParams, new MenuAdCallback() {
            @Override
            public void onMenuAdLoaded(MenuWrap wrap, Object item) {
                if (ActivityUtils.isDestroyed(WakeFlashActivity.this)) {
                    return;
                }

                showImageMenu(wrap);
            }

            @Override
            public void onMenuAdFailed(MenuWrap wrap, int errorCode, String message) {
                scheduleFinish();
                Logger.log("", "MenuHandler onError: " + errorCode + ", msg: " + message);
            }
        });
    }

    public final void adjustContainerMargin() {
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            lp.bottomMargin = getResources().getDimensionPixelSize(2131165569);
            adContainer.setLayoutParams(lp);
        }
    }

    public final void showImageMenu(final MenuWrap wrap) {
        adjustContainerMargin();
        AdManager.getInstance().bindView(wrap, adContainer);

        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adContainer.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        String imgUrl = wrap.getMenuMapping().getImageUrl(wrap);
        ImageLoader.getInstance().displayWithCallback(imgUrl, iv, null, new LoadListener() {

            @Override
            public void onResourceReady(Object result) {
                getTimeoutHandler().removeMessages(1);
                getCountdownText().setVisibility(View.VISIBLE);
                startCountDown();
            }

            @Override
            public void onException(Exception e) {
                scheduleFinish();
            }
        });

        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getCountDownTimer() != null) {
                    getCountDownTimer().cancel();
                }
                finishActivity();
            }
        });

        AdManager.getInstance().showAd(wrap, this, adContainer, iv, null, new MenuAdListener() {

            @Override
            public void onAdLoaded(AdEvent adEvent) {
            }

            @Override
            public void onAdClosed(AdEvent adEvent) {
			}

            @Override
            public void onMenuAdEmpty(MenuWrap wrap) {
			}
		});
    }

    public final void startProgressAnimation() {
        adLabel.setVisibility(View.VISIBLE);
        adProgress.setVisibility(View.VISIBLE);
        adProgress.setProgress(0);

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
        SplashMenuCache.getInstance().wakeSplashPending = false;

        initView();
        loadMenu();
        UmengHelper.sendEventUsingAppContext("Splash_page_show581", "");
        StartupReporter.report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("", "onResume, mHasStop: " + hasStopped);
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
