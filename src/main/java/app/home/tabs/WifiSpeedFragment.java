/*
 * Drives the speed-test screen: it looks up its views once, then shows each phase of a test and
 * finally the result. Callers step it through showConnecting, showTestingTitle and
 * showTestingLate, which highlight the three status lines one at a time. beginTesting then stops
 * the frame animations and passes control to the result path. updateResultViews formats the
 * download and upload figures and derives a bandwidth label and a speed level from the download
 * value. After a delay it slides the result panel in, slides the speed panel out and loads a menu
 * ad; panel heights measured after layout gate both slides, and the slide animators are built
 * lazily and reused until releaseAnimators drops them.
 */
package app.home.tabs;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tools.speedlib.views.NiceSpeedView;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.dradera.basead.AdPlatform;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import ad.menu.loader.AdManager;
import ad.base.entity.AdView;
import app.ad.base.event.AdEventBase;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.umeng.UmengHelper;
import app.base3.BasePage;
import app.speed.format.SpeedFormatter;
import app.util3.AdPlatformIcons;
import app.util3.PreciseMath;
import app.image.load.ImageLoader;
import app.image.load.ImageOptions;

/**
 * WiFi测速页面
 */
public class WifiSpeedFragment extends BasePage {

    public TextView tvDownloadSpeed;
    public TextView tvUploadSpeed;
    public TextView tvSsid;
    public TextView tvTraffic;
    public TextView tvSpeedLevel;
    public TextView tvStatusTitle;
    public TextView tvTestingHint;
    public TextView tvStatusA;
    public TextView tvStatusSub;
    public TextView tvStatusHeader;
    public TextView tvStatusFoot;
    public TextView tvFirstSpeed;
    public TextView tvWifiNameHint;

    public ImageView ivScanA;
    public ImageView ivScanB;
    public ImageView ivScanC;

    /**
     * Frame animations taken from the three scan images in findViews; stopAnimations halts
     * whichever of them are running.
     */
    public AnimationDrawable downloadAnim;
    public AnimationDrawable uploadAnim;
    public AnimationDrawable pingAnim;

    public RelativeLayout rlTop;
    public RelativeLayout speedPanel;
    public LinearLayout resultPanel;

    public TextView tvTitle;
    public TextView tvHint;
    public TextView tvRetest;
    public TextView tvLevelNone;
    public TextView tvLevelSlow;
    public TextView tvLevelMedium;
    public TextView tvLevelFast;
    public TextView tvLevelMax;

    public NiceSpeedView speedView;

    public ViewGroup adContainer;
    public MenuWrap menuWrap;

    /**
     * Set to true by beginTesting; nothing in this class sets it back to false.
     */
    public boolean isTesting = false;
    /**
     * Both heights stay -1 until the measurement posted in findViews runs; updateResultViews and
     * animateSpeedPanelOut do nothing while their height is not positive.
     */
    public int resultPanelHeight = -1;
    public int speedPanelHeight = -1;


    /**
     * Built on first use and reused after that; releaseAnimators cancels both and sets them to
     * null, so the next use builds new ones.
     */
    public ObjectAnimator slideInAnimator;

    public ObjectAnimator slideOutAnimator;

