/*
 * Runs a series of checks on one Wi-Fi access point and turns their outcomes into a score out of
 * 100 that is shown in the title. The access point comes from the launching intent or, failing
 * that, from the app's connected AP. onCreate starts the signal-enhance check, and its callbacks
 * chain into the device scan, the guard lookup, the speed check, and then the proxy, DNS and
 * open-network checks that fill the network item list. Each stage ends by calling updateProgress,
 * which counts finished steps up to totalSteps and repaints the score. Once all steps are counted
 * and the status animation has set resultsReady, the result panel is shown and the check items
 * become clickable. The guardPassed, speedChecked and scoreBonus flags each cost points while
 * false, and the callbacks registered with the shared check manager are removed in onDestroy.
 */
package com.quamenia.wifipartner.connection.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.PermissionManagerActivity;
import com.quamenia.wifipartner.activity.WiFiRubNetCheckActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.connection.model.DNSInfoBean;
import com.quamenia.wifipartner.connection.model.IPInfo;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.extra.WiFiExtraInfo;
import com.quamenia.wifipartner.extra.WiFiRubNetInfo;
import com.quamenia.wifipartner.extra.WiFiSignalEnhanceInfo;
import com.quamenia.wifipartner.extra.WiFiSpeedInfo;
import com.quamenia.wifipartner.model.WiFiManagerItem;
import com.quamenia.wifipartner.receivers.NetworkChangedReceiver;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import app.util2.ActivityUtils;
import app.util2.JsonUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.wifi.util.WifiUtils;
import app.speed.format.SpeedFormatter;
import app.ad.load.BaseAdStrategy;
import app.ad.load.WifiManagerStrategy;
import app.umeng.UmengHelper;
import app.base.BaseActivity;
import app.wifi.manager2.WiFiController;
import app.wifi.manager2.WifiCheckManager;
import app.wifi.portal.util.WifiNetEntry;
import app.wifi.callback2.ConnectionListener;
import app.wifi.callback2.DnsInfoCallback;
import app.wifi.callback2.FlagCallback;
import app.wifi.callback2.IpInfoCallback;
import app.ui.dialog.StatusListDialog;
import app.wifi.manager.ConnectionManager;
import app.home.tabs.SpeedTestFragment;
import g.x.a.callbacks.GuardApCallback;
import app.menu.WifiManagerMenu;
import app.permission.FloatingTip;
import app.permission.PermissionHelper;
import app.toast.ToastUtil;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.DateUtils;
import app.util3.DisplayUtil;
import app.util3.GuardLauncher;
import app.util3.GuardRepository;
import app.util3.HandlerUtil;
import app.util3.LogUtil;
import app.util3.LoginHelper;
import app.util3.OnlineParamsRepository;
import app.util3.SchemeHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wifi信息管理页
 */
public class WifiManagerActivity extends BaseActivity<SpeedTestFragment> implements View.OnClickListener, WiFiController.WiFiStatusListener, WiFiController.ScanResultListener, WiFiController.SignalListener, ConnectionListener {

    private static final String TAG = "WifiManagerActivity";
    /**
     * Intent extra key under which createIntent stores the AccessPoint and readIntentAccessPoint
     * reads it back.
     */
    private static final String EXTRA_AP = "EXTRA_AP";
    /**
     * 总进度数
     */
    public int totalSteps = 6;
    /**
     * 当前进度, 初始为0, 即进入页面后未完成任何一项任务. 随着任务的完成, 进度数增长
     */
    public int progressCount = 0;
    /**
     * The access point under check. onCreate sets it from the intent or the connected AP and
     * finishes the page if it stays null, so later methods use it without null checks.
     */
    public AccessPoint accessPoint;
    /**
     * Created once by registerNetworkReceiver on the application context and unregistered in
     * onDestroy.
     */
    public NetworkChangedReceiver networkReceiver;
    /**
     * Menu entries loaded lazily by loadAds. Only the first entry is bound, and the whole list is
     * passed to the ad manager's release in onDestroy.
     */
    public List<MenuWrap> menuWraps;
    public WifiManagerMenu menuLoader;
    /**
     * Title and link for the header entry. loadWebEntry fills it, and a click on the item title
     * opens its url.
     */
    public WiFiManagerItem managerItem;
    /**
     * Built by startSpeedTest from the collected network items. The speed link shows it only when
     * not testing.
     */
    public StatusListDialog statusDialog;
    /**
     * Costs 20 points in computeProgressScore while false. It is set from the guard lookup outcome
     * in checkGuardLink and checkGuardResult.
     */
    public boolean guardPassed = false;
    /**
     * Costs 10 points while false. onSignalUpdate sets it to true and onSignalStart sets it to
     * false.
     */
    public boolean speedChecked = false;
    /**
     * Selects which permission refreshByStage re-checks on resume. 0 makes that method do nothing,
     * and 1 to 6 each map to one permission check.
     */
    public int checkStage;
    public FloatingTip floatingTip;
    /**
     * Costs 10 points while false. It starts true, and showResultPanel sets it to true again.
     */
    public boolean scoreBonus = true;
    /**
     * Set once the status animation in checkResultChange ends. updateProgress shows the result
     * panel only when this is true and all steps are counted.
     */
    public boolean resultsReady = false;
    public BaseAdStrategy viewState = new WifiManagerStrategy();
    /**
     * True between launching the guard screen and the next onResume, so checkGuardResult applies
     * its update only once per launch.
     */
    public boolean awaitingGuardResult = false;
    /**
     * Cleared after the speed page is opened. While it is false, onConnectFailed no longer locks
     * the second item.
     */
    public boolean adClickable = true;
    /**
     * Cleared after the device scan page is opened. While it is false, onScanFail no longer locks
     * the third item.
     */
    public boolean guardClickable = true;
    /**
     * Set when the network checks time out. It blocks startSpeedTest and makes the speed link show
     * a toast instead of the dialog.
     */
    public boolean isTesting = false;
    /**
     * Set by checkDns when the last network check reports. The timeout posted in startNetworkCheck
     * acts only while this is still false.
     */
    public boolean dnsChecked = false;
    /**
     * Set when the guard lookup found a named SSID. It lets the guard link open even for an
     * unknown SSID, and it is cleared when the guard screen returns RESULT_OK.
     */
    public boolean guardPending = false;
    /**
     * How long startNetworkCheck waits before treating the network checks as stalled: 7000 ms,
     * that is 7 s.
     */
    public long speedTimeoutMs = 7000;
    /**
     * Receives the speed results posted by onConnectSuccess. It is built with the activity, so it
     * handles them on the main looper.
     */
    public Handler speedHandler = new SpeedHandler(this);

