/*
 * Shows the new-user cash packet: the amount from the packet model, a banner ad loaded from the
 * first "newaward" menu entry and, when a second such entry exists, a tappable area that opens its
 * reward video. loadMenuWraps must run before setupContent, which reads firstWrap and secondWrap
 * to decide what to load and show. If the second entry's first item is tagged "automatic", a
 * countdown taps that area itself at zero. The close button appears after 5 seconds, and closing
 * or returning from the video moves the host dialog activity to its video sign-in dialog.
 */
package app.gold.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.NewUserPacketsDialogActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.usu.model.NewUserPacketsModel;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.umeng.UmengHelper;
import app.base2.BaseFragment;
import app.base3.AccountPage;
import app.menu.NewcomerAwardMenu;
import app.util3.DomainMapper;
import app.util3.SchemeHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NewUserPacketsFragment extends BaseFragment<AccountPage> {

    /**
     * Set in onCreate from the arguments; only its money value is shown here.
     */
    private NewUserPacketsModel packetModel;

    private TextView countdownText;
    private TextView ctaText;
    private FrameLayout adContainer;
    private ProgressBar loadingBar;

    private ImageView closeButton;
    private TextView amountText;
    private ViewGroup firstContainer;
    private ViewGroup secondContainer;
    private ViewGroup clickContainer;

    /**
     * Kept so its ads can be released through AdManager in onDestroy.
     */
    private NewcomerAwardMenu menuWrapHelper;
    /**
     * firstWrap supplies the banner ad and secondWrap the reward video; each stays null when fewer
     * matching entries exist.
     */
    private MenuWrap firstWrap;
    private MenuWrap secondWrap;

    public static NewUserPacketsFragment newInstance(NewUserPacketsModel model) {
        Bundle args = new Bundle();
        args.putSerializable("NewUserPacketsModel", model);

        NewUserPacketsFragment f = new NewUserPacketsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Class<AccountPage> getDelegateClass() {
        return AccountPage.class;
    }

    private void initViews(View v) {
        countdownText = v.findViewById(R.id.countdownTextView);
        adContainer = v.findViewById(R.id.ad_container_view);
        loadingBar = v.findViewById(com.quamenia.wifipartner.R.id.progressBar);

        closeButton = v.findViewById(R.id.close_toggle_button);
        firstContainer = v.findViewById(R.id.first_container);
        secondContainer = v.findViewById(R.id.second_container);
        clickContainer = v.findViewById(R.id.click_container);
        ctaText = v.findViewById(R.id.cta_text);
        amountText = v.findViewById(R.id.amount_text);
    }

    /**
     * Keeps only entries whose group_title is "newaward", in list order: for [A newaward, B other,
     * C newaward] firstWrap is A and secondWrap is C. If the list fails ListUtils.isNotEmpty, both
     * fields keep their null defaults.
     */
    private void loadMenuWraps() {
        menuWrapHelper = new NewcomerAwardMenu(getActivity());
        List<MenuWrap> wrapList = menuWrapHelper.getMenuWrapList();
        List<MenuWrap> filterList = new ArrayList<>();
        if (ListUtils.isNotEmpty(wrapList)) {
            for (MenuWrap wrap : wrapList) {
                if ("newaward".equals(wrap.newMenuModel.group_title)) {
                    filterList.add(wrap);
                }
            }

            firstWrap = filterList.size() > 0 ? filterList.get(0) : null;
            secondWrap = filterList.size() > 1 ? filterList.get(1) : null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one the click area uses to start the reward video; whatever the
        // result, the host moves on to the video sign-in dialog.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                dismissDialog();
            } else {
                dismissDialog();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packetModel = (NewUserPacketsModel) getArguments().getSerializable("NewUserPacketsModel");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending close-button reveal and releases the helper's ads.
        handler.removeCallbacksAndMessages(null);
        if (menuWrapHelper != null) {
            AdManager.getInstance().release(menuWrapHelper);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the auto-tap countdown once the fragment is stopped; nothing restarts it, so
        // returning to the screen leaves it stopped.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    private Handler handler = new Handler();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Order matters: setupContent reads firstWrap and secondWrap, which loadMenuWraps sets.
        loadMenuWraps();
        setupContent();
    }

    private void setupContent() {
        // "0.##" with FLOOR keeps at most two decimals without rounding up and drops trailing
        // zeros: 8.889 shows as "+8.88元" and 5.0 as "+5元".
        DecimalFormat formater = new DecimalFormat("0.##");
        formater.setRoundingMode(RoundingMode.FLOOR);
        String amountStr = formater.format(packetModel.getMoney());
        countdownText.setText("+" + amountStr + "元");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "新人红包-关闭按钮");
                dismissDialog();
            }
        });
        clickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("Newcomer_award_click586", "拼手气红包");
                // Cancels the countdown, so a manual tap, or the countdown's own tap at zero,
                // stops further ticks.
                if (countdownSubscription != null) {
                    countdownSubscription.dispose();
                }
                if (secondWrap != null) {
                    // The video link is read from the first item of the second entry, so that
                    // entry needs at least one item.
                    String videoUrl = secondWrap.newMenuModel.items.get(0).primary.goto_url;
                    Intent intent = RewardVideoTransitActivity.newIntent(getActivity(), videoUrl, true);
                    RewardVideoTransitActivity.setSkipRationale(intent, true);
                    startActivityForResult(intent, 100);
                }
            }
        });

        // The close button is revealed after 5000 ms; the callback is removed in onDestroy.
        handler.postDelayed(showCloseButtonTask, 5000);
        loadRewardAd();
        clickContainer.setVisibility(secondWrap != null ? View.VISIBLE : View.GONE);
        if (secondWrap != null) {
            String tags = secondWrap.newMenuModel.items.get(0).primary.tags;
            Logger.debug("NewUserPackets", "automatic tags: " + tags);
            // The countdown starts only for an exact "automatic" tag; any other tag waits for a
            // manual tap.
            if ("automatic".equals(tags)) {
                startCountdown();
            }
        }

        // Shared by the amount and call-to-action texts: opens the withdraw URL from DomainMapper
        // through SchemeHandler and stops the countdown.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeHandler.getInstance().interceptClick(getActivity(), DomainMapper.getInstance().getWithdrawUrl(), null);
                if (countdownSubscription != null) {
                    countdownSubscription.dispose();
                }
            }
        };
        countdownText.setOnClickListener(l);
        ctaText.setOnClickListener(l);
    }

    // Counts down and opens the lucky red packet automatically when it reaches zero
    private void startCountdown() {
        final int seconds = 6;
        // intervalRange(0, 6, 0, 1100 ms) emits 0 through 5 on the main thread, the first at once
        // and then one every 1.1 s, so the last tick comes about 5.5 s after start.
        countdownSubscription = Observable.intervalRange(0, seconds, 0, 1100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long current) throws Exception {
                                   // Converts the tick index to seconds left: current 0 gives 5,
                                   // current 4 gives 1 and current 5 gives 0.
                                   final long remain = seconds - current - 1;
                                   amountText.setText(String.format(Locale.getDefault(), "%ss", String.valueOf(remain)));
                                   if (remain == 0) {
                                       amountText.setText(getResources().getString(com.quamenia.wifipartner.R.string.app_name) + "福利红包");
                                       // Runs the click area's listener, which disposes this
                                       // subscription and starts the reward video.
                                       clickContainer.performClick();
                                   } else {
                                       amountText.setText(getResources().getString(com.quamenia.wifipartner.R.string.app_name) + "福利红包" + "(" + remain + "s" + "后自动抢红包)");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Supplying an error consumer means a failed timer is ignored instead
                            // of reaching RxJava's global error handler.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Loads the banner only when a first entry exists; the loading bar stays visible until the
     * load succeeds or fails.
     */
    private void loadRewardAd() {
        MenuWrap wrap = firstWrap;
        if (wrap != null) {
            loadingBar.setVisibility(View.VISIBLE);
            MenuAdParams.Builder builder = new MenuAdParams.Builder(wrap, getActivity());
            int width = getResources().getDimensionPixelSize(R.dimen.red_packet_main_ad_width);
            // Height is half the configured width, e.g. 600 px wide gives 300 px high.
            int height = width / 2;
            builder.setAdSize(new ZlAdSize(-1, -2, width, 0, width, height));
            AdManager.getInstance().loadAd(builder.build(), new MenuAdEventListener() {
                @Override
                public void onMenuAdLoaded(MenuWrap wrap, Object tag) {
                    Logger.debug("NewUserPackets", "load ad success");
                    // The ad is shown and the loading bar hidden only if the host activity has not
                    // been destroyed.
                    if (!ActivityUtils.isDestroyed(getActivity())) {
                        showAdInContainer(wrap);
                        loadingBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onMenuAdFailed(MenuWrap menuWrap, int errorCode, String message) {
                    Logger.debug("NewUserPackets", "load ad error: " + errorCode + ", " + message);
                    // On failure only the loading bar is hidden; the ad container is left as it
                    // is.
                    loadingBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private Runnable showCloseButtonTask = new Runnable() {
        @Override
        public void run() {
            closeButton.setVisibility(View.VISIBLE);
        }
    };

    private void showAdInContainer(MenuWrap wrap) {
        // Without an AdView for the wrap, nothing is bound or shown.
        AdView adView = AdManager.getInstance().getAdView(wrap);
        if (adView != null) {
            AdManager.getInstance().bindView(wrap, adContainer);
            AdManager.getInstance().bindView(wrap, adContainer);
            AdManager.getInstance().showAd(wrap, getActivity(), adContainer, adContainer,
                    null, new MenuAdListenerAdapter() {
                        @Override
                        public void onAdShow(AdView adView) {
                        }

                        @Override
                        public void onAdClick(AdView adView) {
                            UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "新人红包-广告位");
                        }

                        @Override
                        public void onAdClose(AdView adView) {
                            // Closing the ad hides only its container; the rest of the screen
                            // stays.
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onMenuRendered(MenuWrap wrap) {

                        }
                    });
            adView.setDislikeListener(getActivity(), new DislikeListener() {
                @Override
                public void onDislikeItemClick(String reason) {
                    // Choosing a dislike reason hides the container and releases this wrap's ad.
                    adContainer.setVisibility(View.GONE);
                    AdManager.getInstance().release(wrap);
                }
            });
        }
    }

    /**
     * Moves the host to its video sign-in dialog; does nothing if the host is another activity.
     */
    private void dismissDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            ((NewUserPacketsDialogActivity) activity).showVideoSignDialog();
        }
    }

    /**
     * Null until startCountdown runs, so each dispose call checks for null first.
     */
    private Disposable countdownSubscription;
}
