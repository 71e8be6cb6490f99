/*
 * Shows a reward popup for the coin tasks passed in the "taskData" extra. The title shows the
 * total coins, a balance line shows the server balance plus that total, and the screen loads an
 * optional info-flow ad from the first menu entry. Claiming goes through prepareLogin, then
 * addUserParams, then receiveGold, and the requesting flag guards against repeated claims. When a
 * second menu entry exists and this is not a doubled instance, the main button opens a video page,
 * silently claims the original tasks, and on RESULT_OK relaunches this activity with reduced-coin
 * copies and isDouble set. The close button appears after five seconds, and back presses are
 * ignored until it does.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.event.ReceiveBenefitsGoldResultEvent;
import com.quamenia.wifipartner.event.RewardMaxEvent;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.quamenia.wifipartner.usu.model.YKUserInfo;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.callback.MenuAdEventListener;
import app.ad.callback2.TimeoutMenuCallback;
import app.base.BaseActivity;
import app.delegate.ReceiveGoldDelegate;
import app.menu.ReceiveGoldPopMenu;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.toast.ToastUtil;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util3.AppUtil;
import app.util3.LoginHelper;
import app.util3.OnlineParamsRepository;
import app.util3.UserSession;
import app.wifi.manager.GoldRewardManager;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.ad.core.params.AdFetchParams;
import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ReceiveGoldActivity extends BaseActivity<ReceiveGoldDelegate> {
    /**
     * Read from the "taskData" extra and may be null when the extra is absent; setupUi and
     * requestClaim both tolerate null or empty.
     */
    public ArrayList<ServerWiFiGoldTask> taskData;
    /**
     * Source code from the "from" extra, default 0; submitClaim hands values 1, 2, 3 and 5 to
     * GoldRewardManager, posts an event for 4, and does nothing for the others.
     */
    public int from;
    /**
     * True only for the instance relaunched by onActivityResult after the video; that instance
     * shows the single claim button and skips the post-claim dispatch.
     */
    public boolean isDouble;

    public ViewGroup adContainer;
    /**
     * Supplies the menu entries: the first becomes menuWrap, which drives the info-flow ad, and
     * the second becomes secondMenuWrap, which enables the double button.
     */
    public ReceiveGoldPopMenu menuWrapLoader;
    public MenuWrap menuWrap;
    public TextView titleText;
    public ViewGroup doubleButton;
    public TextView claimButtonText;
    public TextView balanceText;
    public ImageView closeButton;
    public MenuWrap secondMenuWrap;
    public ViewGroup actionButton;
    public TextView withdrawHintText;
    /**
     * Used only for the delayed close-button reveal; its pending messages are cleared in
     * onDestroy.
     */
    public Handler handler = new Handler();

    //广告是否显示出来了
    public boolean adShown = false;
    /**
     * Deep copy of taskData with reduced coins, built in doubleRewardClaim and passed on in
     * onActivityResult.
     */
    public ArrayList<ServerWiFiGoldTask> rewardedTasks;
    /**
     * Set on the first submit and reset only in the failure handler, so after a success any later
     * claim in this instance returns at once.
     */
    public boolean requesting = false; //是否正在领取中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskData = (ArrayList<ServerWiFiGoldTask>) getIntent().getSerializableExtra("taskData");
        from = getIntent().getIntExtra("from", 0);
        isDouble = getIntent().getBooleanExtra("isDouble", false);
        setContentView(R.layout.activity_receive_wifi_gold);
        bindViews();
        loadMenuWraps();
        setupUi();
        loadRewardAd(new Runnable() {
            @Override
            public void run() {
                reportShowEvent();
            }
        });
    }

    public final void bindViews() {
        adContainer = findViewById(R.id.ll_ad_container);
        titleText = findViewById(R.id.tv_adtitle);
        doubleButton = findViewById(R.id.fl_double_actions);
        claimButtonText = findViewById(R.id.btn_claim_actions);
        balanceText = findViewById(R.id.tv_wifi_gold_balance);
        closeButton = findViewById(R.id.iv_close);
        actionButton = findViewById(R.id.fl_actions);
        withdrawHintText = findViewById(R.id.tv_withdraw_hint);
    }

    /**
     * 根据 url 中的 mold 参数选择跳转的视频页面：
     * video 为激励视频，fullVideo 为全屏视频，其余也按激励视频处理
     */
    public final Intent buildJumpIntent(Context context, String url, int total) {
        Intent intent;
        String mold = Uri.parse(url).getQueryParameter("mold");
        if ("video".equals(mold)) {
            intent = RewardVideoTransitActivity.newExtraGoldIntent(context, url, total);
            RewardVideoTransitActivity.setSkipRationale(intent, true);
        } else if ("fullVideo".equals(mold)) {
            intent = FullVideoTransitActivity.createIntent(context, url);
        } else {
            intent = RewardVideoTransitActivity.newExtraGoldIntent(context, url, total);
        }
        return intent;
    }

    public final void submitClaim(List<ServerWiFiGoldTask> tasks, final boolean showToast) {
        //非常快速点击的情况下，只领第一次
        if (requesting) {
            return;
        } else {
            requesting = true;
        }

        // This mutates the caller's list, so every task is sent with is_double false.
        for (ServerWiFiGoldTask task : tasks) {
            task.setIs_double(false);
        }
        // The tasks are sent as one JSON string under task_data, with the current time in
        // milliseconds as a string.
        final String stringParam = new Gson().toJson(tasks);
        Logger.log("歪币领取页", "歪币领取参数: " + stringParam);
        final Map<String, Object> params = new HashMap();
        params.put("task_data", stringParam);
        params.put("time", String.valueOf(System.currentTimeMillis()));

        // If addUserParams throws inside doOnNext, RxJava turns the exception into onError, so a
        // missing login reaches the failure consumer below.
        AppUtil.getDataManager().getApi().prepareLogin()
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        addUserParams(params);
                    }
                }).flatMap(new Function<Boolean, ObservableSource<ApiModel>>() {
            @Override
            public ObservableSource<ApiModel> apply(Boolean aBoolean) throws Exception {
                // The request runs on the io scheduler, and its result is delivered on the main
                // thread where toasts and events are posted.
                return AppUtil.getDataManager().getApi().receiveGold(params)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribe(new Consumer<ApiModel>() {
            @Override
            public void accept(ApiModel apiModel) throws Exception {
                Logger.log("歪币领取页", "歪币领取20061001成功");
                if (showToast) {
                    ToastUtil.showToast("歪币领取成功");
                }

                // A doubled instance only records the claim; the reward dispatch happens for
                // non-double claims only.
                if (!isDouble) {
                    switch (from) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            GoldRewardManager.getInstance().receiveReward(from, tasks);
                            break;
                        case 4:
                            AppUtil.getEventBus().post(new ReceiveBenefitsGoldResultEvent(tasks, true));
                            break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Resetting requesting here lets the user retry after a failure; for from 4 a false
            // result event is posted so the listener still hears back.
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.log("歪币领取页", "歪币领取20061001失败: " + throwable);
                throwable.getCause();
                requesting = false;
                if (showToast) {
                    showClaimError(throwable);
                }

                if (!isDouble && from == 4) {
                    AppUtil.getEventBus().post(new ReceiveBenefitsGoldResultEvent(tasks, false));
                }
            }
        });
    }

    /**
     * Uses the ApiException message when present and non-empty, otherwise a default text. A
     * message containing the limit text also posts RewardMaxEvent before the toast.
     */
    public void showClaimError(Throwable throwable) {
        String errorMsg = null;
        if (throwable instanceof ApiException) {
            errorMsg = ((ApiException) throwable).msg;
        }

        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "领取失败";
        }

        if (errorMsg.contains("任务领取已达上限")) {
            AppUtil.getEventBus().post(new RewardMaxEvent());
        }

        ToastUtil.showToast(errorMsg);
    }

    /**
     * Entries past the second are ignored; with zero entries both fields stay null, which disables
     * the ad and the double button.
     */
    public final void loadMenuWraps() {
        menuWrapLoader = new ReceiveGoldPopMenu(getActivity());
        List<MenuWrap> menuWrapList = menuWrapLoader.getMenuWrapList();
        if (ListUtils.size(menuWrapList) > 0) {
            this.menuWrap = menuWrapList.get(0);
            if (ListUtils.size(menuWrapList) > 1) {
                this.secondMenuWrap = menuWrapList.get(1);
            }
        }
    }

    /**
     * Example: tasks with 30 and 20 coins give a total of 50, shown as "恭喜获得50歪币". The button is
     * in double mode only when not already doubled and a second menu entry exists; otherwise it
     * claims with a toast and finishes.
     */
    public final void setupUi() {
        int total = 0;
        if (taskData != null && !taskData.isEmpty()) {
            for (ServerWiFiGoldTask wiFiGoldTask : taskData) {
                total += wiFiGoldTask.getCoin();
            }
        }
        if (!isDouble && secondMenuWrap != null) {
            doubleButton.setVisibility(View.VISIBLE);
            claimButtonText.setVisibility(View.GONE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558",
                            "再拆一个");
                    doubleRewardClaim();
                }
            });
            actionButton.setContentDescription("再拆一个");
        } else {
            doubleButton.setVisibility(View.GONE);
            claimButtonText.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558",
                            "立即领取");
                    requestClaim(true);
                    ReceiveGoldActivity.this.finish();
                }
            });
            actionButton.setContentDescription("立即领取");
        }
        titleText.setText(String.format(Locale.getDefault(), "恭喜获得%d歪币", total));
        // Hidden at first and revealed after 5000 ms, which also gates onBackPressed.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(closeClickListener);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 5000);
        // Passing the unclaimed total makes the shown balance include coins not yet credited.
        loadBalance(total);
    }

    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only iv_close is handled; closing claims with a toast, just like the main button in
            // single mode.
            switch (view.getId()) {
                case R.id.iv_close:
                    UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558",
                            "关闭");
                    //返回自动领取
                    requestClaim(true);
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * The callback runs on every path while the activity is alive: at once when there is no menu
     * entry, on failure, and after a successful load. The load is wrapped in a TimeoutMenuCallback
     * with 5000 ms.
     */
    public final void loadRewardAd(Runnable callback) {
        adShown = false;
        if (menuWrap == null) {
             callback.run();
        } else {
            MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity())
                    .setLoadOptions(new AdFetchParams(0, true));
            // Expected ad width is the screen width minus both container margins, with half that
            // width as the height hint; for example 1080 minus 30 and 30 gives 1020 by 510.
            int sizeExpect = (getResources().getDisplayMetrics().widthPixels);
            sizeExpect = sizeExpect - getResources().getDimensionPixelSize(R.dimen.adcontainer_marginleft)
                    - getResources().getDimensionPixelSize(R.dimen.adcontainer_marginright);
            ZlAdSize zlAdSize = new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    sizeExpect, 0,sizeExpect, sizeExpect/2);
            builder.setAdSize(zlAdSize);
            MenuAdParams adParams = builder.build();
            AdManager.getInstance().loadAd(adParams, new TimeoutMenuCallback(menuWrap, 5000L, new MenuAdEventListener() {
                @Override
                public void onMenuAdFailed(MenuWrap menuWrap, int errorCode, String message) {
                    if (!ActivityUtils.isDestroyed(getActivity())) {
                        callback.run();
                    }
                }

                @Override
                public void onMenuAdLoaded(MenuWrap menuWrap, Object bean) {
                    if (!ActivityUtils.isDestroyed(getActivity())) {
                        showInfoFlowAd(menuWrap);
                        //无论成功还是失败都要求 再关闭的数据
                        callback.run();
                    }
                }
            }));
        }
    }

    public final void showInfoFlowAd(MenuWrap menuWrap) {
        // Set before showing so that reportShowEvent, run right after this in the load callback,
        // labels the event as having an ad.
        adShown = true;
        adContainer.setVisibility(View.VISIBLE);
        AdManager.getInstance().bindView(menuWrap, adContainer);
        AdManager.getInstance().bindView(menuWrap, adContainer);
        AdManager.getInstance().showAd(menuWrap, getActivity(), adContainer, adContainer,
                null, new MenuAdListenerAdapter() {
            @Override
            public void onAdShow(AdView adView) {

            }

            @Override
            public void onAdClick(AdView adView) {
                UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_click558",
                        "信息流广告");
            }

            @Override
            public void onMenuRendered(MenuWrap menuWrap) {

            }

            // Closing the ad or picking a dislike item hides the whole container.
            @Override
            public void onAdClose(AdView adView) {
                adContainer.setVisibility(View.GONE);
            }
        });
        // 底部信息流广告  关闭按钮点击,
        AdView bottom2InfoFlow = AdManager.getInstance().getAdView(menuWrap);
        // The dislike listener is attached only when the manager returns an ad view for this
        // entry.
        if (bottom2InfoFlow != null) {
            bottom2InfoFlow.setDislikeListener(getActivity(), new DislikeListener() {
                @Override
                public void onDislikeItemClick(String s) {
                    Logger.log("歪币领取页", "点击了关闭底部广告");
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns without a request when taskData is null or empty.
     */
    public final void requestClaim(boolean showToast) {
        if (!ListUtils.isNotEmpty(taskData)) {
            return;
        }
        submitClaim(taskData, showToast);
    }

    /**
     * Without a second menu entry there is no video url, so nothing happens.
     */
    public final void doubleRewardClaim() {
        //副按钮不为空时，才能双倍
        if (secondMenuWrap != null) {
            int total = 0;
            // The copy keeps the originals intact for the claim below, while the reduced coins go
            // to the follow-up popup.
            rewardedTasks = ObjectUtil.deepCopy(taskData);
            if (ListUtils.isNotEmpty(rewardedTasks)) {
                for (ServerWiFiGoldTask task : rewardedTasks) {
                    // nextInt(4) gives 0 to 3, so the factor is 0.6 to 0.9. Example: 25 coins
                    // times 0.7 is 17.5, truncated to 17; 1 coin times 0.6 is 0, raised to 1 by
                    // the max.
                    int num = new Random().nextInt(4) + 6;
                    float f = num * 1.0f / 10;
                    task.setCoin(Math.max(1,(int) (task.getCoin() * f)));
                    total += task.getCoin();
                }
            }
            // Uses the goto_url of the first item of the second menu entry, together with the
            // reduced total.
            Intent intent = buildJumpIntent(getActivity(), secondMenuWrap.newMenuModel
                            .items.get(0).primary.goto_url, total);
            startActivityForResult(intent, 1000);
            // The original tasks are claimed without a toast right after the video page opens,
            // independent of the video's outcome.
            requestClaim(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1000 finishes this popup. Only RESULT_OK with non-empty copies
        // opens a doubled instance showing the reduced coins.
        if (requestCode == 1000) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                if (ListUtils.isNotEmpty(rewardedTasks)) {
                    startActivity(createIntent(this, from, rewardedTasks, true));
                }
            }
            finish();
        }
    }

    public static Intent createIntent(Activity context, int from, List<ServerWiFiGoldTask> tasks,
                                             boolean isDouble) {
        Intent intent = new Intent(context, ReceiveGoldActivity.class);
        // The list is wrapped in a new ArrayList when needed, because putExtra takes an ArrayList
        // as a Serializable.
        intent.putExtra("taskData", tasks instanceof ArrayList
                ? (ArrayList) tasks : new ArrayList<>(tasks));
        intent.putExtra("from", from);
        intent.putExtra("isDouble", isDouble);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until the close button is visible; after that it claims with a toast
        // and finishes, like the close button.
        if (closeButton.getVisibility() == View.VISIBLE) {
            requestClaim(true);
            finish();
        }
    }

    /**
     * Example: server coin 1000, money 1.00 and translate_rate 1000 with extraCoin 50 give "歪币余额:
     * 1050≈1.05元". A Withdrawal_gear of 2 then leaves 0.95, so the hint reads "还差0.95元即可提现".
     */
    public final void loadBalance(final int extraCoin) {
        AppUtil.getDataManager().getApi()
                .getWiFiGold()
                .subscribe(new Consumer<ApiModel<WiFiGoldModel>>() {
                    @Override
                    public void accept(ApiModel<WiFiGoldModel> wiFiGoldModelApiModel) throws Exception {
                        // The response can arrive after the popup has closed, so views are not
                        // touched once the activity is destroyed.
                        if (ActivityUtils.isDestroyed(getActivity())) {
                            return;
                        }
                        if (wiFiGoldModelApiModel.data != null) {
                            int balance = (int) (wiFiGoldModelApiModel.data.getCoin() + extraCoin);
                            float money = wiFiGoldModelApiModel.data.getMoney() + (extraCoin * 1.0f / wiFiGoldModelApiModel.data.getTranslate_rate());
                            balanceText.setText(String.format(Locale.getDefault(), "歪币余额: %s≈%s元",
                                    balance, new DecimalFormat("0.00").format(money)));

                            String gear = OnlineParamsRepository.getInstance().getOnlineParam("Withdrawal_gear");
                            int withdrawalGear = ObjectUtil.parseInt(gear);
                            // The hint stays hidden when the online parameter is not positive or
                            // the money already reaches the gear.
                            if (withdrawalGear > 0) {
                                float need = withdrawalGear - money;
                                if (need > 0) {
                                    withdrawHintText.setText(String.format("还差%s元即可提现", new DecimalFormat("0.##").format(need)));
                                    withdrawHintText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("歪币领取页", "pullGoldFromServer error: " + throwable);
                    }
                });
    }

    /**
     * The event label joins the button description and the ad state, for example "再拆一个+信息流广告" or
     * "立即领取+无广告".
     */
    public final void reportShowEvent() {
        if (actionButton.getContentDescription()!=null && !TextUtils.isEmpty(actionButton.getContentDescription())) {
            String desc = actionButton.getContentDescription().toString();
            UmengHelper.sendEventUsingAppContext("wifi_waibi_drawpop_show558",
                    desc+"+" + (adShown ? "信息流广告" : "无广告"));
        }
    }

    /**
     * A phone login takes precedence and sends uid and token; a guest session sends uid, yid,
     * deviceId and token. With neither, the exception makes the claim fail.
     */
    public final void addUserParams(Map<String, Object> params) throws Exception {
        if (LoginHelper.isLoggedIn()) {
            Logger.log("歪币领取页", "领取歪币-手机号登录");
            params.put("uid", LoginHelper.getUid());
            params.put("token", LoginHelper.getUserInfo().token);
        } else if (UserSession.hasUserId()) {
            YKUserInfo ykUserInfo = UserSession.getCurrentUser();
            Logger.log("歪币领取页", "领取歪币-游客登录");
            params.put("uid", ykUserInfo.getUid());
            params.put("yid", ykUserInfo.getYid());
            params.put("deviceId", ykUserInfo.getDevice_id());
            params.put("token", ykUserInfo.getToken());
        } else {
            throw new RuntimeException("未登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending close-button reveal so it cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Class<ReceiveGoldDelegate> getDelegateClass() {
        return ReceiveGoldDelegate.class;
    }
}
