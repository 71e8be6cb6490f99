/*
 * Shows a splash screen with an ad and a three-second countdown, then opens MainActivity and
 * finishes. onCreate reads the intent extras, sets window flags, starts the timer and binds the ad
 * content. Tapping the background image calls showSplashAd, which either handles a click on the ad
 * tied to the menu item or, for ad source 8, asks for confirmation or hands the ad view to
 * MainActivity. The timer, millisUntilFinished and adShown are shared state: ticks record the time
 * left so that declining the dialog can resume the countdown, and onResume ends the splash after
 * an ad click.
 */
package com.quamenia.wifipartner.activity;

import com.quamenia.wifipartner.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dradera.menu.model.MenuItemModel;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;
import app.ad.manager.AdViewHelper;
import app.base.BaseActivity;
import app.menu.SplashMenuManager;
import app.base3.ConnectStatusPage;
import app.toast.ScreenUtil;
import app.umeng.UmengHelper;
import app.util3.DialogHelper;
import app.util3.DownloadCache;
import app.util3.HandlerUtil;
import app.util3.OnlineParamsRepository;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;

import java.io.File;

public class NativeSplashActivity extends BaseActivity<ConnectStatusPage> {
    /**
     * The number shown in subtitleText. It starts at 3 to match the 3000 ms timer, and each tick
     * shows the current value and then decrements it.
     */
    public int countdownSeconds = 3;
    public CountDownTimer countDownTimer;
    public String extraType;
    public MenuItemModel menuItem;
    public String brand;
    /**
     * Time left at the last tick, kept so the countdown can be restarted from that point after the
     * confirmation dialog is declined.
     */
    public long millisUntilFinished;
    /**
     * Set only after the menu item's ad is clicked, so onResume finishes the splash when the user
     * comes back.
     */
    public boolean adShown;

    /**
     * The extra keys must match readIntentExtras; the menu item travels as a Serializable and is
     * read back with getSerializableExtra.
     */
    public static Intent createSplashIntent(Context context, String type, MenuItemModel menuItem) {
        Intent intent = new Intent(context, NativeSplashActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_MENU", menuItem);
        return intent;
    }

    @Override
    public Class<ConnectStatusPage> getDelegateClass() {
        return ConnectStatusPage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtil.adaptScreen(this);
        super.onCreate(savedInstanceState);
        // This order matters: bindSplashContent reads extraType and menuItem, and
        // adjustLayoutForScreen reads the brand set by setupWindowFlags, so both must run before
        // setupSplash.
        readIntentExtras();
        setupWindowFlags();
        setupSplash();
    }

    /**
     * Missing extras leave the fields null, which makes bindSplashContent fall back to ad source
     * 8.
     */
    public final void readIntentExtras() {
        if (getIntent().hasExtra("EXTRA_TYPE")) {
            extraType = getIntent().getStringExtra("EXTRA_TYPE");
        }
        if (getIntent().hasExtra("EXTRA_MENU")) {
            menuItem = (MenuItemModel) getIntent().getSerializableExtra("EXTRA_MENU");
        }
    }

    public final void setupWindowFlags() {
        // Lowercased so the comparison is case-insensitive; adjustLayoutForScreen reuses the same
        // field to pick its height scale.
        brand = Build.BRAND.toLowerCase();
        // One brand gets the fullscreen UI flag; other devices on API 19 or later get translucent
        // status and navigation bars, and older ones are left unchanged.
        if (brand.equals("meizu")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public final void setupSplash() {
        startCountDownTimer(3000, 1000);
        bindSplashContent();
        // badgeIcon holds the background image, so tapping anywhere on it opens the ad.
        delegate.badgeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSplashAd();
            }
        });
    }