    /**
     * 格式化宽带提示
     *
     * @param speed
     * @param units
     */
    public final String formatBandwidthLabel(long downloadSpeed, String speed, String units) {

        // Maps the formatted download figure and its unit to a bandwidth label that is compared
        // against fixed tiers.
        double rate = 0.0;

        // Empty text counts as zero; a string that fails to parse is logged and leaves rate at
        // 0.0.
        if (TextUtils.isEmpty(speed)) speed = "0.00";

        try {
            rate = Double.valueOf(speed);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The parsed value goes through PreciseMath.multiply2 with 8.0 before any threshold is
        // checked, so every tier below tests this scaled rate.
        rate = PreciseMath.multiply2(rate, 8.0);

        // A scaled rate below 1.0, a missing unit or B/S all give the 1M label before the unit
        // branches are reached.
        if (rate < 1.0 || TextUtils.isEmpty(units) || "B/S".equals(units)) {
            return "用户宽带相当于1M带宽";
        } else if ("KB/S".equals(units)) {
            // The KB/S tiers use the MB/S breakpoints times 1024; for example a scaled rate of
            // 3000 is past 2.5*1024 = 2560 and below 3.5*1024 = 3584, so it returns the 2M~4M
            // label.
            if (rate < 1.25 * 1024) {
                //1M
                return "用户宽带相当于1M带宽";
            } else if (rate < 1.75 * 1024) {
                //1.5M
                return "用户带宽在1M~2M之间";
            } else if (rate < 2.5 * 1024) {
                //2M
                return "用户相当于2M带宽";
            } else if (rate < 3.5 * 1024) {
                //3M
                return "用户带宽在2M~4M之间";
            } else if (rate < 5 * 1024) {
                //4M
                return "用户相当于4M带宽";
            } else if (rate < 7 * 1024) {
                //6M
                return "用户带宽在4M~8M之间";
            } else if (rate < 8.5 * 1024) {
                //8M
                return "用户相当于8M带宽";
            } else if (rate < 9.5 * 1024) {
                //9M
                return "用户带宽在8M~10M之间";
            } else if (rate < 12.5 * 1024) {
                //10M
                return "用户相当于10M带宽";
            } else if (rate < 17.5 * 1024) {
                //15M
                return "用户带宽在10M~20M之间";
            } else if (rate < 30 * 1024) {
                //20M
                return "用户相当于20M带宽";
            } else if (rate < 40 * 1024) {
                //30M
                return "用户带宽在20M~50M之间";
            } else if (rate < 65 * 1024) {
                //50M
                return "用户相当于50M带宽";
            } else if (rate < 85 * 1024) {
                //80M
                return "用户带宽在50M~100M之间";
            } else if (rate < 200 * 1024) {
                //100M
                return "用户相当于100M带宽";
            } else if (rate < 800 * 1024) {
                //500M
                return "用户带宽在100M~1Gb之间";
            } else {
                //1G
                return "用户相当于1Gb带宽";
            }
        } else if (!TextUtils.isEmpty(units) && "MB/S".equals(units)) {
            // Each upper bound is exclusive: a scaled rate of 16 is not below 12.5 but is below
            // 17.5, giving the 10M~20M label, while exactly 17.5 moves on to the 20M label.
            if (rate < 1.25) {
                //1M
                return "用户相当于1M带宽";
            } else if (rate < 1.75) {
                //1.5M
                return "用户带宽在1M~2M之间";
            } else if (rate < 2.5) {
                //2M
                return "用户相当于2M带宽";
            } else if (rate < 3.5) {
                //3M
                return "用户带宽在2M~4M之间";
            } else if (rate < 5) {
                //4M
                return "用户相当于4M带宽";
            } else if (rate < 7) {
                //6M
                return "用户带宽在4M~8M之间";
            } else if (rate < 8.5) {
                //8M
                return "用户相当于8M带宽";
            } else if (rate < 9.5) {
                //9M
                return "用户带宽在8M~10M之间";
            } else if (rate < 12.5) {
                //10M
                return "用户相当于10M带宽";
            } else if (rate < 17.5) {
                //15M
                return "用户带宽在10M~20M之间";
            } else if (rate < 30) {
                //20M
                return "用户相当于20M带宽";
            } else if (rate < 40) {
                //30M
                return "用户带宽在20M~50M之间";
            } else if (rate < 65) {
                //50M
                return "用户相当于50M带宽";
            } else if (rate < 85) {
                //80M
                return "用户带宽在50M~100M之间";
            } else if (rate < 200) {
                //100M
                return "用户相当于100M带宽";
            } else if (rate < 800) {
                //500M
                return "用户带宽在100M~1Gb之间";
            } else {
                //1G
                return "用户相当于1Gb带宽";
            }
        } else {
            // Any other unit, such as GB/S, returns the 1Gb label without looking at the rate.
            return "用户相当于1Gb带宽";
        }
    }

    /**
     * Slides the speed panel down by its own measured height over one second and hides it at the
     * end; it does nothing until findViews has measured the panel.
     */
    public final void animateSpeedPanelOut() {
        if (speedPanelHeight > 0) {
            if (slideOutAnimator == null) {
                // The end value is the panel height, so the update listener can spot the final
                // frame by comparing against it.
                slideOutAnimator = ObjectAnimator.ofFloat(speedPanel, "translationY", 0, speedPanelHeight);
                slideOutAnimator.setDuration(1000);
                slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float v = (Float) animation.getAnimatedValue();
                        // The float animated value is compared with the int height promoted to
                        // float; they match on the last frame, when the panel is set GONE.
                        if (speedPanelHeight == v) {
                            speedPanel.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // Cancelling before start makes a repeat call restart the slide from translation 0,
            // even if a previous run is still going.
            slideOutAnimator.cancel();
            slideOutAnimator.start();
        }
    }

    /**
     * Binds every view field and must run before any other method here that touches views;
     * initViews calls it.
     */
    public final void findViews() {
        ivScanA = findView(R.id.ivScanA);
        ivScanB = findView(R.id.ivScanB);
        ivScanC = findView(R.id.ivScanC);
        tvTitle = findView(R.id.tvCenterTitle);
        // The scan images' drawables are cast to AnimationDrawable, so the layout must give these
        // images frame-animation drawables or the cast throws ClassCastException.
        downloadAnim = (AnimationDrawable) ivScanA.getDrawable();
        uploadAnim = (AnimationDrawable) ivScanB.getDrawable();
        pingAnim = (AnimationDrawable) ivScanC.getDrawable();

        tvLevelNone = findView(R.id.tvLevelNone);
        tvLevelSlow = findView(R.id.tvLevelSlow);
        tvLevelMedium = findView(R.id.tvLevelMedium);
        tvLevelFast = findView(R.id.tvLevelFast);
        tvLevelMax = findView(R.id.tvLevelMax);

        tvTraffic = findView(R.id.tvTraffic);
        tvSpeedLevel = findView(R.id.tvSpeedLevel);
        tvFirstSpeed = findView(R.id.tvFirstSpeed);
        tvDownloadSpeed = findView(R.id.tvDownloadSpeed);
        tvUploadSpeed = findView(R.id.tvUploadSpeed);
        tvSsid = findView(R.id.tvSsid);

        speedView = findView(R.id.speedView);

        tvStatusTitle = findView(R.id.tvStatusTitle);
        tvStatusA = findView(R.id.tvStatusA);
        tvTestingHint = findView(R.id.tvTestingHint);


        tvStatusHeader = findView(R.id.tvStatusHeader);
        tvStatusSub = findView(R.id.tvStatusSub);
        tvStatusFoot = findView(R.id.tvStatusFoot);

        tvWifiNameHint = findView(R.id.tvWifiNameHint);
        tvHint = findView(R.id.tvHint);
        tvRetest = findView(R.id.tvRetest);
        rlTop = findView(R.id.rlTop);
        speedPanel = findView(R.id.speedPanel);
        adContainer = findView(R.id.adContainer);
        // The measurement is posted so it runs after layout, when the measured height is set; read
        // directly here it would be 0, and the slide-out would never run.
        speedPanel.post(new Runnable() {
            @Override
            public void run() {
                speedPanelHeight = speedPanel.getMeasuredHeight();
            }
        });
        resultPanel = findView(R.id.resultView);
        // The result panel is measured first and only then set GONE, so its height is known for
        // the slide-in even though it starts hidden; hiding it earlier would leave the height at
        // 0.
        resultPanel.post(new Runnable() {
            @Override
            public void run() {
                resultPanelHeight = resultPanel.getMeasuredHeight();
                resultPanel.setVisibility(View.GONE);
            }
        });
        ((TextView) findView(R.id.tvLeftTitle)).setText("网络测速");


        // The back button records a click event and closes the hosting activity.
        findView(R.id.ibMainLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("WifiSpeedViewClick513", "返回");
                getActivity().finish();
            }
        });


    }

    /**
     * 刷新广告
     */
    public void refreshMenuAd() {
        // Returns quietly when setMenuWrap was never called or the ad manager holds no ad for this
        // wrap.
        if (menuWrap == null) {
            return;
        }
        if (!AdManager.getInstance().hasAd(menuWrap)) {
            return;
        }
        AdEventBase adEventBase = AdManager.getInstance().getAdView(menuWrap);
        // Old content is removed so that repeated refreshes leave a single ad item in the
        // container.
        adContainer.removeAllViews();
        ViewGroup realAdContainer;
        // The gdt platform gets its own item layout; any other platform, or a null ad view, uses
        // the normal layout. Both layouts must contain tvAdTitle, ivAdIcon, ad_view and ivAdV, or
        // the lookups below yield null.
        if (adEventBase != null && AdPlatform.gdt.name().equals(adEventBase.getPlatform())) {
            realAdContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ad_item_gdt, adContainer, false);
        } else {
            realAdContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ad_item_normal, adContainer, false);
        }
        adContainer.addView(realAdContainer);
        TextView tvAdTitle = realAdContainer.findViewById(R.id.tvAdTitle);
        ImageView ivAdIcon = realAdContainer.findViewById(R.id.ivAdIcon);

