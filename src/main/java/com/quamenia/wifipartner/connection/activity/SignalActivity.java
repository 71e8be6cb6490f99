/*
 * Runs a signal-boost screen for the one access point passed in the launch intent. Creation
 * registers the event bus and a network-state receiver, sets up the views, then loads the access
 * point and any stored boost figure and starts a stepped wave animation after 500 ms. Tapping the
 * wave swaps the menu list for the step view, restarts the animation and asks WifiCheckManager to
 * boost and run the signal process, with this activity as the callback. On each resume the first
 * menu entry is bound, and if it is an ad menu it is replaced by the result of an ad request.
 * Animation progress lives in waveStep and in main-handler callbacks tagged with this activity.
 */
package com.quamenia.wifipartner.connection.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.enums.EnumSignalItem;
import com.quamenia.wifipartner.event.SignalEvent;
import com.quamenia.wifipartner.extra.WiFiSignalEnhanceInfo;
import com.quamenia.wifipartner.receivers.NetworkChangedReceiver;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.ad.cache.AdCache;
import app.ad.manager.AdViewHelper;
import app.base.widget.BaseRecyclerAdapter;
import app.base.BaseActivity;
import app.umeng.UmengHelper;
import app.wifi.callback2.ConnectionListener;
import app.home.tabs.SignalOptimizeFragment;
import app.menu.SignalMenuManager;
import app.wifi.manager2.WiFiController;
import app.wifi.manager2.WifiCheckManager;
import app.toast.ToastUtil;
import app.util3.AppUtil;
import app.util3.SchemeHandler;
import app.toast.ScreenUtil;
import app.util3.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class SignalActivity extends BaseActivity<SignalOptimizeFragment> implements
        View.OnClickListener, ConnectionListener, WiFiController.SignalListener {
    public static int sState;
    /**
     * Filled from the EXTRA_AP extra in initSignalData, which finishes the activity when it stays
     * null; onClick, onDisconnected and onDestroy read it later.
     */
    public AccessPoint accessPoint;
    /**
     * Non-null once registerNetworkReceiver has run, which it uses as its guard against
     * registering twice.
     */
    public NetworkChangedReceiver networkReceiver;
    /**
     * Next step the animation will draw; animateWave sets it to step + 1 and startWaveAnimation
     * puts it back to 0.
     */
    public int waveStep = 0;

    /**
     * True when WifiCheckManager had a stored boost for this SSID and BSSID; while false,
     * onDisconnected redraws the wave from the recomputed minimum.
     */
    public boolean hasEnhanceInfo = false;
    /**
     * Both are created on the first loadAds call and reused after that; onDestroy hands the list
     * to AdManager.release.
     */
    public SignalMenuManager menuProvider;
    public List<MenuWrap> menuWrapList;

    /**
     * Stores the access point under EXTRA_AP, the key initSignalData reads with
     * getParcelableExtra.
     */
    public static Intent newIntent(Context context, AccessPoint ap) {
        Intent intent = new Intent(context, SignalActivity.class);
        intent.putExtra("EXTRA_AP", ap);
        return intent;
    }

    @Override
    public Class<SignalOptimizeFragment> getDelegateClass() {
        return SignalOptimizeFragment.class;
    }

    /**
     * Draws one frame and schedules the next 650 ms later, so steps 0 to 15 give 16 frames, about
     * 10.4 s; step 16 stops. While delegate.state is 1, each frame sets the signal to signalLevel
     * - signalLevel / (step + 1): with signalLevel 80, step 0 gives 0, step 3 gives 60 and step 15
     * gives 75.
     */
    public final void animateWave(final int step) {
        if (step > 15) {
            return;
        }
        if (delegate == null) {
            return;
        }
        delegate.signalWave.setWaveViewProgress(step);
        waveStep = step + 1;

        // The token argument is this activity, which lets removeCallbacksAndMessages(this) in
        // startWaveAnimation cancel a pending frame.
        HandlerUtil.getMainHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable runs 650 ms after it was posted.
                if (delegate == null) {
                    return;
                }
                delegate.advanceStep(step);
                if (1 == delegate.state) {
                    delegate.signalWave.setCurrentSignal(delegate.signalLevel - delegate.signalLevel / (step + 1));
                }
                // Continues from the shared field, not step + 1. A startWaveAnimation call
                // removes a chain already pending before it starts again from 0.
                animateWave(waveStep);
            }
        }, this, SystemClock.uptimeMillis() + 650);
    }

    /**
     * Only rows whose local_item_type is 0 react to clicks. Such a row opens the goto_url of its
     * first item's primary entry through SchemeHandler and sends an analytics event with that
     * entry's title.
     */
    public final void setupMenuList() {
        if (delegate != null) {
            delegate.initMenuList();
            delegate.menuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (delegate.menuAdapter.getItemAt(position).local_item_type != 0) {
                        return;
                    }
                    NewMenuModel item = delegate.menuAdapter.getItemAt(position);
                    if (item != null && item.items != null && !item.items.isEmpty() && item.items.get(0).primary != null) {
                        SchemeHandler.getInstance().interceptClick(SignalActivity.this, item.items.get(0).primary.goto_url, "");
                        UmengHelper.sendEventUsingAppContext("SignalUpListClick513", item.items.get(0).primary.title);
                    }
                }
            });
        }
    }

    /**
     * Exits early with a toast and finish() when there is no access point. Without a stored boost,
     * the default boost becomes signalMax and the wave starts at signal - signalMax: a signal of
     * 70 and a boost of 12 give 58. With a stored boost, the wave shows the boosted hint instead.
     */
    public final void initSignalData() {
        if (getIntent().hasExtra("EXTRA_AP")) {
            accessPoint = getIntent().getParcelableExtra("EXTRA_AP");
        }
        if (accessPoint == null) {
            ToastUtil.showToast(getString(R.string.signal_no_hotspot));
            finish();
            return;
        }

        if (delegate == null) {
            return;
        }

        // "<unknown ssid>" is the platform's placeholder when the SSID can't be read, so a fixed
        // fallback title is shown instead.
        if (accessPoint.getSSID().endsWith("<unknown ssid>")) {
            delegate.titleView.setText("WiFi名获取失败");
        } else {
            delegate.titleView.setText(accessPoint.getSSID());
        }
        setupMenuList();
        WiFiSignalEnhanceInfo mSignalEnhanceInfo = WifiCheckManager.getInstance().getSignalEnhanceInfo(accessPoint.getSSID(), accessPoint.getBSSID());
        if (mSignalEnhanceInfo == null) {
            WiFiSignalEnhanceInfo signalCorrect = WifiCheckManager.getInstance().getSignalEnhanceDefault(accessPoint.getSSID(), accessPoint.getBSSID());
            delegate.signalMax = (int) signalCorrect.mSignalEnhance;
            delegate.signalMin = accessPoint.getSignal() - delegate.signalMax;
            delegate.signalWave.setCurrentSignal(delegate.signalMin);
            hasEnhanceInfo = false;
        } else {
            delegate.signalMax = (int) mSignalEnhanceInfo.mSignalEnhance;
            delegate.signalWave.showBoostedHint(accessPoint.getSignal(), delegate.signalMax);
            hasEnhanceInfo = true;
        }
        // This delayed start is not tagged with the activity, so startWaveAnimation does not
        // cancel it.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startWaveAnimation();
            }
        }, 500);
    }

    /**
     * Sets the initial layout, with the menu list shown and the step view hidden, and sends wave
     * clicks to onClick.
     */
    public final void initSignalView() {
        if (delegate == null) {
            return;
        }
        delegate.menuList.setVisibility(View.VISIBLE);
        delegate.signalItem.setVisibility(View.GONE);
        delegate.signalWave.setOnClick(this);
    }

    /**
     * Binds the first menu wrap right away. Only when AdManager treats it as an ad menu does it
     * request an ad that is screen-wide and half as tall: a width of 1080 gives 1080x540. The
     * result is bound on the main thread. An empty list only gets logged.
     */
    public final void loadAds() {
        if (menuProvider == null) {
            menuProvider = new SignalMenuManager(this);
        }
        if (menuWrapList == null) {
            menuWrapList = menuProvider.getMenuWrapList();
        }

        Logger.log("load signal ads: " + ListUtils.size(menuWrapList));
        if (ListUtils.isNotEmpty(menuWrapList)) {
            MenuWrap menuWrap = menuWrapList.get(0);
            delegate.bindMenuItem(menuWrap);
            if (!AdManager.getInstance().isAdMenu(menuWrap)) {
                return;
            }
            MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());
            int bdWidth = ScreenUtil.getScreenWidth(getActivity());
            int bdHeight = bdWidth / 2;
            builder.setAdSize(new ZlAdSize(bdWidth, bdHeight, bdWidth, 0, bdWidth, bdHeight));
            List<MenuAdParams> list = new ArrayList<>();
            list.add(builder.build());
            AdManager.getInstance().requestAds(list)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MenuRequestResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(MenuRequestResult menuRequestResult) {
                            // The request can finish after the screen is gone, and this check
                            // stops a result from being bound into a destroyed activity.
                            if (ActivityUtils.isDestroyed(SignalActivity.this)) {
                                return;
                            }
                            if (menuRequestResult.isRequestSuccess()) {
                                delegate.bindMenuItem(menuRequestResult.getMenuWrap());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.log("loadADs error: " + e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * Called from every onResume. The provider and list are kept, so only the binding and the ad
     * request repeat.
     */
    public final void refreshAds() {
        loadAds();
    }

    /**
     * Registers on the application context rather than on the activity, so it relies on
     * unregisterNetworkReceiver in onDestroy.
     */
    public final void registerNetworkReceiver() {

        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new NetworkChangedReceiver(this);
        App.getInstance().registerReceiver(networkReceiver, new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /**
     * Clears every pending callback tagged with this activity before restarting at step 0, so two
     * frame chains never run at once.
     */
    public final void startWaveAnimation() {
        HandlerUtil.getMainHandler().removeCallbacksAndMessages(this);
        waveStep = 0;
        animateWave(0);
    }

    public final void unregisterNetworkReceiver() {

        // Exceptions thrown by unregisterReceiver, for example when the receiver is not
        // registered, are printed rather than rethrown.
        try {
            if (networkReceiver != null) {
                App.getInstance().unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Resets the wave to 0, shows the disconnected status and the app name, then leaves the screen
     * with a toast.
     */
    @Override
    public void onConnecting() {
        if (delegate != null) {
            delegate.signalWave.setCurrentSignal(0);// recover wave view status
            delegate.signalWave.setSignalStatus(getString(R.string.signal_status_disconnected));
            delegate.titleView.setText(R.string.app_name);
        }
        ToastUtil.showToast(getString(R.string.signal_wifi_off));
        finish();
    }

    @Override
    public void onConnected() {

    }

    /**
     * Recomputes the level and minimum from the access point's current signal: a signal of 65 with
     * signalMax 10 gives a minimum of 55. The wave and the button are redrawn only when there is
     * no stored boost.
     */
    @Override
    public void onDisconnected() {
        if (accessPoint == null) {
            ToastUtil.showToast(getString(R.string.signal_no_hotspot));
            finish();
            return;
        }

        if (delegate == null) {
            return;
        }

        delegate.signalLevel = accessPoint.getSignal();
        delegate.signalMin = delegate.signalLevel - delegate.signalMax;
        if (!hasEnhanceInfo) {
            delegate.signalWave.setCurrentSignal(delegate.signalMin);
            delegate.signalWave.setSignalBtnView(delegate.signalMax);
        }
    }

    @Override
    public void onSignalStart(String ssid, String bssid) {

    }

    /**
     * The event bus and receiver registrations made here are undone in onDestroy. initSignalView
     * runs before initSignalData, and initSignalData may call finish().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.getEventBus().register(this);
        registerNetworkReceiver();
        initSignalView();
        initSignalData();
    }

    /**
     * A wave tap turns off further taps, sets step 0 and state 1 (the state animateWave uses to
     * drive the signal curve), shows item 1 of 8, and then starts both WifiCheckManager calls
     * after the animation. The menu entry hands the click to the ad helper with source slot 9.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signal_menu_entry:
                AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSource(9), v, 9);
                break;
            case R.id.wave_view:
                if (delegate != null) {
                    delegate.signalWave.setClickEnable(false);
                    delegate.step = 0;
                    delegate.state = 1;
                    delegate.signalWave
                            .setSignalStatus("优化项 : 1/8");
                    delegate.menuList.setVisibility(View.GONE);
                    delegate.signalItem.setVisibility(View.VISIBLE);
                    delegate.signalItem.resetViews();
                    delegate.signalItem.setStepView(EnumSignalItem.ONE.value);
                    startWaveAnimation();
                    WifiCheckManager.getInstance().enhanceSignal(accessPoint.getSSID(), accessPoint.getBSSID(), this);
                    WifiCheckManager.getInstance().startSignalWithCallback(accessPoint.getSSID(), accessPoint.getBSSID(), this);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAds();
    }

    /**
     * Calls enhanceSignal once more for the access point, unregisters from the event bus and
     * releases the menu wraps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        if (accessPoint != null) {
            WifiCheckManager.getInstance().enhanceSignal(accessPoint.getSSID(), accessPoint.getBSSID(), this);
        }
        AppUtil.getEventBus().unregister(this);
        AdManager.getInstance().release(menuWrapList);
    }

    /**
     * Receives SignalEvent through the Otto bus that onCreate registered with, and redraws the
     * menu list.
     */
    @com.squareup.otto.Subscribe
    public void onEventHardOptimize(SignalEvent event) {
        if (delegate == null) {
            return;
        }
        delegate.menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSignalUpdate(String ssid, String optiStr, double cost_seconds,
                                double optimize_scan, double after_rssi) {

    }

}
