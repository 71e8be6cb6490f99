/*
 * Runs the Wi-Fi tab: it scans nearby networks, fills a list rendered by a WifiListFragment2
 * delegate, connects to the access point the user picks, and shows connection, speed and
 * portal-login state in a header. Progress from the connection SDK arrives on ConnectCallback, is
 * posted to uiHandler as numbered messages and handled on the main thread by the handle* methods.
 * Scan results arrive on ScanCallback and pass through applyScanResult into the delegate's
 * scanResult. Shared fields such as noNetwork, secondAdShown, the three header texts and the
 * pending password-report fields carry state between these paths. Call order matters: onAttach
 * sets activity, onCreate builds scanner, receivers and header, onResume registers SDK functions,
 * and onStop and onDestroy undo them.
 */
package app.wifi.connect2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsanix.www.wificonnect.AccessPoint;
import com.galsanix.www.wificonnect.constant.ConnectResult;
import com.galsanix.www.wificonnect.wificonnect.model.CodeMsgEntity;
import com.galsanix.www.wificonnect.wificonnect.receiver.NetworkChangedReceiver;
import com.galsanix.www.wificonnect.wifiscan.constant.WiFiScanErrorType;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.ConnectTimesDialog;
import com.quamenia.wifipartner.activity.FullVideoTransitActivity;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.activity.ViewPskDialogActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.connection.activity.WiFiAuthWebActivity;
import com.quamenia.wifipartner.connection.activity.WifiDetailActivity;
import com.quamenia.wifipartner.connection.activity.WifiManagerActivity;
import com.quamenia.wifipartner.connection.activity.CommonWifiPasswordActivity;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.event.AdShowEvent;
import com.quamenia.wifipartner.event.CheckPermissionEvent;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import com.quamenia.wifipartner.event.NetworkOperationEvent;
import com.quamenia.wifipartner.event.OmcRequestSuccessEvent;
import com.quamenia.wifipartner.extra.WiFiAuthInfo;
import com.quamenia.wifipartner.extra.WiFiExtraInfo;
import com.quamenia.wifipartner.extra.WiFiSpeedInfo;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.BaiduLocationInfo;
import com.quamenia.wifipartner.model.BaseBean;
import com.quamenia.wifipartner.model.ServerWiFiGoldTask;
import com.quamenia.wifipartner.model.WiFiGoldRewardData;
import com.quamenia.wifipartner.model.WifiTopSecondEntryModel;
import com.quamenia.wifipartner.receiver.WifiStateChangedBroadcastReceiver;
import com.quamenia.wifipartner.usu.model.SignCheckModel;
import com.quamenia.wifipartner.views.WiFiPageItemView;
import com.quamenia.wifipartner.views.WifiScannView;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.load.BaseAdStrategy;
import app.ad.load.ConnectPageStrategy;
import app.ad.load.GatedAdStrategy;
import app.ad.manager.AdViewHelper;
import app.gold.ui.DisposableMvpFragment;
import app.wifi.manager2.WifiCheckManager;
import app.wifi.portal.util.PortalAuthChecker;
import app.util3.DateUtils;
import app.toast.ToastUtil;
import app.database.DaoManager;
import app.dialog.ConnectDialog;
import app.dialog2.GuideDialog;
import app.dialog2.WifiDetailDialog;
import app.base2.device.BaseDeviceAdapter;
import app.menu.BaseAdMenuManager;
import app.menu.LinkRewardsGuideMenu;
import app.report.ConnectReporter;
import g.x.a.callbacks.PositionCallback;
import g.x.a.callbacks.impl.WifiStateCallbackImpl;
import app.model.LogoutEvent;
import app.model.SignCheckResult;
import app.login2.DefaultGuideDialog;
import app.login2.DefaultSettingHelper;
import app.util3.AppUtil;
import app.util3.CameraIntents;
import app.util3.ClickDebounce;
import app.util3.GuardRepository;
import app.util3.HandlerUtil;
import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;
import app.util3.SchemeHandler;
import app.util3.StringUtil;
import app.util3.SystemServiceUtil;
import app.util3.WifiHelper;
import app.util3.WifiScanState;
import app.wifi.holder.AccessPointHolder;
import app.wifi.holder.AccessPointRef;
import app.wifi.holder.FlaggedText;
import app.wifi.holder.ScoreHolder;
import app.wifi.holder.WifiPlaceholder;
import app.wifi.holder.WifiMarker;
import app.wifi.manager.ConnectionManager;
import app.wifi.manager.GoldRewardManager;
import app.wifi.manager.WifiListSorter;
import app.wifi.manager.WifiScanResult;
import app.home.tabs.WifiListFragment2;
import app.wifi.gold.header.WifiGoldHeader;
import app.permission.PermissionHelper;
import app.wifi.state.WiFiConnectedState;
import app.wifi.state.WiFiDisconnectedState;
import app.wifi.state.WiFiInitState;
import app.wifi.state.WiFiState;
import app.wifi.state.WiFiStateManager;
import app.ad.cache.AdCache;
import app.callback.ValueCallback2;
import ad.magic.MagicAdManager;
import app.speed.format.SpeedFormatter;
import app.wifi2.WifiSdkManager;
import app.wifi.connect.WifiConnectManager;
import app.wificonnect.callback.WiFiConnectCallback;
import app.wificonnect.scan.ScanResultCache;
import app.wificonnect.scan.WifiScanManager;
import app.wifi.scan.callback.WiFiScanCallback;
import app.wifi.filter.WiFiNeedPasswdFilter;
import app.wifi.util.WifiUtils;
import app.ad.callback.MenuAdEventListener;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.util2.JsonUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.SpUtil;
import app.menu.source.MenuCallback;
import app.umeng.UmengHelper;
import zl.wifi.event.RealConnectEvent;

import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds the tab's logic while the view work is done by the delegate class named in
 * getDelegateClass. Many handlers return early when delegate is null so that late callbacks do
 * nothing.
 */
public class WifiTabFragment extends DisposableMvpFragment<WifiListFragment2> {

	//region property
	public static boolean pendingScan; //扫描请求未返回, 是否等待
	/**
	 * Location taken from the password dialog. Together with reportPoint and pendingReport it
	 * forms the pending password upload; reportConnectIfNeeded reads all three and clears them
	 * after posting.
	 */
	public BaiduLocationInfo locationInfo;
	/**
	 * Subscription of the newest portal check. checkWiFiAuth disposes a still-running one before
	 * starting another, so only the latest check reaches its callback.
	 */
	public io.reactivex.disposables.Disposable authDisposable;
	/**
	 * Header controller. refreshNewsFragment replaces it with a new instance, so code must read
	 * the field each time rather than keep its own reference.
	 */
	public WifiGoldHeader presenter;
	/**
	 * Created lazily in showGuideDialog and reused by later calls.
	 */
	public LinkRewardsGuideMenu menuLoader;
	/**
	 * First wrap from menuLoader, cached once found so later guide dialogs reuse it without
	 * reloading.
	 */
	public MenuWrap menuWrap;
	/**
	 * One-shot callback for request code 102. The overload of startActivityForResult sets it and
	 * onActivityResult calls it once and clears it; a second launch before the result replaces the
	 * first callback.
	 */
	public ActivityResultCallback activityResultCallback;
	/**
	 * True from onPause or onStop until onResume. Gates checkPermission and whether
	 * refreshNewsFragment resumes the new header.
	 */
	public boolean paused;
	/**
	 * Access point remembered while ConnectTimesDialog is open under request 1631;
	 * onActivityResult connects to it when that dialog returns result code 10002.
	 */
	public AccessPoint pendingAccessPoint;
	/**
	 * Makes the detail-dialog ad preload in ScanCallback.onScanResult run at most once per
	 * fragment instance.
	 */
	public boolean adLoaded;  //是否加载过广告
	/**
	 * 广告加载时间
	 */
	public long adLoadTime;
	/**
	 * Counts the recursive steps of loadNextMenuModel. showMenuModel resets it to 0, and so does
	 * loadNextMenuModel once it exceeds the model's item count, which bounds the recursion.
	 */
	public int menuClickCount;
	/**
	 * Set in onAttach from the attach context. Used for SDK registration, the scanner and the
	 * connect calls, and cast to MainActivity in onResumeSetup.
	 */
	public Activity activity;

	/**
	 * sdk 连接 callback
	 */
	public ConnectCallback connectCallback;
	/**
	 * Built in initScanner. onViewCreated also calls it directly to replay cached scan results.
	 */
	public ScanCallback wifiScanCallback;
	public WifiScanManager wifiScanner;
	/**
	 * Built in initPage. handleConnectSuccess calls shouldShow on it, so initPage must have run
	 * first.
	 */
	public DefaultGuideDialog wifiGuideDialog;
	/**
	 * Makes connectCurrentIfNeeded record the current connection with WifiListSorter only once per
	 * fragment instance.
	 */
	public boolean reportedConnect;
	/**
	 * Cleared after the first connect outcome for a matching SSID, so the recommend-label
	 * analytics event is sent once per recommendation.
	 */
	public AccessPoint recommendAp; //推荐WIFI高亮
	public AccessPoint reportPoint; //上报wifi密码信息

	/**
	 * Strategy for the page ads loaded through delegate.loadWifiAds.
	 */
	public BaseAdStrategy primaryAdProvider = new ConnectPageStrategy();
	/**
	 * Strategy for the list ads loaded through loadAdIntoList and loadAdIntoListOrRefresh.
	 * selectSsid also tests it for null before it handles auth info.
	 */
	public BaseAdStrategy secondaryAdProvider = new GatedAdStrategy();

	/**
	 * Last score from a ScoreHolder event. It starts at 1, so a first event with score 1 does not
	 * start a scan; only a change into 1 does.
	 */
	public int wifiState = 1;
	/**
	 * Set true by the SDK disconnect callback and on resume when Wi-Fi is not connected.
	 * selectSsid shows the connected toast while it is true and then clears it, so the toast
	 * appears once per reconnection.
	 */
	public boolean noNetwork = false;
	/**
	 * Number of lockAndScan calls. ScanCallback shows the found-networks toast only while it
	 * equals 1, which means on the first scan.
	 */
	public int lockCount = 0; //锁次数, 1挂点才有提示信息
	/**
	 * Header texts built from cached speed info. selectSsid treats an empty securityText as "no
	 * cached speed result shown yet" and then runs a portal check instead.
	 */
	public String signalText = "";
	public String speedInfoText = "";
	public String securityText = "";
	/**
	 * Set true in refreshWifiData. While it is true, applyScanResult skips its one-time list-ad
	 * load.
	 */
	public boolean refreshing = false; //是否正在刷新
	public boolean loadedOnce = false;
	/**
	 * Limits the slow-speed unavailable layout in showSpeedAndAuth to once per connection.
	 * onResume, handleConnectSuccess and selectSsid reset it.
	 */
	public boolean secondAdShown = false;
	/**
	 * Whether the user asked to upload the password once the network is found. It is set from the
	 * connect dialog and cleared after the delayed upload.
	 */
	public boolean pendingReport = false;
	/**
	 * True at creation and after each onStop, so the APK banner load and the tab-show event happen
	 * on the first resume after every stop.
	 */
	public boolean firstResume = true;

