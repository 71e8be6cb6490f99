/*
 * Shows a coin-reward popup. It sums the coins of the passed tasks and offers either a
 * double-reward button backed by a reward video or a plain claim button. It also shows the balance
 * with the new coins added and may load a native ad. The menu ads are picked once in
 * loadMenuWraps, after which refreshView drives the flow. showInterstitialAd calls back, at once
 * or after the ad appears, to reveal the button and start a countdown that ends in a close button.
 * Claiming submits the tasks with the doubled flag and finishes the host activity.
 */
package app.gold.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.event.ReceiveBenefitsGoldResultEvent;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.model.WiFiGoldRewardData;
import com.quamenia.wifipartner.model.WiFiGoldRewardParam;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import app.base3.LegacyPage;
import app.menu.ReceiveGoldPopMenu;
import app.ad.callback2.TimeoutMenuCallback;
import app.util3.HandlerUtil;
import g.x.a.textcallbacks.NameCallback;
import app.toast.ToastUtil;
import app.util3.AppUtil;
import app.wifi.manager.GoldRewardManager;
import app.web.rewardad.JsRewardVideoLoader2;
import app.ad.core.params.AdFetchParams;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import app.umeng.UmengHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Deprecated
public class GoldRewardFragment extends BenefitBaseFragment<LegacyPage> {

    /**
     * Picks the result path in claimReward: 1 to 3 go to GoldRewardManager, 4 posts an event, and
     * any other value does nothing after the request.
     */
    public int from;
    public WiFiGoldRewardData.TaskType taskType;
    /**
     * Read from arguments in onCreate and may be null; refreshView then shows 0 coins and
     * claimReward returns without submitting.
     */
    public ArrayList<ServerWiFiGoldTask> tasks;
    //是否双倍
    public boolean isDoubled;

    public ReceiveGoldPopMenu menuWrapLoader;
    /**
     * First entry of the menu wrap list; showInterstitialAd needs it, and onDestroy releases it.
     */
    public MenuWrap primaryAd;
    /**
     * Second entry of the list; when present it enables the double button, and its first item's
     * goto_url supplies the reward video ids.
     */
    public MenuWrap secondaryAd;

    public ViewGroup loadingContainer;
    public ProgressBar progressBar;
    public TextView countdownView;
    public ViewGroup adContainer;
    public ViewGroup doubleButtonContainer;
    public ImageView doubleIcon;
    public TextView coinText;
    public TextView dislikeText;
    public ViewGroup animationContainer;
    public TextView buttonText;
    /**
     * Held so onDestroy can stop the countdown before the views go away.
     */
    public Disposable countdownDisposable;
    /**
     * Set by showAd and reset at the start of showInterstitialAd; reportPopupShow reads it to tag
     * the analytics event.
     */
    public boolean adShown = false;

    /**
     * The list is copied into an ArrayList so it can be stored with putSerializable; the three
     * keys must match the ones onCreate reads.
     */
    public static Bundle createArguments(WiFiGoldRewardData.TaskType taskType, List<ServerWiFiGoldTask> taskData, int from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskType", taskType);
        bundle.putSerializable("taskData", new ArrayList<>(taskData));
        bundle.putInt("from", from);
        return bundle;
    }

    public static GoldRewardFragment newInstance(WiFiGoldRewardData.TaskType taskType, List<ServerWiFiGoldTask> serverTasks, int from) {
        GoldRewardFragment fragment = new GoldRewardFragment();
        fragment.setArguments(createArguments(taskType, serverTasks, from));
        return fragment;
    }

