/*
 * Shows who has connected to one Wi-Fi access point and who has connected near the device, and
 * fills the ConnSuccFragment delegate with both lists one page at a time. The access point arrives
 * in the intent under "EXTRA_AP". onCreate runs initData, which reads it and, only when it and the
 * delegate exist, sets the title, shows the sharing user, starts both paged requests and wires the
 * toolbar menu. Each request runs on the io scheduler, reports on the main thread and is
 * registered through addDisposable. The page counters are shared state: each page that arrives
 * advances its counter, and a page shorter than its page size removes that list's footer.
 */
package com.quamenia.wifipartner.im.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.activity.WifiDetailActivity;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.im.service.exception.SocialApiException;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.usu.model.BaseUserInfoModel;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;
import app.location.LocationController;
import app.ad.load.BaseAdStrategy;
import app.ad.load.WifiConnectStrategy;
import app.ad.manager.AdViewHelper;
import app.umeng.UmengHelper;
import app.base.BaseActivity;
import app.ui.connsucc.ConnSuccFragment;
import app.util3.LogUtil;
import app.util3.RvRuleConfig;
import app.base.widget.BaseRecyclerAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecentConnectionActivity extends BaseActivity<ConnSuccFragment> {

    /**
     * Next page to request for each list. Both start at 1 and advance only when a page arrives
     * with non-null data.
     */
    public int connectionPage = 1;
    /**
     * Each page size is sent with its request and is also compared with the returned count to
     * decide when that list has ended.
     */
    public int connectionPageSize = 10;
    public int nearPage = 1;
    public int nearPageSize = 10;
    /**
     * Set from the intent by readAccessPointExtra. The fetch methods read it without a null check,
     * so they depend on initData having found it non-null.
     */
    public AccessPoint accessPoint;
    /**
     * Supplies the cached-ad checks, the ad load and the ad position used by loadLocalNearWifi and
     * refreshNearWifi.
     */
    public BaseAdStrategy wifiStatusHelper = new WifiConnectStrategy();

    @Override
    public Class<ConnSuccFragment> getDelegateClass() {
        return ConnSuccFragment.class;
    }

    /**
     * Reached from the toolbar's wifi_detail item. It logs an analytics event, then opens the
     * detail screen for the same access point.
     */
    public final void openDetail() {
        UmengHelper.sendEventUsingAppContext("BL_WIFI_CLICK_CONN_ITEM", "DETAIL");
        startActivity(WifiDetailActivity.newIntent(this, accessPoint));
    }

    public final void onPersonClicked(ConnSuccPersonModel item) {

    }

    /**
     * Marks the connected list as finished: called on a short page or on a response whose data is
     * null.
     */
    public final void onNoMoreData() {
        delegate.removeConnectedFooter();
    }

    /**
     * Advances the page before handing the data to the delegate. With a page size of 10, a page of
     * 10 moves connectionPage from 1 to 2 and keeps the footer; a later page of 4 moves it to 3
     * and removes the footer. An empty list also counts as short.
     */
    public final void appendConnectionPage(List<ConnSuccPersonModel> data) {
        connectionPage++;
        delegate.onConnectedLoaded(data);
        if (data.size() < connectionPageSize) {
            onNoMoreData();
        }
    }

    /**
     * Follows the same paging rule for the nearby list, but removes the nearby footer directly
     * instead of going through onNoMoreData.
     */
    public final void appendNearWifiPage(List<ConnSuccPersonModel> data) {
        nearPage++;
        delegate.onNearbyLoaded(data);
        if (data.size() < nearPageSize) {
            delegate.removeNearbyFooter();
        }
    }

    /**
     * Requests the current connectionPage for this SSID and BSSID. The call is built before
     * subscribing, so accessPoint must already be set.
     */
    public final void fetchConnectionList() {
        getDefaultModel().getPersonService()
                .fetchConnectedPersonsBySsid(accessPoint.getSSID(), accessPoint.getBSSID(), connectionPage, connectionPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // Nothing loaded yet when the request starts: show the waiting dialog
                        if (delegate.adapter.getItemCount() == 0) {
                            delegate.showProgressDialog(getString(R.string.common_processing), null);
                        }
                    }
                })
                .subscribe(new Observer<WiFiBaseModel<List<ConnSuccPersonModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WiFiBaseModel<List<ConnSuccPersonModel>> value) {
                        LogUtil.logDebug("RecentConnectionActivity", value.toString());
                        // Null data ends the list. A non-null page, even an empty one, goes
                        // through the paging rule.
                        if (null == value.data) {
                            onNoMoreData();
                        } else {
                            appendConnectionPage(value.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog opened at subscribe time is closed here as well, because
                        // under RxJava onComplete is not called after onError.
                        delegate.dismissDialog();
                        LogUtil.logDebug("RecentConnectionActivity", "onError: " + e.getMessage());
                        showLoadError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses the dialog even when none was shown, since doOnSubscribe opens
                        // it only while the adapter is empty.
                        delegate.dismissDialog();
                    }
                });
    }

    /**
     * Without a known location, this returns before any request is made, and nearPage stays
     * unchanged.
     */
    public final void fetchNearWifi() {
        LogUtil.logDebug("RecentConnectionActivity", "fetchNearWifi START");
        if (!LocationController.getInstance().hasLocation()) {
            LogUtil.logDebug("RecentConnectionActivity", "抱歉没有定位信息");
            return;
        }
        double _lat = Double.valueOf(LocationController.getInstance().getLocation().lat);
        double _lng = Double.valueOf(LocationController.getInstance().getLocation().lng);
        getDefaultModel().getPersonService().fetchConnectedPersonsByLocation(_lat, _lng, nearPage, nearPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel<List<ConnSuccPersonModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WiFiBaseModel<List<ConnSuccPersonModel>> value) {
                        LogUtil.logDebug("RecentConnectionActivity", "fetchNearWifi->:onNext" + value.toString());
                        // Null data is ignored here, so the nearby footer stays. Errors on this
                        // list are only logged, and nothing is shown to the user.
                        if (null != value.data) {
                            appendNearWifiPage(value.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("RecentConnectionActivity", "fetchNearWifi->:onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the profile of the user who shared the access point. When at least one record comes
     * back, it passes the first record to the delegate, replacing the null profile set by
     * loadShareUser.
     */
    public final void fetchShareGodInfo(final String sourceUid) {
        getDefaultModel().getApi().getUserInfo(sourceUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<List<BaseUserInfoModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<List<BaseUserInfoModel>> value) {
                        LogUtil.logDebug("RecentConnectionActivity", "fetchShareGodUserInfo->onNext:" + value.toString());
                        if (null != value.data && !value.data.isEmpty()) {
                            delegate.setSelfUser(sourceUid, value.data.get(0), accessPoint);
                            delegate.refreshList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("RecentConnectionActivity", "fetchShareGodUserInfo->onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void readAccessPointExtra() {
        accessPoint = getIntent().getParcelableExtra("EXTRA_AP");
    }

    /**
     * Shows the server's message for a SocialApiException and a generic text otherwise. It then
     * hands the delegate an empty list through the same call that delivers a normal page, without
     * advancing connectionPage.
     */
    public final void showLoadError(Throwable e) {
        if (e instanceof SocialApiException) {
            delegate.showErrorMessage(((SocialApiException) e).message);
        } else {
            delegate.showMessage(getString(R.string.loading_data_error));
        }
        delegate.onConnectedLoaded(new ArrayList<ConnSuccPersonModel>(0));
    }

    /**
     * Nothing is loaded or wired when the intent carries no access point or the delegate is
     * missing.
     */
    public final void initData() {
        readAccessPointExtra();
        if (null != delegate && null != accessPoint) {
            delegate.setToolbarTitle(accessPoint.getSSID());
            loadShareUser();
            fetchConnectionList();
            fetchNearWifi();
            setupToolbarMenu();
        }
    }

    /**
     * Every menu click is reported as handled by returning true, including ids other than
     * wifi_detail.
     */
    public final void setupToolbarMenu() {
        delegate.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.wifi_detail) {
                    openDetail();
                }
                return true;
            }
        });
    }

    /**
     * The subscription is added through addDisposable, like the list requests.
     */
    public final void loadLocalNearWifi() throws Exception {
        // Runs wifiStatusHelper.load with the emitter on the io scheduler. Each non-null provider
        // it emits makes the delegate show the ad source for the helper's position, passing true;
        // errors and completion are ignored.
        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> e) throws Exception {
                wifiStatusHelper.load(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AdProvider>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AdProvider value) {
                if (null != delegate && null != value) {
                    delegate.onAdShown(AdCache.getSource(wifiStatusHelper.getPosition()), true);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Unless RvRuleConfig turns ads off, this first shows any cached ad for source 1, passing
     * false, and then starts a fresh load if the helper allows showing. Any exception, including
     * one from loadLocalNearWifi, is caught and printed so onResume carries on.
     */
    public final void refreshNearWifi() {
        try {
            if (!RvRuleConfig.getInstance().isAdsOff()) {
                if (wifiStatusHelper.hasCachedAd()) {
                    delegate.onAdShown(AdCache.getSource(1), false);
                }
                if (wifiStatusHelper.canShow()) {
                    loadLocalNearWifi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a source uid longer than one character counts as a sharer. The delegate gets the uid
     * with a null profile at once, and fetchShareGodInfo fills in the profile when it arrives.
     */
    public final void loadShareUser() {
        if (accessPoint.getSourceUid().length() > 1) {
            delegate.setSelfUser(accessPoint.getSourceUid(), null, accessPoint);
            fetchShareGodInfo(accessPoint.getSourceUid());
            delegate.refreshList();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wifi_status, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onResume() {
        super.onResume();
        refreshNearWifi();
    }

    /**
     * Item taps go to onPersonClicked with the adapter's item at that position. Taps on rootView2
     * are passed to AdViewHelper as a click on ad source 1, the same source refreshNearWifi shows
     * from cache.
     */
    @Override public void afterSetup() {
        super.afterSetup();
        delegate.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override public void onItemClick(View v, int position) {
                onPersonClicked(delegate.adapter.getItemAt(position));
            }
        });
        delegate.rootView2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AdViewHelper.getInstance()
                        .handleAdClickNoContext(AdCache.getSource(1), v, 1);
            }
        });
    }
}