    /**
     * Turns a posted speed result into UI updates and then starts the network checks.
     */
    public static class SpeedHandler extends Handler {
        public WeakReference<WifiManagerActivity> activityRef;
        public WifiManagerActivity activity;

        /**
         * Reads the activity out of the weak reference once and keeps it in activity, which is the
         * field handleMessage uses.
         */
        public SpeedHandler(WifiManagerActivity wifiManagerActivity) {
            activityRef = new WeakReference<>(wifiManagerActivity);
            if (activityRef != null) {
                activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message when no activity was captured at construction.
            if (activity == null) {
                return;
            }
            // what 1 is the only message kind. onConnectSuccess sends it with the bundle keys read
            // below.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                boolean isSpeedSuccess = bundle.getBoolean("extra_success");
                long downSpeedValue = bundle.getLong("extra_down_speed");
                // A successful test with a down speed of -1 updates neither the result nor the
                // failure state, but the network check below still starts.
                if (isSpeedSuccess) {
                    if (downSpeedValue != -1) {
                        // formatSpeed returns a number part and a unit part, which are joined into
                        // one display string.
                        String[] speedInfo = SpeedFormatter.formatSpeed(downSpeedValue);
                        String speedString = speedInfo[0] + speedInfo[1];
                        Logger.info("", "测速结束, downSpeedValue:" + downSpeedValue);
                        activity.showSpeedResult(speedString);
                    }
                } else {
                    activity.onSpeedFinish();
                }
                // Runs for every what-1 message, success or not, so the network checks always
                // follow the speed step.
                activity.startNetworkCheck();
            }
        }
    }

    public static Intent createIntent(Context context, AccessPoint ap) {
        Intent intent = new Intent(context, WifiManagerActivity.class);
        intent.putExtra(EXTRA_AP, ap);
        return intent;
    }

    /**
     * The score starts at 100 and drops 10 without a speed check, 20 without a guard and 10
     * without the bonus, so it ranges from 60 to 100. For example, guardPassed false with both
     * other flags true gives 80.
     */
    public final int computeProgressScore() {
        int score = 100;
        if (!speedChecked) {
            score -= 10;
        }
        if (!guardPassed) {
            score -= 20;
        }
        if (!scoreBonus) {
            score -= 10;
        }
        return score;
    }

    /**
     * Counts how many of the three flags are false, from 0 to 3. When the score is under 100,
     * showResultPanelView puts this count into the add-step text.
     */
    public final int computeProgressStep() {
        int step = 0;
        if (!guardPassed) {
            step += 1;
        }
        if (!speedChecked) {
            step += 1;
        }
        if (!scoreBonus) {
            step += 1;
        }
        return step;
    }

    public final void dismissAd() {
        if (floatingTip != null) {
            floatingTip.dismiss();
        }
    }

