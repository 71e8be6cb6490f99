/*
 * Reward popup hosted by an activity: the arguments carry the tasks to claim and a step number
 * that picks the variant. onViewCreated binds the views, takes up to two menu wraps, then builds
 * the UI: it shows the summed coins (doubled for step 3), sets the action button for the step,
 * loads the balance and an ad, and reveals the close button after five seconds. Rewards are
 * claimed only in onDestroy, one request per task. receiveTaskReward adds login credentials before
 * the API call. The button actions go to NewUserPacketsDialogActivity only when it is the host.
 */
package app.gold.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.NewUserPacketsDialogActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.quamenia.wifipartner.usu.model.YKUserInfo;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.callback.MenuAdEventListener;
import app.ad.callback2.TimeoutMenuCallback;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.base2.BaseFragment;
import app.base3.GuardSettingsPage;
import app.menu.NewcomerAwardMenu;
import app.toast.ToastUtil;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util3.AppUtil;
import app.util3.LoginHelper;
import app.util3.OnlineParamsRepository;
import app.util3.UserSession;

import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import ad.base.entity.AdView;
import ad.base.callback.DislikeListener;
import app.ad.core.params.AdFetchParams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WelfareRewardDialog extends BaseFragment<GuardSettingsPage> {
    /**
     * Read from the arguments with a default of 1; the switches handle 1 to 4, and step 3 also
     * doubles the displayed coins and sends is_double when claiming.
     */
    public int step; // 奖励发放类型

    public NewcomerAwardMenu adLoader;
    /**
     * firstMenu feeds the ad slot and is released in onDestroy; secondMenu supplies the goto_url
     * for the step 3 video button and stays null when fewer than two wraps exist.
     */
    private MenuWrap firstMenu;
    private MenuWrap secondMenu;

    /**
     * Tied to the looper of the thread that constructs the fragment; onDestroy clears its queue so
     * the delayed close-button reveal cannot run after destruction.
     */
    private Handler handler = new Handler();

    private ImageView closeButton;
    private ViewGroup adContainer;
    private TextView bonusText;
    private ViewGroup actionLayout;

    private TextView resultText;
    private TextView coinText;
    private TextView withdrawHint;

    private boolean adShown = false;

    /**
     * Comes from the arguments and may be null; setupRewardUi and receiveRewards both treat null
     * as empty.
     */
    private ArrayList<ServerWiFiGoldTask> tasks; // 要领取的奖励

    @Override
    public Class<GuardSettingsPage> getDelegateClass() {
        return GuardSettingsPage.class;
    }

    /**
     * Returns a cold Observable, so nothing is sent until a subscriber attaches. The coin value is
     * the task's base coin even when isDouble is true, and time is the current epoch milliseconds.
     */
    public static Observable<ApiModel> receiveTaskReward(ServerWiFiGoldTask task, boolean isDouble) {
        Logger.log("", "receiveNewUserPackets: " + task.getTask_id() + ", isDouble: " + isDouble);
        // One map is shared by the whole chain: doOnNext adds credentials to it before flatMap
        // passes it to receiveTask, so the two steps must stay in this order.
        final Map params = new HashMap<>();
        params.put("task_id", task.getTask_id());
        params.put("is_double", isDouble ? "1" : "0");
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("coin", task.getCoin());

        return AppUtil.getDataManager()
                .getApi()
                .prepareLogin()
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A logged-in user sends uid and token; a session user sends uid, yid,
                        // deviceId and token instead.
                        if (LoginHelper.isLoggedIn()) {
                            Logger.log("", "");
                            params.put("uid", LoginHelper.getUid());
                            params.put("token", LoginHelper.getUserInfo().token);
                        } else if (UserSession.hasUserId()) {
                            YKUserInfo ykUserInfo = UserSession.getCurrentUser();
                            Logger.log("", "");
                            params.put("uid", ykUserInfo.getUid());
                            params.put("yid", ykUserInfo.getYid());
                            params.put("deviceId", ykUserInfo.getDevice_id());
                            params.put("token", ykUserInfo.getToken());
                        } else {
                            // With no user at all, this error ends the stream before receiveTask
                            // runs, and it reaches the subscriber's error consumer.
                            throw new RuntimeException("");
                        }
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<ApiModel>>() {
                    @Override
                    public ObservableSource<ApiModel> apply(Boolean aBoolean) throws Exception {
                        // Only this inner request is moved to the io scheduler with results on the
                        // main thread; prepareLogin runs on whatever scheduler it already uses.
                        return AppUtil.getDataManager()
                                .getApi()
                                .receiveTask(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the step 3 video launch; a cancelled or failed result does
        // nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            triggerPrimaryAction();
        }
    }


    public static Bundle createArguments(List<ServerWiFiGoldTask> tasks, int step) {
        Bundle bundle = new Bundle();
        // The tasks are copied into an ArrayList so they can be stored as Serializable; a null
        // list makes the copy throw.
        bundle.putSerializable("taskData", new ArrayList<>(tasks));
        bundle.putInt("step", step);
        return bundle;
    }

    public static void showErrorMessage(Throwable throwable) {
        String msg = null;
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            msg = exception.msg;
        }
        // Only an ApiException's msg is shown; any other throwable, or an empty message, gives an
        // empty toast.
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? "" : msg);
    }

    public static WelfareRewardDialog newInstance(List<ServerWiFiGoldTask> tasks, int step) {
        WelfareRewardDialog welfareRewardDialog = new WelfareRewardDialog();
        welfareRewardDialog.setArguments(createArguments(tasks, step));
        return welfareRewardDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        step = getArguments().getInt("step", 1);
        // Unchecked cast of whatever was stored under "taskData"; createArguments always stores an
        // ArrayList there.
        tasks = (ArrayList<ServerWiFiGoldTask>) getArguments().getSerializable("taskData");
    }

    @Override
    public void onDestroy() {
        // Order: cancel pending callbacks, clear and release the ad, then claim. Claiming happens
        // on every destruction, whichever button led to it.
        handler.removeCallbacksAndMessages(null);
        adContainer.removeAllViews();
        AdManager.getInstance().release(firstMenu);
        boolean isDouble = step == 3;
        receiveRewards(tasks, isDouble);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadMenuWraps must come before setupRewardUi, because loadAd and the step 3 click
        // handler read firstMenu and secondMenu.
        bindViews(view);
        loadMenuWraps();
        setupRewardUi();
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.dismiss);
        adContainer = view.findViewById(R.id.ad_menu_card);
        bonusText = view.findViewById(R.id.tv_signed_amount_text);
        actionLayout = view.findViewById(R.id.tv_signed_amount_layout);

        resultText = view.findViewById(R.id.tv_signed_text);
        coinText = view.findViewById(R.id.tv_gold);
        withdrawHint = view.findViewById(R.id.tv_unlimit);
    }

    /**
     * Used as the analytics label for close and ad clicks; step 3 and unknown steps give an empty
     * label.
     */
    private String getDialogTitle() {
        switch (step) {
            case 1:
                return "\u65b0\u4eba\u5956\u52b1\u5f39\u7a97";
            case 4:
                return "\u9650\u65f6\u7ea2\u5305\u5956\u52b1\u5f39\u7a97";
            case 2:
                return "\u666e\u901a\u7b7e\u5230\u5956\u52b1\u5f39\u7a97";
            case 3:
                return "";
        }
        return "";
    }

    private void setupRewardUi() {
        // Sums the coins of every task, for example 30 + 20 = 50, which step 3 doubles to 100; a
        // null or empty list shows 0.
        int totalCoin = 0;

        if (tasks != null && !tasks.isEmpty()) {
            // 计算奖励
            for (ServerWiFiGoldTask task : tasks) {
                totalCoin += task.getCoin();
            }
        }

        int xBeiCoin = (step == 3) ? 2 : 1;
        totalCoin *= xBeiCoin;

        resultText.setText(String.format(Locale.getDefault(), "\u606d\u559c\u83b7\u5f97%d\u6b6a\u5e01", totalCoin));

        // 领取奖励按钮
        bonusText.setCompoundDrawables(null, null, null, null);
        // Steps 2 and 4 hide the action button. Step 1 shows it, and it opens the video sign
        // dialog. Step 3 shows it with the exchange icon. Any other step leaves the visibility
        // from the layout and adds no click handler.
        switch (step) {
            case 1:
                actionLayout.setVisibility(View.VISIBLE);
                bonusText.setText("\u9886\u53d6\u66f4\u591a\u6b6a\u5e01");

                actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571",
                                "\u65b0\u4eba\u5956\u52b1\u5f39\u7a97-\u9886\u53d6\u66f4\u591a\u6b6a\u5e01");
                        triggerSecondaryAction();
                    }
                });
                break;
            case 4:
                actionLayout.setVisibility(View.GONE);
                break;
            case 2:
                actionLayout.setVisibility(View.GONE);
                break;
            case 3:
                actionLayout.setVisibility(View.VISIBLE);
                bonusText.setText("");

                bonusText.setCompoundDrawablePadding(DensityUtil.dpToPx(getActivity(), 10.0F));
                // setBounds is required because setCompoundDrawables uses the drawable's own
                // bounds; without them the icon would have zero size and draw nothing.
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_exchange);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bonusText.setCompoundDrawables(drawable, null, null, null);

                actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", "");
                        // With a second menu, it opens the transit activity with that menu's first
                        // goto_url and the host's time-limit coin value, and the result comes back
                        // through onActivityResult with code 100. Without one, it goes straight to
                        // the primary action.
                        if (secondMenu != null) {
                            Intent intent = RewardVideoTransitActivity.newExtraGoldIntent(
                                            WelfareRewardDialog.this.getActivity(),
                                            secondMenu.newMenuModel.items.get(0).primary.goto_url,
                                    getActivityValue());
                            startActivityForResult(intent, 100);
                        } else {
                            triggerPrimaryAction();
                        }
                    }
                });
                break;
        }

        // Runs after the step switch, so the balance uses the already doubled total.
        loadCoinBalance(totalCoin);
        loadAd();
        setupWebView();

        // 关闭按钮5秒后才显示
        closeButton.setVisibility(View.GONE);
        // In step 1 the close button opens the video sign dialog instead of closing; every other
        // step finishes the host, which destroys this fragment and triggers the reward claim.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", getDialogTitle() + "");
                if (step == 1) {
                    triggerSecondaryAction();
                } else {
                    finishWithAnimation();
                }
            }
        });

        // A 5000 ms delay; onDestroy removes it if the fragment goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        },5000);
    }

    /**
     * Returns the host's time-limit coin value, or 0 for any other host.
     */
    private int getActivityValue() {
        if (getActivity() instanceof NewUserPacketsDialogActivity) {
            NewUserPacketsDialogActivity activity = (NewUserPacketsDialogActivity) getActivity();
            return activity.getTimeLimitCoin();
        }
        return 0;
    }

    /**
     * Asks the host to show its time-limit task; it does nothing for any other host.
     */
    private void triggerPrimaryAction() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            NewUserPacketsDialogActivity newUserPacketsDialogActivity = (NewUserPacketsDialogActivity) activity;
            newUserPacketsDialogActivity.showTimeLimitTask();
        }
    }

    /**
     * Asks the host to show its video sign dialog; it does nothing for any other host.
     */
    private void triggerSecondaryAction() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NewUserPacketsDialogActivity) {
            NewUserPacketsDialogActivity newUserPacketsDialogActivity = (NewUserPacketsDialogActivity) activity;
            newUserPacketsDialogActivity.showVideoSignDialog();
        }
    }

    private void loadMenuWraps() {
        adLoader = new NewcomerAwardMenu(getActivity());
        List<MenuWrap> wraps = adLoader.getMenuWrapList();
        // Zero wraps leave both menus null, one wrap sets only firstMenu, and any wraps beyond the
        // second are ignored.
        if (ListUtils.size(wraps) > 0) {
            firstMenu = wraps.get(0);
            if (ListUtils.size(wraps) > 1) {
                secondMenu = wraps.get(1);
            }
        }
    }

    private void loadAd() {
        adShown = false;
        if (firstMenu == null) {
            return;
        }
        MenuAdParams.Builder builder = new MenuAdParams.Builder(firstMenu, getActivity())
                .setLoadOptions(new AdFetchParams(0, true));
        int width = getResources().getDisplayMetrics().widthPixels;
        // The ad width is the screen width minus the dp_20 and dp_15 dimensions, and the height is
        // half of it. For example, 1080 - 60 - 45 = 975 px wide and 975 / 2 = 487 px high with
        // integer division.
        width = width - getResources().getDimensionPixelSize(R.dimen.dp_20) - getResources().getDimensionPixelSize(R.dimen.dp_15);

        int height = width / 2;
        builder.setAdSize(new ZlAdSize(-1, -2, width, 0, width, height));
        MenuAdParams menuAdParams = builder.build();

        // Wraps the listener with a 5000 ms timeout. A loaded ad is shown only if the activity is
        // still alive; a failure is ignored, so the container keeps its layout visibility.
        AdManager.getInstance().loadAd(menuAdParams, new TimeoutMenuCallback(firstMenu, 5000L, new MenuAdEventListener() {
            @Override
            public void onMenuAdLoaded(MenuWrap menuWrap, Object o) {
                if (!ActivityUtils.isDestroyed(getActivity())) {
                    showAd(menuWrap);
                }
            }

            @Override
            public void onMenuAdFailed(MenuWrap menuWrap, int code, String msg) {

            }
        }));
    }

    private void showAd(MenuWrap menuWrap) {
        // Closing the ad or picking a dislike item hides the container with INVISIBLE, so the
        // dialog layout does not shift.
        adShown = true;
        adContainer.setVisibility(View.VISIBLE);
        AdManager.getInstance().bindView(menuWrap, adContainer);
        AdManager.getInstance().bindView(menuWrap, adContainer);
        AdManager.getInstance().showAd(menuWrap, getActivity(), adContainer, adContainer, null, new MenuAdListenerAdapter() {
            @Override
            public void onAdClose(AdView adView) {
                adContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdShow(AdView adView) {
            }

            @Override
            public void onAdClick(AdView adView) {
                UmengHelper.sendEventUsingAppContext("newwelfare_guide_click571", getDialogTitle() + "");
            }

            @Override
            public void onMenuRendered(MenuWrap menuWrap) {
            }
        });

        AdView adView = AdManager.getInstance().getAdView(menuWrap);
        // The dislike listener is attached only when the manager returns a view for this menu.
        if (adView != null) {
            adView.setDislikeListener(getActivity(), new DislikeListener() {
                @Override
                public void onDislikeItemClick(String s) {
                    Logger.log("", "");
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void finishWithAnimation() {
        // Finishes the host, then overridePendingTransition(0, 0) turns off the exit transition.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    private void receiveRewards(List<ServerWiFiGoldTask> tasks, boolean isDouble) {
        // Each task is claimed with its own independent request; results are not combined, and
        // each success or failure shows its own toast.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        for (ServerWiFiGoldTask task : tasks) {
            receiveTaskReward(task, isDouble)
                    .subscribe(new Consumer<ApiModel>() {
                        @Override
                        public void accept(ApiModel apiModel) throws Exception {
                            Logger.log("", "\u91d1\u5e01\u9886\u53d6\u6210\u529f");
                            ToastUtil.showToast("");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.log("", "" + throwable);
                            showErrorMessage(throwable);
                        }
                    });
        }
    }

    /**
     * Shows the balance as it will be after this reward. For example, a server balance of 0.10
     * plus 500 coins at a rate of 10000 gives 0.10 + 0.05 = 0.15.
     */
    private void loadCoinBalance(final int totalCoin) {
        AppUtil.getDataManager().getApi().getWiFiGold()
                .subscribe(new Consumer<ApiModel<WiFiGoldModel>>() {
                    @Override
                    public void accept(ApiModel<WiFiGoldModel> model) throws Exception {
                        if (model.data != null) {
                            float coin = model.data.getCoin() + totalCoin;
                            float money = model.data.getMoney() + totalCoin * 1.0f / model.data.getTranslate_rate();
                            coinText.setText(String.format(Locale.getDefault(), "", (int) coin, new DecimalFormat("0.00").format(money)));
                            int withdrawLimit = ObjectUtil.parseInt(OnlineParamsRepository.getInstance().getOnlineParam("Withdrawal_gear"));
                            // Only a positive Withdrawal_gear enables the hint. With a gear of 1
                            // and money of 0.15, it shows 0.85 left to go. The hint is never
                            // hidden here once money reaches the gear.
                            if (withdrawLimit > 0) {
                                float goal = withdrawLimit - money;
                                if (goal > 0) {
                                    withdrawHint.setText(String.format("\u8fd8\u5dee%s\u5143\u5373\u53ef\u63d0\u73b0", new DecimalFormat("0.##").format(goal)));
                                    withdrawHint.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("", "pullGoldFromServer error: " + throwable);
                    }
                });
    }

    private void setupWebView() {
    }
}
