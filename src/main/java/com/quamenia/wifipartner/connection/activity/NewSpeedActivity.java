/*
 * Runs a network latency and speed test screen and shows each phase on a view delegate of type
 * WifiSpeedFragment. setupView registers a Wi-Fi state receiver and picks the SSID/BSSID to test.
 * tryStartSpeed then chooses between a Wi-Fi run, a mobile-data confirmation dialog, or closing
 * the screen. startSpeedTest resolves a WifiCredential, locally or remotely, and startPingAndSpeed
 * pings a host on an IO thread before starting speed sampling, with this activity as listener. The
 * listener callbacks turn each result into a Message with a numeric what code, and SpeedHandler
 * applies it to the delegate on the main thread; ads are reloaded on every resume.
 */
package com.quamenia.wifipartner.connection.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.receivers.NetworkChangedReceiver;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import lib.ping.core.SpeedTestTask;
import lib.ping.core.callback.PingCallback;
import app.ad.load.BaseAdStrategy;
import app.ad.load.SpeedTestStrategy;
import app.base.BaseActivity;
import app.wifi.callback2.ConnectionListener;
import app.home.tabs.WifiSpeedFragment;
import app.database.SpeedUrlManager;
import app.model2.WifiCredential;
import app.wifi.manager2.WiFiController.WiFiStatusListener;
import app.wifi.manager2.WifiCheckManager;
import app.menu.SpeedMenuManager;
import app.menu.StewardCheckMenu;
import app.net2.SpeedTestHelper;
import g.x.a.n0.inject.DelayedMessenger;
import app.toast.ToastUtil;
import app.util3.DialogHelper;
import app.util3.DisplayUtil;
import app.util3.SchemeHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewSpeedActivity extends BaseActivity<WifiSpeedFragment>
        implements ConnectionListener, WiFiStatusListener, View.OnClickListener {

    /**
     * Created in the constructor; the shown code never reads it after that.
     */
    public BaseAdStrategy speedAdapter;
    /**
     * Initialised from the current connection when the activity is constructed; setupView may
     * replace it, together with bssid, with the values of the AccessPoint passed in the intent.
     */
    public String ssid = NetWorkUtil.getInstance().getCurrentSsid();
    public String bssid = NetWorkUtil.getInstance().getCurrentBssid();
    /**
     * Filled in setupView from StewardCheckMenu; the menu-button click searches it for the entry
     * tagged "testSpeed_btn".
     */
    public ArrayList<NewMenuModel> menuList;
    /**
     * Fetched once from menuWrapLoader and then kept, so later resumes reuse the same list; it is
     * passed to AdManager.release in onDestroy.
     */
    public List<MenuWrap> menuWraps;
    public SpeedMenuManager menuWrapLoader;
    public NetworkChangedReceiver networkReceiver;
    public NewSpeedActivity() {
        speedAdapter = new SpeedTestStrategy();
    }

    /**
     * Stores the AccessPoint under "EXTRA_AP", the key setupView reads back; the AccessPoint is
     * used only when Wi-Fi is connected at that point.
     */
    public static Intent createIntent(Context context, AccessPoint ap) {
        Intent intent = new Intent(context, NewSpeedActivity.class);
        intent.putExtra("EXTRA_AP", ap);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView relies on the delegate already existing, because it writes to delegate views
        // right away.
        setupView();
    }

    @Override
    public Class<WifiSpeedFragment> getDelegateClass() {
        return WifiSpeedFragment.class;
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        if (delegate != null) {
            // Routes clicks on the back button, the start button and the menu button to onClick
            // below; skipped when no delegate was created.
            delegate.setClickListeners(this, R.id.btn_prev, R.id.btn_go, R.id.btn_wifi_master_ad);
        }
    }

    /**
     * The no-arg Handler binds to the Looper of the constructing thread, which for an Activity is
     * the main thread, so handleMessage can touch views.
     */
    public Handler handler = new SpeedHandler(NewSpeedActivity.this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prev:
                finish();
                break;
            case R.id.btn_go:
                // Restarts the test with the current ssid/bssid fields; this goes straight to
                // startSpeedTest and skips the connectivity checks in tryStartSpeed.
                startSpeedTest(ssid, bssid);
                break;
            case R.id.btn_wifi_master_ad:
                // Default target and title, used when no menu entry carries the "testSpeed_btn"
                // tag.
                String schemeUrl ="quamenia://dl/news";
                String tts="发现精彩生活";
                if (menuList.size() > 0) {
                    for (int i = 0; i < menuList.size(); i++) {
                        Logger.debug("网络测速", "mMenuList tag:" + (menuList.get(i).items != null ? menuList.get(i).items.get(0).primary.tags : null));
                        // Only the first item of each menu entry is checked, and the first
                        // matching entry wins; its goto_url and title replace the defaults.
                        if (menuList.get(i).items != null && menuList.get(i).items.get(0).primary.tags.equals("testSpeed_btn") ) {
                            schemeUrl = menuList.get(i).items.get(0).primary.goto_url;
                            tts= menuList.get(i).items.get(0).primary.title;
                            break;
                        }
                    }
                }
                SchemeHandler.getInstance().interceptClick(this,schemeUrl, tts);
                break;
        }
    }

    /**
     * Wraps loadAds so that an exception from ad loading is printed and ignored instead of
     * escaping onResume.
     */
    public final void loadAdsSafely() {
        try {
            loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first MenuWrap is used, and only when AdManager.shouldRequest allows it. The ad
     * size is built from the screen width and half of it, so a 1080 px screen gives ZlAdSize(1080,
     * 540, 1080, 0, 1080, 540). Results arrive on the main thread and go to the delegate only when
     * the request succeeded.
     */
    public final void loadAds() throws Exception {
        // Loader and wrap list are created lazily on the first resume and reused on later ones.
        if (menuWrapLoader == null) {
            menuWrapLoader = new SpeedMenuManager(this);
        }
        if(menuWraps==null){
            menuWraps = menuWrapLoader.getMenuWrapList();
        }
        Logger.log("load signal ads: " + ListUtils.size(menuWraps));

        if (ListUtils.isNotEmpty(menuWraps)) {
            MenuWrap menuWrap = menuWraps.get(0);
            if (AdManager.getInstance().shouldRequest(menuWrap)) {
                MenuAdParams.Builder menuBuilder = new MenuAdParams.Builder(menuWrap, getActivity());
                int screenWidth = DisplayUtil.getScreenWidth(getActivity());
                ZlAdSize zlAdSize = new ZlAdSize(screenWidth, screenWidth / 2, screenWidth,
                        0, screenWidth, screenWidth / 2);
                menuBuilder.setAdSize(zlAdSize);

                List<MenuAdParams> menu = new ArrayList<>();
                menu.add(menuBuilder.build());

                AdManager.getInstance()
                        .requestAds(menu)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MenuRequestResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(MenuRequestResult result) {
                                // The request may finish after the user has left the screen; a
                                // destroyed activity must not touch its delegate.
                                if (ActivityUtils.isDestroyed(NewSpeedActivity.this)) {
                                    return;
                                }
                                if (result.isRequestSuccess()) {
                                    delegate.setMenuWrap(result.getMenuWrap());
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen can request a new ad for the cached
        // menuWraps.
        loadAdsSafely();
    }

    @Override
    public void onDestroy() {
        Logger.info("网络测速详情", "测速界面关闭, onDestroy");
        // Drops queued progress messages, including the delayed what=9 posted by case 5, so none
        // of them reach the delegate after destruction.
        handler.removeCallbacksAndMessages(null);
        delegate.releaseAnimators();
        WifiCheckManager.getInstance().runSpeedTest(ssid, bssid, this);
        DelayedMessenger.getInstance().cancelTimer();
        // The receiver was registered on the application context, so it must be removed explicitly
        // or it would outlive the activity.
        unregisterNetworkReceiver();
        AdManager.getInstance().release(menuWraps);
        super.onDestroy();
    }

    public void setupView() {
        // Registered before any test starts, so Wi-Fi state changes during the test reach
        // NetworkChangedReceiver.
        registerNetworkReceiver();
        // The intent SSID/BSSID replace the constructor defaults only while Wi-Fi is connected;
        // otherwise the fields keep whatever NetWorkUtil reported at construction.
        if (getIntent().hasExtra("EXTRA_AP") && getIntent().getParcelableExtra("EXTRA_AP") != null) {
            AccessPoint ap = getIntent().getParcelableExtra("EXTRA_AP");
            if (NetWorkUtil.getInstance().isWifiConnected()) {
                ssid = ap.getSSID();
                bssid = ap.getBSSID();
            }
        }
        // Clears the gauge text and needle before the first result arrives.
        delegate.speedView.setCurrentSpeed("");
        delegate.speedView.setUnit("");
        delegate.speedView.animateTo(0, 500);

        tryStartSpeed(ssid, bssid);
        // The menu is loaded after the test has been started; the first entry tagged
        // "testSpeed_btn" supplies the screen title.
        menuList =new StewardCheckMenu(this).getMenus();
        if (menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).items != null && menuList.get(i).items.get(0).primary.tags.equals("testSpeed_btn") ) {
                    delegate.tvTitle.setText(menuList.get(i).items.get(0).primary.title);
                    break;
                }
            }
        }

    }

    /**
     * Three outcomes: Wi-Fi connected with a non-empty SSID tests that network; otherwise, on
     * mobile data, a dialog asks before using data; with neither, a toast is shown and the screen
     * closes. Wi-Fi connected with an empty SSID and no mobile link falls into the last branch.
     */
    public final void tryStartSpeed(String ssid, String bssid) {
        Logger.debug("SpeedActivityTAG", "tryStartSpeed: " + ssid);
        if (NetWorkUtil.getInstance().isWifiConnected() && !TextUtils.isEmpty(ssid)) {
            startSpeedTest(ssid, bssid);
        } else if (NetWorkUtil.getInstance().isMobileConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前未连接WiFi，继续测速将消耗数据流量，是否继续进行网络测速？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Null SSID/BSSID mark a mobile-data run; startPingAndSpeed then pings a fixed
                    // public host instead of a cached IP.
                    startSpeedTest(null, null);
                }
            });
            AlertDialog alertDialog = builder.show();
            DialogHelper.tintButtons(alertDialog);
        } else {
            ToastUtil.showToast(getString(R.string.speed_no_internet));
            finish();
        }
    }

    /**
     * The SSID label shows the activity field, not the parameter, so the mobile path (null
     * parameter) still shows the field value. A stored credential is used when SpeedUrlManager has
     * one; otherwise one is requested remotely.
     */
    public final void startSpeedTest(final String ssid, final String bssid) {
        delegate.tvSsid.setText(this.ssid);
        delegate.tvStatusHeader.setText("网络延时检测中");

        WifiCredential credential = SpeedUrlManager.getInstance().findDecryptedBySsidBssid(ssid, bssid);
        Logger.info("SpeedActivity", "requestSpeedIp: " + credential);
        if (credential != null) {
            startPingAndSpeed(ssid, bssid, credential);
        } else {
            SpeedTestHelper.requestSpeedInfo(ssid, bssid, new SpeedTestHelper.SpeedListener() {
                @Override
                public void onResult(WifiCredential credential) {
                    Logger.info("SpeedActivity", "requestIPNet success: " + credential);
                    startPingAndSpeed(ssid, bssid, credential);
                }

                @Override
                public void onFailure() {
                    Logger.info("SpeedActivity", "requestIPNet onFailure ");
                    // A failed lookup does not stop the test; it continues with a null credential.
                    startPingAndSpeed(ssid, bssid, null);
                }
            });
        }
    }

    public final void startPingAndSpeed(final String ssid, final String bssid, final WifiCredential credential) {
        if (!TextUtils.isEmpty(this.ssid)) {
            WifiCheckManager.getInstance().runSpeedTest(this.ssid, this.bssid, this);
        }

        String host = TextUtils.isEmpty(ssid) ? "www.baidu.com" : SpeedTestHelper.getCachedIp(ssid, bssid);
        Log.d("SpeedActivityTAG", "pingCmd: " + host);
        final String pingCmd = host;
        // The ping task is built and executed on an IO-scheduler thread; its result is posted to
        // the handler as what=1, not delivered through the Observable.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                Logger.info("网络测速详情", "网络延迟ping地址:" + pingCmd);
                new SpeedTestTask.TestTaskBuilder()
                        .setCallback(new PingCallback() {
                            @Override
                            public void onResult(String entity) {
                                // An empty ping result is shown as "0ms", so case 1 of the handler
                                // always receives text.
                                String delay = TextUtils.isEmpty(entity) ? "0ms" : entity;
                                Message msg = Message.obtain();
                                Bundle data = new Bundle();
                                msg.what = 1;
                                data.putString("extra_delay", delay);
                                msg.setData(data);
                                handler.sendMessage(msg);
                            }
                        })
                        .setHost(pingCmd)
                        .setTimeout(10 * 1000)
                        .build()
                        .execute();
                // Emitted once execute() returns; the consumer then starts speed sampling on the
                // main thread.
                observableEmitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                String operator = credential != null ? credential.getBssid() : null;
                if (TextUtils.isEmpty(operator)) {
                    SpeedTestHelper.getCachedOperator(ssid, bssid);
                }
                // Starts sampling with this activity as listener; its callbacks below post
                // messages 8, 2, 5, 7 and 4. The arguments 15 * 1000 and 1 * 1000 evaluate to
                // 15000 and 1000.
                WifiCheckManager.getInstance().startSpeedSampling(ssid, bssid, 6, 0, 15 * 1000, 1 * 1000, NewSpeedActivity.this);
            }
        });
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnecting() {
    }

    /**
     * Final result: result goes into extra_down_speed and totalResult into extra_up_speed, and
     * case 8 reads them back.
     */
    @Override
    public void onConnectSuccess(final String ssid, final String bssid, final boolean checkCaptivePortal, final long result, final long totalResult) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        msg.what = 8;
        data.putString("extra_ssid", ssid);
        data.putString("extra_bssid", bssid);
        data.putLong("extra_down_speed", result);
        data.putLong("extra_up_speed", totalResult);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onConnectFailed(String ssid, String bssid) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        msg.what = 2;
        data.putString("extra_ssid", ssid);
        data.putString("extra_bssid", bssid);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onRetryWait(String ssid, String bssid, long speed, long delay) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        msg.what = 5;
        data.putString("extra_ssid", ssid);
        data.putString("extra_bssid", bssid);
        data.putLong("extra_down_speed", speed);
        data.putLong("extra_up_speed", delay);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onHandshake(String ssid, String bssid, long uploadSpeedResult) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        msg.what = 7;
        data.putString("extra_ssid", ssid);
        data.putString("extra_bssid", bssid);
        data.putLong("extra_up_speed", uploadSpeedResult);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onSignalChange(String ssid, String bssid, long signalDelay, long signalStrength) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        msg.what = 4;
        data.putString("extra_ssid", ssid);
        data.putString("extra_bssid", bssid);
        data.putLong("extra_down_speed", signalDelay);
        data.putLong("extra_up_speed", signalStrength);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Applies speed test progress to the view on the main thread.
     */
    public static class SpeedHandler extends Handler {
        /**
         * A weak reference lets queued messages run without keeping a closed activity in memory;
         * messages that arrive after collection are ignored.
         */
        public WeakReference<NewSpeedActivity> activityRef;

        public SpeedHandler(NewSpeedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final NewSpeedActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.delegate == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (activity.delegate.downloadAnim != null && activity.delegate.downloadAnim.isRunning()) {
                        activity.delegate.downloadAnim.stop();
                    }
                    Bundle data = msg.getData();
                    String delay = data.getString("extra_delay");
                    activity.delegate.ivScanA.setVisibility(View.GONE);
                    // Strips the unit and rounds to a whole number, for example "23.6ms" gives
                    // "23.6" and then "24". A value that doesn't parse is printed and kept as it
                    // was; text without "ms" passes through the split unchanged.
                    String delay2 = delay.split("ms")[0];
                    try {
                        delay2 = String.valueOf(Math.round(Float.valueOf(delay2)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.delegate.tvStatusTitle.setText(delay2 + "ms");
                    activity.delegate.tvStatusTitle.setVisibility(View.VISIBLE);
                    activity.delegate.setSpannedText(activity.delegate.tvFirstSpeed, delay2, "ms");

                    activity.delegate.tvStatusHeader.setText("下载速度检测中");

                    // Resets the gauge to zero for the download phase that follows the latency
                    // result.
                    activity.delegate.speedView.animateTo(0, 500);
                    Logger.info("网络测速详情", "网络延迟测试结束, 延迟:" + delay2 + "ms");
                    break;
                case 2:
                    Logger.info("网络测速详情", "测速开始(该时间节点可能有误)");
                    break;
                case 3:
                    Bundle data1 = msg.getData();
                    String ssid = data1.getString("extra_ssid");

                    activity.delegate.showTestingTitle(ssid);
                    Logger.info("网络测速详情", "开始下载测速, ssid:" + ssid);
                    break;
                case 4:
                    Bundle data3 = msg.getData();
                    long speed = data3.getLong("extra_down_speed");
                    long p = data3.getLong("extra_up_speed");
                    activity.delegate.setSpeedText(null, speed);
                    Logger.info("网络测速详情", "正在下载测速:" + speed);
                    break;
                case 5:
                    Bundle data4 = msg.getData();
                    boolean downloadSsid = data4.getBoolean("extra_success");
                    long downSpeed = data4.getLong("extra_down_speed");
                    long upSpeed = data4.getLong("extra_up_speed");
                    activity.delegate.ivScanB.setVisibility(View.GONE);
                    activity.delegate.tvStatusA.setVisibility(View.VISIBLE);
                    activity.delegate.setSpeedText(activity.delegate.tvStatusA, downSpeed);
                    Logger.info("网络测速详情", "下载测速完成:" + downSpeed);
                    // After the download result is fixed in tvStatusA, the gauge text is reset to
                    // zero for the upload phase.
                    activity.delegate.setSpeedText(null, 0);
                    activity.delegate.tvStatusHeader.setText("上传速度检测中");
                    activity.delegate.tvStatusSub.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.spannedGrey));

                    // Moves to the upload UI one second later through case 9; onDestroy removes
                    // this message if the screen closes first.
                    sendEmptyMessageDelayed(9, 1000);
                    break;
                case 6:
                    Logger.info("网络测速详情", "开始上传测速");
                    break;
                case 7:
                    Bundle data5 = msg.getData();
                    long upSpeed2 = data5.getLong("extra_up_speed");
                    Logger.info("网络测速详情", "上传测速结束:" + upSpeed2);
                    activity.delegate.setSpeedText(null, upSpeed2);
                    break;
                case 8:
                    Bundle data6 = msg.getData();
                    long finalUploadSpeedResult = data6.getLong("extra_up_speed");
                    long finalDownloadSpeedResult = data6.getLong("extra_down_speed");
                    Logger.info("网络测速详情", "测速结束, 下载速度:" + finalDownloadSpeedResult + ", 上传速度:" + finalUploadSpeedResult);
                    // A value of -1 for either speed skips the result views and leaves the
                    // DelayedMessenger timer running; only two real values fill the results and
                    // cancel the timer.
                    if (finalUploadSpeedResult != -1L && finalDownloadSpeedResult != -1L) {
                        activity.delegate.tvStatusFoot.setTextColor(activity.getResources().getColor(R.color.spannedGrey));
                        activity.delegate.setSpeedText(activity.delegate.tvTestingHint, finalUploadSpeedResult);

                        // Uses the activity field ssid, not the SSID carried in the message.
                        activity.delegate.updateResultViews(activity.ssid, finalDownloadSpeedResult, finalUploadSpeedResult);
                        DelayedMessenger.getInstance().cancelTimer();
                    }
                    break;
                case 9:
                    Logger.info("网络测速详情", "开始上传测速");
                    activity.delegate.tvStatusHeader.setText("上传速度检测中");
                    activity.delegate.showTestingLate(activity.ssid);
                    activity.delegate.ivScanC.setVisibility(View.VISIBLE);
                    // Posted to ivScanC so the animation starts after the view has been made
                    // visible and laid out.
                    activity.delegate.ivScanC.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.delegate.pingAnim.start();
                        }
                    });
                    activity.delegate.tvTestingHint.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Exceptions, such as the one thrown when the receiver is not registered, are printed and
     * ignored so that onDestroy can go on.
     */
    public final void unregisterNetworkReceiver() {
        try {
            if (this.networkReceiver != null) {
                App.getInstance().unregisterReceiver(this.networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check prevents a second registration. It listens only for Wi-Fi state-change
     * broadcasts, on the application context.
     */
    public final void registerNetworkReceiver() {
        if (this.networkReceiver != null) {
            return;
        }
        this.networkReceiver = new NetworkChangedReceiver(this);
        App.getInstance().registerReceiver(this.networkReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
    }


}