    public final void showSplashAd() {
        if (delegate == null) {
            return;
        }
        // The menu item's own ad takes priority: the timer is cancelled so the splash stays behind
        // the ad, and adShown lets onResume move on afterwards.
        if (AdViewHelper.getInstance().hasWsspAd(menuItem)) {
            countDownTimer.cancel();

            AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSourcess(menuItem.primary.id),
                    delegate.statusIcon.getRootView(), (int) menuItem.primary.id);
            adShown = true;
        } else {
            // With no cached source 8, the tap does nothing and the countdown keeps running.
            if (AdCache.getSource(8) != null) {
                // A clickable native ad pauses the countdown while the confirmation dialog is
                // shown.
                if (isFullScreenAd()) {
                    countDownTimer.cancel();
                    DialogHelper.showConfirmDialog(this, getString(R.string.splash_ad_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSource(8),
                                            delegate.statusIcon.getRootView(), 8);
                                    // Confirming handles the click, then after 500 ms calls
                                    // onFinish to open MainActivity and close the splash.
                                    HandlerUtil.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            countDownTimer.onFinish();
                                        }
                                    }, 500);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining resumes from the last recorded tick; for example,
                                    // 1800 ms left starts a new 1800 ms timer. Below one second,
                                    // the splash ends at once. countdownSeconds is not reset, so
                                    // the number carries on from where it stopped.
                                    if (millisUntilFinished >= 1000) {
                                        startCountDownTimer(millisUntilFinished, 1000);
                                    } else {
                                        countDownTimer.onFinish();
                                    }

                                }
                            });
                } else {
                    // The static pair holds a true flag and the ad's root view for MainActivity to
                    // pick up. This splash is not finished here.
                    AdViewHelper.pendingPair = new Pair<>(true, delegate.statusIcon.getRootView());
                    startActivity(new Intent(this, MainActivity.class));
                    countDownTimer.cancel();
                }
            }
        }
    }

    /**
     * The caller must have checked that source 8 exists. Type 1 returns false, type 2 asks the
     * native adapter whether it is clickable, and any other type returns false.
     */
    public final boolean isFullScreenAd() {
        AdProvider adProvider = AdCache.getSource(8);
        switch (adProvider.getType()) {
            case 1:
                // This source type is not handled here.
                return false;
            case 2:
                return adProvider.getNativeAdapter().isNativeClickable();
        }

        return false;
    }

    public final void bindSplashContent() {
        if (delegate == null) {
            return;
        }
        AdProvider adProvider;
        // The "wssp-dradera" type takes the provider keyed by the menu item's primary id; every
        // other case uses source 8. A null provider leaves the page unbound, but the timer still
        // runs.
        if (!TextUtils.isEmpty(extraType) && extraType.equals("wssp-dradera")) {
            adProvider = AdCache.getSourcess(menuItem.primary.id);
        } else {
            adProvider = AdCache.getSource(8);
        }
        if (adProvider == null) {
            return;
        }
        if ("wssp-dradera".equals(extraType)) {
            delegate.logoIcon.setBackgroundResource(R.drawable.icon_splash_ad);

            String title = adProvider.getWsspModel().title;
            String iconUrl = adProvider.getWsspModel().img_path;
            showAdContent(adProvider, title, iconUrl, (int) menuItem.primary.id);
            // Logs an analytics event whose label depends on SplashMenuManager.checked; when it is
            // false, the label includes SplashMenuManager.targetUrl.
            if(SplashMenuManager.checked){
                UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "wssp信息流请求成功，有展示");
            }else{
                UmengHelper.sendEventUsingAppContext("SecondStartPageIfShowV505", "wssp信息流" + SplashMenuManager.targetUrl+"，有展示");
            }
        } else {
            String name = "";
            String iconUrl;
            // Each provider type gets its own logo. Only type 2 supplies an icon URL and a title
            // from its native adapter; the others pass an empty URL and name.
            if (1 == adProvider.getType()) {
                delegate.logoIcon.setBackgroundResource(R.drawable.icon_splash_ad_baidu);
                // This source type is not handled here.
                iconUrl = "";
            } else if (2 == adProvider.getType()) {
                delegate.logoIcon.setBackgroundResource(R.drawable.icon_splash_ad_gdt);
                iconUrl = adProvider.getNativeAdapter().getNativeIconUrl();
                name = adProvider.getNativeAdapter().getNativeTitle();
            } else {
                iconUrl = "";
            }
            showAdContent(adProvider, name, iconUrl, 8);
        }
    }

    /**
     * Each call replaces the field with a new timer, so the caller cancels the old one first, as
     * showSplashAd does before the dialog. The subtitle click listener is also reattached to the
     * new timer.
     */
    public final void startCountDownTimer(long millisInFuture, long countDownInterval) {
        if (delegate == null) {
            return;
        }
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                delegate.subtitleText.setText(String.valueOf(countdownSeconds--));
                NativeSplashActivity.this.millisUntilFinished = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // onFinish is also called directly elsewhere to skip ahead; each call starts
                // MainActivity and finishes this activity.
                delegate.subtitleText.setText(String.valueOf(countdownSeconds));
                startActivity(new Intent(NativeSplashActivity.this, MainActivity.class));
                finish();
            }
        };
        countDownTimer.start();
        delegate.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.onFinish();
            }
        });
    }

    /**
     * Loads the background, scales the layout, binds the ad to its root view and titleText, and
     * sets the name only when it is non-empty so the layout's default text stays. The icon loads
     * asynchronously and is made visible only when a non-null image arrives while delegate and
     * statusIcon still exist; load errors are ignored.
     */
    public final void showAdContent(final AdProvider adModel, String name, String iconUrl, int primaryId) {
        //获取广告背景
        loadBackground();

        adjustLayoutForScreen();
        AdViewHelper.getInstance().bindAd(adModel, delegate.statusIcon.getRootView(), delegate.titleText, null, null, primaryId);

        if (!TextUtils.isEmpty(name)) {
            delegate.nameText.setText(name);
        }

        ImageLoader.loadImageWithCallback(iconUrl, delegate.statusIcon, new ImageCallback() {
            @Override
            public void onDrawable(Drawable drawable) {
                if (drawable != null) {
                    if (delegate == null || delegate.statusIcon == null) {
                        return;
                    }
                    delegate.statusIcon.setVisibility(View.VISIBLE);
                    delegate.statusIcon.setImageDrawable(drawable);
                }
            }

            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    if (delegate == null || delegate.statusIcon == null) {
                        return;
                    }
                    delegate.statusIcon.setVisibility(View.VISIBLE);
                    delegate.statusIcon.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onException(Exception e) {

            }
        });

    }

    public final void loadBackground() {
        if (delegate == null) {
            return;
        }
        // An empty online parameter falls back to the bundled image. Otherwise a fully downloaded
        // cached file is preferred over loading the URL.
        String bgUrl = OnlineParamsRepository.getInstance().getOnlineParam("SplashBgUrl_512");
        if (TextUtils.isEmpty(bgUrl)) {
            delegate.badgeIcon.setBackgroundResource(R.drawable.img_splash_bg);
        } else {
            File file = DownloadCache.getInstance().getCacheFile("SPLASH", bgUrl);
            if (DownloadCache.getInstance().isFileComplete(file)) {
                ImageLoader.loadImage(file, delegate.badgeIcon);
            } else {
                ImageLoader.loadImage(bgUrl, delegate.badgeIcon);
            }
        }
    }

    public final void adjustLayoutForScreen() {
        if (delegate == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes are converted from px back to dp by dividing by density, then scaled to a 360-wide
        // design. For example, at 1080 px wide and density 3, a 60 px margin becomes 20 dp × 3 =
        // 60 px. On the one brand, heights use a 640-tall base instead.
        double widthScale = dm.widthPixels / 360.0;
        double heightScale = widthScale;
        if (brand.equals("meizu")) {
            heightScale = dm.heightPixels / 640.0;
        }

        //调整位置
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) delegate.titleText.getLayoutParams();
        titleParams.topMargin = (int) (titleParams.topMargin / dm.density * heightScale);
        delegate.titleText.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) delegate.statusIcon.getLayoutParams();
        iconParams.topMargin = (int) (iconParams.topMargin / dm.density * heightScale);
        //判断是否是全面屏
        if (dm.heightPixels * 1.0 / dm.widthPixels > 1.86) {
            widthScale = dm.widthPixels / 360.0;
            heightScale = dm.heightPixels / 640.0;
            double scale = heightScale > widthScale ? heightScale : widthScale;
            iconParams.width = (int) (292 * scale);
            iconParams.height = (int) (195 * scale);
        }
        else {
            //计算静态页logo高宽：根据密度比例，按照等比例的方式计算
            iconParams.width = (int) (iconParams.width / dm.density * (widthScale));
            iconParams.height = (int) (iconParams.height / dm.density * (heightScale));
        }
        delegate.statusIcon.setLayoutParams(iconParams);

        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) delegate.nameText.getLayoutParams();
        nameParams.topMargin = (int) (nameParams.topMargin / dm.density * heightScale);
        nameParams.width = (int) (nameParams.width / dm.density * widthScale);
        nameParams.height = (int) (nameParams.height / dm.density * heightScale);
        delegate.nameText.setLayoutParams(nameParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending tick or finish from starting MainActivity after the activity
        // is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an ad click has opened another screen, returning here moves straight on to
        // MainActivity.
        if (countDownTimer != null && adShown) {
            countDownTimer.onFinish();
        }

    }
}