	/**
	 * Main-thread dispatcher for SDK progress. A Handler built with no arguments uses the looper
	 * of the thread that creates the fragment. Codes as posted by ConnectCallback: 1 success with
	 * SSID (obj is a String), 2 disconnected, 3 failure (obj is a CodeMsgEntity), 4 success, 5
	 * authentication error, 6 obtaining IP, 7 associated, 8 associating.
	 */
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the delegate is gone are dropped, because every handler
			// below dereferences it.
			if (delegate == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					String ssid = (String) msg.obj;
					selectSsid(ssid);
					break;
				case 2:
					handleDisconnected();
					break;
				case 3:
					handleConnectFailure((CodeMsgEntity) msg.obj);
					break;
				case 4:
					handleConnectSuccess();
					break;
				case 5:
					handleConnectResult();
					break;
				case 6:
					handleConnecting();
					break;
				case 7:
					showConnectTimeout();
					break;
				case 8:
					showConnectFailure();
					break;
			}
		}
	};

	public long lastResumeTime = 0L;

	/**
	 * 网络变化监听
	 */
	public NetworkChangedReceiver.NetworkChangeListener networkListener = new NetworkChangedReceiver.NetworkChangeListener() {
		@Override
		public void onNetworkTypeChanged(int networkType, boolean isWifiConnected) {
			Logger.d("WifiListFragment", "onNetworkChange: " + networkType);
			// Skips work when the view is gone or Wi-Fi is already connected, so only changes
			// toward a non-Wi-Fi or disconnected state go on.
			if (getView() == null || isWifiConnected) {
				return;
			}
			// The type is Wi-Fi but it is not connected; the ads are reloaded through the primary
			// and secondary strategies.
			if (networkType == ConnectivityManager.TYPE_WIFI) {
				updateWifiCallbacks();
			}
			if (presenter != null) {
				//网络切换，重新刷新
				presenter.updateViewByNetworkType();
			}
		}
	};

	//endregion property

	public final void showConnectFailure() {
		// Handler for message 8; it only changes the header text and leaves the dialogs and the
		// list as they are.
		delegate.setHeaderText(getString(R.string.ssp_connect_status_failed));
	}

	/**
	 * Handler for message 5, an authentication error. It chooses between reopening the password
	 * dialog and showing a toast, based on the counters of the current access point.
	 * hasPasswordError dereferences the access point, so this path needs one to be current.
	 */
	public final void handleConnectResult() {
		AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
		logConnectMethod(ap);
		// True means a dialog was reopened. The failure toast is shown only when it ends false, so
		// the user never sees both.
		boolean showFailed = true;
		if (hasPasswordError(ap)) {
			// Mode 1 reopens the dialog for a wrong password, from the second counted password
			// error onwards.
			delegate.showConnectDialogForSaved(ap, 1, createConnectListener(ap));
		} else {
			if (hasConnectTimeout(ap)) {
				// Mode depends on signal: level 0 with two or more timeouts gives 4, and level 1
				// or above gives 2.
				int score = ap.getSignalLevel() < 1 ? 4 : 2;
				delegate.showConnectDialogForSaved(ap, score, createConnectListener(ap));
			} else {
				showFailed = false;
			}
		}
		delegate.dismissConnectDialogDelayed();
		if (!showFailed) {
			delegate.showToastText(getString(R.string.ssp_connect_failed));
		}
		// Sends the recommend-label event once for a recommended network that failed and clears
		// the recommendation so later outcomes do not send it again.
		if (recommendAp != null && ap != null && recommendAp.getSSID().equals(ap.getSSID())) {
			UmengHelper.sendEventUsingAppContext("WifiRecommendLabelClick522", "");
			recommendAp = null;
		}
	}

	/**
	 * Handler for message 3, a connect failure. It tells the placeholder header, reopens the
	 * password dialog after repeated timeouts, resets the list and schedules the dialog dismissal.
	 * When no dialog was reopened it shows a toast.
	 */
	public final void handleConnectFailure(CodeMsgEntity entity) {
		if (presenter != null && delegate.placeholderView != null && delegate.placeholderView.isShown()) {
			presenter.onConnFailure();
		}

		boolean showFailed = false;
		if (WifiConnectManager.getInstance().getCurrentAccessPoint() != null && hasConnectTimeout(WifiConnectManager.getInstance().getCurrentAccessPoint())) {
			// Same rule as handleConnectResult: level 0 gives mode 4, otherwise 2, once
			// timeoutCount is at least 2.
			int score = WifiConnectManager.getInstance().getCurrentAccessPoint().getSignalLevel() < 1 ? 4 : 2;
			delegate.showConnectDialogForSaved(WifiConnectManager.getInstance().getCurrentAccessPoint(), score, createConnectListener(WifiConnectManager.getInstance().getCurrentAccessPoint()));
			showFailed = true;
		}
		// Resets the list in every failure case, after the dialog decision and before the dialog
		// dismissal is scheduled.
		delegate.resetWifiList();
		delegate.dismissConnectDialogDelayed();

		if (!showFailed) {
			// With no dialog, a signal level below 1 gets the weak-signal toast; any other case
			// gets the generic Wi-Fi error toast.
			if (WifiConnectManager.getInstance().getCurrentAccessPoint() != null && WifiConnectManager.getInstance().getCurrentAccessPoint().getSignalLevel() < 1) {
				delegate.showToastText(getString(R.string.ssp_connect_signal_week));
			} else {
				if (entity != null && "".equals(entity.getmMsg())) {
					delegate.showToastText(getString(R.string.error_wifi));
				} else {
					delegate.showToastText(getString(R.string.error_wifi));
				}
			}
		}

		// Sends the recommend-label event once for the failed recommended network and clears
		// recommendAp.
		if (recommendAp != null && delegate != null && WifiConnectManager.getInstance().getCurrentAccessPoint() != null
				&& recommendAp.getSSID().equals(WifiConnectManager.getInstance().getCurrentAccessPoint().getSSID())) {
			if (entity != null && "".equals(entity.getmMsg())) {
				UmengHelper.sendEventUsingAppContext("WifiRecommendLabelClick522", "");
			} else {
				UmengHelper.sendEventUsingAppContext("WifiRecommendLabelClick522", "");
			}
			recommendAp = null;
		}
	}

	/**
	 * Handler for message 4 and for the deprecated AccessPointRef event. It finalizes a successful
	 * connection: list, state machine, app-wide connected access point, optional guide dialog,
	 * reporting and menu rows.
	 */
	public final void handleConnectSuccess() {
		AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
		String headerSsid = delegate.getHeaderText();
		// The header names another SSID, so the device ended up on a different network. That
		// network is selected through selectSsid and the rest is skipped. A null header text skips
		// this branch.
		if (ap != null && headerSsid != null && !headerSsid.equals(ap.getSSID())) {
			//wifi 切换成功, 当前连接的是其他wifi
			reportConnectIfNeeded(ap.getSSID());
			selectSsid(ap.getSSID());
			return;
		}
		stopMagicAd();
		UmengHelper.onEvent("");
		logConnectSuccess(ap);

		// Marks the connected SSID on the adapter before the scan result is applied again, so the
		// connected row is drawn in its new state.
		delegate.wifiListAdapter.setConnectedSsid(ap.getSSID());
		delegate.applyScanResult(delegate.scanResult);

		// Lets the sorter record this connection for its ordering and status codes.
		WifiListSorter.getInstance().onConnectClick(activity, ap);
		delegate.dismissConnectDialogDelayed();
		delegate.showToastText(String.format(getString(R.string.ssp_connect_notice), ap.getSSID()));
		noNetwork = false;
		secondAdShown = false;
		// The state machine and App's connected access point are updated before the guide dialog,
		// so listeners see the connected state first.
		WiFiStateManager.getInstance().changeToConnected(ap);
		App.getInstance().setConnectedAp(ap);
		// When the guide is due, stores the current Unix seconds under the default-setting
		// preference and sets DefaultSettingHelper.switching; onResume reads that flag to send an
		// analytics event and clears it.
		if (wifiGuideDialog.shouldShow()) {
			PrefsHelper.getInstance().putPref(DefaultSettingHelper.PREF_NAME, DefaultSettingHelper.PREF_KEY_TIME, DateUtils.currentUnixSeconds());
			wifiGuideDialog.show();
			DefaultSettingHelper.switching = true;
		}
		// Reports the connected SSID and BSSID; the third argument is null.
		ConnectReporter.report(ap.getSSID(), ap.getBSSID(), null);

		if (recommendAp != null && recommendAp.getSSID().equals(ap.getSSID())) {
			UmengHelper.sendEventUsingAppContext("WifiRecommendLabelClick522", "");
			recommendAp = null;
		}

		// Shows cached speed info for this SSID, looked up with an empty BSSID, if any exists.
		showSpeedResult(ap.getSSID());
		delegate.wifiListAdapter.notifyDataSetChanged();

		// 重新插入列表中的菜单项
		List<AccessPoint> listdata = delegate.wifiListAdapter.getItems();
		if (listdata != null && !listdata.isEmpty()) {
			for (int i = (listdata.size() - 1); i >= 0; i--) {
				if (listdata.get(i).getSSID().equals("MENU")) {
					listdata.remove(i);
				}
			}
		}
		// Menus go after the second row when there are more than two rows, and are appended
		// otherwise. Example: 5 rows gives menus at index 2; 2 rows gives them at the end; 0 rows
		// gives no menus.
		if (listdata.size() > 2) {
			listdata.addAll(2, delegate.buildMenuAccessPoints());
		} else if (listdata.size() > 0) {
			listdata.addAll(delegate.buildMenuAccessPoints());
		}
		delegate.wifiListAdapter.notifyDataSetChanged();
		// Uploads the stored password only when this SSID matches reportPoint; otherwise the
		// pending report stays.
		reportConnectIfNeeded(ap.getSSID());
	}

	/**
	 * Handler for message 2. If the current access point is still marked connecting, the header
	 * shows the disconnected status text; otherwise the disconnected layout shows the number of
	 * can-connect networks.
	 */
	public final void handleDisconnected() {
		Logger.d("WifiListFragment", "handlerWifiDisconneted");
		AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
		resetHeaderLayout();
		if (ap != null && ap.isConnecting()) {
			delegate.setHeaderText(getString(R.string.ssp_connect_status_disconnected));
		} else {
			delegate.showHeaderDisconnected(delegate.scanResult.getCanConnectList().size());
		}
		// Clears both the real and the mock connected access point, so later lookups through App
		// do not return the old network.
		App.getInstance().clearConnectedAp();
		App.getInstance().clearConnectedMockAp();
		WiFiStateManager.getInstance().changeToDisconnected();
	}

	/**
	 * Handler for message 6; it shows the obtaining-IP text only while the current access point is
	 * connecting.
	 */
	public final void handleConnecting() {
		AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
		if (ap != null && ap.isConnecting()) {
			delegate.setHeaderText(getString(R.string.connect_progress_ip));
		}
	}

	/**
	 * Walks the scan map under the filter key registered in initScanner, then the "CanConnectWiFi"
	 * list, and returns true when any entry's SSID equals the current SSID. A missing or empty
	 * level returns false, null entries are skipped, and empty SSIDs never match.
	 */
	public final boolean isConnectedToCanConnect(HashMap<String, HashMap<String, ArrayList<AccessPoint>>> lists) {
		if (lists == null) {
			return false;
		}
		if (lists.isEmpty()) {
			return false;
		}
		if (!lists.containsKey("CanConnectAndNeedPasswdWiFiFilter")) {
			return false;
		}

		HashMap<String, ArrayList<AccessPoint>> listMap = lists.get("CanConnectAndNeedPasswdWiFiFilter");

		if (listMap == null) {
			return false;
		}
		if (listMap.isEmpty()) {
			return false;
		}
		if (!listMap.containsKey("CanConnectWiFi")) {
			return false;
		}
		ArrayList<AccessPoint> list = listMap.get("CanConnectWiFi");

		if (list == null) {
			return false;
		}
		if (list.isEmpty()) {
			return false;
		}
		for (AccessPoint ap : list) {
			if (ap == null) {
				continue;
			}
			if (!TextUtils.isEmpty(ap.getSSID()) && !TextUtils.isEmpty(NetWorkUtil.getInstance().getCurrentSsid())) {
				if (ap.getSSID().equals(NetWorkUtil.getInstance().getCurrentSsid())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Called from onCreate after the delegate has been given this fragment. It builds the header,
	 * scanner and receivers, then the guide dialog that handleConnectSuccess needs.
	 */
	public final void initPage() {
		presenter = new WifiGoldHeader(this);
		initScanner();
		registerWifiStateReceiver();
		registerNetworkListener();
		subscribeWifiState();
		wifiGuideDialog = new DefaultGuideDialog(getActivity());
	}

	/**
	 * 初始化wifi 扫描管理器
	 */
	public final void initScanner() {
		// connectCallback is registered with the SDK on every resume. The filter's name becomes
		// the result-map key that isConnectedToCanConnect and onViewCreated look up.
		connectCallback = new ConnectCallback();
		wifiScanCallback = new ScanCallback();
		wifiScanner = new WifiScanManager(activity, wifiScanCallback);
		wifiScanner.addScanListener(new WiFiNeedPasswdFilter("CanConnectAndNeedPasswdWiFiFilter"));
	}

	/**
	 * Registers three consumers with the state manager. The second one, which gets both the new
	 * state and its extra info, forwards to handleWifiChange, where the header is updated.
	 */
	public final void subscribeWifiState() {
		WiFiStateManager.getInstance().setCallbacks(new io.reactivex.functions.Consumer<WiFiState>() {
			@Override
			public void accept(WiFiState state) throws Exception {
				if (!(state instanceof WiFiConnectedState) && !(state instanceof WiFiDisconnectedState)) {
					boolean initState = state instanceof WiFiInitState;
				}
			}
		}, new io.reactivex.functions.BiConsumer<WiFiState, WiFiExtraInfo>() {
			@Override
			public void accept(WiFiState state, WiFiExtraInfo extraInfo) throws Exception {
				handleWifiChange(state, extraInfo);
			}
		}, new io.reactivex.functions.Consumer<Object[]>() {
			@Override
			public void accept(Object[] objects) throws Exception {
			}
		});
	}

	public final void openSignalPage() {
		// Opened from the need-sign and auth-detail buttons set up by showAuthPrompt.
		startActivity(new Intent(getActivity(), WiFiAuthWebActivity.class));
	}

	/**
	 * 注册wifi 状态改变监听
	 */
	public final void registerWifiStateReceiver() {
		// The listener is set before register so that the first broadcasts already have a handler.
		WifiStateChangedBroadcastReceiver.getInstance().setListener(new WifiStateCallbackImpl());
		WifiStateChangedBroadcastReceiver.getInstance().register();
	}

	/**
	 * Opens the password dialog for this access point, wired to createConnectListener, with
	 * analytics events before and after.
	 */
	public final void connectItem(final AccessPoint ap) {
		UmengHelper.sendEventUsingAppContext("BL_WIFI_CLICK_CONN_ITEM", getString(R.string.click_conn_tag));

		delegate.showConnectDialog(ap, createConnectListener(ap));

		UmengHelper.sendEventUsingAppContext("WiFiViewClickV505", "");
	}

	/**
	 * 检查网络是否就绪
	 */
	public final boolean checkNetworkReady() {
		// Returns true only when Wi-Fi is enabled and either Wi-Fi or mobile data is connected. In
		// both false cases the refresh spinner is stopped and the header shows why: Wi-Fi closed,
		// or disconnected with the can-connect count. Callers skip lockAndScan on false.
		if (!WifiUtils.isWifiEnabled2(App.appContext)) {
			delegate.showWifiClosedState();
			delegate.stopRefreshing();
			return false;
		} else if (NetWorkUtil.getInstance().isWifiConnected() || NetWorkUtil.getInstance().isMobileConnected()) {
			return true;
		}
		delegate.showHeaderDisconnected(delegate.scanResult.getCanConnectList().size());
		delegate.stopRefreshing();
		return false;
	}

	/**
	 * True only when the last result was PWDERROR and more than one password error has been
	 * counted. Example: a count of 1 gives false and a count of 2 gives true.
	 */
	public final boolean hasPasswordError(AccessPoint ap) {
		return ap.getLastConnectResult() == ConnectResult.PWDERROR &&
				ap.getStatus().connectPwdErrorCount > 1;
	}

	/**
	 * True from the second recorded timeout onwards.
	 */
	public final boolean hasConnectTimeout(AccessPoint ap) {
		return ap.getStatus().connectTimeoutCount >= 2;
	}

	/**
	 * Ends a menu rotation: it resets the counter, posts CheckUnreadEvent for the discover tab
	 * when the item is unread, stores the model at actualIndex in the adapter's menu models and
	 * redraws row position.
	 */
	public final void showMenuModel(NewMenuModel newMenuModel, int position, int actualIndex) {
		menuClickCount = 0;
		delegate.listMenuManager.checkMenuItemUnread(newMenuModel, new MenuCallback() {
			@Override
			public void onUnread() {
				AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_DISCOVER_PAGE"));
			}
		});

		delegate.wifiListAdapter.getMenuModels().set(actualIndex, newMenuModel);
		delegate.wifiListAdapter.notifyItemChanged(position);
	}

	/**
	 * Moves a rotating menu slot forward until a candidate with content appears, calling itself
	 * for candidates without an ad. Each call adds 1 to menuClickCount and stops once it exceeds
	 * the item count of the model passed in. Example: 3 items and a counter at 0 allow three
	 * attempts; the fourth call resets the counter and returns.
	 */
	public final void loadNextMenuModel(NewMenuModel newMenuModel, int position, int actualIndex) {
		menuClickCount++;

		if (menuClickCount > newMenuModel.items.size()) {
			menuClickCount = 0;
			return;
		}

		List<NewMenuModel> itemList = new ArrayList<>();
		itemList.add(newMenuModel);
		// Builds from a one-element list, so the first result is the only candidate.
		List<NewMenuModel> newMenuModels = delegate.listMenuManager.buildSspMenuModels(itemList);
		if (newMenuModels != null && !newMenuModels.isEmpty()) {

			NewMenuModel wheelNewMenuModel = newMenuModels.get(0);

			MenuWrap menuWrap = delegate.wifiListAdapter.getMenuWrapAt(position);

			// If wheelMenuItem rejects the candidate, nothing is shown and the counter keeps its
			// value.
			if (delegate.listMenuManager.wheelMenuItem(wheelNewMenuModel)) {
				BaseAdMenuManager.fixMenuIndexAfterWheelMenu(menuWrap, wheelNewMenuModel);

				// A native deep-link candidate is shown only when ad source 12 is cached;
				// otherwise the next one is tried.
				if ("quamenia://dl/native".equals(wheelNewMenuModel.items.get(0).primary.goto_url)) {
					if (AdCache.getSource(12) == null) {
						loadNextMenuModel(wheelNewMenuModel, position, actualIndex);
					} else {
						showMenuModel(wheelNewMenuModel, position, actualIndex);
					}

				} else if (AdViewHelper.getInstance().isWsspMenuItem(wheelNewMenuModel.items.get(0))) {

					if (AdViewHelper.getInstance().hasWsspAd(wheelNewMenuModel.items.get(0))) {
						showMenuModel(wheelNewMenuModel, position, actualIndex);
					} else {
						loadNextMenuModel(wheelNewMenuModel, position, actualIndex);
					}

				} else if (AdViewHelper.getInstance().isSspMenuItem(wheelNewMenuModel.items.get(0))) {

					if (AdViewHelper.getInstance().hasSspAd(wheelNewMenuModel.items.get(0))) {
						showMenuModel(wheelNewMenuModel, position, actualIndex);
					} else {
						loadNextMenuModel(wheelNewMenuModel, position, actualIndex);
					}

				} else {

					// Other candidates are shown at once unless their wrap is an ad type without a
					// loaded ad, in which case the next one is tried.
					if (menuWrap != null && delegate.wifiListAdapter.isAdType(menuWrap, menuWrap.getIndex())) {
						if (AdManager.getInstance().hasAd(menuWrap)) {
							showMenuModel(wheelNewMenuModel, position, actualIndex);
						} else {
							loadNextMenuModel(wheelNewMenuModel, position, actualIndex);
						}
					} else {
						showMenuModel(wheelNewMenuModel, position, actualIndex);
					}

				}
			}

		}
	}

	/**
	 * 扫描失败后根据系统当前的连接信息更新wifi状态
	 */
	public final void refreshCurrentWifiState() {
		// Used after a scan error or an empty list. When the system reports both SSID and BSSID,
		// it builds a mock access point with the current RSSI and marks it connected. Otherwise
		// the state becomes disconnected while Wi-Fi is enabling, or init.
		String ssid = WifiUtils.getCurrentSsid(App.getInstance());
		String bssid = WifiUtils.getCurrentBssid(App.getInstance());
		if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
			WifiInfo connectionInfo = SystemServiceUtil.getWifiManager().getConnectionInfo();
			if (connectionInfo != null) {
				AccessPoint ap = new AccessPoint(ssid, bssid, connectionInfo.getRssi(), "");
				App.getInstance().setConnectedMockAp(ap);
				WiFiStateManager.getInstance().changeToConnected(ap);
			}
		} else if (WifiUtils.isWifiEnabling(App.getInstance())) {
			WiFiStateManager.getInstance().changeToDisconnected();
		} else {
			WiFiStateManager.getInstance().changeToInit();
		}
	}

	public final void hideLoadingState() {
		// Shows the delegate's loading state; handleWifiChange calls it for the init state.
		if (delegate != null) {
			delegate.showLoadingState();
		}
	}

	/**
	 * Applies a portal result using the codes from the log in checkWiFiAuth: 3 is available and 2
	 * needs login. Code 2 stores a true flag under the key SSID_BSSID, shows the prompt with the
	 * SSID and opens the auth page. Code 1 shows the unavailable layout. Any other code resets the
	 * header.
	 */
	public final void handleAuthInfo(String ssid, WiFiAuthInfo authInfo) {
		if (delegate == null || authInfo == null) {
			return;
		}
		int authResult = authInfo.mAuthType;
		switch (authResult) {
		case 3: //不需要认证
			delegate.setHeaderColor(R.color.wifi_page_connected_color);
			resetHeaderLayout();
			break;
		case 2: //需要认证
			Logger.i("WifiListFragment", "需要认证登录");
			AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
			if (ap != null) PrefsHelper.getInstance().putPref("CACHE_ISNEED_VERIFY", ap.getSSID() + "_" + ap.getBSSID(), true);
			delegate.setHeaderColor(R.color.wifi_page_need_auth_color);
			showAuthPrompt(ssid);
			WifiHelper.openAuthPage(getActivity(), ap);
			break;
		case 1:
			delegate.setHeaderColor(R.color.wifi_page_need_auth_color);
			showUnknownAuthState(ssid);
			break;
		default:
			delegate.setHeaderColor(R.color.wifi_page_connected_color);
			resetHeaderLayout();
		}
	}

	/**
	 * 测速、认证结果效果
	 * @param ssid
	 * @param needCheck 是否仍需测速
	 * @param failSpeed 测速是否不合格
	 * @param securityText 加密描述文案
	 * @param signalText 信号描述文案
	 * @param authInfo 认证信息
	 */
	public final void showSpeedAndAuth(String ssid, boolean needCheck, boolean failSpeed, String securityText,
								  String speedText, String signalText, WiFiAuthInfo authInfo) {
		// Applies auth info first, with the same branches as handleAuthInfo except that the prompt
		// keeps the current header text. Then the speed step may replace that layout. Example:
		// needCheck false, failSpeed true and secondAdShown false give the unavailable layout
		// once; the same call again gives the connected header.
		if (delegate == null) {
			return;
		}
		if (authInfo != null) {
			switch (authInfo.mAuthType) {
			case 3:
				delegate.setHeaderColor(R.color.wifi_page_connected_color);
				resetHeaderLayout();
				break;
			case 2:
				Logger.i("WifiListFragment", "需要认证登录");
				AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
				if (ap != null) PrefsHelper.getInstance().putPref("CACHE_ISNEED_VERIFY", ap.getSSID() + "_" + ap.getBSSID(), true);
				delegate.setHeaderColor(R.color.wifi_page_need_auth_color);
				showAuthPrompt(null);
				WifiHelper.openAuthPage(getActivity(), ap);
				break;
			case 1:
				delegate.setHeaderColor(R.color.wifi_page_need_auth_color);
				showUnknownAuthState(ssid);
				break;
			default:
				delegate.setHeaderColor(R.color.wifi_page_connected_color);
				resetHeaderLayout();
			}
		}

		if (!needCheck && failSpeed && !secondAdShown) {
			delegate.setHeaderColor(R.color.wifi_page_need_auth_color);
			showUnknownAuthState(ssid);
			secondAdShown = true;
		} else {
			// Signal level comes from delegate.connectedPoint, or 0 when there is none.
			delegate.showHeaderConnected(ssid, needCheck, failSpeed, speedText, signalText, securityText,
					delegate.connectedPoint != null ? delegate.connectedPoint.getSignalLevel() : 0);
		}
	}

	/**
	 * Used for the disconnected state: it redraws the disconnected header with the current
	 * can-connect count.
	 */
	public final void updateWifiListView() {
		if (delegate != null) {
			delegate.showHeaderDisconnected(delegate.scanResult.getCanConnectList().size());
		}
	}

	/**
	 * Sends the password-error event only for connect method 3.
	 */
	public final void logConnectMethod(AccessPoint ap) {
		if (ap == null) {
			return;
		}
		if (ap.getmConnectMethod() == 3) {
			UmengHelper.onEvent("BL_AP_ConnectPwdError");
		}
	}

	/**
	 * Sends nothing without a current access point or an entity. Otherwise the event name depends
	 * on whether the connect method is 3, and the entity's message is the label.
	 */
	public final void logConnectFailure(CodeMsgEntity entity) {
		AccessPoint ap = WifiConnectManager.getInstance().getCurrentAccessPoint();
		if (ap == null) {
			return;
		}

		if (entity == null) {
			return;
		}

		Logger.d("WifiListFragment", "whd >>onWiFiConnectFailure:" + ap.getmConnectMethod());
		if (ap.getmConnectMethod() == 3) {
			UmengHelper.sendEventUsingAppContext("BL_WiFi_ConnectFailed", entity.getmMsg());
		} else {
			UmengHelper.sendEventUsingAppContext("BL_WiFi_ConnectFailed_Other", entity.getmMsg());
		}
	}

	/**
	 * The label tells apart method 3 on this attempt from method 3 recorded as the origin method;
	 * any other method sends an empty label.
	 */
	public final void logConnectSuccess(AccessPoint ap) {
		if (ap == null) {
			return;
		}
		String connectDesc = "";
		if (ap.getmConnectMethod() == 3) {
			UmengHelper.onEvent("BL_AP_UnlockConnectSucc");
			connectDesc = "当次解锁并连接成功";
		} else if (ap.getOriginConnectMethod() == 3) {
			connectDesc = "曾经解锁并连接成功";
		}
		UmengHelper.sendEventUsingAppContext("BL_AP_ConnectSucc", connectDesc);
	}

	/**
	 * Wires the list item clicks, pull-to-refresh and the retry button to this fragment's
	 * handlers.
	 */
	@Override
	public void bindEventListener() {
		super.bindEventListener();
		//按wifi列表里一项的时候
		delegate.wifiListAdapter.setItemClickListener(new BaseDeviceAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// Drops taps that come too soon after the previous one, so a double tap does not
				// open two dialogs.
				if (ClickDebounce.isFastClick()) {
					return;
				}
				List<AccessPoint> list = delegate.wifiListAdapter.getItems();
				if (list == null || list.isEmpty()) {
					return;
				}

				// Ignores positions past the end of the items, such as rows the adapter adds after
				// the access points.
				if (position < list.size()) {
					AccessPoint ap = delegate.wifiListAdapter.getItem(position);
					// Menu rows have SSID "MENU" and keep their index in the menu model list as a
					// decimal BSSID. Real BSSIDs contain colons, so they never match. Example:
					// BSSID "3" selects menu model 3.
					if ("MENU".equals(ap.getSSID()) && !ap.getBSSID().contains(":")) {
						// 处理list 广告
						int actualIndex = Integer.valueOf(ap.getBSSID());
						NewMenuModel newMenuModel = delegate.wifiListAdapter.getMenuModels().get(actualIndex);
						showMenuItemClick(newMenuModel, v, position, actualIndex);
					} else {
						UmengHelper.sendEventUsingAppContext("wifitab_wifimodule_click591", "");
						showConnectDialog(ap, false);
					}
				}
			}
		});

		delegate.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshWifiData();
			}
		});

		delegate.setRetryCallback(new ValueCallback2() {
			@Override
			public void accept(Object value) {
				// Retrying scans only when Wi-Fi is on; otherwise a reminder toast asks the user
				// to connect.
				if (WifiUtils.isWifiEnabled2(WifiTabFragment.this.getActivity())) {
					refreshWifiData();
				} else {
					ToastUtil.showToast(getString(R.string.str_reminder_connect));
				}
			}
		});
	}

	/**
	 * Shows the spinner before refreshWifiData. Used after a location grant, on return from the
	 * settings screen (request 100) and for the scan_wifi event.
	 */
	public void startRefresh() {
		//主动更新
		delegate.refreshLayout.setRefreshing(true);
		refreshWifiData();
	}

	/**
	 * Receives state changes from the state manager. Disconnected redraws the header, connected
	 * shows cached speed or auth info, and init shows the loading state.
	 */
	public final void handleWifiChange(WiFiState wiFiState, WiFiExtraInfo extraInfo) {
		boolean disconnected = wiFiState instanceof WiFiDisconnectedState;
		boolean connectSuccess = wiFiState instanceof WiFiConnectedState;
		boolean initState = wiFiState instanceof WiFiInitState;

		if (disconnected) {
			updateWifiListView();
		} else if (connectSuccess) {
			String ssid = extraInfo.mSSID;

			if (extraInfo.mSignalEnhanceInfo != null) {
				// The signal text takes the signal-enhance value as an integer; without it the
				// very-bad text is used.
				this.signalText = App.getInstance().getString(R.string.wifi_detail_signal_level, Integer.valueOf((int) extraInfo.mSignalEnhanceInfo.mSignalEnhance));
			} else {
				this.signalText = App.getInstance().getString(R.string.wifi_detail_signal_level_very_bad);
			}

			// Speed info takes priority over auth info; with neither cached, the header is left
			// alone.
			if (WifiCheckManager.getInstance().hasSpeedInfo(ssid, extraInfo.mBSSID)) {
				dealSpeedResult(extraInfo);
			} else if (WifiCheckManager.getInstance().hasAuthInfo(ssid, extraInfo.mBSSID)) {
				showAuthFromInfo(extraInfo);
			}

		} else if (initState) {
			hideLoadingState();
		}
	}

	@Override
	public Class<WifiListFragment2> getDelegateClass() {
		return WifiListFragment2.class;
	}

	public final void openWifiSettings() {
		// Turns Wi-Fi on through WifiUtils and starts a scan at once; used by the cancel and
		// need-sign buttons of the header layouts.
		WifiUtils.enableWifi(App.getInstance());
		lockAndScan();
	}

	public final void finishWithoutAnimation() {
		// Refreshes the header and suppresses the activity's transition animation. It runs when
		// the reward screen returns RESULT_OK (request 101) or when the guide image has no URL.
		presenter.updateViewByNetworkType();
		getActivity().overridePendingTransition(0, 0);
	}

	public final void scheduleNotifyLoaded() {
		// Emits one value, waits 300 ms and, on the main thread, refreshes the top menu in
		// onComplete if the delegate still exists.
		Observable.just(Integer.valueOf(1)).delay(300L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
			@Override
			public void onSubscribe(io.reactivex.disposables.Disposable d) {

			}

			@Override
			public void onNext(Integer o) {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {
				if (delegate != null) {
					delegate.refreshTopMenuDelayed();
				}
			}
		});
	}

	/**
	 * post wifi passwd.
	 *
	 * @param ap     AccessPoint
	 * @param baiduLocationInfo
	 */
	public final void postWifiPassword(AccessPoint ap, BaiduLocationInfo baiduLocationInfo) {
		// Uploads the password and location on the io scheduler; success and error are only
		// logged. reportConnectIfNeeded calls it 2.5 s after a matching connection.
		Logger.i("WifiListFragment", "postWifiPsw:");
		getDataService().getApi().uploadPassword(ap, baiduLocationInfo).subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<ApiModel<BaseBean>>() {
					   @Override
					   public void accept(ApiModel<BaseBean> baseBeanApiModel) throws Exception {
						   Logger.i("WifiListFragment", "postWifiPsw:  accept");
					   }
				   },
						new io.reactivex.functions.Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Logger.i("WifiListFragment", "postWifiPsw:  accept" + throwable.getMessage());
							}
						});
	}

	/**
	 * Event bus handler. It checks location permission only while resumed, and any exception is
	 * swallowed.
	 */
	@Subscribe
	public void checkPermission(CheckPermissionEvent event) {
		try {
			if (!paused) {
				checkLocationPermission();
			}
		} catch (Exception e) {

		}
	}

	public void checkLocationPermission() {
		// Requests fine location only when it is not already granted.
		if (ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestLocationPermission();
		}
	}

	/**
	 * Pull-to-refresh and manual refresh: it records the run time, sends analytics, marks the scan
	 * as requested, reloads both ad slots, scans when the network is ready, and then selects the
	 * system's SSID again when it differs from the delegate's connectedPoint.
	 */
	public final void refreshWifiData() {
		GoldRewardManager.getInstance().refreshRunTime();
		if (NetWorkUtil.getInstance().isWifiConnected()) {
			UmengHelper.sendEventUsingAppContext("PullDownRefreshCount507", "");
		} else if (NetWorkUtil.getInstance().isMobileConnected()) {
			UmengHelper.sendEventUsingAppContext("PullDownRefreshCount507", "");
		} else {
			UmengHelper.sendEventUsingAppContext("PullDownRefreshCount507", "");
		}
		// The ad loads sit in their own try, so an ad failure does not stop the scan that follows.
		try {
			refreshing = true;
			NetWorkUtil.setScanRequested(true);
			delegate.loadWifiAds(primaryAdProvider);
			delegate.loadAdIntoListOrRefresh(secondaryAdProvider);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (checkNetworkReady()) {
			lockAndScan();
		}
		try {
			// Quotes are stripped from the stored SSID before comparing. Any exception here,
			// including a missing connectedPoint, is printed and the reselect is skipped.
			String connectedSsid = WifiUtils.getCurrentSsid(App.appContext);
			String ssid = delegate.connectedPoint.getSSID();
			if (!TextUtils.isEmpty(connectedSsid) && !WifiUtils.ssidEquals(connectedSsid, WifiUtils.stripQuotes(ssid), true, false)) {
				selectSsid(connectedSsid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a portal check for the SSID on the io scheduler and delivers the result on the main
	 * thread as (info, available). available is true only for code 3.
	 */
	public final void checkWiFiAuth(final String ssid, final AuthCallback callback) {
		Logger.i("WifiListFragment", "===》连接页, checkWiFiAuth()");
		// Cancels the previous check so that an older result cannot reach a newer callback.
		if (authDisposable != null && !authDisposable.isDisposed()) {
			authDisposable.dispose();
		}
		Logger.i("WifiListFragment",
				"WiFi页 开始检测 => testWiFiAuth(ssid:" + ssid + "" + Thread.currentThread().getName());
		PortalAuthChecker.getInstance().checkWifiAuth(ssid).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<WiFiAuthInfo>() {
			@Override
			public void onComplete() {
				Logger.i("WifiListFragment", "testWiFiAuth() => onComplete()");
			}

			@Override
			public void onError(Throwable e) {
				Logger.i("WifiListFragment", "testWiFiAuth() => onError()");
				Logger.i("WifiListFragment", "检测出错, 网络不可用");
				Log.d("WifiListFragment", String.valueOf(e.getMessage()));
				// On error, a synthetic result with code 1 (network unavailable) is sent, with
				// available false.
				WiFiAuthInfo info = new WiFiAuthInfo(ssid);
				info.mAuthType = 1;
				if (callback != null) {
					callback.onAuthResult(info, false);
				}
			}

			@Override
			public void onNext(WiFiAuthInfo info) {
				Logger.i("WifiListFragment", "testWiFiAuth() => onNext()");
				Logger.i("WifiListFragment",
						"" + info.toString() + "0还未进行检测;1网络不可用;2需要登录验证;3网络可用;");
				Logger.i("", "");
				boolean available = info.mAuthType == 3;
				if (callback != null) {
					callback.onAuthResult(info, available);
				}
			}

			@Override
			public void onSubscribe(io.reactivex.disposables.Disposable d) {
				// Stored so the next call can cancel it, and added to the fragment's disposables.
				authDisposable = d;
				addDisposable(d);
			}
		});
	}

	public final void registerNetworkListener() {
		NetworkChangedReceiver.getInstance().addListener(networkListener);
	}

	/**
	 * Asks the connected state to check auth again when the cached result for the current SSID and
	 * BSSID was code 1 or 2. Called on every resume, so a portal page the user logged into
	 * meanwhile is checked again.
	 */
	public final void updateAuthState() {
		WiFiAuthInfo authInfo = WifiCheckManager.getInstance().getAuthInfo(NetWorkUtil.getInstance().getCurrentSsid(), NetWorkUtil.getInstance().getCurrentBssid());

		if (authInfo != null) {
			int authResult = authInfo.mAuthType;
			if (authResult == 2 || authResult == 1) { //portal
				if (WiFiStateManager.getInstance().getCurrentState() instanceof WiFiConnectedState) {
					WiFiConnectedState fsmState = (WiFiConnectedState) WiFiStateManager.getInstance().getCurrentState();
					fsmState.queryAuth(true);
				}
			}
		}
	}

	/**
	 * Uploads the stored password only when a report is pending, the point and location exist and
	 * the SSID matches. Example: password entered for X with reporting on, then success on X posts
	 * after 2500 ms; success on Y leaves the report pending.
	 */
	public void reportConnectIfNeeded(String ssid) {
		boolean needReport = pendingReport &&
				reportPoint != null &&
				locationInfo != null &&
				ssid.equals(reportPoint.getSSID());
		Logger.i("WifiListFragment", "needReport:" + needReport);
		if (needReport) {
			// The runnable reads the fields when it runs, then clears all three so the upload
			// happens once.
			HandlerUtil.postDelayed2(new Runnable() {
				@Override
				public void run() {
					postWifiPassword(reportPoint, locationInfo);
					pendingReport = false;
					reportPoint = null;
					locationInfo = null;
				}
			}, 2500L);
		}
	}

	/**
	 * 已连接其他wifi时先弹框确认，否则直接连接
	 *
	 * @param ap 被点击的item
	 */
	public final void connectWithCheck(final AccessPoint ap) {
		// Asks for confirmation before connecting when another Wi-Fi network is already connected;
		// otherwise it connects at once.
		if (WifiUtils.isWifiConnected(App.getInstance())) {
			delegate.showConfirmDialog(getContext(), ap, new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					connectAccessPoint(ap);
				}
			});
		} else {
			connectAccessPoint(ap);
		}
	}

	/**
	 * On confirmation it reports the access point's SSID and BSSID through GuardRepository and
	 * shows a done toast for any returned code.
	 */
	public final void showReportDialog(final AccessPoint ap) {
		new MaterialDialog.Builder(getActivity()).title(R.string.report_wifi_title).content(R.string.report_wifi_content).positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						GuardRepository.getInstance().reportPhishing(ap.getSSID(), ap.getBSSID(), new PositionCallback() {
							@Override
							public void onPosition(int code) {
								ToastUtil.showToast(getString(R.string.wifi_action_done));
							}
						});
					}
				}).show();
	}

	/**
	 * Scans and shows the spinner when the network is ready; otherwise it shows a toast.
	 */
	public void onOneKeyConnect() {
		UmengHelper.sendEventUsingAppContext("WiFiViewClickV505", "");
		if (checkNetworkReady()) {
			lockAndScan();
			delegate.showRefreshing();
		} else {
			ToastUtil.showToast("");
		}
	}

	/**
	 * Asks for fine location through RxPermissions. A grant refreshes. A denial that should show a
	 * rationale gives a toast. Otherwise the settings screen opens under request 100, whose result
	 * triggers startRefresh; a missing settings activity is ignored.
	 */
	@SuppressLint("CheckResult")
	public void requestLocationPermission() {
		new com.tbruyelle.rxpermissions2.RxPermissions(this)
				.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
				.subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
					@Override
					public void accept(com.tbruyelle.rxpermissions2.Permission result) throws Exception {
						Logger.d("WifiListFragment", "requestLocationPermission: " + result);
						if (result.granted) {
							startRefresh();
						} else if (result.shouldShowRequestPermissionRationale) {
							ToastUtil.showToast("");
						} else {
							try {
								Intent intent = CameraIntents.getPermissionSettingIntent(getActivity());
								startActivityForResult(intent, 100);
							} catch (ActivityNotFoundException ignored) {
							}
						}
					}
				}, new io.reactivex.functions.Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						Logger.d("WifiListFragment", "requestLocationPermission error: " + error);
					}
				});
	}

	/**
	 * 处理列表中菜单广告项的点击
	 *
	 * @param view          点击的view
	 * @param position      position
	 * @param actualIndex   在adapter中的位置
	 */
	public final void showMenuItemClick(NewMenuModel newMenuModel, View view, int position, int actualIndex) {
		// Resets this menu's click count when one is tracked and marks the row as pending before
		// handling the click.
		if (delegate.menuClickCounts.containsKey(BaseAdMenuManager.menuItemName(newMenuModel))) {
			delegate.menuClickCounts.put(BaseAdMenuManager.menuItemName(newMenuModel), 0);
		}

		delegate.listMenuPending.put(position, Boolean.TRUE);

		MenuWrap menuWrap = delegate.wifiListAdapter.getMenuWrapAt(position);

		if (newMenuModel.items.get(0).primary != null) {
			String mold = newMenuModel.items.get(0).primary.title;
			String goto_url = newMenuModel.items.get(0).primary.goto_url;
			// Native deep link: the row's ad icon is hidden, the view is cached under key 12 for
			// SchemeHandler, and the label becomes "12".
			if ("quamenia://dl/native".equals(goto_url)) {
				((WiFiPageItemView) view).getAdIconView().setVisibility(View.GONE);
				SchemeHandler.viewCache.put(12, view);
				mold = String.valueOf(12);
			}
			// SSP items are marked read once, using the secondary's updated_at. The label becomes
			// the primary id, and the link is replaced by the fixed deep link.
			if (AdViewHelper.getInstance().isSspMenuItem(newMenuModel.items.get(0))) {
				if (!newMenuModel.items.get(0).local_is_read) {
					newMenuModel.items.get(0).local_is_read = true;
					if (newMenuModel.items.get(0).secondary != null) {
						DaoManager.getInstance().getItemReadRepo().markItemRead(newMenuModel.items.get(0), newMenuModel.items.get(0).primary.id, newMenuModel.items.get(0).secondary.updated_at);
						delegate.wifiListAdapter.notifyItemChanged(position);
					}
				}
				mold = String.valueOf(newMenuModel.items.get(0).primary.id);
				goto_url = "quamenia://dl/baidu-dradera";
			}

			// The scheme click runs only for rows that are not ad-type wraps and only with a
			// non-empty label.
			if ((menuWrap == null || !delegate.wifiListAdapter.isAdType(menuWrap, menuWrap.getIndex())) && !TextUtils.isEmpty(mold)) {
				SchemeHandler.getInstance().interceptClick(getActivity(), goto_url, mold);
			}
			// Items the SSP branch already marked read skip this, so the row is marked read once.
			if (!newMenuModel.items.get(0).local_is_read) {
				if (newMenuModel.items.get(0).secondary != null) {
					DaoManager.getInstance().getItemReadRepo().markFirstItemRead(newMenuModel);
					delegate.wifiListAdapter.notifyItemChanged(position);
				}
			}

			UmengHelper.sendEventUsingAppContext("WiFiViewListClick529", mold);
		}

		// Every click moves the slot on to its next menu item.
		loadNextMenuModel(newMenuModel, position, actualIndex);
	}

	/**
	 * set up at Fragment onResume.
	 */
	public final void onResumeSetup() {
		// Runs on each resume. It registers SDK functions 4 and 2 with the connect callback;
		// stopWifiCallbacks unregisters them on stop.
		WifiSdkManager.getInstance().registerFunction(activity, 4);
		WifiSdkManager.getInstance().addConnectCallback(activity, connectCallback);
		WifiSdkManager.getInstance().registerFunction(activity, 2);
		// Consumes MainActivity's tab-switch flag: it scans once and clears the flag.
		if (((MainActivity) activity).tabSwitchedOnResume) {
			lockAndScan();
			((MainActivity) activity).tabSwitchedOnResume = false;
		}
		updateWifiCallbacks();
		// Each menu and ad load is wrapped on its own, so one failure does not skip the later
		// steps.
		try {
			delegate.loadHeaderMenus(false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			delegate.loadWifiListMenus(false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (!WifiUtils.isWifiConnected(App.appContext)) {
			delegate.showHeaderDisconnected(delegate.scanResult.getCanConnectList().size());
		}
		presenter.onResume();
		presenter.updateViewByNetworkType();
		delegate.syncHeaderItems();
		updateAuthState();
		// Selects the system's current network again so the header and list match it after resume.
		String ssid = WifiUtils.getCurrentSsid(App.appContext);
		if (!TextUtils.isEmpty(ssid)) {
			selectSsid(ssid);
		}
		try {
			delegate.resumeAds();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final void onPasswordItemClick(final AccessPoint ap) {
		Logger.d("WifiListFragment", "点击了需要密码的item");
		// Connects directly when no Wi-Fi is connected; otherwise it asks first through the auth
		// dialog.
		if (TextUtils.isEmpty(WifiUtils.getCurrentSsid(App.appContext))) {
			connectItem(ap);
			return;
		}

		delegate.showAuthDialog(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				connectItem(ap);
			}
		});
	}

	public final void updateWifiCallbacks() {
		if (delegate == null) {
			return;
		}
		// Page ads load when the strategy can show or has a cached ad; list ads always load.
		if (this.primaryAdProvider.canShow()) {
			Logger.d("WifiListFragment", "");
			delegate.loadWifiAds(primaryAdProvider);
		} else if (this.primaryAdProvider.hasCachedAd()) {
			delegate.loadWifiAds(primaryAdProvider);
		}
		delegate.loadAdIntoList(secondaryAdProvider);
	}

	/**
	 * 安全与测速
	 */
	public void onSecurityClick() {
		// Requests location and storage permissions. When both are granted, after 500 ms and if
		// the activity is still alive, it opens the manager screen for App's connected access
		// point. A denial or an error shows a toast.
		Logger.d("", "clickSecurityAndSpeeding");
		new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) activity)
				.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(io.reactivex.disposables.Disposable d) {
					}

					@Override
					public void onNext(Boolean granted) {
						Logger.d("", "=onNext=" + granted);
						if (granted) {
							delegate.actionText.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										if (activity.isFinishing()) {
											return;
										}
										AccessPoint ap = App.getInstance().getConnectedAp();
										if (ap == null) {
											Logger.d("", "(ap == null)=" + (ap == null));
											return;
										}
										getActivity().startActivity(WifiManagerActivity.createIntent(activity, ap));
									} catch (Exception e) {
										Logger.d("", "clickSecurityAndSpeeding exceptopn=" + e.getMessage());
										e.printStackTrace();
									}
								}
							}, 500L);
						} else {
							ToastUtil.showToast("");
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast("");
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * 扫描结果添加wifi信息
	 *
	 * @param srData wifi
	 */
	public final void applyScanResult(HashMap<String, HashMap<String, ArrayList<AccessPoint>>> srData) {
		// Applies a scan map to the shared scanResult and redraws the list. It then updates the
		// refresh controls, the connected access point, the state machine and the cached speed
		// header, and loads the list ad once.
		if (delegate == null) {
			return;
		}
		if (delegate.scanResult == null) {
			return;
		}
		// scanResult is updated in place, so other readers of delegate.scanResult see the new
		// lists.
		delegate.scanResult.update(srData);
		List<AccessPoint> tempList = new ArrayList<>(delegate.scanResult.getCanConnectList());
		tempList.addAll(delegate.scanResult.getNeedPasswordList());

		delegate.updateWifiListView(delegate.scanResult);

		List<AccessPoint> wifiList = new ArrayList<>();
		wifiList.addAll(delegate.scanResult.getCanConnectList());
		wifiList.addAll(delegate.scanResult.getNeedPasswordList());

		// Only a refresh the user started stops the spinner, updates the count and sends the count
		// event.
		if (delegate.isRefreshing()) {
			delegate.stopRefreshing();
			delegate.updateWifiCount();
			UmengHelper.sendEventUsingAppContext("", "" + delegate.scanResult.getCanConnectList().size());
		}
		//wifi信号更新成功
		delegate.setRefreshEnabled(true);
		connectCurrentIfNeeded();
		// The connected access point is looked up by the system SSID in the can-connect list.
		String ssid = NetWorkUtil.getInstance().getCurrentSsid();
		if (!TextUtils.isEmpty(ssid)) {
			AccessPoint ap = WifiScanResult.findBySsid(delegate.scanResult.getCanConnectList(), ssid);
			App.getInstance().setConnectedAp(ap);
		}

		handleWifiStateAfterScan();
		WiFiExtraInfo speedInfo = WifiCheckManager.getInstance().getExtraInfo(NetWorkUtil.getInstance().getCurrentSsid(), NetWorkUtil.getInstance().getCurrentBssid(), true);
		if (speedInfo != null) {
			dealSpeedResult(speedInfo);
		}
		delegate.wifiListAdapter.notifyDataSetChanged();
		// Loads list ads after the first result only if refreshWifiData has not already loaded
		// them.
		if (!refreshing && !loadedOnce) {
			delegate.loadAdIntoList(secondaryAdProvider);
			loadedOnce = true;
		}
	}

	public final void startConnect(AccessPoint ap) {
		// Starts the SDK connection; progress comes back through ConnectCallback and uiHandler.
		WifiConnectManager.getInstance().connectWiFi(getActivity(), ap);
	}

	public final void showAuthPrompt(String ssid) {
		// Shows the need-login layout; a non-empty SSID replaces the header text. Need-sign and
		// auth-detail open the portal page, and cancel turns Wi-Fi on and scans.
		delegate.showNeedAuthLayout();
		if (!TextUtils.isEmpty(ssid)) {
			delegate.setHeaderText(ssid);
		}
		delegate.getHeaderStateLayout().findViewById(R.id.need_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSignalPage();
			}
		});
		delegate.getHeaderStateLayout().findViewById(R.id.auth_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSignalPage();
			}
		});
		delegate.getHeaderStateLayout().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openWifiSettings();
			}
		});
	}

	public final void connectAccessPoint(AccessPoint ap) {
		// Scrolls up, starts the connection and shows the start header and the connecting dialog.
		delegate.scrollToTop();
		showConnectingState(ap);

		// While SchemeHandler is busy, the stored connectTimes value drops by 1, starting from -1
		// when absent. Example: 3 becomes 2. The header is then refreshed.
		if (SchemeHandler.getInstance().isBusy()) {
			SpUtil.getDefault().putInt("connectTimes", SpUtil.getDefault().getInt("connectTimes", -1) - 1);
			presenter.updateViewByNetworkType();
		}
		Logger.d("WifiListFragment", ap.getSSID() + "连接成功次数： " + ap.getConnectSuccessCount());
		delegate.showConnectingDialog(ap.getSSID(), ap.getSignalLevel(), ap.isOpenNetwork());
	}

	public final void applySpeedInfo(WiFiExtraInfo extraInfo) {
		// Updates the three header texts only when speed info exists. Password type 2 gives the
		// no-security text and any other type gives the security text.
		if (extraInfo != null && extraInfo.mSpeedInfo != null) {
			//加密方式
			if (extraInfo.mPasswordType != 2) {
				this.securityText = App.getInstance().getString(R.string.key_security);
			} else {
				this.securityText = App.getInstance().getString(R.string.key_no_security);
			}

			if (extraInfo.mSignalEnhanceInfo != null) {
				this.signalText = App.getInstance().getString(R.string.wifi_detail_signal_level, Integer.valueOf((int) extraInfo.mSignalEnhanceInfo.mSignalEnhance));
			} else {
				this.signalText = App.getInstance().getString(R.string.wifi_detail_signal_level_very_bad);
			}

			//测速结果
			String value = "";
			String unit = "";
			// The speed text joins value and unit from SpeedFormatter, in that order.
			String[] speedValueAndUnit = SpeedFormatter.formatSpeed(extraInfo.mSpeedInfo.mDownSpeedValue);
			value = speedValueAndUnit[0];
			unit = speedValueAndUnit[1];
			this.speedInfoText = value + unit;
		}
	}

	public final void showConnectingState(AccessPoint ap) {
		// Starts the SDK connection as well as setting the start header, so connectAccessPoint
		// relies on it to connect.
		WifiConnectManager.getInstance().connectWiFi(activity, ap);

		delegate.setHeaderText(getString(R.string.connect_status_start));
	}

	public final void resetHeaderLayout() {
		if (delegate == null) {
			return;
		}
		delegate.showWifiAvailableLayout();
	}

	// 处理顶部入口
	public final void refreshTopSecondEntry() {
		// Reads the entry config from an online parameter. An empty value or JSON that fails to
		// parse hides the entry.
		String topSecondJson = OnlineParamsRepository.getInstance().getOnlineParam("WIFI_TOP_SECOND_ENTRY");
		if (TextUtils.isEmpty(topSecondJson)) {
			delegate.findView(R.id.relate_top_entry).setVisibility(View.GONE);
		} else {
			try {
				WifiTopSecondEntryModel model = JsonUtil.getInstance().fromJson(topSecondJson, WifiTopSecondEntryModel.class);
				delegate.bindSecondEntry(model, App.getInstance().topEntryFlag);
			} catch (Exception e) {
				delegate.findView(R.id.relate_top_entry).setVisibility(View.GONE);
				e.printStackTrace();
			}
		}
	}

	public final void showUnknownAuthState(String ssid) {
		// Shows the unavailable layout for the SSID; need-sign turns Wi-Fi on and scans.
		delegate.showWifiUnavailableLayout(ssid);
		delegate.getHeaderStateLayout().findViewById(R.id.need_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWifiSettings();
			}
		});
	}

	// region FRAGMENT LIFECYCLE
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Request 100 (permission settings) refreshes; 101 (reward screen) finishes quietly on
	 * RESULT_OK; 102 calls the one-shot callback and clears it; 1631 with result 10002 connects
	 * the remembered access point.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			startRefresh();
		} else if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				finishWithoutAnimation();
			}
		} else if (requestCode == 102) {
			if (activityResultCallback != null) {
				activityResultCallback.onResult(resultCode, data);
			}
			activityResultCallback = null;
		} else if (requestCode == 1631 && resultCode == 10002) {
			connectWithCheck(pendingAccessPoint);
		}
	}

	/**
	 * Keeps the activity and registers on the event bus; onDetach unregisters it.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (Activity) context;
		AppUtil.getEventBus().register(this);
	}

	/**
	 * Gives the delegate this fragment before initPage builds the header, scanner and receivers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate.setWifiTab(this);
		Logger.d("WifiListFragment", "wifiConnect onCreate()");
		initPage();
	}

	/**
	 * Undoes initPage: it unregisters the receivers, releases the scanner, disposes the delegate's
	 * work and stops the header shimmer before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		Logger.d("WifiListFragment", "onDestroy()");
		WifiStateChangedBroadcastReceiver.getInstance().unregister();
		unregisterNetworkListener();
		wifiScanner.release();
		delegate.disposeAll();
		if (presenter != null) {
			presenter.cancelShimmer();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		AppUtil.getEventBus().unregister(this);
	}

	/**
	 * Caches a type 1 native ad under key 0 while Wi-Fi is connected, or under key 100 otherwise.
	 */
	@Subscribe
	public void onEventAdShow(AdShowEvent event) {
		Logger.d("WifiListFragment", "onEventAdShow");
		if (event != null && event.wiFiNativeAD != null && event.type == 1) {
			AdCache.putSource(NetWorkUtil.getInstance().isWifiConnected() ? 0 : 100, event.wiFiNativeAD);
		}
	}

	@Subscribe
	public void onEventConnectWifi(AccessPointHolder apHolder) {
		connectAccessPoint(apHolder.getAccessPoint());
	}

	/**
	 * Marks the list unavailable only when the event's text equals the connected SSID. A mismatch
	 * or an exception clears the mark.
	 */
	@Subscribe
	public void onEventCurrentWiFiState(FlaggedText holder) {
		Logger.d("TAG", "whd >>onEventCurrentWiFiState : " + holder.enabled);
		if (delegate == null || delegate.wifiListAdapter == null) {
			return;
		}

		try {
			AccessPoint ap = App.getInstance().getConnectedAp();
			if (ap != null && holder.text.equals(ap.getSSID())) {
				delegate.wifiListAdapter.setUnavailable(holder.enabled);
				if (holder.enabled) {
					UmengHelper.onEvent("BL_WIFI_UNAVAILABLE");
				}
			} else {
				delegate.wifiListAdapter.setUnavailable(false);
			}
		} catch (Exception e) {
			delegate.wifiListAdapter.setUnavailable(false);
		}
	}

	/**
	 * Treats a deleted network as a disconnection and redraws the list from the current scan
	 * result.
	 */
	@Subscribe
	public void onEventDeleteWifi(WifiMarker wifiMarkerView) {
		if (wifiMarkerView != null) {
			WiFiStateManager.getInstance().changeToDisconnected();
			WifiScanResult scanResult = delegate.scanResult;
			delegate.updateWifiListView(scanResult);
		}
	}

	/**
	 * Moves the state machine to disconnected and shows the disconnected header with the current
	 * can-connect count.
	 */
	@Subscribe
	public void onEventDisconnectionWifi(WifiPlaceholder event) {
		WiFiStateManager.getInstance().changeToDisconnected();
		delegate.showHeaderDisconnected(delegate.scanResult.getCanConnectList().size());
	}

	/**
	 * Unsigned users get the sign reward on the button; signed users, and any user while
	 * auto-connect is on, have the button hidden.
	 */
	@Subscribe
	public void onEventHanderSignCheck(SignCheckResult signCheckResult) {
		SignCheckModel model = signCheckResult.getSignCheck();
		if (delegate == null) {
			return;
		}
		if (model.signed == 0) {
			Logger.i("", "");
			delegate.setButtonCount(AppUtil.calcSignReward(model));
		} else {
			delegate.hideCommonButton();
		}
		if (WifiScanState.getInstance().autoConnect) {
			delegate.hideCommonButton();
		}
	}

	@Subscribe
	public void onEventLogout(LogoutEvent emptyModel) {
		// Hides the common button after logout.
		delegate.hideCommonButton();
	}

	/**
	 * Old success path: it scrolls to the top and runs handleConnectSuccess when the reference
	 * holds an access point.
	 */
	@Subscribe
	@Deprecated
	public void onEventWiFiConnectSuccess(AccessPointRef accessPoint) {
		Logger.d("WifiListFragment", "onEventWiFiConnectSuccess: " + accessPoint.accessPoint);
		if (accessPoint.accessPoint != null) {
			delegate.scrollToTop();
			handleConnectSuccess();
		}
	}

	/**
	 * Score 1 scans only when the previous score was different; 0 shows loading; 3 shows the
	 * closed state and resets to init. Example: 3 then 1 starts a scan, 1 then 1 does not. The
	 * score is stored last, so the comparison uses the previous event.
	 */
	@Subscribe
	public void onEventWifiStateChange(ScoreHolder scoreHolder) {
		Logger.d("WifiListFragment", "onEventWifiStateChange :" + scoreHolder.score);
		if (delegate == null) {
			return;
		}

		switch (scoreHolder.score) {
			case 1:
				if (wifiState != 1) {
					lockAndScan();
				}
				break;
			case 0:
				delegate.showLoadingState();
				break;
			case 3:
				delegate.showHeaderDisconnected(delegate.scanResult.getCanConnectList().size());
				delegate.showWifiClosedState();
				WiFiStateManager.getInstance().changeToInit();
				break;
			default:
				break;
		}

		wifiState = scoreHolder.score;
	}

	/**
	 * Handles the scan_wifi, onekey_connect and open_network requests; opening system settings
	 * swallows any error.
	 */
	@Subscribe
	public void onNetworkOperation(NetworkOperationEvent event) {
		String type = event.type;
		if ("scan_wifi".equals(type)) {
			startRefresh();
		} else if ("onekey_connect".equals(type)) {
			onOneKeyConnect();
		} else if ("open_network".equals(type)) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			try {
				startActivity(intent);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Marks the fragment paused so event handlers hold back until onResume.
	 */
	@Override
	public void onPause() {
		Logger.d("WifiListFragment", "onPause");
		this.paused = true;
		super.onPause();
	}

	/**
	 * Order matters here: onResumeSetup runs before noNetwork is recomputed, and
	 * handleWifiStateAfterResume reads that fresh value. secondAdShown is reset first so the
	 * slow-speed layout can show again.
	 */
	@Override
	public void onResume() {
		Logger.d("WifiListFragment", "onResume");
		super.onResume();
		lastResumeTime = System.currentTimeMillis();
		delegate.headerColorLocked = false;
		this.paused = false;
		delegate.showDialogIfNeeded();
		secondAdShown = false;
		UmengHelper.onEvent("");
		onResumeSetup();
		noNetwork = !NetWorkUtil.getInstance().isWifiConnected();
		scheduleNotifyLoaded();
		handleWifiStateAfterResume();
		// Consumes the flag set when the guide dialog was shown. The event is sent only if Wi-Fi
		// settings have since become default, and the flag is cleared either way.
		if (DefaultSettingHelper.switching && DefaultSettingHelper.isWifiSettingsDefault(getActivity())) {
			UmengHelper.sendEventUsingAppContext("DefaultGuidePopOpen510", "");
		}
		DefaultSettingHelper.switching = false;

		App.getInstance().topEntryFlag = PermissionHelper.isPermissionIncomplete();
		refreshTopSecondEntry();

		if (firstResume) {
			delegate.loadApkBanner();
			firstResume = false;
			Logger.d("csj_downloadapp", "initApkTipsBar");
			UmengHelper.sendEventUsingAppContext("wifitab_show591", "");
		}
	}

	/**
	 * Locks the header color, unregisters the SDK functions, pauses the header and sets
	 * firstResume so the next resume reloads the banner.
	 */
	@Override
	public void onStop() {
		Logger.d("WifiListFragment", "onStop");
		super.onStop();
		delegate.headerColorLocked = true;
		stopWifiCallbacks();
		firstResume = true;
		paused = true;
	}

	/**
	 * The loaded guard makes this setup run once even if the view is created again. Cached results
	 * are replayed with type 0, so the first-scan toast and pendingScan branches do not run.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (loaded) {
			return;
		}
		loaded = true;
		if (ScanResultCache.getInstance().getCache() != null && !ScanResultCache.getInstance().getCache().isEmpty() &&
				ScanResultCache.getInstance().getCache().get("CanConnectAndNeedPasswdWiFiFilter") != null) {
			Logger.d("WifiListFragment", "有扫描的历史记录");
			wifiScanCallback.onScanResult(ScanResultCache.getInstance().getCache(), 0);
		}

		delegate.setConnectCallback(new ValueCallback2() {
			@Override
			public void accept(Object value) {
				onOneKeyConnect();
			}
		});
		delegate.setCheckSpeedCallback(new ValueCallback2() {
			@Override
			public void accept(Object value) {
				onSecurityClick();
			}
		});
		initWifiScanView();
		presenter.bind(delegate.placeholderView);
	}
	// endregion FRAGMENT LIFECYCLE

	public final void showAuthFromInfo(WiFiExtraInfo extraInfo) {
		// Passes needCheck true, so only auth info is applied and the slow-speed branch is
		// skipped. The signal text is empty.
		showSpeedAndAuth(extraInfo.mSSID, true, false, securityText, speedInfoText, "", extraInfo.mAuthInfo);
	}

	/**
	 * Starts the scan image, then after 2500 ms animates the scan layout if the delegate still
	 * exists.
	 */
	public final void startScanAnimation() {
		WifiScannView wifiScannView = (WifiScannView) delegate.findView(R.id.scan_image_view);
		wifiScannView.startScan();
		HandlerUtil.postDelayed2(new Runnable() {
			@Override
			public void run() {
				if (delegate != null) {
					delegate.animateScanLayout();
				}
			}
		}, 2500L);
	}

	/**
	 * 扫描回来之后, 记录一次当前连接的wifi
	 */
	public final void connectCurrentIfNeeded() {
		// Records the current connection with the sorter once, after a scan, when the system
		// reports an SSID and App has a connected access point.
		if (TextUtils.isEmpty(WifiUtils.getCurrentSsid(App.appContext)) || reportedConnect) {
			return;
		}
		AccessPoint ap = App.getInstance().getConnectedAp();
		if (ap == null) {
			return;
		}
		WifiListSorter.getInstance().onConnectClick(activity, ap);
		reportedConnect = true;
	}

	/**
	 * Shows the reward guide only with at least 50 gold in total and a first menu wrap with a
	 * non-empty icon.
	 */
	public void showGuideDialog() {
		if (getActivity() == null) {
			return;
		}
		if (GoldRewardManager.getInstance().getTaskGoldTotal() < 50) {
			return;
		}

		if (menuLoader == null) {
			menuLoader = new LinkRewardsGuideMenu(getActivity());
		}
		if (menuWrap == null) {
			List<MenuWrap> menuWrapList = menuLoader.getMenuWrapList();
			menuWrap = ListUtils.isNotEmpty(menuWrapList) ? menuWrapList.get(0) : null;
		}
		if (menuWrap == null) {
			return;
		}
		if (TextUtils.isEmpty(menuWrap.newMenuModel.items.get(0).primary.icon)) {
			return;
		}

		final GuideDialog guideDialog = new GuideDialog(getActivity(), menuWrap);
		guideDialog.guideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengHelper.sendEventUsingAppContext("Linkrewards_guidepop_click582", "");

				String url = null;
				if (menuWrap != null) {
					url = menuWrap.newMenuModel.items.get(0).primary.goto_url;
				}
				if (!TextUtils.isEmpty(url)) {
					// The coin passed on is the sum of all pending CONN tasks. Example: tasks of
					// 10 and 20 give 30.
					int i = 0;
					List<ServerWiFiGoldTask> serverWiFiGoldTasks = GoldRewardManager.getInstance().getPendingGoldTasks(WiFiGoldRewardData.TaskType.CONN);
					for (ServerWiFiGoldTask wiFiGoldTask : serverWiFiGoldTasks) {
						i += wiFiGoldTask.getCoin();
					}
					Intent intent = buildRewardIntent(getActivity(), url, i);
					startActivityForResult(intent, 101);
				} else {
					finishWithoutAnimation();
				}

				guideDialog.dismiss();
			}
		});
		guideDialog.show();
	}

	/**
	 * Updates the header texts from extra info and, when speed info exists, shows the header with
	 * needCheck false and the too-slow flag.
	 */
	public final void dealSpeedResult(WiFiExtraInfo extraInfo) {
		// 测速成功
		Logger.d("WifiListFragment", "dealSpeedResult info: " + extraInfo.toString());

		applySpeedInfo(extraInfo);

		if (extraInfo.mSpeedInfo != null) {
			showSpeedAndAuth(extraInfo.mSSID, false, extraInfo.mSpeedInfo.isSpeedTooSlow(),
					this.securityText, this.speedInfoText, this.signalText, extraInfo.mAuthInfo);
		}
	}

	/**
	 * 显示已缓存的测速结果
	 *
	 * @return 没有缓存的测速结果时为 true
	 */
	public final boolean showSpeedResult(String ssid) {
		// Returns true when no speed result is cached for the SSID, which is looked up with an
		// empty BSSID; otherwise it shows the result and returns false.
		Logger.d("WifiListFragment", "showSpeedResult ssid: " + ssid);
		WifiCheckManager checkManager = WifiCheckManager.getInstance();
		WiFiExtraInfo info = checkManager.getExtraInfo(ssid, "", true);
		Logger.d("WifiListFragment", "showSpeedResult info: " + (info == null));
		if (info != null) {
			dealSpeedResult(info);
		}
		return info == null;
	}

	/**
	 * Replaces the header with one bound to the placeholder after a remote config load. The old
	 * one is paused first, and the new one is resumed only while the fragment is resumed. Ads and
	 * menus are then reloaded and the current SSID is selected again if it changed.
	 */
	@Subscribe
	public void refreshNewsFragment(OmcRequestSuccessEvent event) {
		if (getView() == null) {
			return;
		}
		Logger.d("WifiListFragment", "");
		presenter.onPause();
		presenter = new WifiGoldHeader(this);
		presenter.bind(delegate.placeholderView);
		if (!paused) {
			// The new header takes the freshly loaded reward params over from the stopped one.
			presenter.onResume();
			presenter.updateViewByNetworkType();
		}
		delegate.reinitForRefresh();
		delegate.loadDiscoverMenus();
		delegate.loadWifiAds(primaryAdProvider);
		delegate.loadAdIntoListOrRefresh(secondaryAdProvider);
		try {
			String connectedSsid = WifiUtils.getCurrentSsid(App.appContext);
			String ssid = delegate.connectedPoint.getSSID();
			if (!TextUtils.isEmpty(connectedSsid) && !WifiUtils.ssidEquals(connectedSsid, WifiUtils.stripQuotes(ssid), true, false)) {
				selectSsid(connectedSsid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求锁并扫描
	 */
	public void lockAndScan() {
		// Clears pendingScan, counts the request for the first-scan toast, forces a scan and shows
		// the spinner only while the list is empty.
		pendingScan = false;
		lockCount++;
		this.wifiScanner.forceScan();
		UmengHelper.onEvent("BL_WiFi_RequestLock");
		if (delegate.isWifiListEmpty()) {
			delegate.showRefreshing();
		}
	}

	public final void showConnectDialog(final AccessPoint ap, boolean highLight) {
		// Ignores taps on an access point that is already connecting.
		if (ap.isConnecting()) {
			return;
		}

		// UI type 3 when the sorter's status code is 0, otherwise 2.
		int uiType = WifiListSorter.getInstance().getStatusCode(ap) == 0 ? 3 : 2;

		final WifiDetailDialog dialog = new WifiDetailDialog(getActivity(), ap, uiType);
		dialog.setListener(new WifiDetailDialog.ItemClickListener() {
			@Override
			public void onItemClick(WifiDetailDialog.ListItem item) {
				dialog.hide();
				switch (item.type) {
					case 1:
						// While SchemeHandler is busy, the access point is kept and
						// ConnectTimesDialog opens under 1631; onActivityResult connects it on
						// result 10002.
						if (SchemeHandler.getInstance().isBusy()) {//支持弯道连接
							pendingAccessPoint = ap;
							Intent intent = ConnectTimesDialog.createIntent(getContext(), false);
							startActivityForResult(intent, 1631);
						} else {
							connectWithCheck(ap);
						}
						break;
					case 2:
						onPasswordItemClick(ap);
						break;
					case 7:
						showReportDialog(ap);
						break;
					case 9:
						Intent i = WifiDetailActivity.newIntent(getActivity(), ap);
						startActivity(i);
						break;
					default:
						String flag = null;
						// A link containing "password" gets a JSON flag built from the SSID; other
						// links get a null flag.
						if (!TextUtils.isEmpty(item.gotoUrl) && item.gotoUrl.contains("password")) {
							flag = ViewPskDialogActivity.buildSsidJson(ap.getSSID());
						}
						SchemeHandler.getInstance().interceptClick(getActivity(), item.gotoUrl, flag);
						break;
				}
			}
		});
		dialog.restore();
	}

	/**
	 * Stores the callback and launches with request 102, so the result goes back to this callback
	 * once.
	 */
	public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
		activityResultCallback = callback;
		startActivityForResult(intent, 102);
	}

	/**
	 * Builds the password-dialog listener for one access point. Help opens the common-password
	 * screen and protocol opens a web page.
	 */
	public final ConnectDialog.ConnectDialogListener createConnectListener(final AccessPoint ap) {
		return new ConnectDialog.ConnectDialogListener() {
			@Override
			public void onHelpClick() {
				startActivity(new Intent(getActivity(), CommonWifiPasswordActivity.class));
			}

			@Override
			public void onProtocolClick() {
				startActivity(WebViewActivity.newIntent(WifiTabFragment.this.getActivity(), "http://static.example/web/sharepact1/index.html", ""));
			}

			@Override
			public void onConnect(ConnectDialog dialog, String psw, BaiduLocationInfo baiduLocationInfo, boolean reportPswWhenFind, boolean reportAp) {
				// Passwords shorter than 8 characters or containing Chinese characters are
				// rejected with a toast and the dialog stays open. Example: "1234567" is rejected
				// and "12345678" is accepted.
				if (TextUtils.isEmpty(psw) || psw.length() < 8) {
					ToastUtil.showToast(getString(R.string.error_connect_password_length));
					return;
				}
				if (StringUtil.containsChinese(psw)) {
					ToastUtil.showToast(getString(R.string.ssp_connect_no_psm));
					return;
				}
				dialog.dismiss();
				// Sets connect method 2 and the password before connecting, then stores the report
				// fields for reportConnectIfNeeded.
				ap.setmConnectMethod(2);
				ap.setmPassword(psw);
				startConnect(ap);
				pendingReport = reportPswWhenFind;
				reportPoint = ap;
				locationInfo = baiduLocationInfo;
				delegate.showConnectingDialog(ap.getSSID(), ap.getSignalLevel(), ap.isOpenNetwork());
			}
		};
	}

	public final void stopMagicAd() {
		MagicAdManager.getInstance().stop();
	}

	/**
	 * The mold query parameter picks the screen: "fullVideo" gives the full-video screen; "video",
	 * any other value or none gives the reward-video screen with the coin.
	 */
	public final Intent buildRewardIntent(Context context, String routerUrl, int coin) {
		Uri uri = Uri.parse(routerUrl);
		String mol = uri.getQueryParameter("mold");
		if ("video".equals(mol)) {
			return RewardVideoTransitActivity.newExtraGoldIntent(context, routerUrl, coin);
		} else if ("fullVideo".equals(mol)) {
			return FullVideoTransitActivity.createIntent(context, routerUrl);
		} else {
			return RewardVideoTransitActivity.newExtraGoldIntent(context, routerUrl, coin);
		}
	}

	/**
	 * Counterpart of onResumeSetup: it unregisters SDK functions 4 and 2 and pauses the header.
	 */
	public final void stopWifiCallbacks() {
		WifiSdkManager.getInstance().unregisterFunction(activity, 4);
		WifiSdkManager.getInstance().unregisterFunction(activity, 2);
		presenter.onPause();
	}

	/**
	 * With Wi-Fi connected it shows a finished speed result from cache; with no cached info or an
	 * unfinished test it does nothing, and with no connected access point it resets to init.
	 * Without Wi-Fi it chooses disconnected or init based on whether the adapter is on.
	 */
	public final void handleWifiStateAfterResume() {
		if (!noNetwork) {
			try {
				WiFiExtraInfo info = WifiCheckManager.getInstance().getExtraInfo(NetWorkUtil.getInstance().getCurrentSsid(), NetWorkUtil.getInstance().getCurrentBssid(), true);
				if (info == null) {
					Logger.d("WiFiStateManager", "handleWiFiStateAfterResume return");
				} else {
					AccessPoint ap = App.getInstance().getConnectedAp();
					if (ap == null) {
						WiFiStateManager.getInstance().changeToInit();
						return;
					}
					if (!info.isSpeedComplete()) {
						return;
					}
					if (info.mPasswordType != 2) {
						this.securityText = App.getInstance().getString(R.string.key_security);
					} else {
						this.securityText = App.getInstance().getString(R.string.key_no_security);
					}
					WiFiSpeedInfo wiFiSpeedInfo = info.mSpeedInfo;
					String[] speedValueAndUnit = new String[2];
					if (wiFiSpeedInfo != null) {
						speedValueAndUnit = SpeedFormatter.formatSpeed(wiFiSpeedInfo.mDownSpeedValue);
					}
					this.speedInfoText = speedValueAndUnit[0] + speedValueAndUnit[1];
					if (info.mSignalEnhanceInfo != null) {
						this.signalText = App.getInstance().getString(R.string.wifi_detail_signal_level, Integer.valueOf((int) info.mSignalEnhanceInfo.mSignalEnhance));
					} else {
						this.signalText = App.getInstance().getString(R.string.wifi_detail_signal_level_very_bad);
					}
					// Since the test is known to be complete here, needCheck is false and the
					// slow-speed branch can apply.
					showSpeedAndAuth(info.mSSID, !info.isSpeedComplete(), info.mSpeedInfo.isSpeedTooSlow(), this.securityText, this.speedInfoText, this.signalText, info.mAuthInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (SystemServiceUtil.getWifiManager().isWifiEnabled()) {
				WiFiStateManager.getInstance().changeToDisconnected();
			} else {
				WiFiStateManager.getInstance().changeToInit();
			}
		}
	}

	public final void unregisterNetworkListener() {
		NetworkChangedReceiver.getInstance().removeListener(networkListener);
	}

	public final void handleWifiStateAfterScan() {
		// Moves to connected only when App has a connected access point; a connected system with
		// no matching point leaves the state unchanged.
		if (WifiUtils.isWifiConnected(App.getInstance())) {
			AccessPoint ap = App.getInstance().getConnectedAp();
			if (ap != null) {
				WiFiStateManager.getInstance().changeToConnected(ap);
			} else {
				Logger.d("WiFiStateManager", "handleWiFiStateAfterScanSuccess return");
			}
		} else {
			WiFiStateManager.getInstance().changeToDisconnected();
		}
	}

	public final void initWifiScanView() {
		// Animates only when Wi-Fi is on but not connected; otherwise it hides the scan view and
		// removes its children.
		if (!NetWorkUtil.getInstance().isWifiConnected() && WifiUtils.isWifiEnabled2(App.appContext)) {
			startScanAnimation();
		} else {
			delegate.findView(R.id.wifi_scan_root_view).setVisibility(View.GONE);
			((ViewGroup) delegate.findView(R.id.wifi_scan_root_view)).removeAllViews();
		}
	}

	/**
	 * Makes the given SSID the connected one across header, list, App and the state machine, then
	 * shows cached speed or runs a portal check and rebuilds the menu rows.
	 */
	public final void selectSsid(final String ssid) {
		stopMagicAd();
		if (presenter != null && delegate.placeholderView != null && delegate.placeholderView.isShown()) {
			presenter.onConnSuccess();
		}
		delegate.wifiListAdapter.setConnectedSsid(ssid);
		delegate.applyScanResult(delegate.scanResult);
		// Shows the connected toast once after a disconnect and then clears the flag.
		if (noNetwork) {
			delegate.showToastText(String.format(getString(R.string.ssp_connect_notice), ssid));
			noNetwork = false;
		}
		secondAdShown = false;
		WifiScanResult scanResult = delegate.scanResult;
		// When the SSID is not in the can-connect list, a new scan is forced so that a later
		// result can supply it.
		AccessPoint ap = WifiScanResult.findBySsid(delegate.scanResult.getCanConnectList(), ssid);
		if (ap != null) {
			Logger.d("WifiListFragment", "AccessPoint=" + ap.getSSID());
			App.getInstance().setConnectedAp(ap);
			WiFiStateManager.getInstance().changeToConnected(ap);
		} else {
			Logger.d("WifiListFragment", "AccessPoint=null");
			wifiScanner.forceScan();
		}
		delegate.setSsid(ssid);
		Logger.d("WifiListFragment", "mSecurityTip=" + securityText);
		// showSpeedResult runs only when securityText is not empty; if it returns false a cached
		// result was shown and no portal check is needed.
		if (!TextUtils.isEmpty(securityText) && !showSpeedResult(ssid)) {
			// 已显示缓存的测速结果
		} else {
			checkWiFiAuth(ssid, new AuthCallback() {
				@Override
				public void onAuthResult(WiFiAuthInfo authInfo, boolean available) {
					// Unavailable results go through handleAuthInfo; available ones show the
					// connected header with needCheck and failSpeed both true.
					if (!available && secondaryAdProvider != null) {
						handleAuthInfo(authInfo.getSsid(), authInfo);
					} else {
						delegate.showHeaderConnected(ssid, true, true, null, null, null,
								delegate.connectedPoint != null ? delegate.connectedPoint.getSignalLevel() : 0);
					}
				}
			});
		}
		delegate.dismissConnectDialogDelayed();
		// Rebuilds the menu rows with the same rule as handleConnectSuccess: more than two rows
		// puts them at index 2, otherwise they are appended.
		List<AccessPoint> listdata = delegate.wifiListAdapter.getItems();
		if (listdata != null && !listdata.isEmpty()) {
			for (int i = (listdata.size() - 1); i >= 0; i--) {
				if (listdata.get(i).getSSID().equals("MENU")) {
					listdata.remove(i);
				}
			}
		}
		if (listdata.size() > 2) {
			if (!TextUtils.isEmpty(ssid) && listdata.size() > 2) {
				listdata.addAll(2, delegate.buildMenuAccessPoints());
			} else {
				listdata.addAll(2, delegate.buildMenuAccessPoints());
			}
		} else if (listdata.size() > 0) {
			listdata.addAll(delegate.buildMenuAccessPoints());
		}
		delegate.wifiListAdapter.notifyDataSetChanged();
	}

	/**
	 * Handler for message 7; it only changes the header text.
	 */
	public final void showConnectTimeout() {
		delegate.setHeaderText(getString(R.string.ssp_connect_status_timeout));
	}

	@Subscribe
	public void onEventRealConnectWifi(RealConnectEvent event) {
	}

	/**
	 * Receives the result for a launch made through startActivityForResult(Intent,
	 * ActivityResultCallback).
	 */
	public interface ActivityResultCallback {
		void onResult(int resultCode, Intent data);
	}

	/**
	 * Receives SDK connection progress. Steps that change the header are posted to uiHandler, and
	 * connect-step updates go to the delegate inside try blocks so a missing view does not break
	 * the callback.
	 */
	public class ConnectCallback implements WiFiConnectCallback {

		@Override
		public void onWiFiAssociatedWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiAssociatedWithSSID");
		}

		@Override
		public void onWiFiAuthenticatingCompletedWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiAuthenticatingCompletedWithSSID");
		}

		@Override
		public void onWiFiAuthenticating() {
			Logger.d("WifiListFragment", "onWiFiAuthenticating");
		}

		@Override
		public void onWiFiAuthenticatingError() {
			Logger.d("WifiListFragment", "onWiFiAuthenticatingError");
			// Authentication error posts 5 for handleConnectResult.
			uiHandler.sendEmptyMessage(5);
		}

		@Override
		public void onWiFiAssociating() {
			Logger.d("WifiListFragment", "onWiFiAssociating");
			// Associating posts 8, which sets the failed status text, and moves the step indicator
			// to 2.
			uiHandler.sendEmptyMessage(8);
			try {
				delegate.setConnectStep(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onWiFiAssociatingWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiAssociatingWithSSID");
		}

		@Override
		public void onWiFiAssociated() {
			Logger.d("WifiListFragment", "onWiFiAssociated");
			// Associated posts 7, which sets the timeout status text.
			uiHandler.sendEmptyMessage(7);
		}

		@Override
		public void onWiFiHandshakeWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiHandshakeWithSSID");
		}

		@Override
		public void onWiFiObtainingIpAddr() {
			Logger.d("WifiListFragment", "onWiFiObtainingIpAddr");
			// Obtaining IP posts 6 for handleConnecting.
			uiHandler.sendEmptyMessage(6);
		}

		@Override
		public void onWiFiHandshake() {
			Logger.d("WifiListFragment", "onWiFiHandshake");
			try {
				delegate.setConnectStep(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onWiFiConnectSuccess() {
			Logger.d("WifiListFragment", "onWiFiConnectSuccess");
			Logger.log("onWiFiConnectSuccess");
			try {
				delegate.setConnectStep(5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Step 5 is shown before message 4 triggers handleConnectSuccess.
			uiHandler.sendEmptyMessage(4);
		}

		@Override
		public void onWiFiAuthenticatingWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiAuthenticatingWithSSID");
		}

		@Override
		public void onWiFiConnectSuccessWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiConnectSuccessWithSSID: " + ssid);
			// Passes the SSID as obj, which message 1 casts back to a String for selectSsid.
			uiHandler.sendMessage(uiHandler.obtainMessage(1, ssid));
		}

		@Override
		public void onWiFiAuthenticatingErrorWithSSID(String ssid) {
			Logger.d("WifiListFragment", "onWiFiAuthenticatingErrorWithSSID");
		}

		@Override
		public void onWiFiAuthenticatingCompleted() {
			Logger.d("WifiListFragment", "onWiFiAuthenticatingCompleted");
			try {
				delegate.setConnectStep(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onWiFiDisconnected() {
			Logger.d("WifiListFragment", "onWiFiDisconneted");
			try {
				delegate.setConnectStep(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// noNetwork is set before message 2 is posted, so the next selectSsid shows the
			// connected toast.
			noNetwork = true;
			uiHandler.sendEmptyMessage(2);
		}

		@Override
		public void onWiFiConnectFailure(CodeMsgEntity entity) {
			Logger.d("WifiListFragment", "onWiFiConnectFailure");
			logConnectFailure(entity);
			// The failure is logged here, and the entity travels as obj to handleConnectFailure.
			uiHandler.sendMessage(uiHandler.obtainMessage(3, entity));
		}
	}

	/**
	 * Receives scan outcomes and feeds them into applyScanResult, the first-scan toast,
	 * pendingScan and the one-time ad preload.
	 */
	public class ScanCallback implements WiFiScanCallback {

		@Override
		public void onScanError(WiFiScanErrorType errorType, int scanType) {
			Logger.d("WifiListFragment", "onWiFiScanFailed");
			if (delegate == null) {
				return;
			}
			delegate.stopRefreshing();
			delegate.setRefreshEnabled(true);
			delegate.showLocationHintIfDenied();
			// With no can-connect networks known, the state falls back to what the system reports.
			if (delegate.scanResult.getCanConnectList() == null || delegate.scanResult.getCanConnectList().isEmpty()) {
				refreshCurrentWifiState();
			}
		}

		@Override
		public void onScanResult(HashMap<String, HashMap<String, ArrayList<AccessPoint>>> result, int type) {
			Logger.d("WifiListFragment", "onWiFiScanSuccess: " + type);
			// The sorter's reportPending flag is true only for type 2 results.
			WifiListSorter.getInstance().reportPending = (type == 2);
			applyScanResult(result);
			// The first-scan toast excludes the network the device is on. Example: 5 networks
			// while connected gives "4"; 1 network while connected gives 0 and no toast.
			if (lockCount == 1 && type == 2) { //首次扫描
				if (delegate != null && delegate.scanResult != null && delegate.scanResult.getCanConnectList() != null) {
					int count = delegate.scanResult.getCanConnectList().size();
					if (!TextUtils.isEmpty(WifiUtils.getCurrentSsid(App.appContext))) {
						count--;
					}
					if (count > 0) {
						delegate.showToastText(App.getInstance().getString(R.string.ssp_scan_result_count, Integer.valueOf(count)));
					}
				}
			}
			if (delegate != null) {
				if (delegate.scanResult != null && delegate.scanResult.getCanConnectList().isEmpty()) {
					refreshCurrentWifiState();
				}
			}
			if (type == 1) {
				// Only type 1 results update pendingScan.
				pendingScan = isConnectedToCanConnect(result);
			}

			if (!adLoaded) {
				adLoaded = true;
				MenuWrap menuWrap = WifiDetailDialog.AdCache.getCachedWrap();
				if (menuWrap != null) {
					Logger.d("WiFiDetail", "loadAd...");
					MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, App.getInstance());
					// The ad is as wide as the screen minus two paddings and half as tall.
					// Example: a width of 1000 px gives a height of 500 px.
					int adWidth = App.getInstance().getScreenWidth() - App.getInstance().getResources().getDimensionPixelSize(R.dimen.padding_22)
							- App.getInstance().getResources().getDimensionPixelSize(R.dimen.padding_12);
					int adHeight = adWidth / 2;
					builder.setAdSize(new ZlAdSize(-1, -2, adWidth, 0, adWidth, adHeight));
					AdManager.getInstance().loadAd(builder.build(), new MenuAdEventListener() {
						@Override
						public void onMenuAdFailed(MenuWrap menuWrap, int errCode, String errMsg) {
							Logger.d("WiFiDetailDialog", "load ad error: " + errCode + ", " + errMsg);
						}

						@Override
						public void onMenuAdLoaded(MenuWrap menuWrap, Object obj) {
							// Records when the ad finished loading; a failure is only logged.
							adLoadTime = System.currentTimeMillis();
						}
					});
				}
			}
		}
	}

	/**
	 * Result of checkWiFiAuth. available is true only for auth code 3, and errors arrive as code 1
	 * with false.
	 */
	public interface AuthCallback {
		void onAuthResult(WiFiAuthInfo authInfo, boolean available);
	}
}