    public final void reportPopupShow() {
        // Label is the current button text plus "+" and then the ad marker. It runs from the
        // showInterstitialAd callback, so adShown already reflects whether showAd ran.
        String title = buttonText.getText().toString() + "+";
        final String place = (adShown?"信息流广告":"无广告");
        UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_show558",title+place);
    }
    /**
     * Fetches the server balance and shows it with totalCoin already added. For example, coin
     * 1000, money 0.10, rate 10000 and totalCoin 50 give 1050 coins and 0.105, printed as 0.11 by
     * the two-decimal format.
     */
    public final void pullCoinBalance(final int totalCoin) {
        AppUtil.getDataManager().getApi().getWiFiGold().subscribe(new Consumer<ApiModel<WiFiGoldModel>>() {
            @Override
            public void accept(ApiModel<WiFiGoldModel> model) throws Exception {
                // With no data, the balance text is left as it was; errors are only logged.
                if (model.data != null) {
                    float coin = model.data.getCoin()+totalCoin;
                    float money = model.data.getMoney()+totalCoin*1.f/model.data.getTranslate_rate();
                    dislikeText.setText(String.format(Locale.getDefault(),"歪币余额: %s≈%s元",
                            (int) coin, new DecimalFormat("0.00").format(money)));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.log("金币弹窗", "pullGoldFromServer error: " + throwable);
            }
        });
    }

    @Override
    public Class<LegacyPage> getDelegateClass() {
        return LegacyPage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be set, as newInstance does, or these reads fail on null.
        from = getArguments().getInt("from", 0);
        taskType = (WiFiGoldRewardData.TaskType) getArguments().getSerializable("taskType");
        tasks = (ArrayList<ServerWiFiGoldTask>) getArguments().getSerializable("taskData");
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick touches views after destroy.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        adContainer.removeAllViews();
        AdManager.getInstance().release(primaryAd);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Ads must be chosen before refreshView, which reads secondaryAd and primaryAd.
        loadMenuWraps();
        refreshView();
    }

    public final void bindViews(View rootView) {
        loadingContainer = (ViewGroup) rootView.findViewById(R.id.layout_loading);
        progressBar = (ProgressBar) rootView.findViewById(com.quamenia.wifipartner.R.id.progressBar);
        countdownView = (TextView) rootView.findViewById(R.id.textView_counting);
        adContainer = (ViewGroup) rootView.findViewById(R.id.adContainer);
        doubleButtonContainer = (ViewGroup) rootView.findViewById(R.id.layout_reward_double);
        buttonText = (TextView) rootView.findViewById(R.id.tv_btn_text);
        animationContainer = (ViewGroup) rootView.findViewById(R.id.ani_double_btn);
        doubleIcon = (ImageView) rootView.findViewById(R.id.img);
        coinText = (TextView) rootView.findViewById(R.id.textView_coin);
        dislikeText = (TextView) rootView.findViewById(R.id.textView_dislike);
    }

    /**
     * Builds the popup's ad list once. If it holds fewer than two entries, the missing slots stay
     * null, which hides the double button or skips the native ad.
     */
    public final void loadMenuWraps() {
        menuWrapLoader = new ReceiveGoldPopMenu(getActivity());
        List<MenuWrap> menuWraps = menuWrapLoader.getMenuWrapList();
        if (ListUtils.size(menuWraps) > 0) {
            primaryAd = menuWraps.get(0);
        }
        if (ListUtils.size(menuWraps) > 1) {
            secondaryAd = menuWraps.get(1);
        }
    }

    /**
     * Marks the ad as shown, makes the container visible and binds and shows the wrap in it. Close
     * and dislike both hide the container with INVISIBLE, so the layout keeps its space.
     */
    public final void showAd(final MenuWrap menuWrap) {
        adShown = true;
        adContainer.setVisibility(View.VISIBLE);
        AdManager.getInstance().bindView(menuWrap, adContainer);
        AdManager.getInstance().bindView(menuWrap, adContainer);
        AdManager.getInstance().showAd(menuWrap, getActivity(), adContainer, adContainer, null, new MenuAdListenerAdapter() {
            @Override
            public void onMenuRendered(MenuWrap menuWrap) {

            }

            @Override
            public void onAdShow(AdView adView) {

            }

            @Override
            public void onAdClose(AdView adView) {
                adContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClick(AdView adView) {
                UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558","信息流广告");
            }
        });
        //主动控制关闭广告
        AdView adView = AdManager.getInstance().getAdView(menuWrap);
        if(adView != null){
            adView.setDislikeListener(getActivity(), new DislikeListener() {
                @Override
                public void onDislikeItemClick(String s) {
                    Logger.log("金币弹窗","点击了关闭底部广告");
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }

    }

    /**
     * onError is the single continuation. It runs at once when there is no primary ad, no reward
     * param, or totalCoin is below the ad threshold. It runs on load failure, and also 400 ms
     * after a loaded ad is shown.
     */
    public final void showInterstitialAd(int totalCoin, final Runnable onError) {
        adShown = false;
        // onError is not null-checked, so callers must pass a Runnable.
        if (primaryAd == null) {
            onError.run();
            return;
        }
        WiFiGoldRewardParam param = GoldRewardManager.getInstance().getRewardParam();
        if (param == null) {
            onError.run();
            return;
        }

        if (totalCoin >= param.getAd_show_k()) {
            MenuAdParams.Builder builder = new MenuAdParams.Builder(primaryAd, getActivity())
                    .setLoadOptions(new AdFetchParams(0, true));
            //广告适配宽度
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The ad width fits the card: with a 1080 px screen, 60 px margin and 20 px padding it
            // is 1000 px, and the height below is 500 px, a 2:1 box.
            int realAdWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.benefitReward_image_margin_m)
                    - getResources().getDimensionPixelSize(R.dimen.benefitReward_image_padding);
            int adHeight = realAdWidth / 2;
            builder.setAdSize(new ZlAdSize(-1, -2, realAdWidth, 0, realAdWidth, adHeight));
            MenuAdParams params = builder.build();
            // The load callback is wrapped with primaryAd and 5000 ms. Both outcomes return early
            // if the activity is destroyed, so the continuation never runs on dead views.
            AdManager.getInstance().loadAd(params, new TimeoutMenuCallback(primaryAd, 5000L, new MenuAdEventListener() {
                @Override
                public void onMenuAdLoaded(MenuWrap menuWrap, Object adView) {
                    if (ActivityUtils.isDestroyed(getActivity())) return;

                    showAd(menuWrap);
                    // Posting on the loading view delays the continuation 400 ms past showAd, so
                    // the ad is on screen before the button appears.
                    loadingContainer.postDelayed(onError, 400L);
                }

                @Override
                public void onMenuAdFailed(MenuWrap menuWrap, int errorCode, String message) {
                    if (ActivityUtils.isDestroyed(getActivity())) return;

                    onError.run();
                }
            }));
        } else {
            onError.run();
        }
    }

    /**
     * Does nothing without secondaryAd or when the first item's URL is empty. Otherwise it loads a
     * reward video whose type and id come from the URL's "type" and "pid" query parameters.
     */
    public final void loadRewardVideo() {
        if (secondaryAd != null) {
            LoadRewardVideoParam param = new LoadRewardVideoParam();
            JsRewardVideoLoader2 loader = new JsRewardVideoLoader2(getActivity());
            String url = secondaryAd.newMenuModel.items.get(0).primary.goto_url;
            Logger.log("金币弹窗", "onCreate: " + url);
            if (!TextUtils.isEmpty(url)) {
                Uri bannerAdUri = Uri.parse(url);
                String adId = bannerAdUri.getQueryParameter("pid");
                String rewardAdType = bannerAdUri.getQueryParameter("type");
                loader.loadRewardVideoAd(rewardAdType, adId, param, new NameCallback() {
                    @Override
                    public void onNameResult(final String rewardVideoAdResult) {
                        Logger.log("金币弹窗", "loadRewardVideo complete: " + rewardVideoAdResult);
                        if (ActivityUtils.isDestroyed(getActivity())) return;

                        // The result is handled on the main thread because it changes views.
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Status stays 0 on an empty result or unparsable JSON. Only 200
                                // doubles the reward; anything else shows a failure toast.
                                int status = 0;
                                if (!TextUtils.isEmpty(rewardVideoAdResult)) {
                                    try {
                                        status = new JSONObject(rewardVideoAdResult).optInt("status");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (status == 200) {
                                    onNoVideoFallback();
                                } else {
                                    ToastUtil.showToast("数据请求失败");
                                }

                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Rebuilds the popup for the current isDoubled state, so it runs again after a successful
     * reward video. Each run sets the coin text and button mode, refreshes the balance, retries
     * the ad and restarts the countdown through the continuation.
     */
    public final void refreshView() {
        //隐藏按钮转圈
        loadingContainer.setVisibility(View.INVISIBLE);
        // The spinner shows until the showInterstitialAd continuation hides it and reveals the
        // button area.
        progressBar.setVisibility(View.VISIBLE);

        int totalCoin = 0;
        if (tasks != null && !tasks.isEmpty()) {
            for (ServerWiFiGoldTask task : tasks) {
                totalCoin += task.getCoin();
            }
        }
        // For example, tasks of 10 and 15 coins give 25, or 50 once doubled; this value drives the
        // text, the balance and the ad threshold.
        int doubleCoin = totalCoin * (isDoubled ? 2 : 1);
        coinText.setText(String.format(Locale.getDefault(), "恭喜获得%d歪币", doubleCoin));
        //当未双倍且窗口广告填充时
        if (!isDoubled && secondaryAd != null) {
            doubleIcon.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.VISIBLE);
            animationContainer.setAnimation(createPressAnimation());
            buttonText.setText("点击歪币翻倍");
            doubleButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558","歪币翻倍");
                    loadRewardVideo();
                }
            });
        } else {
            doubleIcon.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            animationContainer.setAnimation(createPressAnimation());
            buttonText.setText("立即领取");
            doubleButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558","立即领取");
                    claimAndClose();
                }
            });
        }

        pullCoinBalance(doubleCoin);
        // The continuation is the only place the button area is revealed and the countdown starts.
        showInterstitialAd(doubleCoin, new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
                startCountdown();
                reportPopupShow();
            }
        });
    }

    /**
     * Called when the reward video reports status 200. It sets isDoubled and redraws, unless the
     * activity is already gone.
     */
    public final void onNoVideoFallback() {
        if (ActivityUtils.isDestroyed(getActivity())) return;

        isDoubled = true;
        refreshView();
    }

    /**
     * Emits ticks 0 to 3, one second apart, starting at once on the main thread. At tick 3, 4 - 3
     * - 1 is 0, so the close button appears about three seconds in.
     */
    public final void startCountdown() {
        countdownView.setBackgroundResource(R.drawable.ic_receivegold_loading);
        countdownView.setText(null);
        // Changing limit shifts both the tick count and the tick at which the close button
        // appears.
        final long limit = 4L;
        countdownDisposable = io.reactivex.Observable.intervalRange(0L, limit, 0L, 1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (limit - tick - 1 == 0) {
                            countdownView.setVisibility(View.VISIBLE);
                            countdownView.setText(null);
                            countdownView.setBackgroundResource(R.drawable.ic_receivegold_close);
                            countdownView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558","关闭");
                                    claimAndClose();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The claim request is sent before finish, so its result is handled after the popup closes.
     * The zero transition makes the close instant.
     */
    public final void claimAndClose() {
        claimReward(taskType, tasks, isDoubled);
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    public final void claimReward(WiFiGoldRewardData.TaskType taskType, final List<ServerWiFiGoldTask> taskList, boolean isDoubled) {
        // With no tasks, nothing is submitted and no event or toast follows.
        if (taskList == null || taskList.isEmpty()) {
            return;
        }
        submitTasks(taskType, taskList, isDoubled).subscribe(new Consumer<ApiModel>() {
            @Override
            public void accept(ApiModel apiModel) throws Exception {
                Logger.log("歪币领取", "歪币领取成功");

                switch (from) {
                    case 1:case 2:
                    case 3:
                        GoldRewardManager.getInstance().receiveReward(from, taskList);
                        break;
                    case 4:
                        AppUtil.getEventBus().post(new ReceiveBenefitsGoldResultEvent(taskList, true));
                        ToastUtil.showToast("歪币领取成功");
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.log("歪币领取", "歪币领取失败: " + throwable);
                switch (from) {
                    case 1:case 2:
                    case 3:
                        // For sources 1 to 3, a failure whose message is exactly "timeout" is
                        // handled like success and passed to receiveReward; other failures show an
                        // error.
                        if (!TextUtils.isEmpty(throwable.getMessage())&&throwable.getMessage().equals("timeout")) {
                            GoldRewardManager.getInstance().receiveReward(from, taskList);
                        } else
                            showError(throwable);
                        break;
                    case 4:
                        // Source 4 posts the event with false so listeners learn the claim failed.
                        AppUtil.getEventBus().post(new ReceiveBenefitsGoldResultEvent(taskList, false));
                        showError(throwable);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