        ViewGroup realAdGroup;
        realAdGroup = realAdContainer.findViewById(R.id.ad_view);
        realAdGroup.setVisibility(View.VISIBLE);

        ImageView ivAdV = realAdContainer.findViewById(R.id.ivAdV);

        //这里的图片，不给添加点击事件
        MenuMapping menuMapping = menuWrap.getMenuMapping();
        // The icon is first displayed through ImageLoader, and the Glide callback below sets it
        // again from the loaded bitmap.
        ImageLoader.display(menuMapping.getImageUrl(menuWrap), ivAdIcon, new ImageOptions());

        // The item stays hidden until Glide delivers the image, so on this path an ad whose image
        // never loads is not shown or bound.
        realAdContainer.setVisibility(View.GONE);
        final ViewGroup adGroupRef = realAdContainer;
        // 图片加载完成后才显示广告并渲染
        Glide.with((FragmentActivity) getActivity()).asBitmap().load(menuMapping.getImageUrl(menuWrap)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                adGroupRef.setVisibility(View.VISIBLE);
                ivAdIcon.setImageBitmap(resource);
                // The item is made visible and bound before showAd is called on it; the listener
                // callbacks passed to showAd are left empty.
                AdManager.getInstance().bindView(menuWrap, adGroupRef);

                AdManager.getInstance().showAd(menuWrap, getActivity(), adGroupRef, realAdGroup, null, new MenuAdListenerAdapter() {
                    @Override
                    public void onMenuRendered(MenuWrap wrap) {

                    }

                    @Override
                    public void onAdShow(AdView adView) {

                    }

                    @Override
                    public void onAdClick(AdView adView) {

                    }

                });

            }
        });
        // The title and platform icon are filled in right away, while the item is still hidden.
        tvAdTitle.setText(menuMapping.getTitle(menuWrap));
        AdPlatformIcons.setPlatformIcon(ivAdV, menuWrap);
    }

    /**
     * 更新宽带提示
     *
     * @param speed 速度数值
     * @param units 单位
     */
    public final void updateTraffic(long downloadSpeed, String speed, String units) {
        String tag = formatBandwidthLabel(downloadSpeed, speed, units);
        tvTraffic.setText(tag);
    }

    public void showConnecting(String ssid) {
        tvStatusTitle.setVisibility(View.INVISIBLE);
        ivScanA.setVisibility(View.VISIBLE);
        // Starting the frame animation is posted to the view's queue so it runs after the image
        // has been made visible.
        ivScanA.post(new Runnable() {
            @Override
            public void run() {
                downloadAnim.start();
            }
        });
        tvRetest.setVisibility(View.VISIBLE);


        tvHint.setVisibility(View.GONE);
        // In this phase only the header line gets colorPrimary; showTestingTitle moves the
        // highlight to the sub line and showTestingLate to the foot line.
        tvStatusHeader.setTextColor(ContextCompat.getColor(App.appContext, R.color.colorPrimary));
        tvStatusSub.setTextColor(ContextCompat.getColor(App.appContext, R.color.app_blue_light_style_1));
        tvStatusFoot.setTextColor(ContextCompat.getColor(App.appContext, R.color.app_blue_light_style_1));
    }

    public void showTestingTitle(String ssid) {
        // ssid must not be null, since endsWith is called on it; a value ending in <unknown ssid>
        // shows a lookup-failed message instead of the name.
        if (ssid.endsWith("<unknown ssid>")) {
            tvWifiNameHint.setText("WiFi名获取失败");
        } else {
            tvWifiNameHint.setText(ssid + "正在测速...");
        }

        tvWifiNameHint.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        tvStatusHeader.setTextColor(ContextCompat.getColor(App.appContext, R.color.app_blue_light_style_1));
        tvStatusSub.setTextColor(ContextCompat.getColor(App.appContext, R.color.colorPrimary));
        tvStatusFoot.setTextColor(ContextCompat.getColor(App.appContext, R.color.app_blue_light_style_1));
    }

    /**
     * The wrap set here is the one refreshMenuAd loads; until it is set, the ad refresh returns
     * without doing anything.
     */
    public void setMenuWrap(MenuWrap menuWrap) {
        this.menuWrap = menuWrap;
    }

    /**
     * Ends the test phase: hides the name hint, shows the testing hint and status text, hides two
     * scan images, stops all frame animations and then renders the result.
     */
    public void beginTesting(String ssid, long downloadSpeed, long uploadSpeed) {
        isTesting = true;
        tvWifiNameHint.setVisibility(View.GONE);
        tvTestingHint.setVisibility(View.VISIBLE);
        tvStatusA.setVisibility(View.VISIBLE);

        ivScanC.setVisibility(View.GONE);
        ivScanB.setVisibility(View.GONE);
        stopAnimations();


        showResult(ssid, downloadSpeed, uploadSpeed);
    }


    /**
     * 更新网速级别
     *
     * @param speed
     * @param units
     */
    public final void updateSpeedLevel(long downloadSpeed, String speed, String units) {
        // Maps the formatted download figure to one of the level strings and highlights its label;
        // unlike formatBandwidthLabel, the rate is not scaled here.
        double rate = 0.0;

        if (TextUtils.isEmpty(speed)) speed = "0.00";

        try {
            rate = Double.valueOf(speed);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The four level labels are reset to the light color first, so only one is highlighted
        // after each call; tvLevelNone is not touched.
        tvLevelSlow.setTextColor(App.appContext.getResources().getColor(R.color.app_blue_light_style_1));
        tvLevelMedium.setTextColor(App.appContext.getResources().getColor(R.color.app_blue_light_style_1));
        tvLevelFast.setTextColor(App.appContext.getResources().getColor(R.color.app_blue_light_style_1));
        tvLevelMax.setTextColor(App.appContext.getResources().getColor(R.color.app_blue_light_style_1));


        if (TextUtils.isEmpty(units) || "B/S".equals(units)) {
            tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_2));
            tvLevelSlow.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
        } else if ("KB/S".equals(units)) {
            // The KB/S bounds are inclusive: 10 or less is slow, up to 800 is medium, up to 1024
            // is fast and anything higher is max; for example 500 KB/S highlights the medium label
            // with level_4.
            if (rate <= 10) {
                tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_2));
                tvLevelSlow.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
            } else if (rate <= 800) {
                tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_4));
                tvLevelMedium.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
            } else if (rate <= 1024) {
                tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_5));
                tvLevelFast.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
            } else {
                tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_3));
                tvLevelMax.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
            }
        } else if ("MB/S".equals(units)) {
            // MB/S and GB/S always pick the max label, whatever the value.
            tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_3));
            tvLevelMax.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
        } else if ("GB/S".equals(units)) {
            tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_3));
            tvLevelMax.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
        } else {
            // Any unit not matched above falls back to the slow label, the same as an empty unit
            // or B/S.
            tvSpeedLevel.setText(getStringRes(R.string.app_speed_level_2));
            tvLevelSlow.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 更新速度布局显示
     *
     * @param speedTexts
     */
    public void updateSpeedDisplay(long downloadSpeed, String[] speedTexts) {
        // Expects exactly a value and a unit; any other shape leaves the gauge unchanged.
        if (speedTexts == null || 2 != speedTexts.length) {
            return;
        }

        speedView.setCurrentSpeed(speedTexts[0]);
        speedView.setUnit(speedTexts[1]);
        // The needle position comes from the raw downloadSpeed through
        // SpeedFormatter.toMeterValue, not from the formatted text.
        speedView.speedTo(SpeedFormatter.toMeterValue(downloadSpeed));


    }

    /**
     * A null textView only skips the text; the gauge is still updated from the same formatted
     * pair.
     */
    public void setSpeedText(TextView textView, long speed) {
        String[] speedTexts = SpeedFormatter.formatSpeed(speed);
        if (textView != null) {
            textView.setText(speedTexts[0] + speedTexts[1]);
        }

        updateSpeedDisplay(speed, speedTexts);
    }


    /**
     * Colors the whole text white and shrinks only the unit to 0.75 size; for value 12.5 and unit
     * MB/S the size span covers indexes 4 to 8.
     */
    public void setSpannedText(TextView textView, String value, String unit) {
        Spannable spannable = new SpannableString(value + unit);
        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.app_white_style_1)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.75f), value.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    public void showTestingLate(String ssid) {
        if (ssid.endsWith("<unknown ssid>")) {
            tvWifiNameHint.setText("WiFi名获取失败");
        } else {
            tvWifiNameHint.setText(ssid + "正在测速...");
        }
        tvWifiNameHint.setVisibility(View.VISIBLE);

        tvHint.setVisibility(View.GONE);
        tvStatusHeader.setTextColor(ContextCompat.getColor(App.appContext, R.color.app_blue_light_style_1));
        tvStatusSub.setTextColor(ContextCompat.getColor(App.appContext, R.color.app_blue_light_style_1));
        tvStatusFoot.setTextColor(ContextCompat.getColor(App.appContext, R.color.colorPrimary));
    }


    /**
     * Fills the result panel right away, then schedules the panel swap and ad refresh two seconds
     * later.
     */
    public final void updateResultViews(String ssid, long downloadSpeed, long uploadSpeed) {

        // An empty or <unknown ssid> name is replaced with the current SSID from NetWorkUtil; if
        // that is still <unknown ssid>, a lookup-failed message is shown instead.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
            ssid = NetWorkUtil.getInstance().getCurrentSsid();
        }
        if (!TextUtils.isEmpty(ssid)) {
            if ("<unknown ssid>".equals(ssid)) {
                ssid = "WiFi名获取失败";
            }
            tvSsid.setText(ssid);
        } else {

            // With no SSID at all, the data-traffic text is shown only on a mobile connection;
            // otherwise tvSsid keeps its previous text.
            if (NetWorkUtil.getInstance().isMobileConnected()) {
                tvSsid.setText("数据流量");
            }
        }
        // formatSpeed's result is read as a value at index 0 and a unit at index 1.
        String[] speedTexts = SpeedFormatter.formatSpeed(downloadSpeed);

        setSpannedText(tvDownloadSpeed, speedTexts[0], speedTexts[1]);

        String[] uploadTexts = SpeedFormatter.formatSpeed(uploadSpeed);
        setSpannedText(tvUploadSpeed, uploadTexts[0], uploadTexts[1]);

        // Both the bandwidth label and the speed level are derived from the download figures only.
        updateTraffic(downloadSpeed, speedTexts[0], speedTexts[1]);

        updateSpeedLevel(downloadSpeed, speedTexts[0], speedTexts[1]);


        // If the result panel was never measured, the whole swap is skipped: the panel stays GONE
        // and no ad refresh happens.
        if (resultPanelHeight > 0) {
            if (slideInAnimator == null) {
                // Slides from one panel height above its place down to its resting position.
                slideInAnimator = ObjectAnimator.ofFloat(resultPanel, "translationY", -this.resultPanelHeight, 0);
                slideInAnimator.setDuration(1000);
            }
            resultPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check covers releaseAnimators running during the two-second delay,
                    // since it nulls the animator; in that case the swap is dropped.
                    if (slideInAnimator != null) {
                        slideInAnimator.cancel();
                        slideInAnimator.start();
                        resultPanel.setVisibility(View.VISIBLE);
                        // Once the result panel starts sliding in, the speed panel slides out and
                        // the ad is loaded.
                        animateSpeedPanelOut();
                        refreshMenuAd();
                    }
                }
            }, 1 * 2000);

        }


    }


    /**
     * Passes straight to updateResultViews; beginTesting reaches the result through here.
     */
    public void showResult(final String ssid, final long downloadSpeed, final long uploadSpeed) {
        updateResultViews(ssid, downloadSpeed, uploadSpeed);
    }

    /**
     * Stops the frame animations, then cancels and drops both slide animators; a later result
     * builds them again on first use.
     */
    public void releaseAnimators() {
        stopAnimations();
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
            slideInAnimator = null;
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
            slideOutAnimator = null;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_speed;
    }

    @Override
    public void initViews() {
        super.initViews();
        // findViews comes after the base initViews call, so the view lookups run after it.
        setToolbarTitle("WiFi测速");
        findViews();
    }


    /**
     * Each animation is checked for null and for running state, so calling this before findViews,
     * or twice in a row, does not throw.
     */
    public final void stopAnimations() {
        if ((downloadAnim != null) && downloadAnim.isRunning()) {
            downloadAnim.stop();
        }
        if ((uploadAnim != null) && uploadAnim.isRunning()) {
            uploadAnim.stop();
        }
        if ((pingAnim != null) && pingAnim.isRunning()) {
            pingAnim.stop();
        }
    }
}
