/*
 * Renders a rewards list whose first row is a header with coin total, money balance and sign-in
 * streak, followed by task menu items, some filled with ads. The list is built once per root view
 * in onViewCreated, and each onResume reloads sign-in state, totals and ads. Signing in either
 * opens a router screen for result with request code 100, whose return sends the sign request, or
 * sends it directly. Claiming a task stores the tapped item in selectedMenu and opens
 * ReceiveGoldActivity; the outcome comes back as a bus event that refreshes totals and that item's
 * status.
 */
package app.gold.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.ReceiveGoldActivity;
import com.quamenia.wifipartner.activity.RouterActivity;
import com.quamenia.wifipartner.event.BenefitTaskFinishEvent;
import com.quamenia.wifipartner.event.ReceiveBenefitsGoldResultEvent;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.usu.model.VideoSignStateModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.base.widget.PositionHolder;
import app.base3.WifiListPage;
import app.dialog.DebouncedClickListener;
import app.menu.BenefitsMenuManager;
import app.menu.SignTaskMenuManager;
import app.toast.ScreenUtil;
import app.toast.ToastUtil;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util3.AppUtil;
import app.util3.DomainMapper;
import app.util3.SchemeHandler;
import app.util3.TextSpanUtil;
import app.wifi.adapter.BenefitsTaskAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BenefitsGoldFragment extends DisposableMvpFragment<WifiListPage> {
    /**
     * Task menu items loaded once by menuWrapLoader in buildAdapterItems; the same list is
     * searched by onVideoWatchEvent and released through AdManager in onDestroy.
     */
    public List<MenuWrap> menuWraps;
    public RecyclerView recyclerView;
    public BenefitsTaskAdapter menuAdapter;
    public SignTaskMenuManager menuProvider;
    public BenefitsMenuManager menuWrapLoader;
    /**
     * Item whose claim was last started from onClaim; a claim result event is ignored while this
     * is null.
     */
    public MenuWrap selectedMenu;
    /**
     * Root view the list was last built for; DisposableMvpFragment hands back the same cached root
     * on view recreation, and comparing against it stops the adapter being rebuilt each time.
     */
    public View fragmentView;
    public TextView coinCountText;
    public TextView moneyText;
    public TextView signButton;
    public TextView signDaysText;
    public TextView signCoinText;
    public ViewGroup signContainer;

    @Override
    public Class<WifiListPage> getDelegateClass() {
        return WifiListPage.class;
    }

    /**
     * Called from buildAdapterItems; setCoinAndMoney, setSignDays and the sign-state callbacks
     * dereference these header fields, so they depend on this having run first.
     */
    public final void initHeaderViews(View headerView) {
        coinCountText = headerView.findViewById(R.id.benefit_task_gold);
        moneyText = headerView.findViewById(R.id.benefit_task_money);
        signButton = headerView.findViewById(R.id.sign_button);
        signDaysText = headerView.findViewById(R.id.sign_continue_info);
        signCoinText = headerView.findViewById(R.id.sign_coins_info);
        signContainer = headerView.findViewById(R.id.sign_container);

        setCoinAndMoney(0, 0);
        setSignDays(0);

        coinCountText.setOnClickListener(clickListener);
        moneyText.setOnClickListener(clickListener);
        signButton.setOnClickListener(clickListener);
        signContainer.setOnClickListener(clickListener);
    }

    /**
     * Coin count, money and the sign button all open the withdraw URL; only a tap on the sign
     * container starts doSign. Both branches send the same click event id.
     */
    public View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.benefit_task_gold:
                case R.id.benefit_task_money:
                case R.id.sign_button:
                    String withdrawUrl = DomainMapper.getInstance().getWithdrawUrl();
                    SchemeHandler.getInstance().interceptClick(getActivity(), withdrawUrl, null);

                    UmengHelper.sendEventUsingAppContext("fuli_tab_view_click560", "");
                    break;

                case R.id.sign_container:
                    UmengHelper.sendEventUsingAppContext("fuli_tab_view_click560", "");
                    doSign();
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("", "onActivityResult: " + requestCode + ", " + resultCode);
        // 100 is the request code doSign uses for the router screen; the result code is not
        // checked, so returning from that screen in any way sends the sign request.
        if (requestCode == 100) {
            pullSignData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy has disposed the pending network subscriptions, and frees the
        // ad resources held for the menu items.
        AdManager.getInstance().release(menuWraps);

        AppUtil.getEventBus().unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onReceiveBenefitsGoldResultEvent(ReceiveBenefitsGoldResultEvent event) {
        Logger.debug("", "onReceiveBenefitsGoldResultEvent: " + event.success + ", " + selectedMenu);
        // Only a successful claim started from this fragment is handled; without selectedMenu
        // there is no row to update.
        if (selectedMenu == null || !event.success) {
            return;
        }

        // Totals are refreshed before the task check, so the coin count updates even when the
        // returned task does not match the selected item.
        fetchUserGold();

        List<ServerWiFiGoldTask> wiFiGoldTasks = event.wiFiGoldTasks;
        if (ListUtils.isNotEmpty(wiFiGoldTasks)) {
            BenefitsTaskAdapter.BenefitsTaskExtra taskExtra = menuAdapter.getTaskExtra(selectedMenu);
            // Only the first returned task is compared, matching the single-task list onClaim
            // submits; a mismatch leaves the row's status untouched.
            if (ObjectUtil.equalsSafe(wiFiGoldTasks.get(0).getTask_id(), taskExtra.taskId)) {
                int taksState = event.success ? 2 : 1;
                menuAdapter.updateStatus(selectedMenu, taksState);
                menuAdapter.refreshItem(selectedMenu);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from ReceiveGoldActivity or the sign router,
        // so header and ads reflect the latest server state.
        refreshAll();
    }

    @com.squareup.otto.Subscribe
    public void onVideoWatchEvent(BenefitTaskFinishEvent event) {
        Logger.debug("", "onVideoWatchEvent");
        // An empty URL has to be rejected because String.contains with an empty argument is true
        // for every item, which would match the first one.
        if (TextUtils.isEmpty(event.url)) {
            return;
        }
        // Matches by substring of the first entry's goto_url and stops at the first match even
        // when its status is not 0; only a status of 0 is moved to 1.
        for (MenuWrap menuWrap : menuWraps) {
            String url = menuWrap.items.get(0).menu.primary.goto_url;
            if (url.contains(event.url)) {
                int taksStatus = menuAdapter.getTaskStatus(menuWrap);
                if (taksStatus == 0) {
                    menuAdapter.updateStatus(menuWrap, 1);
                    menuAdapter.refreshItem(menuWrap);
                }

                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (fragmentView != view) {
            this.fragmentView = view;
            initRecyclerView(view);
        }
        trackViewShow();
    }


    @NonNull
    public final List<Object> buildAdapterItems() {
        // The loader and menuWraps are created once; later calls reuse the same list, so the
        // adapter and onVideoWatchEvent see the same MenuWrap objects.
        if (menuWrapLoader == null) {
            menuWrapLoader = new BenefitsMenuManager(getActivity());
            menuWraps = menuWrapLoader.getMenuWrapList();
        }
        List<Object> allItems = new ArrayList<>();
        // recyclerView is passed only for layout params and attachToRoot is false, because the
        // adapter places the header as its first row; initRecyclerView assigns recyclerView before
        // calling this.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_benefit_task_header, recyclerView, false);
        initHeaderViews(headerView);

        // The header always comes ahead of the menu items; with no menu items the list holds only
        // the header.
        allItems.add(new PositionHolder(1, headerView));

        if (ListUtils.isNotEmpty(menuWraps)) {
            allItems.addAll(menuWraps);
        }

        return allItems;
    }

    public final void initRecyclerView(View contentView) {
        recyclerView = contentView.findViewById(R.id.content_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuAdapter = new BenefitsTaskAdapter(buildAdapterItems(), getActivity());
        recyclerView.setAdapter(menuAdapter);

        menuAdapter.setRewardListener(new BenefitsTaskAdapter.RewardClaimListener() {
            @Override
            public void onClaim(MenuWrap wrap) {
                BenefitsTaskAdapter.BenefitsTaskExtra taskExtra = menuAdapter.getTaskExtra(wrap);
                if (taskExtra.gold == 0) {
                    return;
                }

                // Remembered so the result event handler knows which row to update; a second claim
                // before the result arrives replaces it.
                selectedMenu = wrap;
                List<ServerWiFiGoldTask> submitList = new ArrayList<>();
                ServerWiFiGoldTask serverTask = new ServerWiFiGoldTask();
                serverTask.setTask_id(taskExtra.taskId);
                serverTask.setTask_name(taskExtra.taskName);
                serverTask.setCoin(taskExtra.gold);

                submitList.add(serverTask);

                Intent newIntent = ReceiveGoldActivity.createIntent(getActivity(), 4, submitList, false);
                startActivity(newIntent);
            }
        });
    }

    public final void loadAds() {
        List<MenuWrap> menuWraps = this.menuWraps;
        if (!ListUtils.isNotEmpty(menuWraps)) {
            return;
        }
        List<MenuAdParams> adParamsList = new ArrayList<>();

        for (MenuWrap menuWrap : menuWraps) {
            // Only items AdManager recognises as ad slots get a request, each sized from the full
            // screen width and the benefits_item_height dimension.
            if (AdManager.getInstance().isAdMenu(menuWrap)) {
                MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());
                int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                int height = getResources().getDimensionPixelSize(R.dimen.benefits_item_height);
                builder.setAdSize(new ZlAdSize(-1, -2, screenWidth,
                        0, screenWidth, height));

                adParamsList.add(builder.build());
            }
        }

        // All ad slots are requested together; each MenuRequestResult redraws only its own row on
        // the main thread, and only while the hosting activity is not destroyed.
        AdManager.getInstance().requestAds(adParamsList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuRequestResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MenuRequestResult result) {
                        if (!ActivityUtils.isDestroyed(getActivity())) {
                            menuAdapter.refreshItem(result.getMenuWrap());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void trackViewShow() {
        // The show event is sent only when the fragment has a view and is not hidden.
        if (getView() == null || isHidden()) {
            return;
        }

        UmengHelper.sendEventUsingAppContext("fuli_tab_view_show560", "");
    }

    public final void doSign() {
        if (menuProvider == null) {
            menuProvider = new SignTaskMenuManager(getActivity());
        }
        NewMenuModel menuModel = ListUtils.first(menuProvider.getMenus());
        // Takes the first item's goto_url from the first sign menu; with no menu or no URL the
        // sign request goes out directly, otherwise the URL opens for result and onActivityResult
        // sends it.
        String signSchme = menuModel == null ? null : menuModel.items.get(0).primary.goto_url;
        if (TextUtils.isEmpty(signSchme)) {
            pullSignData();
        } else {
            startActivityForResult(RouterActivity.createRouterIntent(getActivity(), signSchme), 100);
        }
    }

    public final void pullSignData() {
        Logger.debug("", "pullDoSignData...");
        // Disabled for the duration of the request to block repeated sign taps; on success it
        // stays disabled until checkSignState re-enables it, or keeps it off once the reward is
        // received.
        signContainer.setEnabled(false);
        getDataService().getApi()
                .postSign()
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel apiModel) {
                        Logger.debug("", "pullDoSignData success");
                        // A successful sign changes both the streak and the totals, so both are
                        // reloaded.
                        checkSignState();
                        fetchUserGold();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("", "pullDoSignData error: " + e);
                        // On failure the container is re-enabled so the user can retry, the API
                        // error text is shown, and the sign state is reloaded to resync the
                        // header.
                        signContainer.setEnabled(true);
                        String apiErrorMsg = AppUtil.getApiErrorMsg(e);
                        ToastUtil.showToast(TextUtils.isEmpty(apiErrorMsg) ? "" : apiErrorMsg);
                        checkSignState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void fetchUserGold() {
        getDataService().getApi()
                .getWiFiGold()
                .subscribe(new Observer<ApiModel<WiFiGoldModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<WiFiGoldModel> apiModel) {
                        Logger.debug("", "fetchUserGold onNext");
                        // A missing data object and a failed request both reset the header to zero
                        // coins and zero money.
                        if (apiModel.data != null) {
                            setCoinAndMoney(apiModel.data.getCoin(), apiModel.data.getMoney());
                        } else {
                            setCoinAndMoney(0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("", "fetchUserGold onError: " + e.getMessage());
                        setCoinAndMoney(0, 0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void refreshAll() {
        checkSignState();
        fetchUserGold();
        loadAds();
    }

    public final void checkSignState() {
        getDataService().getApi().getUserAllSignState()
                .subscribe(new Observer<ApiModel<UserAllSignStateModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<UserAllSignStateModel> apiModel) {
                        Logger.debug("", "checkSignState success: " + apiModel);
                        if (apiModel.data != null) {
                            VideoSignStateModel signStateModel = apiModel.data.getVideoSign();
                            if (signStateModel != null) {
                                int continueDay = (int) signStateModel.getContinue_day();
                                setSignDays(continueDay);
                                // Already received: coin hint cleared and the container disabled;
                                // otherwise the available coins are shown and tapping is allowed
                                // again.
                                if (signStateModel.isReceive()) {
                                    signCoinText.setText("");
                                    signContainer.setEnabled(false);
                                } else {
                                    signCoinText.setText(String.format(Locale.getDefault(), "", (int) signStateModel.getCoin()));
                                    signContainer.setEnabled(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("", "checkSignState error: " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public final void setCoinAndMoney(float coin, float money) {
        // The coin count is truncated, so 12.9 shows as 12.
        coinCountText.setText(String.valueOf((int) coin));
        // Positive money gets two decimals, for example 3.456 becomes 3.46 and 5 becomes 5.00;
        // zero or negative shows 0.
        String moneyString = money > 0 ? new DecimalFormat("0.00").format(money) : "0";
        moneyText.setText(String.format("", moneyString));
    }

    public final void setSignDays(int days) {
        signDaysText.setText("您已连续签到");
        int appColor = ContextCompat.getColor(getContext(), R.color.signContinueText);
        // The day count is appended as a coloured span between the fixed prefix and suffix, using
        // the signContinueText colour and size 24.
        TextSpanUtil.appendColoredText(signDaysText, String.valueOf(days), appColor, 24);
        signDaysText.append("");
    }
}