    /**
     * Without a guard AP it waits 1000 ms and substitutes a bean with id "-1"; with one it
     * continues at once. A null bean, id -1 or a logged-out user all lead to an empty fourth item,
     * a started speed check and an emitted false. Any other bean emits whatever checkGuardRequest
     * yields.
     */
    public final Observable<Boolean> checkGuard(final MyGuardApBean guardAp) {
        long delayMs = guardAp == null ? 1000 : 0;
        Logger.info(TAG, "checkGuard");
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<Long, ObservableSource<MyGuardApBean>>() {
            @Override
            public ObservableSource<MyGuardApBean> apply(Long aLong) throws Exception {
                return Observable.just(guardAp == null ? new MyGuardApBean("-1") : guardAp);
            }
        }).flatMap(new Function<MyGuardApBean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(MyGuardApBean myGuardApBean) throws Exception {
                Logger.info("WifiManagerActivity", "checkGuard (myGuardApBean == null)=" + (myGuardApBean == null));
                // These cases count as having no guard. The fourth item gets empty text, and the
                // speed step still starts, so the check chain continues.
                if (myGuardApBean == null || "-1".equals(myGuardApBean.id) || !LoginHelper.isLoggedIn()) {
                    delegate.itemFourth.showNormalStatus("", "");
                    startSpeedCheck();
                    return Observable.just(false);
                } else {
                    return checkGuardRequest(myGuardApBean);
                }
            }
        });
    }


    /**
     * Stops if the fragment or its fourth item is missing. The fourth item stays unclickable until
     * showResultPanelView runs, and each emitted value sets guardPassed and counts one progress
     * step.
     */
    public final void checkGuardLink(final MyGuardApBean guardAp) {
        if (delegate == null) {
            return;
        }
        if (delegate.itemFourth == null) {
            return;
        }
        Logger.info(TAG, "checkGuardLink");
        delegate.itemFourth.setClickable(false);
        checkGuard(guardAp).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Both outcomes count one step; only the flag differs.
                if (!aBoolean) {
                    guardPassed = false;
                } else {
                    guardPassed = true;
                }
                updateProgress(true);
                Logger.info(TAG, "checkGuardLink onNext");
            }

            // On error the guard counts as failed and a step is still counted. The fourth item
            // shows the alert state, and the speed check still starts, so the chain does not stop
            // here.
            @Override
            public void onError(Throwable e) {
                Logger.info(TAG, "checkGuardLink onError==" + e.getMessage());
                guardPassed = false;
                updateProgress(true);
                if (delegate == null) {
                    return;
                }
                if (delegate.itemFourth == null) {
                    return;
                }
                delegate.itemFourth.showAlertStatus("", "");
                startSpeedCheck();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void refreshDisplay() {
        updateProgress(true);
    }

    /**
     * Does nothing after the network checks have timed out. Otherwise it builds the status dialog
     * from the collected network items and enables the menu. It then shows the cancel dialog if
     * any item is unchecked, and the confirm dialog if none is.
     */
    public final void startSpeedTest() {
        if (isTesting || delegate == null) {
            return;
        }
        statusDialog = new StatusListDialog(this, delegate.getNetworkItems());
        delegate.setMenuEnabled(true);
        if (delegate.hasUncheckedItem()) {
            delegate.showCancelDialog();
        } else {
            delegate.showConfirmDialog();
        }
    }

    /**
     * Emits one value after the given number of seconds on the main thread. The text is written in
     * doOnDispose, so it is applied only if the subscription is disposed, not when the timer
     * fires.
     */
    public final Observable<Long> delayStatus(int second, final String text) {
        return Observable.timer(second, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        delegate.statusText.setText(text);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Second network check. It resolves IPs, encodes them and sends them for a DNS verdict, adds
     * the DNS and phishing rows, and then hands off to checkDns. The row values are negated flags,
     * so a bean with is_dns true marks the DNS row false, and a null bean marks both rows true.
     */
    public final void fetchDnsInfo() {
        ConnectionManager.getInstance().testDnsResolution(new IpInfoCallback() {
            @Override
            public void onIpInfos(List<IPInfo> ipInfos) {
                String result = ConnectionManager.getInstance().encodeIpInfo(ipInfos);
                ConnectionManager.getInstance().fetchDnsInfo(result, new DnsInfoCallback() {
                    @Override
                    public void onDnsInfo(DNSInfoBean dnsInfoBean) {
                        if (dnsInfoBean != null) {
                            if (delegate != null) {
                                delegate.addNetworkItem(getString(R.string.wifi_text_dns_state), !dnsInfoBean.isIs_dns());
                                delegate.addNetworkItem(getString(R.string.wifi_text_is_fishing), !dnsInfoBean.isIs_fishing());
                            }
                        } else if (delegate != null) {
                            delegate.addNetworkItem(getString(R.string.wifi_text_dns_state), true);
                            delegate.addNetworkItem(getString(R.string.wifi_text_is_fishing), true);
                        }
                        checkDns();
                    }
                });
            }
        });
    }

    /**
     * Last network check. It adds the open-network row, marks dnsChecked so the pending timeout
     * does nothing, counts a step and opens the test dialog through startSpeedTest.
     */
    public final void checkDns() {
        ConnectionManager.getInstance().checkOpenNetwork(WifiManagerActivity.this, new ConnectionManager.ConnectionCheckCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (delegate != null) {
                    delegate.addNetworkItem(getString(R.string.wifi_text_check_network), isSuccess);
                }
                dnsChecked = true;
                updateProgress(true);
                startSpeedTest();
            }
        });
    }

    /**
     * Starts the proxy check and, in parallel, a timer of speedTimeoutMs. If checkDns has not
     * reported when the timer fires, the page is marked as testing, a step is counted and the
     * retry dialog is shown.
     */
    public final void startNetworkCheck() {
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (!dnsChecked) {
                    isTesting = true;
                    updateProgress(true);
                    if (delegate == null) {
                        return;
                    }
                    delegate.setMenuEnabled(true);
                    delegate.showRetryDialog();
                }
            }
        }, speedTimeoutMs);
        ConnectionManager.getInstance().checkNoProxy(WifiManagerActivity.this, new FlagCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (delegate == null) {
                    return;
                }
                // Each run clears the item list first, so a repeated check rebuilds the rows from
                // the proxy row on. The other rows are added later by fetchDnsInfo and checkDns.
                delegate.clearNetworkItems();
                delegate.setInitialized(false);
                delegate.addNetworkItem(getString(R.string.wifi_text_check_proxy), isSuccess);
                fetchDnsInfo();
            }
        });
    }

    /**
     * The flag is read by checkGuardResult on the next onResume. 259 is the request code that
     * onActivityResult matches.
     */
    public final void launchGuardActivity() {
        awaitingGuardResult = true;
        new GuardLauncher().launch(this, 259);
    }

    /**
     * Opened for a result with request code 257. onActivityResult takes no action for that code.
     */
    public final void openSpeedPage() {
        Intent intent = NewSpeedActivity.createIntent(this, accessPoint);
        startActivityForResult(intent, 257);
    }

    public final void openSignalPage() {
        Intent intent = SignalActivity.newIntent(this, accessPoint);
        startActivity(intent);
    }


    /**
     * Runs on each resume. It finishes the page with a toast when the phone is connected to a
     * different SSID than the one under check.
     */
    public final void checkSsidMatch() {
        boolean match = accessPoint.getSSID().equals(WifiUtils.getCurrentSsid(App.getInstance()));
        if (!match) {
            AppUtil.showToast(getString(R.string.wifi_not_matched));
            finish();
        }
    }

    /**
     * Fetches the user's guard info, and a null result emits false. Otherwise it counts the days
     * since created_at and shows them with the SSID on the fourth item, unless the SSID ends with
     * <unknown ssid>. It then starts the speed check and emits true.
     */
    public final Observable<Boolean> checkGuardRequest(final MyGuardApBean myGuardApBean) {
        return GuardRepository.getInstance().getGuardInfoObservable().observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<MyGuardInfoBean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(MyGuardInfoBean myGuardInfoBean) throws Exception {
                if (myGuardInfoBean == null) {
                    return Observable.just(false);
                } else {
                    int days = DateUtils.dayCountBetween(DateUtils.parseTimestamp(myGuardInfoBean.created_at), DateUtils.currentUnixSeconds());
                    if (myGuardApBean.ssid.endsWith("<unknown ssid>")) {
                        delegate.itemFourth.showNormalStatus("", "");
                    } else {
                        delegate.itemFourth.showNormalStatus(getString(R.string.wifi_item_my_guard_text, myGuardApBean.ssid, days), "");
                        // Remembers that a named guard exists, which lets the guard link open even
                        // for an unknown current SSID.
                        guardPending = true;
                    }
                    startSpeedCheck();
                    return Observable.just(true);
                }
            }
        });
    }

    /**
     * Reads the online param WiFiManager as JSON with title and url. An empty param is replaced
     * with JSON built from the defaults, and a parse failure yields a default item. Each empty
     * field then falls back to its default before the title is shown.
     */
    public final void loadWebEntry() {
        String value = OnlineParamsRepository.getInstance().getOnlineParam("WiFiManager");
        String defaultTitle = "";
        String defaultUrl = "http://redirect.example";
        if (TextUtils.isEmpty(value)) {
            value = "{\"title\": \"" + defaultTitle + "\",\"url\": \"" + defaultUrl + "\"}";
        }
        try {
            managerItem = JsonUtil.getInstance().fromJson(value, WiFiManagerItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            managerItem = new WiFiManagerItem(defaultTitle, defaultUrl);
        }
        if (TextUtils.isEmpty(managerItem.title)) {
            managerItem.title = defaultTitle;
        }
        if (TextUtils.isEmpty(managerItem.url)) {
            managerItem.url = defaultUrl;
        }
        delegate.titleView.setText(managerItem.title);
    }


    /**
     * Summary for secured networks. It includes the formatted down speed when the cached extra
     * info holds a successful, not-too-slow speed result; otherwise it shows only the step count.
     */
    public final String buildSpeedSummary() {
        WiFiExtraInfo extraInfo = WifiCheckManager.getInstance().getExtraInfo(accessPoint.getSSID(), accessPoint.getBSSID(), true);
        if (extraInfo != null && extraInfo.isSpeedSuccess() && extraInfo.mSpeedInfo != null && !extraInfo.mSpeedInfo.isSpeedTooSlow()) {
            String[] speedInfo = SpeedFormatter.formatSpeed(extraInfo.mSpeedInfo.mDownSpeedValue);
            String speedString = speedInfo[0] + speedInfo[1];
            return getString(R.string.wifi_text_progress_complete2, totalSteps, speedString);
        } else {
            return getString(R.string.wifi_text_progress_complete1, totalSteps);
        }
    }

    public final void readIntentAccessPoint() {
        if (getIntent().hasExtra(EXTRA_AP)) {
            accessPoint = (AccessPoint) getIntent().getParcelableExtra(EXTRA_AP);
        }
    }

    /**
     * Both callback paths lead to checkGuardLink. The index path passes id -1, which checkGuard
     * treats as having no guard.
     */
    public final void fetchGuardInfo() {
        GuardRepository.getInstance().loadGuardAp(new GuardApCallback() {
            @Override
            public void onGuardAp(MyGuardApBean myGuardApBean) {
                checkGuardLink(myGuardApBean);
            }

            @Override
            public void onApIndex(int index) {
                checkGuardLink(new MyGuardApBean("-1"));
            }
        });
    }

    /**
     * Summary for open networks. It uses the same cached speed result test as buildSpeedSummary,
     * but with the success and failure strings.
     */
    public final String buildOpenSummary() {
        WiFiExtraInfo extraInfo = WifiCheckManager.getInstance().getExtraInfo(accessPoint.getSSID(), accessPoint.getBSSID(), true);
        String content;
        if (extraInfo != null && extraInfo.isSpeedSuccess() && extraInfo.mSpeedInfo != null && !extraInfo.mSpeedInfo.isSpeedTooSlow()) {
            String[] speedInfo = SpeedFormatter.formatSpeed(extraInfo.mSpeedInfo.mDownSpeedValue);
            String speedString = speedInfo[0] + speedInfo[1];
            content = getString(R.string.wifi_text_speed_success, speedString);
        } else {
            content = getString(R.string.wifi_text_speed_failed);
        }
        return content;
    }

    /**
     * Shows the failure state and counts the speed step. Both are skipped if the fragment is gone.
     */
    public final void onSpeedFinish() {
        if (delegate != null) {
            delegate.onSpeedTestFailed();
            updateProgress(true);
        }
    }

    /**
     * Shows the formatted speed and counts the speed step. Both are skipped if the fragment is
     * gone.
     */
    public final void showSpeedResult(String speedString) {
        if (delegate != null) {
            delegate.onSpeedTestResult(speedString);
            updateProgress(true);
        }
    }

    /**
     * Loads the menu list once and binds its first entry. For an ad menu it requests one ad as
     * wide as the screen and half as high, so a width of 1080 gives 1080 by 540. The first entry
     * is rebound when that request succeeds.
     */
    public final void loadAds() throws Exception {
        if (menuLoader == null) {
            menuLoader = new WifiManagerMenu(this);
        }
        if (menuWraps == null) {
            menuWraps = menuLoader.getMenuWrapList();
        }
        Logger.debug("load signal ads: " + ListUtils.toReadableString(menuWraps));
        // A null or empty list stops here with nothing bound.
        if (!ListUtils.isNotEmpty(menuWraps)) {
            return;
        }
        final MenuWrap menuWrap = menuWraps.get(0);
        delegate.bindMenuWrap(menuWrap);
        if (!AdManager.getInstance().isAdMenu(menuWrap)) {
            return;
        }
        // 广告尺寸按屏幕宽度计算, 高度为宽度的一半
        MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int adHeight = screenWidth / 2;
        ZlAdSize adSize = new ZlAdSize(screenWidth, adHeight, screenWidth, 0, screenWidth, adHeight);
        builder.setAdSize(adSize);
        List<MenuAdParams> adParamsList = new ArrayList<>();
        adParamsList.add(builder.build());
        AdManager.getInstance().requestAds(adParamsList).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MenuRequestResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MenuRequestResult menuRequestResult) {
                // The result can arrive after the page is destroyed, and binding is then skipped.
                if (ActivityUtils.isDestroyed(WifiManagerActivity.this)) {
                    return;
                }
                if (menuRequestResult.isRequestSuccess()) {
                    delegate.bindMenuWrap(menuRequestResult.getMenuWrap());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("loadADs error: " + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * For a set stage, re-checks the matching permission on resume and shows the result panel when
     * the check returns 0 or more. The floating tip is dismissed for any non-zero stage, whether
     * or not its check passed.
     */
    public final void refreshByStage() {
        if (checkStage == 0) {
            return;
        }
        switch (checkStage) {
            case 1:
                if (PermissionHelper.checkLocationService() >= 0) {
                    showResultPanel();
                }
                break;
            case 2:
                if (PermissionHelper.checkAutoStart() >= 0) {
                    showResultPanel();
                }
                break;
            case 3:
                if (PermissionHelper.checkUsageAccess() >= 0) {
                    showResultPanel();
                }
                break;
            case 4:
                if (PermissionHelper.checkShortcut() >= 0) {
                    showResultPanel();
                }
                break;
            case 5:
                if (PermissionHelper.checkOverlay(App.getInstance()) >= 0) {
                    showResultPanel();
                }
                break;
            case 6:
                if (PermissionHelper.checkAccessibility(App.getInstance()) >= 0) {
                    showResultPanel();
                }
                break;
        }
        dismissAd();
    }

    /**
     * Restores the bonus flag, counts a step and shows the panel at once, without waiting for
     * resultsReady.
     */
    public final void showResultPanel() {
        delegate.footerText.setVisibility(View.GONE);
        scoreBonus = true;
        updateProgress(true);
        showResultPanelView();
    }

    /**
     * The null check keeps an existing receiver on a second call. The filter listens for Wi-Fi
     * network state changes.
     */
    public final void registerNetworkReceiver() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new NetworkChangedReceiver(this);
        IntentFilter filter = new IntentFilter("android.net.wifi.STATE_CHANGE");
        App.getInstance().registerReceiver(networkReceiver, filter);
    }

    /**
     * Runs on resume after the guard screen. progressCount is lowered by one, and each branch
     * below raises it again through updateProgress, so redoing the guard step leaves the count
     * unchanged.
     */
    public final void checkGuardResult() {
        if (!awaitingGuardResult) {
            return;
        }
        progressCount--;
        MyGuardApBean apInfo = AppDataCache.getInstance().getGuardApInfo();
        if (apInfo == null) {
            delegate.itemFourth.showNormalStatus("", "");
            guardPassed = false;
            updateProgress(true);
        } else {
            MyGuardInfoBean myGuardInfo = AppDataCache.getInstance().getMyGuardInfo();
            // Without guard info, guardPassed keeps its value, the flag is cleared and the speed
            // check is not started from here.
            if (myGuardInfo == null) {
                updateProgress(true);
                awaitingGuardResult = false;
                return;
            }
            int days = DateUtils.dayCountBetween(DateUtils.parseTimestamp(myGuardInfo.created_at), DateUtils.currentUnixSeconds());
            if (apInfo.ssid.endsWith("<unknown ssid>")) {
                delegate.itemFourth.showNormalStatus("", "");
            } else {
                delegate.itemFourth.showNormalStatus(getString(R.string.wifi_item_my_guard_text, apInfo.ssid, days), "");
                guardPending = true;
            }

            guardPassed = true;
            updateProgress(true);
        }
        // Both the no-AP branch and the found-guard branch continue to the speed check.
        startSpeedCheck();
        awaitingGuardResult = false;
    }

    /**
     * Wraps loadAds so an exception there does not escape onResume.
     */
    public final void checkAdsSafe() {
        try {
            loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a scan for this AP is running, it registers for the result and calls onScanFail, which
     * locks the third item. A cached result is replayed through onScanResult. Otherwise a new scan
     * starts with this page as the callback.
     */
    public final void startCheckSignal() {
        // 如果不在检测中, 才启动检测
        if (WifiCheckManager.getInstance().isRubNetChecking(accessPoint.getSSID(), accessPoint.getBSSID())) {
            WifiCheckManager.getInstance().addRubNetCallback(WifiManagerActivity.this);
            onScanFail(accessPoint.getSSID(), accessPoint.getBSSID());
        } else if (WifiCheckManager.getInstance().hasRubNetInfo(accessPoint.getSSID(), accessPoint.getBSSID())) {
            WiFiRubNetInfo rubNetInfo = WifiCheckManager.getInstance().getRubNetInfo(accessPoint.getSSID(), accessPoint.getBSSID());
            WifiCheckManager.getInstance().addRubNetCallback(WifiManagerActivity.this);
            WifiManagerActivity.this.onScanResult(accessPoint.getSSID(), accessPoint.getBSSID(), rubNetInfo.mSuccess, rubNetInfo.mDeviceInfos);
        } else {
            WifiCheckManager.getInstance().startRubNetWithCallback(accessPoint.getSSID(), accessPoint.getBSSID(), false, WifiManagerActivity.this);
        }
    }

    /**
     * Chains timers of 2, 1 and 1 seconds. When the last one emits, the status text is set,
     * resultsReady becomes true and the view is repainted without counting a step. An error sets
     * the same state.
     */
    public final void checkResultChange() {
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Integer integer) throws Exception {
                LogUtil.logDebug(TAG, "setCheckResultChange 0");
                return delayStatus(2, getString(R.string.wifi_text_result));
            }
        }).flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Object o) throws Exception {
                LogUtil.logDebug(TAG, "setCheckResultChange 1");
                return delayStatus(1, getString(R.string.wifi_text_result));
            }
        }).flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Object o) throws Exception {
                LogUtil.logDebug(TAG, "setCheckResultChange 2");
                return delayStatus(1, getString(R.string.wifi_text_result));
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                delegate.statusText.setText(getString(R.string.wifi_text_result));
                resultsReady = true;
                // The false argument only repaints. The result panel still opens here if all steps
                // were already counted.
                updateProgress(false);
                LogUtil.logDebug(TAG, "");
            }

            @Override
            public void onError(Throwable e) {
                delegate.statusText.setText(getString(R.string.wifi_text_result));
                resultsReady = true;
                updateProgress(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * A cached enhance result is replayed through onSignalUpdate, with mSignalEnhance passed as
     * both percent and strength. Otherwise it registers for updates and shows the default value
     * through onSignalStart.
     */
    public final void checkSignalEnhance() {
        if (WifiCheckManager.getInstance().hasSignalEnhanceInfo(accessPoint.getSSID(), accessPoint.getBSSID())) {
            WiFiSignalEnhanceInfo signalEnhanceInfo = WifiCheckManager.getInstance().getSignalEnhanceInfo(accessPoint.getSSID(), accessPoint.getBSSID());
            onSignalUpdate(accessPoint.getSSID(), accessPoint.getBSSID(), signalEnhanceInfo.mSignalEnhance, signalEnhanceInfo.mSignalEnhance, signalEnhanceInfo.mSpeedEnhance);
        } else {
            WifiCheckManager.getInstance().addSignalCallback(this);
            onSignalStart(accessPoint.getSSID(), accessPoint.getBSSID());
        }
    }

    /**
     * If a test is running, it registers for the result and calls onConnectFailed, which locks the
     * second item. A cached result is replayed through onConnectSuccess. Otherwise a new test
     * starts with the argument 2.
     */
    public final void startSpeedCheck() {
        Logger.info("", "");
        // 如果不在检测中, 才启动检测
        if (WifiCheckManager.getInstance().isSpeeding(accessPoint.getSSID(), accessPoint.getBSSID())) {
            Logger.info("", "");
            Logger.info("", "");
            WifiCheckManager.getInstance().addSpeedCallback(WifiManagerActivity.this);
            WifiManagerActivity.this.onConnectFailed(accessPoint.getSSID(), accessPoint.getBSSID());
        } else if (WifiCheckManager.getInstance().hasSpeedInfo(accessPoint.getSSID(), accessPoint.getBSSID())) {
            Logger.info("", "已经有测速结果了, 从缓存里获取测速结果");
            WiFiSpeedInfo speedInfo = WifiCheckManager.getInstance().getSpeedInfo(accessPoint.getSSID(), accessPoint.getBSSID());
            WifiCheckManager.getInstance().addSpeedCallback(WifiManagerActivity.this);
            onConnectSuccess(accessPoint.getSSID(), accessPoint.getBSSID(), speedInfo.mSpeedSuccess, speedInfo.mDownSpeedValue, speedInfo.mUpSpeedValue);
        } else {
            // 当前无信息, 主动开始测速
            Logger.info("", "未测速/正在测速, 开始新的测速");
            WifiCheckManager.getInstance().startSpeedWithCallback(accessPoint.getSSID(), accessPoint.getBSSID(), 2, WifiManagerActivity.this);
        }
    }

    @Override
    public Class<SpeedTestFragment> getDelegateClass() {
        return SpeedTestFragment.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link_speed:
                // While testing, or before startSpeedTest has built the dialog, a toast is shown
                // instead.
                if (!isTesting && statusDialog != null) {
                    statusDialog.show();
                } else {
                    ToastUtil.showToast(getString(R.string.wifi_text_isTesting));
                }
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                break;
            case R.id.link_signal:
                openSpeedPage();
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                adClickable = false;
                break;
            case R.id.link_guard:
                // An unknown SSID blocks the guard screen unless the guard lookup found a named
                // SSID.
                if (accessPoint.getSSID().endsWith("<unknown ssid>") && !guardPending) {
                    ToastUtil.showToast("");
                    return;
                }
                launchGuardActivity();
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                break;
            case R.id.link_fishing:
                startActivity(new Intent(this, PermissionManagerActivity.class));
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                break;
            case R.id.title_left_img:
                finish();
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                break;
            case R.id.link_dig:
                WiFiRubNetCheckActivity.start(WifiManagerActivity.this, NetWorkUtil.getInstance().getCurrentSsid(), NetWorkUtil.getInstance().getCurrentBssid(), 258);
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                guardClickable = false;
                break;
            case R.id.link_ad:
                openSignalPage();
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                break;
            case R.id.link_wifi_item_title:
                SchemeHandler.getInstance().interceptClick(this, managerItem.url, "");
                UmengHelper.sendEventUsingAppContext("WiFiManagerViewClickV505", "");
                break;
        }
    }

    /**
     * Registers this activity as the click listener for each id handled in onClick.
     */
    @Override
    public void afterSetup() {
        super.afterSetup();
        delegate.setClickListeners(this, R.id.title_left_img, R.id.link_dig, R.id.link_signal, R.id.link_guard, R.id.link_ad, R.id.link_fishing, R.id.link_speed, R.id.link_wifi_item_title);
    }

    /**
     * Order matters here. The AP must be resolved before anything reads it, and the connection
     * manager is told which AP is connected before the checks start. checkSignalEnhance begins the
     * check chain, and checkResultChange starts the status animation that sets resultsReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the AP check, so an early finish still leaves a receiver for onDestroy
        // to unregister.
        registerNetworkReceiver();
        readIntentAccessPoint();
        if (accessPoint == null) {
            accessPoint = App.getInstance().getConnectedAp();
        }
        if (accessPoint == null) {
            LogUtil.logDebug(TAG, getString(R.string.wifi_manager_ap_unknown));
            AppUtil.showToast(getString(R.string.wifi_manager_ap_unknown));
            finish();
            return;
        }
        ConnectionManager.getInstance().setConnectedAccessPoint(accessPoint);
        // An SSID ending with <unknown ssid> gets an empty toolbar title.
        if (accessPoint.getSSID().endsWith("<unknown ssid>")) {
            delegate.setToolbarTitle("");
        } else {
            delegate.setToolbarTitle(accessPoint.getSSID());
        }
        delegate.applyLightTheme();
        checkSignalEnhance();
        checkResultChange();
        loadWebEntry();
        // Counts the first of the six progress steps.
        refreshDisplay();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. The SSID check may finish the page, and then the ads, the
        // guard result and the permission stage are refreshed.
        checkSsidMatch();
        checkAdsSafe();
        checkGuardResult();
        refreshByStage();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Sends the final score as an event, then detaches this page from the shared check manager
        // and releases the connection manager and the ads.
        super.onDestroy();
        unregisterNetworkReceiver();
        UmengHelper.sendEventUsingAppContext("BL_WIFI_MANAGER_POINT", computeProgressScore() + "");
        WifiCheckManager.getInstance().removeSpeedCallback(this);
        WifiCheckManager.getInstance().removeRubNetCallback(this);
        WifiCheckManager.getInstance().removeSignalCallback(this);
        ConnectionManager.getInstance().dispose();
        AdManager.getInstance().release(menuWraps);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the guard screen, request 259, has an effect: it clears
        // guardPending.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 259) {
            guardPending = false;
            return;
        }
    }

    /**
     * Swallows exceptions such as the one unregisterReceiver throws for a receiver that is not
     * registered.
     */
    public final void unregisterNetworkReceiver() {
        try {
            if (networkReceiver != null) {
                App.getInstance().unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected() {
    }

    /**
     * Shows the default enhance value against the AP signal, clears speedChecked, counts a step
     * and moves on to the device scan.
     */
    @Override
    public void onSignalStart(String ssid, String bssid) {
        if (delegate != null) {
            WiFiSignalEnhanceInfo signalEnhanceInfo = WifiCheckManager.getInstance().getSignalEnhanceDefault(accessPoint.getSSID(), accessPoint.getBSSID());
            delegate.showBoostPrompt((int) signalEnhanceInfo.mSignalEnhance, accessPoint.getSignal());
        }
        speedChecked = false;
        updateProgress(true);
        startCheckSignal();
    }

    /**
     * Shows the enhance result against the AP signal, sets speedChecked, counts a step and moves
     * on to the device scan.
     */
    @Override
    public void onSignalUpdate(String ssid, String bssid, double percent, double signalStrength, double upSpeed) {
        if (delegate != null) {
            delegate.showBoostResult((int) signalStrength, accessPoint.getSignal());
        }
        speedChecked = true;
        updateProgress(true);
        startCheckSignal();
    }

    /**
     * Locks the second item while a speed test is running, unless the speed page has already been
     * opened.
     */
    @Override
    public void onConnectFailed(String ssid, String bssid) {
        if (!adClickable) {
            return;
        }
        if (delegate == null) {
            return;
        }
        if (delegate.itemSecond == null) {
            return;
        }
        delegate.itemSecond.setClickable(false);
    }

    /**
     * Packs the result into a what-1 message for speedHandler. The handler formats it and then
     * starts the network checks.
     */
    @Override
    public void onConnectSuccess(String ssid, String bssid, boolean isSpeedSuccess, long downSpeedValue, long uploadSpeedValue) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        message.what = 1;
        bundle.putString("extra_ssid", ssid);
        bundle.putString("extra_bssid", bssid);
        bundle.putBoolean("extra_success", isSpeedSuccess);
        bundle.putLong("extra_down_speed", downSpeedValue);
        bundle.putLong("extra_up_speed", uploadSpeedValue);
        message.setData(bundle);
        speedHandler.sendMessage(message);
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * A change to the connecting state is treated as leaving the network, so the page shows a
     * toast and finishes.
     */
    @Override
    public void onConnecting() {
        AppUtil.showToast(getString(R.string.wifi_text_disconnected));
        finish();
    }

    /**
     * Locks the third item while a scan is running, unless the scan page has already been opened.
     */
    @Override
    public void onScanFail(String ssid, String bssid) {
        if (!guardClickable) {
            return;
        }
        if (delegate == null) {
            return;
        }
        if (delegate.itemThird == null) {
            return;
        }
        delegate.itemThird.setClickable(false);
    }

    @Override
    public void onSignalChange(String ssid, String bssid, long scanId, long routerId) {

    }

    /**
     * Shows the device count, or 0 for a null list, on the third item, or shows the failure alert
     * there. It then starts the guard lookup and counts a step. If the fragment is gone it returns
     * early, and neither of those happens.
     */
    @Override
    public void onScanResult(String ssid, String bssid, boolean isSuccess, List<WifiNetEntry> deviceInfos) {
        if (delegate == null) {
            return;
        }
        if (isSuccess) {
            if (delegate.itemThird != null) {
                delegate.itemThird.showNormalStatus(String.format(getString(R.string.wifi_text_rub_net_devices), deviceInfos != null ? deviceInfos.size() : 0), "");
            }
        } else if (delegate.itemThird != null) {
            delegate.itemThird.showAlertStatus(getString(R.string.wifi_text_rub_net_failed), "");
        }
        fetchGuardInfo();
        updateProgress(true);
    }

    @Override
    public void onRetryWait(String ssid, String bssid, long remainSeconds, long retryTime) {

    }

    @Override
    public void onHandshake(String ssid, String bssid, long handshakeAt) {

    }

    /**
     * A true argument raises progressCount by one, capped at totalSteps, which is 6. The score is
     * repainted whenever the count is within range and the fragment exists, with the dark theme
     * below 100. In the chain, the steps are counted in refreshDisplay, the signal callback,
     * onScanResult, the guard result, the speed result and checkDns; the sixth step opens the
     * result panel if resultsReady is set.
     */
    public final void updateProgress(boolean increase) {
        if (increase) {
            progressCount++;
            if (progressCount > totalSteps) {
                progressCount = totalSteps;
            }
        }
        if (progressCount <= totalSteps && delegate != null) {
            delegate.setSpannedText(delegate.titleView, computeProgressScore(), 50, 12);
            if (computeProgressScore() < 100) {
                delegate.applyDarkTheme();
            } else {
                delegate.applyLightTheme();
            }
        }
        if (progressCount == totalSteps) {
            if (resultsReady) {
                showResultPanelView();
            }
        }
    }

    /**
     * Picks the open or secured summary and appends the missing-step text when the score is under
     * 100. It then writes the score in the larger style, makes the three check items clickable and
     * shows the menu.
     */
    public final void showResultPanelView() {
        if (delegate == null) {
            return;
        }
        String summary = accessPoint.isOpenNetwork() ? buildOpenSummary() : buildSpeedSummary();
        if (computeProgressScore() < 100) {
            String stepText = getString(R.string.wifi_text_progress_add_step, computeProgressStep());
            delegate.applyDarkTheme();
            summary += stepText;
        }
        delegate.statusText.setText(summary);
        delegate.setSpannedText(delegate.titleView, computeProgressScore(), 80, 18);
        delegate.itemThird.setClickable(true);
        delegate.itemSecond.setClickable(true);
        delegate.itemFourth.setClickable(true);
        delegate.itemMenu.setVisibility(View.VISIBLE);
    }

}
