/*
 * Shows a second splash ad for a few seconds, then opens MainActivity and finishes. onCreate sets
 * full-screen mode, gets the views through the WifiDetailPage delegate and calls loadAd. loadAd
 * picks one of three sources: a cached image file (CPT), a WSSP provider from AdCache.getSourcess,
 * or an SSP provider from AdCache.getSourcein. Each image callback either shows the image and
 * starts the countdown or, on a null image or an exception, calls goToMain at once. A tap on the
 * file image opens adUrl, a tap on the network image reports the click to the ad provider, and a
 * tap on the countdown skips the wait.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.dradera.menu.model.MenuItemModel;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;
import app.umeng.UmengHelper;
import app.ad.manager.AdViewHelper;
import app.base.BaseActivity;
import app.base3.WifiDetailPage;
import app.toast.ScreenUtil;
import app.util3.ChannelUtils;
import app.util3.LogUtil;
import app.util3.SchemeHandler;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;

import java.io.File;

public class SecondFlashActivity extends BaseActivity<WifiDetailPage> implements View.OnClickListener {

    public File adImageFile; // 缓存好的广告图片
    public String adUrl; // 点击广告后打开的链接
    public CountDownTimer countDownTimer;
    /**
     * Value shown on the next tick. The timer decrements it after each display, and startCountDown
     * does not reset it.
     */
    public int countdownSeconds = 3;
    public TextView countdownText;
    public MenuItemModel menuItem;
    /**
     * Read from EXTRA_TYPE, which newIntent does not set, so a null file with an intent from
     * newIntent alone takes the WSSP path. An empty value selects WSSP; anything else selects SSP.
     */
    public String adType;

    public RelativeLayout adContainer;
    public ImageView fileAdImage;
    public ImageView adBackground;
    public ImageView netAdImage;

    @Override public Class<WifiDetailPage> getDelegateClass() {
        return WifiDetailPage.class;
    }

    public static Intent newIntent(Context context, File adFile, String url, MenuItemModel menu) {
        Intent intent = new Intent(context, SecondFlashActivity.class);
        intent.putExtra("EXTRA_AD_IMG", adFile);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_MENU", menu);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The window mode is set before super.onCreate, ahead of any view lookup in initViews.
        ScreenUtil.setFullScreen(this);
        ScreenUtil.setImmersive(this);

        super.onCreate(savedInstanceState);
        // initViews must run before loadAd, because the load callbacks write into the view fields
        // that initViews fills.
        initViews();
        loadAd();
    }

    @Override public void onDestroy() {
        // Stops a pending timer so that its onFinish cannot call goToMain after this activity is
        // destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    public void initViews() {
        fileAdImage = delegate.findView(R.id.mivAd);
        countdownText = delegate.findView(R.id.tv_countdownText);
        adContainer = delegate.findView(R.id.adContainer);
        netAdImage = delegate.findView(R.id.splashImage);
        adBackground = delegate.findView(R.id.splashBg);

        // All three ids share onClick, which tells them apart by view id.
        delegate.setClickListeners(this, R.id.mivAd, R.id.splashImage, R.id.tv_countdownText);
    }

    public void loadAd() {
        // A non-null file selects the CPT branch. Otherwise menuItem must be non-null, because
        // both network branches read menuItem.primary.id.
        adImageFile = (File) getIntent().getSerializableExtra("EXTRA_AD_IMG");
        adUrl = getIntent().getStringExtra("EXTRA_URL");
        menuItem = (MenuItemModel) getIntent().getSerializableExtra("EXTRA_MENU");
        adType = (String) getIntent().getSerializableExtra("EXTRA_TYPE");
        if (adImageFile == null) {
            // Switches to the network ImageView before either provider path loads into it.
            showNetworkAd();
            if (TextUtils.isEmpty(adType)) {
                UmengHelper.sendEventUsingAppContext("SecondStartPageShow", "WSSP");
                // The provider is used directly, so this branch needs AdCache to hold a WSSP
                // source for the menu id.
                AdProvider adProvider = AdCache.getSourcess(menuItem.primary.id);
                ImageLoader.loadImageWithCallback(adProvider.getWsspModel().img_path, netAdImage, new
                        ImageCallback() {
                            // Every callback here and below has the same shape: a loaded image
                            // makes the background visible and starts the countdown, while null or
                            // an exception goes straight to MainActivity. A failed load therefore
                            // skips the page rather than waiting.
                            @Override public void onBitmap(Bitmap bitmap) {
                                if (bitmap != null) {
                                    adBackground.setVisibility(View.VISIBLE);
                                    netAdImage.setImageBitmap(bitmap);
                                    startCountDown();
                                } else goToMain();
                            }

                            @Override public void onDrawable(Drawable drawable) {
                                if (drawable != null) {
                                    adBackground.setVisibility(View.VISIBLE);
                                    netAdImage.setImageDrawable(drawable);
                                    startCountDown();
                                } else goToMain();
                            }

                            @Override public void onException(Exception e) {
                                goToMain();
                            }
                        });
                // The long id is narrowed to int with a cast, so an id outside the int range would
                // wrap.
                AdViewHelper.getInstance().bindAd(adProvider, adContainer, null, null, null,
                        (int) (menuItem.primary.id));
            } else {
                AdProvider adProvider = AdCache.getSourcein(menuItem.primary.id);
                // Goes to MainActivity when there is no SSP provider or its icon URL is empty, so
                // no countdown starts without an image to show.
                if (adProvider!=null&&!TextUtils.isEmpty(adProvider.getSspModel().getIcon().getUrl())) {
                    ImageLoader.loadImageWithCallback(adProvider.getSspModel().getIcon().getUrl(),
                            netAdImage, new ImageCallback() {
                                @Override public void onBitmap(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        adBackground.setVisibility(View.VISIBLE);
                                        netAdImage.setImageBitmap(bitmap);
                                        startCountDown();
                                    } else goToMain();
                                }

                                @Override public void onDrawable(Drawable drawable) {
                                    if (drawable != null) {
                                        adBackground.setVisibility(View.VISIBLE);
                                        netAdImage.setImageDrawable(drawable);
                                        startCountDown();
                                    } else goToMain();
                                }

                                @Override public void onException(Exception e) {
                                    goToMain();
                                }
                            });
                    AdCache.putCode(menuItem.primary.id, 8);
                    AdViewHelper.getInstance().bindAd(adProvider, adContainer, null, null, null,
                            (int) (menuItem.primary.id));
                    UmengHelper.sendEventUsingAppContext("SecondStartPageShow", "SSP");
                } else {
                    goToMain();
                }
            }
        } else {
            UmengHelper.sendEventUsingAppContext("SecondStartPageShow", "CPT");
            // The CPT path loads into fileAdImage, which stays visible because showNetworkAd is
            // not called on this branch.
            ImageLoader.loadImageWithCallback(adImageFile, fileAdImage, new ImageCallback() {
                @Override public void onBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        adBackground.setVisibility(View.VISIBLE);
                        fileAdImage.setImageBitmap(bitmap);
                        startCountDown();
                    } else goToMain();
                }

                @Override public void onDrawable(Drawable drawable) {
                    if (drawable != null) {
                        adBackground.setVisibility(View.VISIBLE);
                        fileAdImage.setImageDrawable(drawable);
                        startCountDown();
                    } else goToMain();
                }

                @Override public void onException(Exception e) {
                    goToMain();
                }
            });
        }
    }

    public void showNetworkAd() {
        fileAdImage.setVisibility(View.GONE);
        netAdImage.setVisibility(View.VISIBLE);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mivAd:
                // An empty adUrl makes this tap do nothing, and the countdown keeps running.
                if (!TextUtils.isEmpty(adUrl)) {
                    // When a timer exists, cancelCountDown already starts MainActivity and
                    // finishes, so the scheme target opens on top of MainActivity.
                    cancelCountDown();
                    App.deprecatedFlag = true;
                    SchemeHandler.getInstance().interceptClick(this, adUrl, "");
                    UmengHelper.sendEventUsingAppContext("SecondStartPageClick", "CPT");
                    finish();
                }
                break;
            case R.id.splashImage:
                cancelCountDown();
                App.deprecatedFlag = true;
                // adType picks the same AdCache source that loadAd bound, so the click goes to
                // that provider.
                if (TextUtils.isEmpty(adType)) {
                    AdViewHelper.getInstance().handleAdClickNoContext(
                            AdCache.getSourcess(menuItem.primary.id), adContainer, (int) menuItem
                                    .primary.id);
                    UmengHelper.sendEventUsingAppContext("SecondStartPageClick", "WSSP");
                } else {
                    AdViewHelper.getInstance().handleAdClickNoContext(
                            AdCache.getSourcein(menuItem.primary.id), adContainer,
                            (int) menuItem.primary.id);
                    UmengHelper.sendEventUsingAppContext("SecondStartPageClick", "SSP");
                }
                // 友盟记录
                UmengHelper.sendEventUsingAppContext("ad_click_channel_splash556",
                        ChannelUtils.getChannel());
                break;
            // Tapping the countdown ends the wait at once through cancelCountDown.
            case R.id.tv_countdownText:
                cancelCountDown();
                break;
        }
    }

    public final void startCountDown() {
        countdownText.setVisibility(View.VISIBLE);
        // Runs for 3000 ms with 1000 ms ticks. Each tick shows countdownSeconds and then
        // decrements it, so the first tick shows 3.
        countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override public void onTick(long millisUntilFinished) {
                countdownText.setText("" + countdownSeconds--);
                LogUtil.logDebug("SecondFlashActivity", "onTick: " + millisUntilFinished);
            }

            @Override public void onFinish() {
                LogUtil.logDebug("SecondFlashActivity", "initCountDown-> onFinish");
                // Shows the count left after the last tick, then leaves.
                countdownText.setText("" + countdownSeconds);
                goToMain();
            }
        }.start();
    }

    public final void cancelCountDown() {
        // Calls onFinish directly instead of cancel, so a skip updates the label and runs goToMain
        // right away. If the image is still loading, no timer exists yet and this does nothing.
        if (countDownTimer != null) countDownTimer.onFinish();
    }

    public final void goToMain() {
        // Starts MainActivity with no flags or extras, then finishes so this page leaves the back
        // stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
