/*
 * Drives a Wi-Fi list page that shows scan results, a header whose layout changes with the
 * connection state, and several rows of menu entries and ads. findViews, then initWifiPage, build
 * the menu managers and adapters, inflate the header and footer views, and register them with
 * WifiListAdapter under negative type ids. Scan results go through updateWifiListView and
 * applyScanResult, which sort access points and splice menu placeholders into the list. Header and
 * list menus load in cycles guarded by menuLoaded and listMenuLoaded, and rotate through their
 * items via loadMenuItemWithRetry and the adapter reporters. Connection progress appears in the
 * inner ConnectingDialog, moved forward by setConnectStep and closed by
 * dismissConnectDialogDelayed.
 */
package app.home.tabs;

import com.quamenia.wifipartner.R;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.PermissionManagerActivity;
import com.quamenia.wifipartner.connection.activity.LocationHelperActivity;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.connection.views.WiFiConStepView;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import app.menu.WifiHeaderFuncMenu;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.BaiduLocationInfo;
import com.quamenia.wifipartner.model.WifiTopSecondEntryModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.quamenia.wifipartner.views.CommonButton;
import android.support.v7.widget.LinearLayoutManager;
import com.quamenia.wifipartner.views.SmallWifiScannView;
import com.quamenia.wifipartner.views.ToolBarMenuView;
import com.quamenia.wifipartner.views.WiFiPageItemView;
import com.quamenia.wifipartner.views.WifiScannView;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.load.BaseAdStrategy;
import app.ad.manager.AdViewHelper;
import app.wifi.adapter.MainMenuAdapter;
import app.wifi.adapter.WifiListAdapter;
import app.ui.slide.SlideAnimator;
import app.base3.BasePage;
import app.database.DaoManager;
import app.dialog.ConnectDialog;
import app.base.widget.ClickableAdapter;
import app.menu.BaseAdMenuManager;
import app.menu.FlagStore;
import app.menu.MenuCallback;
import app.menu.SecondToolbarMenu;
import app.menu.ToolbarMenu;
import app.menu.WiFiFloatAdMenuManager;
import app.menu.WifiBottomMenu;
import app.menu.WifiGuideMenu;
import app.menu.WifiItemMenu;
import app.util3.ApkInstaller;
import app.util3.AppUtil;
import app.util3.ChannelUtils;
import app.util3.DateUtils;
import app.util3.DomainMapper;
import app.util3.FileLogUtil;
import app.util3.HandlerUtil;
import app.util3.LogUtil;
import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;
import app.util3.RxTimers;
import app.util3.SchemeHandler;
import app.util3.StringUtil;
import app.util3.WifiScanState;
import app.image.load.ImageLoader;
import app.wifi.apk.ApEntry;
import app.wifi.apk.AppInfo;
import app.wifi.connect2.WifiTabFragment;
import app.wifi.manager.WifiListSorter;
import app.wifi.manager.WifiScanResult;
import app.image.load.DrawableCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.ad.cache.AdCache;
import app.ad.base.AdProvider;
import app.callback.ValueCallback2;
import app.ad.core.params.AdFetchParams;
import ad.base.entity.AdView;
import app.util2.ActivityUtils;
import app.util2.AppInstallUtil;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.SpUtil;
import app.ad.callback.MenuAdEventListener;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.umeng.UmengHelper;
import ad.callback.StatusCallback;
import app.wifi.util.WifiUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Nearly every field is public and is read or replaced from many callbacks on the main thread, so
 * which views they point to depends on which header layout was inflated last.
 */
public class WifiListFragment2 extends BasePage {

    /**
     * Floating ad menu bound to the header container and its two icons; both initWifiPage and
     * reinitForRefresh replace it with a fresh instance, and pauseAds and resumeAds null-check it.
     */
    public WiFiFloatAdMenuManager adController;
    /**
     * Invoked from the header action button when its text contains the connect string;
     * checkSpeedCallback is invoked for any other text, and each is skipped when null.
     */
    public ValueCallback2 connectCallback;
    public ValueCallback2 checkSpeedCallback;
    /**
     * Invoked by the retry button that showLoadingState binds in the loading state; null means the
     * tap does nothing.
     */
    public ValueCallback2 retryCallback;
    /**
     * Set through setWifiTab; showLocationPermissionHint calls it when the location-permission
     * button is tapped.
     */
    public WifiTabFragment wifiTab;

    public ViewGroup headerContainer;
    public ImageView headerIconFirst, headerIconSecond;

    // Wifi连接状态
    public LinearLayout connectedLayout, ssidLayout, actionLayout;
    /**
     * Bound again on every showWifiAvailableLayout call, because the header state layout may have
     * been replaced since the last binding.
     */
    public TextView ssidText, secondaryText, notConnectedText, speedText, signalText, detailText;
    public TextView actionText;
    public TextView firstEntryText, secondEntryText;
    // 已下载未安装的APK提示
    public TextView bannerTitleText, installButtonText;
    public ImageView bannerIcon, closeButton;
    public RelativeLayout bannerLayout;
    public RelativeLayout headerStateLayout;

    public ToolBarMenuView topMenuView, secondMenuView;
    public ImageView signInIcon;
    public CommonButton signInButton;
    public ViewGroup signInContainer;
    public ViewGroup goldContainer;
    public TextView headerText;
    public TextView coinText, moneyText;
    public TextView bannerText;

    /**
     * Makes sure the delayed show in showConnectDialog or showConnectDialogForSaved, or a call to
     * showDialogIfNeeded, opens connectDialog at most once; it is reset to false whenever a new
     * dialog is created.
     */
    public boolean dialogShown;
    public WifiHeaderFuncMenu headerMenuManager;
    public WifiGuideMenu topMenuManager;
    public WifiBottomMenu bottomMenuManager;
    public SmallWifiScannView smallScanView;
    public ConnectDialog connectDialog;
    public MaterialDialog messageDialog;

    /**
     * When true, setHeaderColor still colours the toolbar but leaves the status bar alone.
     */
    public boolean headerColorLocked;
    public MainMenuAdapter headerAdapter, bottomAdapter;
    public List<ToolBarMenuView> mainMenuItems;
    public ViewGroup noWifiContainer;
    public ConnectingDialog connectingDialog;

    /**
     * Highest connection step reached by the current ConnectingDialog; showConnectingDialog resets
     * it to 0, and dismissConnectDialogDelayed turns it into the step label it reports.
     */
    public int connectStep = 0;
    /**
     * setHeaderColor forces every colour to colorPrimary before storing it, so this field ends up
     * as colorPrimary after any call.
     */
    public int headerColor = R.color.colorPrimary;
    public SwipeRefreshLayout refreshLayout;
    public WifiScanResult scanResult;
    public AccessPoint connectedPoint;
    public WifiListAdapter wifiListAdapter;
    public Toolbar toolbar;
    public FrameLayout scanFrame;
    public RecyclerView recyclerView;
    public View footerView;
    public View headerMenuView;
    public View wifiItemFooter;

    /**
     * False until the first delayed top-menu animation runs; later calls to refreshTopMenuDelayed
     * post with no delay instead of 1500 ms.
     */
    public boolean skipDelay;
    /**
     * Both flags are cleared at the start of a load cycle and set when its two-tick interval
     * completes; load callbacks that arrive while a flag is false are dropped, because the
     * interval ticks rebuild the same models anyway.
     */
    public boolean listMenuLoaded;
    public boolean menuLoaded;

    public View placeholderView;

    public ToolbarMenu discoverMenuManager;
    public WifiItemMenu listMenuManager;
    public SecondToolbarMenu connectMenuManager;
    /**
     * Deep copy of the list manager's menus made on the first load; later loads reuse it as long
     * as it is non-empty.
     */
    public List<NewMenuModel> wifiListMenus = new ArrayList<>(); // 列表广告数据
    public List<NewMenuModel> headerMenus = new ArrayList<>(); // 头部广告数据
    /**
     * Keyed by menu item name, this counts how many times each header item has rotated since its
     * last reset; the header reporter resets it to 0 on update, and the second interval tick of
     * loadHeaderMenus clears it.
     */
    public Map<String, Integer> menuShowCounts = new HashMap<>();
    /**
     * Keyed by header adapter position; set true on click and consumed by onItemUpdated, which
     * then preloads the item's second entry once.
     */
    public Map<Integer, Boolean> menuFirstClick = new HashMap<>();
    /**
     * Counterpart of menuShowCounts for the list menus, fed by the list adapter's onCountChanged
     * and cleared on the second tick of loadWifiListMenus.
     */
    public Map<String, Integer> menuClickCounts = new HashMap<>();
    /**
     * Keyed by list position; the list reporter preloads the second item when an entry here is
     * true and then sets it to false.
     */
    public Map<Integer, Boolean> listMenuPending = new HashMap<>();

    public SlideAnimator scanAnimator;

    /**
     * A single counter shared by every retry chain started from a header click. It is reset on
     * success, when the retries run out, and when a rotation fails.
     */
    public int menuRetryCount;
    /**
     * Becomes true once the user closes the APK banner or taps install; after that loadApkBanner
     * does nothing for the life of this object.
     */
    public boolean apkPromptShown = false;
    /**
     * Written by findDownloadedApk on an IO thread and read on the main thread in loadApkBanner to
     * decide whether the banner is shown.
     */
    public boolean apkInstallReady = false;

    /**
     * Package counted most recently against the show limit, so repeated scans that find the same
     * APK in a row add only one to its count.
     */
    public String lastPackageName = "";
    /**
     * Reused for every visibility check made while scrolling, so no new Rect is created per scroll
     * event.
     */
    public Rect visibleRect = new Rect();

    /**
     * Waits 500 ms on the main thread, then closes the connecting dialog and sends an analytics
     * event naming the step reached: steps 0 and 1 share the first label, and 2 to 5 each have
     * their own.
     */
    public void dismissConnectDialogDelayed() {
        RxTimers.getInstance().runDelayed(new Action() {
            @Override
            public void run() throws Exception {
                // The timer may fire after the dialog was already closed or replaced, so it checks
                // first; nulling the field makes setConnectStep and isConnectDialogShowing treat
                // the dialog as gone.
                if (connectingDialog != null && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                    connectingDialog = null;
                    String desc = "";
                    switch (connectStep) {
                        case 0:
                        case 1:
                            desc = "建立连接";
                            break;
                        case 2:
                            desc = "写入密码";
                            break;
                        case 3:
                            desc = "验证密码";
                            break;
                        case 4:
                            desc = "分配IP地址";
                            break;
                        case 5:
                            desc = "连接成功";
                            break;
                    }
                    // Any connectStep outside 0 to 5 leaves desc empty, and then no event is sent.
                    if (!TextUtils.isEmpty(desc)) {
                        UmengHelper.sendEventUsingAppContext("BL_WIFI_CONNECT_STEP", desc);
                    }
                }
            }
        }, 500, AndroidSchedulers.mainThread())
                .subscribe(RxTimers.newEmptyObserver());
    }

    /**
     * Plays the top toolbar entry's animation 1500 ms after the first call and at once after that;
     * nothing happens when the view has not been found.
     */
    public void refreshTopMenuDelayed() {
        if (topMenuView != null) {
            topMenuView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the animation from starting on a page whose activity is already
                    // finishing when the delayed post runs.
                    if (getActivity().isFinishing()) return;
                    skipDelay = true;
                    topMenuView.playAnimation();
                }
            }, skipDelay ? 0 : 1500);
        }
    }

    /**
     * Has to run before initWifiPage, which binds listeners and adapters to these views.
     */
    public final void findViews() {
        toolbar = (Toolbar) findView(R.id.toolbar_wifi);
        recyclerView = (RecyclerView) findView(R.id.rv_wifi_list);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.srl_wifi_list);
        bannerLayout = (RelativeLayout) findView(R.id.rl_banner);
        bannerIcon = (ImageView) findView(R.id.iv_banner_icon);
        bannerTitleText = (TextView) findView(R.id.tv_banner_title);
        installButtonText = (TextView) findView(R.id.tv_banner_install);
        closeButton = (ImageView) findView(R.id.iv_banner_close);
        headerContainer = (ViewGroup) findView(R.id.layout_header_container);
        headerIconFirst = (ImageView) findView(R.id.iv_header_first);
        headerIconSecond = (ImageView) findView(R.id.iv_header_second);
        coinText = (TextView) findView(R.id.tv_coin);
        bannerText = (TextView) findView(R.id.tv_banner);
        moneyText = (TextView) findView(R.id.tv_money);
        goldContainer = (ViewGroup) findView(R.id.layout_gold);
        secondMenuView = (ToolBarMenuView) findView(R.id.toolbar_menu_second);
        topMenuView = (ToolBarMenuView) findView(R.id.toolbar_menu_top);
        // Order matters: index 0 is the top entry and index 1 the second, and initWifiPage binds
        // discover menu wraps to these by the same index.
        mainMenuItems = new ArrayList<>();
        mainMenuItems.add(topMenuView);
        mainMenuItems.add(secondMenuView);
    }

    /**
     * Connectable access points come first, then those needing a password; the list is sorted
     * around the connected SSID and then has menu placeholders spliced in.
     */
    public void applyScanResult(WifiScanResult result) {
        List<AccessPoint> sortedList = new ArrayList<>(result.getCanConnectList());
        sortedList.addAll(result.getNeedPasswordList());

        try {
            sortedList = WifiListSorter.getInstance().sortAccessPoints(sortedList, wifiListAdapter.getConnectedSsid());
            sortedList = appendMenuPoints(sortedList);
            // The adapter gets its own copy, because sortedList is cleared at the end of this
            // method.
            wifiListAdapter.setItems(new ArrayList<>(sortedList));
        } catch (Exception e) {
            e.printStackTrace();
            sortedList = appendMenuPoints(sortedList);
            wifiListAdapter.setItems(new ArrayList<>(sortedList));
        }
        wifiListAdapter.notifyDataSetChanged();
        // 刷新连接状态
        connectedPoint = WifiScanResult.findBySsid(sortedList, wifiListAdapter.getConnectedSsid());
        sortedList.clear();
    }

    /**
     * Walks the directory tree depth first and collects regular files whose names end with the
     * suffix; a missing or unreadable directory gives an empty list, not null.
     */
    public List<File> findFilesBySuffix(String path, String suffix) {
        Vector<File> vecFile = new Vector<File>();
        File file = new File(path);
        if (!file.exists()) {
            return vecFile;
        }
        File[] subFiles = file.listFiles();
        if (subFiles == null) {
            return vecFile;
        }
        List<File> listFiles = new ArrayList<>();
        for (File tempFile : subFiles) {
            // The match is a plain endsWith, so the suffix "apk" also matches names such as
            // "myapk" with no dot.
            if (tempFile.isFile() && tempFile.getName().endsWith(suffix)) {
                listFiles.add(tempFile);
            } else if (tempFile.isDirectory()) {
                // 递归调用
                List<File> childListFiles = findFilesBySuffix(tempFile.getAbsolutePath(), suffix);
                if (childListFiles != null) {
                    listFiles.addAll(childListFiles);
                }
            }
        }
        return listFiles;
    }

    /**
     * Rebuilds the header items only when their count differs from headerMenus; a null adapter or
     * manager before initialisation throws NullPointerException, which is caught and ignored.
     */
    public void syncHeaderItems() {
        try {
            if (headerAdapter.getItemCount() != headerMenus.size()) {
                headerAdapter.setItems(headerMenuManager.buildWsspMenuModels(headerMenus));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // 查找最近一天内下载但未安装、且展示次数未超限的APK
    public final AppInfo findDownloadedApk() {
        AppInfo appInfo = new AppInfo();
        try {
            int showTimes;
            // The online parameter caps how many times one package may be offered; when it is
            // missing or not positive, no directory is scanned at all.
            if (!TextUtils.isEmpty(OnlineParamsRepository.getInstance().getOnlineParam("APKShowtimes"))) {
                Logger.d("csj_downloadapp", "APKShowtimes:" + OnlineParamsRepository.getInstance().getOnlineParam("APKShowtimes"));
                showTimes = Integer.parseInt(OnlineParamsRepository.getInstance().getOnlineParam("APKShowtimes"));
            } else {
                showTimes = 0;
            }
            if (showTimes <= 0) {
                return appInfo;
            }
            // Files modified more than 24 hours ago (86400000 ms) are skipped further down.
            long dayAgo = new Date().getTime() - 86400000L;
            List<File> apkFiles = findFilesBySuffix(App.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "apk");
            Logger.d("csj_downloadapp", "apklist_size:" + apkFiles.size() + "  path: directory");
            // Candidates come from three download locations, and all of them are merged before
            // sorting, so the newest file wins whichever folder holds it.
            apkFiles.addAll(findFilesBySuffix(App.appContext.getCacheDir().getAbsolutePath() + "/Download", "apk"));
            Logger.d("csj_downloadapp", "apklist_size:" + apkFiles.size() + "  path: cachedir");
            apkFiles.addAll(findFilesBySuffix(App.appContext.getExternalCacheDir().getAbsolutePath() + "/com_qq_e_download/apk", "apk"));
            Logger.d("csj_downloadapp", "apklist_size:" + apkFiles.size() + "  path: Externalcachedir");
            for (File apkFile : apkFiles) {
                Logger.d("csj_downloadapp", "apk_file:" + apkFile.getName());
            }
            // Sorts oldest first; Long.signum keeps the sign of the long difference, which a plain
            // cast to int could flip on overflow.
            Collections.sort(apkFiles, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    return Long.signum(first.lastModified() - second.lastModified());
                }
            });
            for (File apkFile : apkFiles) {
                Logger.d("csj_downloadapp", "apk_file:" + apkFile.getName());
            }
            if (apkFiles.size() > 0) {
                // Walks from the newest file backwards and returns the first archive that passes
                // the age, show-count and not-installed checks.
                for (int i = apkFiles.size() - 1; i >= 0; i--) {
                    File file = apkFiles.get(i);
                    if (file.exists()) {
                        PackageManager packageManager = App.appContext.getPackageManager();
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 1);
                        if (packageArchiveInfo != null) {
                            if (dayAgo > file.lastModified()) {
                                Logger.d("csj_downloadapp", "times pass");
                            } else if (showTimes > SpUtil.get("apk_download").getInt(packageArchiveInfo.packageName, 0)) {
                                String packageName = packageArchiveInfo.packageName;
                                if (!isAppInstalled(packageName)) {
                                    // The stored count goes up only when the package differs from
                                    // the last one counted, so rescanning the same file does not
                                    // use up its quota.
                                    if (!lastPackageName.equals(packageName)) {
                                        lastPackageName = packageName;
                                        SpUtil.get("apk_download")
                                                .putInt(packageArchiveInfo.packageName,
                                                        SpUtil.get("apk_download").getInt(packageArchiveInfo.packageName, 0) + 1);
                                        Logger.d("csj_downloadapp",
                                                "showtimes add 1,packagename:" + packageArchiveInfo.packageName
                                                        + "and showtimes:"
                                                        + SpUtil.get("apk_download").getInt(packageArchiveInfo.packageName, 0));
                                    }
                                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                                    // Pointing both source paths at the archive lets loadIcon and
                                    // getApplicationLabel read resources from an APK that is not
                                    // installed.
                                    applicationInfo.sourceDir = file.getAbsolutePath();
                                    applicationInfo.publicSourceDir = file.getAbsolutePath();
                                    apkInstallReady = true;
                                    appInfo.icon = applicationInfo.loadIcon(packageManager);
                                    appInfo.packageName = packageName;
                                    appInfo.label = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                                    appInfo.apkPath = file.getAbsolutePath();
                                    return appInfo;
                                }
                                // The newest candidate is already installed, so the flag is
                                // cleared and the loop goes on to older files.
                                apkInstallReady = false;
                                Logger.d("csj_downloadapp", "app is exists");
                            } else {
                                Logger.d("csj_downloadapp", "showtimes pass");
                            }
                        }
                    }
                }
            } else {
                Logger.d("csj_downloadapp", "list is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    public void setConnectCallback(ValueCallback2 connectCallback) {
        this.connectCallback = connectCallback;
    }

    public String getHeaderText() {
        return headerText == null ? null : headerText.getText().toString();
    }

    public void setCheckSpeedCallback(ValueCallback2 checkSpeedCallback) {
        this.checkSpeedCallback = checkSpeedCallback;
    }

    public RelativeLayout getHeaderStateLayout() {
        return headerStateLayout;
    }

    public void setRetryCallback(ValueCallback2 retryCallback) {
        this.retryCallback = retryCallback;
    }

    /**
     * Remote top menus; showWifiAvailableLayout uses their count to choose between the default
     * entries and bindMenuEntries.
     */
    public ArrayList<NewMenuModel> getTopMenus() {
        return topMenuManager.getMenus();
    }

    public void buildConnectEvent(AccessPoint accessPoint, String ssid) {
        ApEntry connectEvent = new ApEntry(7);
        connectEvent.accessPoint = accessPoint;
        connectEvent.ssid = ssid;
    }

    /**
     * Starts a header load cycle in four steps: sync the menu wraps, deep-copy the menus once, run
     * the two asynchronous loaders, then start a two-tick interval that rebuilds the adapter and
     * sets menuLoaded at the end.
     */
    public void loadHeaderMenus(boolean isPullRefresh) {
        menuLoaded = false;
        // 头部菜单广告位
        List<NewMenuModel> menus = headerMenuManager.getMenus();
        // When the adapter holds a different number of wraps than the manager has menus, it takes
        // the manager's wraps, so the rows and the ad wraps stay matched one to one.
        if (ListUtils.size(headerAdapter.getMenuWraps()) != ListUtils.size(menus)) {
            List<MenuWrap> menuWrapList = headerMenuManager.getMenuWrapList();
            headerAdapter.setMenuWraps(menuWrapList);
        }

        // The copy is taken only while headerMenus is empty, so later reloads keep working on the
        // first snapshot even after the manager's list changes.
        if (this.headerMenus == null || this.headerMenus.isEmpty()) {
            if (menus != null && !menus.isEmpty()) {
                try {
                    // Java serialisation round trip that gives a deep copy; it needs every model
                    // to be Serializable, and any failure leaves headerMenus as it was.
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(bo);
                    oos.writeObject(menus);
                    ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
                    ObjectInputStream ois = new ObjectInputStream(bi);
                    this.headerMenus = (ArrayList) ois.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        headerMenuManager.handleWsspMenu(this.headerMenus, new StatusCallback() {
            @Override
            public void onResult(boolean ok, String errMsg) {
                // Results that land before the interval finishes are dropped; the interval ticks
                // rebuild the same models from headerMenus.
                if (!menuLoaded) return;
                if (ok) {
                    List<NewMenuModel> wsspMenuModels = headerMenuManager.buildWsspMenuModels(headerMenus);
                    List<NewMenuModel> finalModels = headerMenuManager.buildSspMenuModels(wsspMenuModels);
                    Logger.d("头部广告", "handleWsspMenu replaceAll");
                    headerAdapter.setItems(finalModels);
                }

                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
            }
        });
        // The subscription is not stored, so it is not disposed when the page goes away.
        headerMenuManager.handleSspWithRx(this.headerMenus, isPullRefresh).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (!menuLoaded) return;
                if (aBoolean) {
                    List<NewMenuModel> wsspMenuModels = headerMenuManager.buildWsspMenuModels(headerMenus);
                    List<NewMenuModel> finalModels = headerMenuManager.buildSspMenuModels(wsspMenuModels);
                    Logger.d("头部广告", "handleSspWithRx replaceAll");
                    headerAdapter.setItems(finalModels);
                }

                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Without a network the interval is never started, so menuLoaded stays false until a later
        // call and all loader callbacks are ignored.
        if (NetWorkUtil.getInstance().isNetworkAvailable()) {
            // Emits 0 after 500 ms and 1 after 1500 ms, then completes; each tick rebuilds the
            // header items and the completion opens the menuLoaded gate.
            Observable.interval(500, 1000, TimeUnit.MILLISECONDS).take(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Long aLong) {
                    // On the second tick the per-item rotation counts are wiped, so every header
                    // item may rotate its full allowance again.
                    if (aLong == 1) {
                        menuShowCounts.clear();  // 清空次数，重新展示广告
                    }
                    List<NewMenuModel> wsspMenuModels = headerMenuManager.buildWsspMenuModels(headerMenus);
                    if (ListUtils.isNotEmpty(wsspMenuModels)) {
                        List<NewMenuModel> finalModels = headerMenuManager.buildSspMenuModels(wsspMenuModels);
                        Logger.d("头部广告", "interval replaceAll");
                        headerAdapter.setItems(finalModels);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    menuLoaded = true;
                }
            });
        }
        // Requests ads for every header wrap whose first slot is an ad, and forces the request on
        // pull-to-refresh.
        loadHeaderMenuWraps(isPullRefresh);
    }

    /**
     * The SSID and BSSID debug line is shown only while the environment log switch is on;
     * otherwise the row is hidden.
     */
    public final void updateSsidInfo(String ssid, AccessPoint apConnected) {
        if (FileLogUtil.isEnvLogEnabled()) {
            ssidLayout.setVisibility(View.VISIBLE);
            if (apConnected == null) {
                ssidText.setText("AccessPoint ap = App.getInstance().getConnectedAp() =null\n" + " ssid:" + ssid);
            } else {
                ssidText.setText("ssid:" + apConnected.getSSID() + ", bssid:" + apConnected.getBSSID());
            }
        } else {
            ssidLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same cycle as loadHeaderMenus for the ad rows inside the Wi-Fi list, except that the
     * interval always runs and it is listMenuLoaded that opens the gate.
     */
    public void loadWifiListMenus(boolean isPullRefresh) {
        // Item ads are requested first, before the gate is closed and before the menu copy is
        // taken.
        loadWifiItemMenus(isPullRefresh);
        listMenuLoaded = false;

        List<NewMenuModel> menus2 = listMenuManager.getMenus();
        // Deep-copied once by the same serialisation round trip, so later reloads keep the first
        // snapshot while it is non-empty.
        if (this.wifiListMenus == null || wifiListMenus.isEmpty()) {
            if (menus2 != null && !menus2.isEmpty()) {
                try {
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(bo);
                    oos.writeObject(menus2);
                    ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
                    ObjectInputStream ois = new ObjectInputStream(bi);
                    wifiListMenus = (ArrayList) ois.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        listMenuManager.handleWsspMenu(wifiListMenus, new StatusCallback() {
            @Override
            public void onResult(boolean ok, String errMsg) {
                // Drops loader results until the interval below has completed.
                if (!WifiListFragment2.this.listMenuLoaded) return;
                if (ok) {
                    List<NewMenuModel> wsspMenuModels = listMenuManager.buildWsspMenuModels(WifiListFragment2.this.wifiListMenus);
                    List<NewMenuModel> finalModels = listMenuManager.buildSspMenuModels(wsspMenuModels);
                    wifiListAdapter.setMenuModels(finalModels);
                    wifiListAdapter.notifyDataSetChanged();
                }

                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
            }
        });
        listMenuManager.handleSspWithRx(this.wifiListMenus, isPullRefresh).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (!WifiListFragment2.this.listMenuLoaded) return;
                if (aBoolean) {
                    List<NewMenuModel> wsspMenuModels = listMenuManager.buildWsspMenuModels(WifiListFragment2.this.wifiListMenus);
                    List<NewMenuModel> finalModels = listMenuManager.buildSspMenuModels(wsspMenuModels);
                    wifiListAdapter.setMenuModels(finalModels);
                    wifiListAdapter.notifyDataSetChanged();
                }

                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Ticks at 500 ms and 1500 ms; each tick pushes rebuilt models to the list adapter, and
        // completion sets listMenuLoaded.
        Observable
                .interval(500, 1000, TimeUnit.MILLISECONDS)
                .take(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // The second tick clears the list click counts, so each list item may rotate its
                // full allowance again.
                if (aLong == 1) {
                    menuClickCounts.clear();  // 清空点击列表次数，重新展示广告
                }
                List<NewMenuModel> wsspMenuModels = listMenuManager.buildWsspMenuModels(WifiListFragment2.this.wifiListMenus);
                List<NewMenuModel> finalModels = listMenuManager.buildSspMenuModels(wsspMenuModels);
                wifiListAdapter.setMenuModels(finalModels);
                wifiListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                listMenuLoaded = true;
            }
        });
    }


    /**
     * 根据当前连接的WiFi是否加密，设置顶部两个入口
     * @param firstEntryText
     * @param secondEntryText
     */
    public final void showDefaultActions(TextView firstEntryText, TextView secondEntryText) {
        // A null or open connected network gets the disconnected entries; any secured network gets
        // the connected ones.
        final AccessPoint apConnected = App.getInstance().getConnectedAp();

        if (apConnected == null || apConnected.isOpenNetwork()) {
            setDisconnectedActions(firstEntryText, secondEntryText);
        } else {
            setConnectedActions(firstEntryText, secondEntryText);
        }
    }

    /**
     * Reloads the discover menus and sets the discover badge from the result; it does nothing when
     * the manager has not been created.
     */
    public final void loadDiscoverMenus() {
        if (discoverMenuManager == null) {
            return;
        }
        List<NewMenuModel> menus = discoverMenuManager.getMenus();
        if (menus != null && !menus.isEmpty()) {
            discoverMenuManager.handleWsspMenu(menus, new StatusCallback() {
                @Override
                public void onResult(boolean ok, String errMsg) {
                    // The badge changes only on success: 1 when the selected models have items, 0
                    // otherwise; a failure leaves the previous value in place.
                    if (ok) {
                        List<NewMenuModel> wsspModels = discoverMenuManager.buildWsspMenuModels(discoverMenuManager.getMenus());
                        discoverMenuManager.applyMenus(wsspModels);
                        List<NewMenuModel> models = discoverMenuManager.selectMenus(wsspModels);
                        if (ToolbarMenu.hasItems(models)) {
                            WifiScanState.getInstance().discoverBadge = 1;
                            AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_DISCOVER_PAGE"));
                        } else {
                            WifiScanState.getInstance().discoverBadge = 0;
                        }
                    }

                    // Sent on success and on failure alike, so the Wi-Fi page rechecks its unread
                    // state either way.
                    AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
                }
            });
        }
    }

    /**
     * 连接加密wifi时的顶部入口
     * @param firstEntryText
     * @param secondEntryText
     */
    public void setConnectedActions(TextView firstEntryText, TextView secondEntryText) {
        if (firstEntryText != null) {
            firstEntryText.setText(R.string.entry_recharge);
            setTopDrawable(firstEntryText, R.drawable.icon_check_chongzhi);
            firstEntryText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(SchemeHandler
                            .getInstance().webViewIntent(getActivity(), DomainMapper.getInstance().getCardUrl(), getStringRes(R.string.entry_recharge)));
                }
            });
        }

        if (secondEntryText != null) {
            secondEntryText.setText("头条新闻");
            setTopDrawable(secondEntryText, R.drawable.icon_check_toutiao);
            secondEntryText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.getInstance().interceptClick(getActivity(), "quamenia://dl/news", "头条新闻");
                }
            });
        }
    }

    /**
     * Calls setSignInDays(3) only while Wi-Fi is both connected and enabled, then always hides the
     * small scan view.
     */
    public final void checkLocationPermission() {
        if (NetWorkUtil.getInstance().isWifiConnected() && WifiUtils.isWifiEnabled2(App.appContext)) {
            setSignInDays(3);
        }
        smallScanView.setVisibility(View.GONE);
    }

    /**
     * 未连接或连接开放wifi时的顶部入口
     * @param firstEntryText
     * @param secondEntryText
     */
    public void setDisconnectedActions(TextView firstEntryText, TextView secondEntryText) {
        if (firstEntryText != null) {
            firstEntryText.setText(R.string.entry_recharge);
            setTopDrawable(firstEntryText, R.drawable.icon_check_chongzhi);
            firstEntryText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(SchemeHandler.getInstance().webViewIntent(getActivity(), DomainMapper.getInstance().getCardUrl(), getStringRes(R.string.entry_recharge)));
                }
            });
        }

        if (secondEntryText != null) {
            secondEntryText.setText("头条新闻");
            setTopDrawable(secondEntryText, R.drawable.icon_check_toutiao);
            secondEntryText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.getInstance().interceptClick(getActivity(), "quamenia://dl/news", "头条新闻");
                }
            });
        }
    }

    public void setSignInDays(int days) {
    }

    /**
     * Starts or stops the sign-in icon's frame animation; the isRunning checks keep the many
     * scroll callbacks from restarting it at frame 0.
     */
    public final void animateSignInIcon(boolean animate) {
        // Requires the sign-in icon's drawable to be an AnimationDrawable, or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) signInIcon.getDrawable();
        if (animate) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Puts the drawable above the text; setCompoundDrawables draws nothing unless bounds are set,
     * so the drawable's minimum size is used for them.
     */
    public final void setTopDrawable(TextView textView, int drawableId) {
        Drawable drawable = App.appContext.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public void hideCommonButton(){
        if(signInButton==null){
            return;
        }
        if(signInButton.getVisibility() == View.VISIBLE){
            signInButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a remote image and sets it as the top compound drawable once it arrives; results that
     * are not Drawables and load failures leave the current icon in place.
     */
    public final void loadRemoteIcon(final TextView targetView, String imgUrl) {
        ImageLoader.preloadDrawable(imgUrl, new DrawableCallback() {
            @Override
            public void onLoaded(Object o) {
                if (o != null && o instanceof Drawable) {
                    final Drawable drawable = (Drawable) o;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    targetView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * Clears the list data and drops the -18 header and the -30 and -31 footers; with true it also
     * drops the -11, -13 and -21 headers and the -32 footer, and with false it restores them
     * through refreshHeaderFooters.
     */
    public final void setupHeaderFooters(boolean showNoWifiStates) {
        clearHeaderState();
        wifiListAdapter.removeHeader(-18);
        wifiListAdapter.removeFooter(-30);
        wifiListAdapter.removeFooter(-31);
        // showNotWifiListState passes true only for the loading state, so loading strips the scan
        // frame, header menu, placeholder and sign-in footer, while the empty and permission
        // states keep them.
        if (showNoWifiStates) {
            wifiListAdapter.removeHeader(-11);
            wifiListAdapter.removeHeader(-13);
            wifiListAdapter.removeFooter(-32);
            wifiListAdapter.removeHeader(-21);
        } else {
            refreshHeaderFooters();
        }
    }


    public void setWifiTab(WifiTabFragment listener) {
        this.wifiTab = listener;
    }

    /**
     * Click handler for the header and bottom menu rows: it resets the item's rotation count,
     * chooses a link and argument by item kind, dispatches the click when the slot is not an ad,
     * and then always tries to rotate the row.
     */
    public final ClickableAdapter.OnChildClickListener<NewMenuModel> createItemClickListener(final MainMenuAdapter adapter, final String tag) {
        ClickableAdapter.OnChildClickListener<NewMenuModel> listener = new ClickableAdapter.OnChildClickListener<NewMenuModel>() {
            @Override
            public void onChildClick(RecyclerView.ViewHolder viewHolder, NewMenuModel menuModel, View view) {

                // 顶部菜单
                if (adapter == headerAdapter) {
                    UmengHelper.sendEventUsingAppContext("ad_click_channel_wifi_conn_header_556", ChannelUtils.getChannel());
                }

                // The row is looked up again by identity, so firstMenu is the adapter's own
                // instance at that position.
                int position = adapter.indexOf(menuModel);
                NewMenuModel firstMenu = adapter.getItem(position);

                MenuWrap wrap = adapter.findWrap(menuModel);

                if (menuShowCounts.containsKey(BaseAdMenuManager.menuItemName(firstMenu))) {
                    menuShowCounts.put(BaseAdMenuManager.menuItemName(firstMenu), 0);
                }
                // Marks the position so the next onItemUpdated from the header reporter preloads
                // the item's second entry once.
                menuFirstClick.put(position, true);

                if (firstMenu.items.get(0).primary != null) {

                    // The names stand as written: goto_url holds the primary title and is passed
                    // as interceptClick's third argument, and goto_params holds the primary link.
                    String goto_url = firstMenu.items.get(0).primary.title;
                    String goto_params = firstMenu.items.get(0).primary.goto_url;
                    String title = firstMenu.items.get(0).primary.tags;
                    // For native links the clicked view is cached under slot 0 while on Wi-Fi or
                    // 100 otherwise, and that slot number becomes the argument passed on.
                    if ("quamenia://dl/native".equals(goto_params)) {
                        int sspId;
                        if (NetWorkUtil.getInstance().isWifiConnected()) {
                            sspId = 0;
                        } else {
                            sspId = 100;
                        }
                        ((WiFiPageItemView) view).getAdIconView().setVisibility(View.GONE);
                        SchemeHandler.viewCache.put(sspId, view);
                        goto_url = String.valueOf(sspId);
                    }

                    // The checks run in order and a later match overrides an earlier one, so an
                    // SSP item wins over a WSSP item, and both win over a native link.
                    if (AdViewHelper.getInstance().isWsspMenuItem(firstMenu.items.get(0))) {
                        ((WiFiPageItemView) view).getAdIconView().setVisibility(View.GONE);
                        goto_url = String.valueOf(firstMenu.items.get(0).primary.id);
                        goto_params = "quamenia://dl/wssp-dradera";
                    }

                    if (AdViewHelper.getInstance().isSspMenuItem(firstMenu.items.get(0))) {
                        // An SSP item is marked read only once, and only when it has a secondary
                        // part carrying an update time.
                        if (!firstMenu.items.get(0).local_is_read) {
                            firstMenu.items.get(0).local_is_read = true;
                            // 本地存储为未读才重置
                            if (firstMenu.items.get(0).secondary != null) {
                                DaoManager.getInstance().getItemReadRepo().markItemRead(firstMenu.items.get(0), firstMenu.items.get(0).primary.id, firstMenu.items.get(0).secondary.updated_at);
                                adapter.notifyItemChanged(position);
                            }
                        }
                        goto_url = String.valueOf(firstMenu.items.get(0).primary.id);
                        goto_params = "quamenia://dl/baidu-dradera";
                    }

                    // The click is routed here only when the row has no wrap, or when the wrap's
                    // current slot is not an ad; with an empty argument nothing is dispatched.
                    if (wrap == null || !canShowMenu(wrap, wrap.getIndex())) {
                        if (!TextUtils.isEmpty(goto_url)) {
                            SchemeHandler.getInstance().interceptClick(getActivity(), goto_params, goto_url);
                            SchemeHandler.getInstance().preloadWebViews(firstMenu.items);
                        }

                        if (!firstMenu.items.get(0).local_is_read && firstMenu.items.get(0).secondary != null) {
                            // 本地存储为未读才重置
                            DaoManager.getInstance().getItemReadRepo().markFirstItemRead(firstMenu);
                            adapter.notifyItemChanged(position);
                        }
                    }

                }
                // Runs after every click, even when primary is null, so a clicked row always moves
                // on to its next item.
                loadMenuItemWithRetry(firstMenu, position);
            }
        };
        return listener;
    }

    /**
     * Order matters: the managers exist before anything reads them, the adapter exists before
     * setupMenuListeners, and initHeaderState, initTopMenu, initBottomMenu and initSignInView
     * create the views that the header and footer hooks then register.
     */
    public void initWifiPage() {
        adController = new WiFiFloatAdMenuManager(getActivity());
        adController.bindViews(headerContainer, headerIconFirst, headerIconSecond);

        headerMenuManager = new WifiHeaderFuncMenu(App.appContext);
        bottomMenuManager = new WifiBottomMenu(App.appContext);
        topMenuManager = new WifiGuideMenu(App.appContext);
        discoverMenuManager = new ToolbarMenu(App.appContext);
        listMenuManager = new WifiItemMenu(App.appContext);
        connectMenuManager = new SecondToolbarMenu(App.appContext);

        // The bottom row shows WSSP models only, without the SSP step used for the header and the
        // list.
        bottomMenuManager.handleWsspMenu(bottomMenuManager.getMenus(), new StatusCallback() {
            @Override
            public void onResult(boolean ok, String errMsg) {
                if (ok) {
                    List<NewMenuModel> wsspMenuModels = bottomMenuManager.buildWsspMenuModels(bottomMenuManager.getMenus());
                    List<NewMenuModel> finalModels = wsspMenuModels;
                    bottomAdapter.setItems(finalModels);
                    bottomAdapter.notifyDataSetChanged();
                }

                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
            }
        });

        // Remote top entries replace the defaults only after the WSSP load succeeds; until then
        // showWifiAvailableLayout's choice stays.
        topMenuManager.handleWsspMenu(topMenuManager.getMenus(), new StatusCallback() {
            @Override
            public void onResult(boolean ok, String errMsg) {
                if (ok) {
                    bindMenuEntries(firstEntryText, secondEntryText);
                }
            }
        });

        loadDiscoverMenus();

        scanResult = new WifiScanResult();

        initScanAnimator();
        initRecyclerView();

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_wifi_list, recyclerView, false);
        noWifiContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.container_wifi_state, recyclerView, false);

        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        wifiListAdapter = new WifiListAdapter();
        this.recyclerView.setAdapter(wifiListAdapter);
        setupMenuListeners();

        initHeaderState();

        initTopMenu();

        initBottomMenu();

        emptyFooterHook();
        emptyHeaderHook();
        addNoWifiHeader();
        addPlaceholderView();
        updateFooterView();

        checkLocationPermission();
        initSignInView();


        //头部刷新
        loadHeaderMenus(false);
        bindSignInButton();

        // With no discover wraps the page skips both the gold balance and the toolbar entries.
        if (!ListUtils.isNotEmpty(discoverMenuManager.getMenuWrapList())) {
            return;
        }
        final String gotoUrl = discoverMenuManager.getMenuWrapList().get(0).items.get(0).menu.primary.goto_url;
        // When the first discover link is part of the withdraw URL, the banner text opens that
        // link and the gold balance is shown and fetched instead of the toolbar entries.
        if (DomainMapper.getInstance().getWithdrawUrl().contains(gotoUrl)) {
            bannerText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.getInstance().interceptClick(getActivity(), gotoUrl, null);
                }
            });
            goldContainer.setVisibility(View.VISIBLE);
            fetchUserGold();
        } else {
            // Binds at most two discover wraps, each to the toolbar view at the same index;
            // message-centre links get the plain navigation binding and all others the ad-backed
            // one.
            for (int i = 0; i < Math.min(2, discoverMenuManager.getMenuWrapList().size()); i++) {
                if ("quamenia://dl/msgCenter".equals(discoverMenuManager.getMenuWrapList().get(i).items.get(0).menu.primary.goto_url)) {
                    bindToolBarMenu(mainMenuItems.get(i), discoverMenuManager.getMenuWrapList().get(i));
                } else {
                    bindWifiToolBar(mainMenuItems.get(i), discoverMenuManager.getMenuWrapList().get(i));
                }
            }
        }
    }

    public void setHeaderText(String headerText) {
        if (this.headerText == null) return;
        this.headerText.setText(headerText);
    }

    /**
     * Gives the list adapter its menu models and wraps, and installs the reporter that rotates
     * list ad rows; nothing is installed when the manager has no menus.
     */
    public final void setupMenuListeners() {
        List<NewMenuModel> menus = listMenuManager.getMenus();
        List<MenuWrap> menuWraps = listMenuManager.getMenuWrapList();
        if (menus == null || menus.isEmpty()) {
            return;
        }

        wifiListAdapter.setMenuModels(menus);
        wifiListAdapter.setMenuWraps(menuWraps);
        wifiListAdapter.setListener(new MenuCallback() {
            @Override
            public void onCountChanged(final int position) {
                // Counts arrive from the adapter and are handled on the main thread, because they
                // touch the shared count map and notify the adapter.
                HandlerUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (position < wifiListAdapter.getDataCount()) {
                                AccessPoint entry = wifiListAdapter.getItem(position);
                                // A menu placeholder's BSSID is its menu index as a string (see
                                // buildMenuAccessPoints); a real access point's BSSID fails to
                                // parse, and the NumberFormatException below ignores it.
                                NewMenuModel menuModel = wifiListAdapter.getMenuModels().get(Integer.valueOf(entry.getBSSID()));

                                int clickCount = 1;
                                if (menuClickCounts.containsKey(BaseAdMenuManager.menuItemName(menuModel))) {
                                    clickCount = menuClickCounts.get(BaseAdMenuManager.menuItemName(menuModel)) + 1;
                                }
                                menuClickCounts.put(BaseAdMenuManager.menuItemName(menuModel), clickCount);
                                // Rotation stops once the count passes the SSP count plus one:
                                // with an SSP count of 2, counts 1 to 3 may rotate and the 4th
                                // returns.
                                if (clickCount > listMenuManager.getSSPCount(menuModel) + 1) return;
                                if (listMenuManager.wheelMenuItem(menuModel)) {
                                    listMenuManager.checkMenuItemUnread(menuModel, null);
                                    wifiListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onItemUpdated(String causeName, final int pos) {
                try {
                    if (pos < wifiListAdapter.getDataCount()) {
                        AccessPoint entry = wifiListAdapter.getItem(pos);
                        NewMenuModel menuModel = wifiListAdapter.getMenuModels().get(Integer.valueOf(entry.getBSSID()));
                        menuClickCounts.put(BaseAdMenuManager.menuItemName(menuModel), 0);
                        FlagStore.setFlag(causeName + BaseAdMenuManager.menuItemName(menuModel), true);

                        // Happens once per pending position: the entry is set to false before the
                        // second item is requested.
                        if (listMenuPending.containsKey(pos) && listMenuPending.get(pos)) {
                            listMenuPending.put(pos, false);
                            if (menuModel.items.size() > 1) {
                                listMenuManager.reqSspWithPre(menuModel.items, menuModel.items.get(1), 1, false, false, null);
                            }
                        }
                        if (menuModel.items != null && menuModel.items.size() > 1) {
                            MenuWrap menuWrap = wifiListAdapter.getMenuWrapFor(entry);
                            if (menuWrap != null) {
                                // After a rotation the wrap's index is realigned with the model,
                                // and the next slot's ad is requested only when that slot is an ad
                                // type.
                                BaseAdMenuManager.fixMenuIndexAfterWheelMenu(menuWrap, menuModel);
                                if (canShowMenu(menuWrap, menuWrap.getNextIndex())) {
                                    loadWifiItemAd(menuWrap, false, menuWrap.getNextIndex());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void applyHeaderColor() {
        setHeaderColor(headerColor);
    }

    /**
     * Wires the banner close button, which hides the banner for good by setting apkPromptShown,
     * then starts the APK check.
     */
    public final void bindSignInButton() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                apkPromptShown = true;
                bannerLayout.setVisibility(View.GONE);
            }
        });
        loadApkBanner();
    }

    /**
     * Any colour other than colorPrimary is replaced by it, so a header_warning request still
     * paints colorPrimary.
     */
    public void setHeaderColor(int color) {
        if (color != R.color.colorPrimary) {
            color = R.color.colorPrimary;
        }
        headerColor = color;
        // headerColor is stored before this check, so applyHeaderColor can repaint later once the
        // small scan view is hidden.
        if (smallScanView.getVisibility() == View.VISIBLE) {
            return;
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(App.getInstance(), color));
        if (!headerColorLocked) {
            setStatusBarColor2(color);
        }
    }

    /**
     * Checks for a recently downloaded but uninstalled APK off the main thread and shows the
     * install banner for it on the main thread; errors are ignored.
     */
    public void loadApkBanner() {
        if (!apkPromptShown) {
            // observeOn(io) comes before map, so the directory scan and archive parsing run on the
            // IO scheduler rather than on the subscribing thread.
            Observable.just(Integer.valueOf(1)).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Integer, AppInfo>() {
                @Override
                public AppInfo apply(Integer integer) throws Exception {
                    return findDownloadedApk();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppInfo>() {
                @Override
                public void accept(final AppInfo appInfo) throws Exception {
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    // The banner is shown only when the scan flagged a ready APK and its icon
                    // loaded; otherwise it is hidden, or left as it was when the icon is null.
                    if (apkInstallReady) {
                        if (appInfo.icon != null) {
                            bannerIcon.setImageDrawable(appInfo.icon);
                            bannerTitleText.setText(appInfo.label);
                            bannerTitleText.append("已经下载未安装");
                            installButtonText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping install hides the banner and sets apkPromptShown, so
                                    // the offer is not repeated.
                                    getActivity().startActivity(ApkInstaller.getInstallIntent(getActivity(), appInfo.apkPath));
                                    apkPromptShown = true;
                                    bannerLayout.setVisibility(View.GONE);
                                    Logger.d("csj_downloadapp", "点击了开始安装");
                                }
                            });
                            bannerLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                }
            });
        }
    }

    /**
     * Expects the inflated view to contain a list with id rv_wifi_menu; the returned adapter
     * already has its items and its click handler attached.
     */
    public final MainMenuAdapter createMenuAdapter(View view, ArrayList<NewMenuModel> menus, String tag) {
        RecyclerView menuList = (RecyclerView) view.findViewById(R.id.rv_wifi_menu);
        MainMenuAdapter adapter = new MainMenuAdapter(getActivity());
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setItems(menus);
        menuList.setAdapter(adapter);
        adapter.setChildClickListener(createItemClickListener(adapter, tag));
        return adapter;
    }

    public final void initScanAnimator() {
        scanAnimator = new SlideAnimator();
        scanAnimator.setView(headerContainer);
        // The animated range runs between 65 dp and 25 dp from the right edge of the screen; for
        // example, 1080 px wide at 3x density gives 885 px to 1005 px.
        scanAnimator.setRange(App.getInstance().getScreenWidth() - AppUtil.dpToPx(App.getInstance(), 65.0F),
                App.getInstance().getScreenWidth() - AppUtil.dpToPx(App.getInstance(), 25.0F), 1.0F, 0.5F);
        scanAnimator.prepare();
    }

    /**
     * Switches the header to the auth-needed layout unless it is already showing, and rebinds only
     * headerText to the new layout.
     */
    public void showNeedAuthLayout() {
        Logger.d("WifiList", "setNeedAuthLayout");
        if (headerStateLayout.findViewById(R.id.rl_header_need_auth) != null) {
            return;
        }
        setHeaderColor(R.color.header_warning);
        headerStateLayout.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_wifi_need_auth, headerStateLayout, false);
        headerStateLayout.addView(view);
        headerText = (TextView) headerStateLayout.findViewById(R.id.tv_header_title);
    }

    /**
     * Inflates the bottom menu list used as the -31 footer; its reporter ignores all events, so
     * bottom rows never rotate.
     */
    public final void initBottomMenu() {
        wifiItemFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wifi_menu_list, recyclerView, false);
        bottomAdapter = createMenuAdapter(wifiItemFooter, bottomMenuManager.getMenus(), "WIFI_CONN_BOTTOM");
        bottomAdapter.setReporter(new MenuCallback() {
            @Override
            public void onCountChanged(int position) {
            }

            @Override
            public void onItemUpdated(String causeName, int position) {
            }
        });
    }

    /**
     * Forgets the connected SSID and point, redraws the cached scan result without a connected
     * entry, and schedules the connecting dialog to close.
     */
    public void resetWifiList() {
        if (wifiListAdapter != null) {
            wifiListAdapter.setConnectedSsid("");
        }
        connectedPoint = null;
        try {
            applyScanResult(scanResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissConnectDialogDelayed();
    }

    public void initTopMenu() {
        headerMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wifi_menu_list, recyclerView, false);
        // The adapter gets a shallow clone, so setting items in the adapter does not change the
        // manager's own list.
        ArrayList<NewMenuModel> menus = (ArrayList<NewMenuModel>) headerMenuManager.getMenus().clone();
        int nativeIndex = -1;
        if (menus != null && !menus.isEmpty()) {
            // Only models with local_item_type 0 are searched; the inner break ends just that
            // model's scan, so when several models hold native links the last one wins, e.g.
            // models 1 and 3 give 3.
            for (NewMenuModel model : menus) {
                if (model.local_item_type != 0) {
                    continue;
                }
                if (model.items != null && !model.items.isEmpty()) {
                    for (MenuItemModel item : model.items) {
                        if (item != null && item.primary.goto_url.equals("quamenia://dl/native")) {
                            nativeIndex = menus.indexOf(model);
                            break;
                        }
                    }
                }
            }
        }
        MainMenuAdapter adapter = createMenuAdapter(headerMenuView, menus, "WIFI_CONN_BOTTOM");
        headerAdapter = adapter;
        // -1 means no native row, and in that case loadWifiAds returns at once.
        adapter.selectedIndex = nativeIndex;
        adapter.setReporter(new MenuCallback() {
            @Override
            public void onCountChanged(final int position) {
                // Each report bumps that item's show count; an item rotates while the count is at
                // most its SSP count plus one, e.g. counts 1 to 2 when the SSP count is 1.
                HandlerUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        NewMenuModel model = headerAdapter.getItem(position);
                        int showCount;
                        if (menuShowCounts.containsKey(BaseAdMenuManager.menuItemName(model))) {
                            showCount = menuShowCounts.get(BaseAdMenuManager.menuItemName(model)) + 1;
                        } else {
                            showCount = 1;
                        }
                        menuShowCounts.put(BaseAdMenuManager.menuItemName(model), showCount);
                        if (showCount <= headerMenuManager.getSSPCount(model) + 1 && headerMenuManager.wheelMenuItem(model)) {
                            headerMenuManager.checkMenuItemUnread(model, null);
                            headerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onItemUpdated(String causeName, int position) {
                try {
                    NewMenuModel model = headerAdapter.getItem(position);
                    if (model.items != null && !model.items.isEmpty()
                            && model.items.get(0).primary.goto_url.equals("quamenia://dl/native")) {
                        // Whenever a native row updates, the selection follows it, so loadWifiAds
                        // redraws the right position.
                        headerAdapter.selectedIndex = position;
                    }
                    menuShowCounts.put(BaseAdMenuManager.menuItemName(model), 0);
                    FlagStore.setFlag(causeName + BaseAdMenuManager.menuItemName(model), true);
                    // Consumes the flag set by a click, so the second item is preloaded only once
                    // per click.
                    if (menuFirstClick.containsKey(position) && menuFirstClick.get(position)) {
                        menuFirstClick.put(position, false);
                        if (model.items.size() > 1) {
                            headerMenuManager.reqSspWithPre(model.items, model.items.get(1), 1, false, false, null);
                        }
                    }
                    if (model.items != null && model.items.size() > 1) {
                        MenuWrap menuWrap = headerAdapter.findWrap(model);
                        if (menuWrap != null) {
                            BaseAdMenuManager.fixMenuIndexAfterWheelMenu(menuWrap, model);
                            // Requests the next slot's header ad after rotating, but only when
                            // that slot is an ad type.
                            if (canShowMenu(menuWrap, menuWrap.getNextIndex())) {
                                loadHeaderMenuByHandler(menuWrap, false, menuWrap.getNextIndex());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        menus.clear();
    }

    public final void setupRefreshColors() {
        refreshLayout.setColorSchemeResources(R.color.dialog_positive, R.color.refresh_scheme_2, R.color.refresh_scheme_3, R.color.refresh_scheme_4);
    }

    /**
     * Inflates the scan frame that holds the small scan view and the state layout, and starts the
     * header in the available state.
     */
    public final void initHeaderState() {
        Logger.d("WiFi头部", "initHeaderState");
        scanFrame = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_wifi_scan_frame, recyclerView, false);
        smallScanView = (SmallWifiScannView) scanFrame.findViewById(R.id.small_scan_view);
        smallScanView.setParam(3);
        headerStateLayout = (RelativeLayout) scanFrame.findViewById(R.id.rl_header_state);
        showWifiAvailableLayout();
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnabled(enabled);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // RecyclerView reports 0 when idle, 1 while dragging and 2 while settling; dragging sets
        // the animator to state 1, idle sets it to 2, and settling leaves it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != 0) {
                    if (newState == 1) {
                        scanAnimator.setState(1);
                    }
                } else {
                    scanAnimator.setState(2);
                }
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The sign-in icon animates only while its footer is on screen, checked on every
                // scroll callback.
                if (isViewVisibleInWindow(signInContainer)) {
                    animateSignInIcon(true);
                    headerContainer.getVisibility();
                } else {
                    animateSignInIcon(false);
                    headerContainer.getVisibility();
                }
            }
        });
        setupRefreshColors();
    }

    public void setSsid(String ssid) {
        if (smallScanView != null) {
            smallScanView.setSsid(ssid);
        }
    }

    public final boolean isAppInstalled(String appName) {
        return AppInstallUtil.isInstalled(App.getInstance(), appName);
    }

    /**
     * Moves the dialog forward only: steps that are equal or lower are ignored, so 2 followed by 1
     * stays at 2, and nothing happens when no dialog exists.
     */
    public void setConnectStep(int step) {
        Logger.d("WiFi连接", "setStep: " + step);
        if (connectingDialog != null && step > connectStep) {
            connectStep = step;
            connectingDialog.stepView.setStage(step, connectingDialog.bssid);
            // Step 5 also starts the success animation, which needs the dialog's onCreate to have
            // loaded the drawable.
            if (5 == step) {
                connectingDialog.startSignalAnimation();
            }
        }
    }

    public boolean isConnectDialogShowing() {
        return connectingDialog != null && connectingDialog.isShowing();
    }

    /**
     * 绑定导航菜单
     * @param toolBarMenuView
     * @param wrap
     */
    public void bindToolBarMenu(final ToolBarMenuView toolBarMenuView, MenuWrap wrap) {
        final MenuItemModel item = wrap.items.get(0).menu;
        if (item == null) {
            toolBarMenuView.setVisibility(View.GONE);
            return;
        }
        toolBarMenuView.setVisibility(View.VISIBLE);
        toolBarMenuView.bindMenuItem(item);
        toolBarMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded WSSP ad handles the click itself; otherwise the item's link goes
                // through the scheme handler.
                if (AdViewHelper.getInstance().hasWsspAd(item)) {
                    AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSourcess(item.primary.id), null, (int) item.primary.id);
                } else {
                    SchemeHandler.getInstance().interceptClick(getActivity(), item.primary.goto_url, item.primary.title);
                }

                // 点击后标记为已读
                if (item.secondary != null) {
                    DaoManager.getInstance().getItemReadRepo().markItemRead(item, item.primary.id, item.secondary.updated_at);
                }
                toolBarMenuView.hideRightIcon();
                UmengHelper.sendEventUsingAppContext("NavEntClick505", "WiFi页 : " + item.primary.title);
            }
        });
    }

    /**
     * Counts data rows only, so headers, footers and menu placeholders are not included.
     */
    public boolean isWifiListEmpty() {
        return (wifiListAdapter == null || wifiListAdapter.getDataCount() == 0);
    }

    /**
     * When the connect menu manager has no wraps, the second toolbar view is hidden, whichever
     * view was passed in.
     */
    public void bindWifiToolBar(ToolBarMenuView toolBarMenuView, MenuWrap wrap) {
        List<MenuWrap> toolbarMenus = connectMenuManager.getMenuWrapList();
        if (toolbarMenus == null || toolbarMenus.size() < 1) {
            secondMenuView.setVisibility(View.GONE);
        } else {
            loadToolBarMenu(toolBarMenuView, wrap);
        }
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Inflates the available layout only when it is missing, but always rebinds every header view
     * and listener, so it also repairs bindings after another state layout was shown.
     */
    public void showWifiAvailableLayout() {
        Logger.d("WiFi头部", "setWiFiAvailableLayout");
        // 不显示重复的可用wifi布局
        if (headerStateLayout.findViewById(R.id.rl_header_available) == null) {
            setHeaderColor(R.color.colorPrimary);
            headerStateLayout.removeAllViews();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_wifi_available, headerStateLayout, false);
            headerStateLayout.addView(view);
        }

        headerText = headerStateLayout.findViewById(R.id.tv_header_title);
        connectedLayout = headerStateLayout.findViewById(R.id.layout_connected);
        ssidLayout = headerStateLayout.findViewById(R.id.wifi_ssid_layout);
        ssidText = headerStateLayout.findViewById(R.id.tv_header_ssid);
        secondaryText = headerStateLayout.findViewById(R.id.tv_header_secondary);
        notConnectedText = headerStateLayout.findViewById(R.id.tv_not_connected);
        speedText = headerStateLayout.findViewById(R.id.tv_header_speed);
        signalText = headerStateLayout.findViewById(R.id.tv_header_signal);
        detailText = headerStateLayout.findViewById(R.id.tv_header_detail);
        // 控制按钮
        actionText = headerStateLayout.findViewById(R.id.tv_header_action);
        actionLayout = headerStateLayout.findViewById(R.id.layout_header_action);
        firstEntryText = headerStateLayout.findViewById(R.id.tv_entry_first);
        secondEntryText = headerStateLayout.findViewById(R.id.tv_entry_second);

        // 控制按钮点击监听
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's meaning comes from its current text: text with the connect string
                // calls connectCallback, and anything else calls checkSpeedCallback.
                if (actionText.getText().toString().contains(getStringRes(R.string.header_action_connect))) {
                    if (connectCallback != null) {
                        connectCallback.accept(null);
                    }
                } else {
                    if (checkSpeedCallback != null) {
                        checkSpeedCallback.accept(null);
                    }
                    UmengHelper.sendEventUsingAppContext("WifiTopConnectBtnClick510", "安检测速");
                }
            }
        });
        // Makes the action row visible when connected to an open network; no branch here hides it.
        if (connectedPoint != null && connectedPoint.isOpenNetwork()) {
            actionLayout.setVisibility(View.VISIBLE);
        }

        // 左右两个入口按钮
        TextView first = firstEntryText;
        TextView second = secondEntryText;
        if (getTopMenus() == null || getTopMenus().size() < 2) {
            // 当menus数量不足2时,加载默认的两个菜单
            showDefaultActions(first, second);
        } else {
            // 加载后台的菜单
            bindMenuEntries(first, second);
        }
    }

    /**
     * Tells whether the given slot of a wrap holds an ad, as decided by the list adapter; both the
     * header and the list paths use it.
     */
    public boolean canShowMenu(MenuWrap wrap, int position) {
        return wifiListAdapter.isAdType(wrap, position);
    }

    /**
     * Binds the first item of each of the first two top menus to the two entry views; nothing
     * happens when fewer than two menus exist.
     */
    public void bindMenuEntries(TextView first, TextView second) {
        List<NewMenuModel> menus = topMenuManager.getMenus();
        if (menus == null || menus.size() < 2) {
            return;
        }

        NewMenuModel firstMenu = menus.get(0);
        NewMenuModel secondMenu = menus.get(1);
        final MenuItemModel firstMenuItem = firstMenu.items.get(0);
        final MenuItemModel secondMenuItem = secondMenu.items.get(0);

        first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdViewHelper.getInstance().hasWsspAd(firstMenuItem)) {
                    AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSourcess(firstMenuItem.primary.id), null, (int) firstMenuItem.primary.id);
                } else {
                    SchemeHandler.getInstance().interceptClick(getActivity(), firstMenuItem.primary.goto_url, firstMenuItem.primary.title);
                }
            }
        });

        second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdViewHelper.getInstance().hasWsspAd(secondMenuItem)) {
                    AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSourcess(secondMenuItem.primary.id), null, (int) secondMenuItem.primary.id);
                } else {
                    SchemeHandler.getInstance().interceptClick(getActivity(), secondMenuItem.primary.goto_url, secondMenuItem.primary.title);
                }
            }
        });

        // A WSSP entry whose ad has not loaded falls back to the default entry for that side only,
        // by passing null for the other side.
        if (AdViewHelper.getInstance().isWsspMenuItem(firstMenuItem)) {
            if (AdViewHelper.getInstance().hasWsspAd(firstMenuItem)) {
                AdProvider adProvider = AdCache.getSourcess(firstMenuItem.primary.id);
                AdViewHelper.getInstance().bindAd(adProvider, null, null, null, null, (int) firstMenuItem.primary.id);
                first.setText(adProvider.getWsspModel().title);
                loadRemoteIcon(first, adProvider.getWsspModel().img_path);
            } else {
                showDefaultActions(first, null);
            }
        } else {
            first.setText(firstMenuItem.primary.title);
            loadRemoteIcon(first, firstMenuItem.primary.icon);
        }
        if (AdViewHelper.getInstance().isWsspMenuItem(secondMenuItem)) {
            if (AdViewHelper.getInstance().hasWsspAd(secondMenuItem)) {
                AdProvider adProvider = AdCache.getSourcess(secondMenuItem.primary.id);
                AdViewHelper.getInstance().bindAd(adProvider, null, null, null, null, (int) secondMenuItem.primary.id);
                second.setText(adProvider.getWsspModel().title);
                loadRemoteIcon(second, adProvider.getWsspModel().img_path);
            } else {
                showDefaultActions(null, second);
            }
        } else {
            second.setText(secondMenuItem.primary.title);
            loadRemoteIcon(second, secondMenuItem.primary.icon);
        }
    }

    /**
     * Fills the shared rect with the view's on-screen area and treats a rect whose top is 0 as not
     * visible.
     */
    public final boolean isViewVisibleInWindow(View view) {
        view.getGlobalVisibleRect(visibleRect);
        return visibleRect.top != 0;
    }

    /**
     * Switches the header to the unavailable layout unless it is already shown, and puts the SSID
     * in the title when the SSID is non-empty.
     */
    public void showWifiUnavailableLayout(String ssid) {
        Logger.d("WifiList", "setWiFiUnAvailableLayout: " + ssid);

        if (headerStateLayout.findViewById(R.id.rl_header_unavailable) != null) {
            return;
        }
        setHeaderColor(R.color.header_warning);
        headerStateLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.header_wifi_unavailable, headerStateLayout, false);
        headerStateLayout.addView(view);
        headerText = headerStateLayout.findViewById(R.id.tv_header_title);

        if (!ssid.equals("")) {
            headerText.setText(ssid);
        }

        //判断是否有系统定位权限
        if (ssid.endsWith("<unknown ssid>")
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            headerText.setText("未授权定位WiFi名获取失败");
        }
    }

    /**
     * Ends a retry chain: the shared counter is reset, the unread state is checked, and the
     * rotated model is written back into the header at its position.
     */
    public final void markMenuItemLoaded(NewMenuModel firstMenu, int position) {
        menuRetryCount = 0;

        headerMenuManager.checkMenuItemUnread(firstMenu, new app.menu.source.MenuCallback() {
            @Override
            public void onUnread() {
                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_DISCOVER_PAGE"));
            }
        });
        headerAdapter.getItems().set(position, firstMenu);
        headerAdapter.notifyItemChanged(position);
    }

    /**
     * Order matters: the -18 header and -31 footer are added first, the empty-state container is
     * cleared, the permission hint is shown when both lists are empty, and the missing headers are
     * restored before the result is applied.
     */
    public void updateWifiListView(WifiScanResult result) {

        addTopHeader();

        updateFooterView();

        if (noWifiContainer != null) {
            noWifiContainer.removeAllViews();
        }
        // Zero access points in both lists is treated as missing location permission, so the
        // permission state is shown.
        if (result.getCanConnectList().size() + result.getNeedPasswordList().size() == 0) {
            showLocationPermissionHint();
        }

        refreshHeaderFooters();
        applyScanResult(result);
    }

    /**
     * 加载单个菜单项，失败时重试
     *
     * @param model 要加载的菜单项
     * @param position 菜单项在适配器中的位置
     */
    public final void loadMenuItemWithRetry(final NewMenuModel model, final int position) {
        menuRetryCount++;
        int itemsSize = model.items.size();
        // 超出次数停止重新填充
        if (menuRetryCount > itemsSize) {
            menuRetryCount = 0;
            return;
        }

        List<NewMenuModel> menuListCopy = new ArrayList<>();
        menuListCopy.add(model);
        // A one-element list is passed so the SSP build applies to this row alone.
        List<NewMenuModel> models = headerMenuManager.buildSspMenuModels(menuListCopy);
        NewMenuModel newMenuModel = models.get(0);

        MenuWrap menuWrap = headerAdapter.findWrap(model);

        if (headerMenuManager.wheelMenuItem(newMenuModel)) {
            BaseAdMenuManager.fixMenuIndexAfterWheelMenu(menuWrap, newMenuModel);

            // A native item counts as loaded only when the banner for slot 0 (on Wi-Fi) or 100
            // (otherwise) is cached.
            if ("quamenia://dl/native".equals(newMenuModel.items.get(0).primary.goto_url)) {
                int sspId;
                if (NetWorkUtil.getInstance().isWifiConnected()) {
                    sspId = 0;
                } else {
                    sspId = 100;
                }
                AdProvider sspBanner = AdCache.getSource(sspId);
                if (sspBanner == null) {
                    loadMenuItemWithRetry(newMenuModel, position);
                } else {
                    markMenuItemLoaded(newMenuModel, position);
                }
                return;
            }

            if (AdViewHelper.getInstance().isWsspMenuItem(newMenuModel.items.get(0))) {
                if (AdViewHelper.getInstance().hasWsspAd(newMenuModel.items.get(0))) {
                    markMenuItemLoaded(newMenuModel, position);
                } else {
                    loadMenuItemWithRetry(newMenuModel, position);
                }
                return;
            }

            boolean sspMenuItem = AdViewHelper.getInstance().isSspMenuItem(newMenuModel.items.get(0));
            // A non-SSP item in an ad slot needs a loaded ad; outside an ad slot it counts as
            // loaded at once.
            if (!sspMenuItem) {
                if (menuWrap != null && canShowMenu(menuWrap, menuWrap.getIndex())) {
                    boolean hasAd = AdManager.getInstance().hasAd(menuWrap);
                    if (hasAd) {
                        markMenuItemLoaded(newMenuModel, position);
                    } else {
                        // 加载另外一个菜单
                        loadMenuItemWithRetry(newMenuModel, position);
                    }
                } else {
                    markMenuItemLoaded(newMenuModel, position);
                }
                return;
            }

            if (AdViewHelper.getInstance().hasSspAd(newMenuModel.items.get(0))) {
                markMenuItemLoaded(newMenuModel, position);
            } else {
                // 加载另外一个菜单
                loadMenuItemWithRetry(newMenuModel, position);
            }
        } else {
            menuRetryCount = 0;
        }
    }

    /**
     * Fetches the gold balance; the subscription is handed to the page's disposables so it ends
     * with the page.
     */
    public void fetchUserGold() {
        AppUtil.getDataManager().getApi().getWiFiGold().subscribe(new Observer<ApiModel<WiFiGoldModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ApiModel<WiFiGoldModel> wiFiGoldModelBaseModel) {
                Logger.d("WifiList", "fetchUserGold onNext");
                WiFiGoldModel data = wiFiGoldModelBaseModel.data;
                if (data != null) {
                    // The coin value is cut to an int, so 12.9 shows as 12.
                    coinText.setText("余额" + ((int) data.getCoin()));
                    String money = "0";
                    // Zero and negative amounts show "0"; positive amounts use two decimals, e.g.
                    // 1.5 becomes "1.50".
                    if (data.getMoney() > 0) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        money = df.format(data.getMoney());
                    }
                    moneyText.setText("≈" + money + "元");
                } else {
                    coinText.setText("余额0");
                    moneyText.setText("≈0元");
                }
            }

            // A failed request shows zero balances instead of leaving old values.
            @Override
            public void onError(Throwable e) {
                Logger.e("WifiList", "fetchUserGold onError: " + e.getMessage());

                coinText.setText("余额0");
                moneyText.setText("≈0元");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        findViews();
        initWifiPage();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Shows how many connectable networks the last scan found and takes one off while connected,
     * e.g. 5 found on a connected device shows 4, and 1 found gives the no-new-Wi-Fi message.
     */
    public void updateWifiCount() {
        int count = scanResult.getCanConnectList().size();
        final String ssid = WifiUtils.getCurrentSsid(App.appContext);
        if (!TextUtils.isEmpty(ssid)) {
            count -= 1;
        }

        String toastString = "";
        if (count > 0) {
            toastString = String.format(getStringRes(R.string.scan_found_wifi), count);
        } else {
            toastString = getStringRes(R.string.scan_no_new_wifi);
        }

        if (!TextUtils.isEmpty(toastString)) {
            showMessage(toastString);
        }
    }

    /**
     * Loads the header banner ad through the strategy off the main thread and redraws the selected
     * native row once an ad is cached.
     */
    public void loadWifiAds(final BaseAdStrategy strategy) {
        Logger.d("WifiList", "loadAds");

        if (headerMenuManager == null) {
            return;
        }
        // Returns unless the header menus contain a native link, a native row is selected, and the
        // banner slot has not already been shown.
        if (!strategy.hasNativeLink(headerMenus)) {
            return;
        }
        int sspId;
        if (NetWorkUtil.getInstance().isWifiConnected()) {
            sspId = 0;
        } else {
            sspId = 100;
        }
        if (headerAdapter.selectedIndex == -1 || AdCache.isBannerShown(sspId)) {
            return;
        }
        // Despite its name, position holds the banner slot number (0 or 100), which is used to
        // reset the reward-shown flag.
        final int position = sspId;
        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> emitter) throws Exception {
                strategy.load(emitter);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdProvider>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdProvider adProvider) {
                        if (adProvider == null) {

                        } else {
                            if (strategy.hasCachedAd()) {
                                AdCache.setRewardShown(position, false);
                                // Even after the flag is reset, the row is redrawn only once the
                                // header load cycle has completed.
                                if (!menuLoaded) return;

                                headerAdapter.notifyItemChanged(headerAdapter.selectedIndex);
                                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_WIFI_PAGE"));
                            }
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

    /**
     * The positive button runs the callback; the access point argument is not used in building the
     * dialog.
     */
    public void showConfirmDialog(Context context, AccessPoint point, MaterialDialog.SingleButtonCallback callback) {

        new MaterialDialog.Builder(context).title(R.string.dialog_tip_title).content(R.string.switch_wifi_confirm).positiveColorRes(R.color.dialog_positive).positiveText(R.string.dialog_ok).negativeColorRes(R.color.dialog_negative).negativeText(R.string.dialog_cancel).onPositive(callback).build().show();
    }

    /**
     * 加载头部菜单的广告数据
     */
    public final void loadHeaderMenuByHandler(final MenuWrap model, boolean forceReq, final int targetIndex) {
        Logger.d("WiFi头部广告", "loadHeaderMenuByMenuHandler, isPullRefresh: " + forceReq);
        if (!forceReq && !AdManager.getInstance().shouldRequest(model, targetIndex)) {
            return;
        }

        MenuAdParams.Builder builder = new MenuAdParams.Builder(model, getActivity());
        int width = DensityUtil.dpToPx(100);
        int height = DensityUtil.dpToPx(100);
        builder.setAdSize(new ZlAdSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, width, height, width, height));
        AdFetchParams params = new AdFetchParams(0, forceReq);
        builder.setLoadOptions(params);
        MenuAdParams adParams = builder.build();

        AdManager.getInstance().loadAd(adParams, targetIndex, new MenuAdEventListener() {
            @Override
            public void onMenuAdFailed(MenuWrap menuWrap, int code, String msg) {
                Logger.e("WiFi头部广告", "loadHeaderMenuByMenuHandler onError: " + code + ", msg: " + msg);
            }

            @Override
            public void onMenuAdLoaded(MenuWrap menuWrap, Object adView) {
                Logger.d("WiFi头部广告", "loadHeaderMenuByMenuHandler onSuccess");
                // Only the first slot's ad refreshes the header row; ads loaded for later slots
                // wait until rotation reaches them.
                if (targetIndex == 0) {
                    headerAdapter.refreshWrap(menuWrap);
                }
            }
        });
    }

    public void showAuthDialog(MaterialDialog.SingleButtonCallback callback) {

        new MaterialDialog.Builder(getActivity()).title(R.string.dialog_tip_title).content(R.string.switch_wifi_confirm).positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel).onPositive(callback).build().show();
    }

    /**
     * Requests the first-slot ad for each header wrap whose slot 0 is an ad type; nothing happens
     * when the adapter has no wraps.
     */
    public final void loadHeaderMenuWraps(boolean forceReq) {
        List<MenuWrap> menuWraps = headerAdapter.getMenuWraps();
        if (ListUtils.isEmpty(menuWraps)) return;
        for (MenuWrap menuWrap : menuWraps) {
            if (canShowMenu(menuWrap, 0)) {
                loadHeaderMenuByHandler(menuWrap, forceReq, 0);
            }
        }
    }

    /**
     * Fills the connected header; it returns early when no header title is bound, because every
     * other view it touches comes from the same layout.
     */
    public void showHeaderConnected(String ssid, boolean networkLimited, boolean hasConFail, String speed, String signal, String signalDesc, int signalLevel) {
        Logger.d("WifiListFragment", "(showHeaderStateConnected)=" + (headerText == null));
        Logger.d("WiFi头部", "showHeaderStateConnected: " + ssid);

        if (headerText == null) {
            return;
        }

        // For an unknown SSID the title changes only when fine location is missing; with
        // permission the previous title stays.
        if (ssid.endsWith("<unknown ssid>")) {
            //判断是否有系统定位权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                headerText.setText("未授权定位WiFi名获取失败");
            }
        } else {
            headerText.setText(ssid);
        }

        AccessPoint connectedPoint = App.getInstance().getConnectedAp();
        Logger.d("WifiListFragment", "(当前连接的(ap != null))=" + (connectedPoint != null));
        if (connectedPoint != null) {
            Logger.d("WifiListFragment", "(当前连接的)=" + connectedPoint.getSSID());
        }
        Logger.d("WifiListFragment", "返回的" + ssid);

        // A limited network or a failed connection hides speed and signal and shows the
        // not-connected text instead.
        if (networkLimited || hasConFail) {
            connectedLayout.setVisibility(View.INVISIBLE);
            notConnectedText.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.GONE);
        } else {
            notConnectedText.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
            signalText.setText(signal);
            speedText.setText(speed);
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(signalDesc);
        }

        // Setting the check text means the action button's next tap goes to checkSpeedCallback.
        actionText.setText(R.string.header_action_check);

        if (NetWorkUtil.getInstance().isCurrentWifi(App.appContext, ssid)) {
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }

        setSsid(ssid);
        updateSsidInfo(ssid, connectedPoint);
    }

    /**
     * Hides the entry when the wrap has no items or no icon; when AdManager already holds an ad
     * for the wrap, it returns without loading or showing again.
     */
    public final void loadToolBarMenu(final ToolBarMenuView topMenuView, final MenuWrap wrap) {
        if (ListUtils.isEmpty(wrap.items) || TextUtils.isEmpty(wrap.items.get(0).menu.primary.icon)) {
            topMenuView.setVisibility(View.GONE);
            return;
        }
        topMenuView.setVisibility(View.VISIBLE);
        if (AdManager.getInstance().hasAd(wrap)) {
            return;
        }
        MenuAdParams adParams = new MenuAdParams.Builder(wrap, getActivity()).build();
        AdManager.getInstance().loadAd(adParams, new MenuAdEventListener() {
            @Override
            public void onMenuAdFailed(MenuWrap menuWrap, int code, String msg) {
                Logger.d("连接页入口", "code:" + code + ";msg:" + msg);
            }

            @Override
            public void onMenuAdLoaded(MenuWrap menuWrap, Object adView) {
                // A loaded ad rebinds the entry to the updated wrap; failures are logged only and
                // the entry stays visible.
                topMenuView.bindMenuWrap(menuWrap);
            }
        });

        final ToolBarMenuView toolBarMenuView = topMenuView;
        AdManager.getInstance().showAd(wrap, getActivity(), topMenuView, topMenuView, null, new MenuAdListenerAdapter() {
            @Override
            public void onAdClose(AdView adView) {

            }

            @Override
            public void onAdShow(AdView adView) {

            }

            @Override
            public void onMenuRendered(MenuWrap menuWrap) {
                UmengHelper.sendEventUsingAppContext("AD_connect_rightcorner_click", "右上角第二入口");
                toolBarMenuView.hideRightIcon();
            }
        });
    }

    /**
     * Makes sure the available layout is bound first, then shows the connectable count or the
     * no-free-Wi-Fi text and resets the action button to connect.
     */
    public void showHeaderDisconnected(int canConnectCount) {
        Logger.d("WiFi头部", "showHeaderStateDisconnected: " + canConnectCount);

        showWifiAvailableLayout();
        if (headerText == null) {
            return;
        }

        if (canConnectCount > 0) {
            headerText.setText(App.getInstance().getString(R.string.wifi_can_connect_count, canConnectCount));
        } else {
            headerText.setText(App.getInstance().getString(R.string.wifi_header_no_free));
        }

        // 控制按钮更新
        actionText.setText(R.string.header_action_connect);
        actionLayout.setVisibility(View.VISIBLE);
        notConnectedText.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.INVISIBLE);
        // Clears the connected SSID so no list row stays marked connected.
        if (wifiListAdapter != null) {
            wifiListAdapter.setConnectedSsid("");
        }
        connectedPoint = null;
    }

    /**
     * Builds the sign-in footer and registers it as -32; the days counter measures from the
     * install time, stored in Unix seconds on first use.
     */
    public final void initSignInView() {
        signInContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.footer_wifi_sign_in, recyclerView, false);
        addFooterView(-32, signInContainer, -1);
        signInIcon = signInContainer.findViewById(R.id.iv_sign_in);
        signInButton = signInContainer.findViewById(R.id.btn_sign_in);
        signInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiScanState.getInstance().autoConnect = true;
                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
                hideCommonButton();
                UmengHelper.sendEventUsingAppContext("WiFiViewClickV505", "底部签到红包");
            }
        });

        TextView countText = (TextView) signInContainer.findViewById(R.id.tv_sign_in_days);
        long startTime = PrefsHelper.getInstance().getPref("SETTING", "APP_INSTALL_TIME", 0L);
        // 0 means no install time has been stored yet, so the current time is saved and this first
        // run shows the day count between now and itself.
        if (startTime == 0) {
            PrefsHelper.getInstance().putPref("SETTING", "APP_INSTALL_TIME", DateUtils.currentUnixSeconds());
            startTime = DateUtils.currentUnixSeconds();
        }
        countText.setText(String.valueOf(DateUtils.dayCountBetween(DateUtils.currentUnixSeconds(), startTime)));
    }

    /**
     * Redraws the list at once when the strategy already has an ad cached, and starts a load when
     * it may show one; both can happen in one call.
     */
    public void loadAdIntoListOrRefresh(BaseAdStrategy strategy) {
        if (strategy.hasCachedAd()) {
            wifiListAdapter.notifyDataSetChanged();
        }
        if (strategy.canShow()) {
            loadAdIntoList(strategy);
        }
    }

    /**
     * Shows the closed state in the header, unless no header title is bound.
     */
    public void showWifiClosedState() {
        Logger.d("WiFi头部", "showHeaderStateWiFiClosed");
        if (headerText == null) {
            return;
        }
        // 设置头部显示
        headerText.setText(R.string.wifi_header_no_free);

        // 控制按钮更新
        actionText.setText(R.string.header_action_connect);
        actionLayout.setVisibility(View.VISIBLE);
        notConnectedText.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the bottom menu footer (-31) before the last existing footer when there are any, e.g.
     * above the sign-in footer, and appends it otherwise; it is skipped when -31 is already
     * present.
     */
    public final void updateFooterView() {
        if (wifiListAdapter.getFooterCount() > 0) {
            addFooterView(-31, wifiItemFooter, wifiListAdapter.getFooterCount() - 1);
        } else {
            addFooterView(-31, wifiItemFooter, -1);
        }
    }

    /**
     * Same request flow as loadHeaderMenuByHandler, but for list ad rows; only a first-slot ad
     * triggers notifyMenuChanged on the list adapter.
     */
    public final void loadWifiItemAd(MenuWrap menuWrap, boolean forceReq, final int targetIndex) {
        Logger.d("WiFi列表广告", "loadWiFiItemMenuByMenuHandler, isPullRefresh: " + forceReq);
        if (!forceReq && !AdManager.getInstance().shouldRequest(menuWrap, targetIndex)) {
            return;
        }

        MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());
        int width = DensityUtil.dpToPx(100);
        int height = DensityUtil.dpToPx(100);
        builder.setAdSize(new ZlAdSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, width, height, width, height));
        AdFetchParams params = new AdFetchParams(0, forceReq);
        builder.setLoadOptions(params);
        MenuAdParams adParams = builder.build();
        AdManager.getInstance().loadAd(adParams, targetIndex, new MenuAdEventListener() {
            @Override
            public void onMenuAdFailed(MenuWrap menuWrap, int code, String msg) {
                Logger.e("WiFi列表广告", "loadWiFiItemMenuByMenuHandler onError: " + code + ", msg: " + msg);
            }

            @Override
            public void onMenuAdLoaded(MenuWrap menuWrap, final Object adView) {
                Logger.d("WiFi列表广告", "loadWiFiItemMenuByMenuHandler onSuccess");
                if (targetIndex == 0) {
                    wifiListAdapter.notifyMenuChanged(menuWrap);
                }
            }
        });
    }

    /**
     * Shows the no-permission state and binds its two buttons; the buttons belong to the layout
     * just inflated, so they are bound again on every call.
     */
    public void showLocationPermissionHint() {
        LogUtil.logDebug("WifiList", "可能是没有定位权限");
        showNotWifiListState(3);
        UmengHelper.onEvent("BL_Permission_Location_Show");
        if (noWifiContainer != null) {
            noWifiContainer.findViewById(R.id.btn_location_permission).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // wifiTab must be set before the user taps here.
                    wifiTab.requestLocationPermission();
                }
            });
            noWifiContainer.findViewById(R.id.btn_location_help).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), LocationHelperActivity.class));
                }
            });
        }
    }

    /**
     * Adds a footer once per type; -1 appends, and any other index inserts at that position, with
     * adapter exceptions such as a bad index caught and printed.
     */
    public final void addFooterView(int footerType, View view, int index) {
        if (wifiListAdapter != null && !wifiListAdapter.hasFooter(footerType)) {
            try {
                if (index == -1) {
                    wifiListAdapter.addFooter(footerType, view);
                } else {
                    wifiListAdapter.addFooter(footerType, view, index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests first-slot ads for every list wrap whose slot 0 is an ad type; nothing happens when
     * there are no wraps.
     */
    public final void loadWifiItemMenus(boolean forceReq) {
        List<MenuWrap> menuWraps = wifiListAdapter.getMenuWraps();
        if (ListUtils.isEmpty(menuWraps)) return;
        for (MenuWrap menuWrap : menuWraps) {
            if (canShowMenu(menuWrap, 0)) {
                loadWifiItemAd(menuWrap, forceReq, 0);
            }
        }
    }

    /**
     * Clears the list, shows the loading layout, and binds its settings and retry buttons.
     */
    public void showLoadingState() {
        clearHeaderState();
        showNotWifiListState(0);
        if (noWifiContainer == null) {
            return;
        }
        noWifiContainer.findViewById(R.id.btn_open_wifi_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWifiSettings();
            }
        });
        noWifiContainer.findViewById(R.id.wifi_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryCallback != null) {
                    retryCallback.accept(null);
                }
            }
        });
    }

    /**
     * Slides the scan layout up by its measured height over one second while the refresh layout
     * rises from that height to 0; e.g. at a height of 600, a value of -300 puts the scan at -300
     * and the list at 300.
     */
    public void animateScanLayout() {
        final RelativeLayout scanLayout = (RelativeLayout) findView(R.id.wifi_scan_root_view);
        final float height = scanLayout.getMeasuredHeight();
        refreshLayout.setTranslationY(height);
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, -height);
        final AccelerateInterpolator accInte = new AccelerateInterpolator(1.5f);
        va.setInterpolator(accInte);
        va.setTarget(scanLayout);
        va.setDuration(1000).start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scanLayout.setTranslationY((float) animation.getAnimatedValue());

                refreshLayout.setTranslationY((float) animation.getAnimatedValue() + height);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 动画完成 移除 扫描效果
                WifiScannView wifiScan = (WifiScannView) scanLayout.findViewById(R.id.scan_image_view);
                wifiScan.stopScan();
                scanLayout.removeAllViews();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Type 1 selects the empty layout, 2 no location, 3 no permission, and any other value the
     * loading layout; only the loading layout strips the list headers and footers.
     */
    public final void showNotWifiListState(int type) {
        Logger.d("WiFi头部", "showNotWifiListState: " + type);
        if (noWifiContainer == null) {
            return;
        }
        boolean showHeaderViews = true;
        int layoutId = R.layout.state_wifi_loading;
        switch (type) {
        case 1:
            layoutId = R.layout.state_wifi_empty;
            showHeaderViews = false;
            break;
        case 2:
            layoutId = R.layout.state_wifi_no_location;
            showHeaderViews = false;
            break;
        case 3:
            layoutId = R.layout.state_wifi_no_permission;
            showHeaderViews = false;
            break;
        }
        noWifiContainer.removeAllViews();

        setupHeaderFooters(showHeaderViews);
        // Every case assigns a layout resource, so a state view is always inflated and placed
        // first in the container.
        if (layoutId != 0) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(layoutId, noWifiContainer, false);
            noWifiContainer.addView(emptyView, 0);
        }
    }


    public void pauseAds() {
        if (adController != null) {
            adController.dismissMenu();
        }
    }

    public void resumeAds() {
        if (adController != null) {
            adController.show();
        }
    }

    public final void showLocationDialog(MaterialDialog.SingleButtonCallback callback) {

        new MaterialDialog.Builder(getActivity()).title(R.string.location_open_title).content(R.string.location_open_content).positiveText(R.string.location_open_confirm).negativeText(R.string.dialog_cancel).onPositive(callback).build().show();
    }

    /**
     * Adds a header once per type; -1 appends and any other index inserts there, with adapter
     * exceptions caught and printed.
     */
    public final void addHeaderView(int headerType, View view, int index) {
        Logger.d("WiFi头部", "addHeaderView: " + headerType + ", pos: " + index);
        if (wifiListAdapter == null) {
            return;
        }
        if (wifiListAdapter.hasHeader(headerType)) {
            return;
        }
        try {
            if (index == -1) {
                wifiListAdapter.addHeader(headerType, view);
            } else {
                wifiListAdapter.addHeader(headerType, view, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same guards as the delayed show in showConnectDialog; it expects messageDialog
     * to exist, which both connect-dialog methods ensure by calling showMessageDialog first.
     */
    public void showDialogIfNeeded() {
        if (connectDialog == null || connectDialog.isShowing()) {
            return;
        }
        if (dialogShown) {
            return;
        }

        dismissDialog();

        messageDialog.dismiss();
        dialogShown = true;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        connectDialog.show();
    }

    /**
     * Builds one progress dialog on first use and reuses it after that; cancelable affects only
     * touch-outside cancelling, and only when the dialog is first built.
     */
    public void showMessageDialog(String title, String message, boolean cancelable) {
        if (messageDialog == null) {
            messageDialog = new MaterialDialog.Builder(getActivity()).backgroundColor(ContextCompat.getColor(getActivity(), R.color.dialog_background)).widgetColor(ContextCompat.getColor(getActivity
                    (), R.color.colorPrimary)).contentColor(ContextCompat.getColor(getActivity(), R.color.dialog_negative_gray)).cancelable(false).canceledOnTouchOutside(cancelable).content("").progress(true, 0).build();
        }

        // An empty message shows the default text; an empty title leaves whatever title an earlier
        // call set.
        if (StringUtil.isEmpty(message)) {
            messageDialog.setContent(R.string.wifi_message_default);
        } else {
            messageDialog.setContent(message);
        }

        if (StringUtil.isNotEmpty(title)) {
            messageDialog.setTitle(title);
        }
        if (messageDialog == null) {
            return;
        }
        if (messageDialog.isShowing()) {
            // 已显示
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            messageDialog.show();
        }
    }

    /**
     * Registers footerView as the -18 header, which setupHeaderFooters removes and
     * updateWifiListView adds back.
     */
    public final void addTopHeader() {
        addHeaderView(-18, footerView, -1);
    }

    /**
     * Shows the sign-in button again if hidden and puts the reward count in its text.
     */
    public void setButtonCount(int count) {
        if (signInButton == null) {
            return;
        }
        if (signInButton.getVisibility() == View.GONE) {
            signInButton.setVisibility(View.VISIBLE);
        }
        signInButton.setText(String.format(getStringRes(R.string.sign_in_reward_button), count));
    }

    /**
     * Inserts one placeholder per list menu at the third slot when there are more than two access
     * points, and appends them otherwise; an empty list gets none, and the same list is changed
     * and returned.
     */
    public final List<AccessPoint> appendMenuPoints(List<AccessPoint> apList) {
        // 菜单项放在第3项位置
        if (apList.size() > 2) {
            if (NetWorkUtil.getInstance().isWifiConnected()) {
                if (apList.size() > 2) {
                    apList.addAll(2, buildMenuAccessPoints());
                } else {
                    apList.addAll(2, buildMenuAccessPoints());
                }
            } else {
                apList.addAll(2, buildMenuAccessPoints());
            }
        } else if (apList.size() > 0) {
            apList.addAll(buildMenuAccessPoints());
        }
        return apList;
    }

    /**
     * Shows a progress dialog at once, creates the saved-network connect dialog with every event
     * forwarded to a nullable listener, and shows it one second later unless it already appeared
     * or the activity is finishing.
     */
    public void showConnectDialogForSaved(AccessPoint accessPoint, int level, final ConnectDialog.ConnectDialogListener listener) {
        showMessageDialog(null, null, false);
        dialogShown = false;
        connectDialog = new ConnectDialog(getActivity(), accessPoint, true);
        connectDialog.setListener(new ConnectDialog.ConnectDialogListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onHelpClick() {
                if (listener != null) {
                    listener.onHelpClick();
                }
            }

            @Override
            public void onProtocolClick() {
                if (listener != null) {
                    listener.onProtocolClick();
                }
            }

            @Override
            public void onConnect(ConnectDialog dialog, String ssid, BaiduLocationInfo locationInfo, boolean isFree, boolean success) {
                if (listener != null) {
                    listener.onConnect(dialog, ssid, locationInfo, isFree, success);
                }
            }
        });
        // Keeps the soft keyboard open while the dialog shows, for password entry.
        connectDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (connectDialog == null || connectDialog.isShowing()) {
                    return;
                }
                if (dialogShown) {
                    return;
                }

                dismissDialog();

                // The progress dialog is dismissed right before the connect dialog appears, so the
                // two never show together.
                messageDialog.dismiss();
                dialogShown = true;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                connectDialog.show();
            }
        }, 1000);
    }

    public void refreshWifiList() {
        resetWifiList();
    }

    /**
     * Inflates the gold header once and reuses it, inserting it as the -21 header at the top
     * position.
     */
    public final void addPlaceholderView() {
        if (placeholderView == null) {
            placeholderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_wifi_gold, recyclerView, false);
        }
        addHeaderView(-21, placeholderView, 0);
    }

    /**
     * Same flow as showConnectDialogForSaved, but it creates the dialog for a network that is not
     * saved.
     */
    public void showConnectDialog(AccessPoint accessPoint, final ConnectDialog.ConnectDialogListener listener) {
        showMessageDialog(null, null, false);
        dialogShown = false;
        connectDialog = new ConnectDialog(getActivity(), accessPoint, false);
        connectDialog.setListener(new ConnectDialog.ConnectDialogListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onHelpClick() {
                if (listener != null) {
                    listener.onHelpClick();
                }
            }

            @Override
            public void onProtocolClick() {
                if (listener != null) {
                    listener.onProtocolClick();
                }
            }

            @Override
            public void onConnect(ConnectDialog dialog, String ssid, BaiduLocationInfo locationInfo, boolean isFree, boolean success) {
                if (listener != null) {
                    listener.onConnect(dialog, ssid, locationInfo, isFree, success);
                }
            }
        });

        connectDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (connectDialog == null || connectDialog.isShowing()) {
                    return;
                }
                if (dialogShown) {
                    return;
                }

                dismissDialog();

                messageDialog.dismiss();
                dialogShown = true;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                connectDialog.show();
            }
        }, 1000);
    }

    public void showNoLocationState() {
        if (!WifiUtils.hasLocationPermission(App.appContext)) {
            showNotWifiListState(2);
        }
    }

    /**
     * The no-Wi-Fi container is registered as the -20 header, which setupHeaderFooters never
     * removes, so empty and loading states stay visible.
     */
    public final void addNoWifiHeader() {
        addHeaderView(-20, noWifiContainer, -1);
    }

    /**
     * The confirm button opens the general settings screen; a missing activity or any other error
     * is swallowed.
     */
    public void openLocationSettings() {
        showLocationDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                try {
                    getActivity().startActivity(intent);
                } // 如果没有找到指定的Activity，则会抛出此异常
                catch (Throwable ex) {
                }
            }
        });
    }

    public void showEmptyListState() {
        clearHeaderState();
        showNotWifiListState(1);
    }

    /**
     * 按菜单数量生成占位的菜单项 */
    public List<AccessPoint> buildMenuAccessPoints() {
        List<AccessPoint> accessPoints = new ArrayList<>();
        List<NewMenuModel> menus2 = listMenuManager.getMenus();
        if (menus2 == null || menus2.isEmpty()) {
            return accessPoints;
        }

        for (int i = 0; i < menus2.size(); i++) {
            accessPoints.add(new AccessPoint("MENU", String.valueOf(i), 0, ""));
        }
        return accessPoints;
    }

    /**
     * Shows a hint and clears the flag when a scan request is pending, and shows a separate hint
     * with an analytics event while Wi-Fi is off.
     */
    public void openWifiSettings() {
        if (NetWorkUtil.isScanRequested()) {
            AppUtil.showToast(getStringRes(R.string.scan_requested_hint));
            NetWorkUtil.setScanRequested(false);
        }

        if (!WifiUtils.isWifiEnabled2(App.appContext)) {
            AppUtil.showToast(getStringRes(R.string.wifi_disabled_hint));
            UmengHelper.onEvent("BL_Permission_WiFi_Show");
        }
    }

    public void showLocationHintIfDenied() {
        if (!WifiUtils.hasLocationPermission(App.appContext)) {
            if (!WifiUtils.hasLocationPermission(App.appContext)) {
                showLocationPermissionHint();
            }
        }
    }

    /**
     * Loads a list ad through the strategy and redraws the list once it is cached; it needs a list
     * manager, a native link among the list menus, and a non-empty list.
     */
    public void loadAdIntoList(final BaseAdStrategy strategy) {
        if (listMenuManager == null) return;

        if (!strategy.hasNativeLink(wifiListMenus)) {
            return;
        }
        List<AccessPoint> aps = wifiListAdapter.getItems();
        if (aps == null || aps.isEmpty()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> emitter) throws Exception {
                strategy.load(emitter);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdProvider>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdProvider adProvider) {
                        if (adProvider != null) {
                            // The reward-shown flag for slot 12 is reset for any delivered ad,
                            // even while the list load cycle is still running.
                            AdCache.setRewardShown(12, false);
                            if (!listMenuLoaded) return;
                            if (strategy.hasCachedAd()) {
                                wifiListAdapter.notifyDataSetChanged();
                            }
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

    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * Wipes adapter data and the cached scan lists; before the adapter exists it does nothing.
     */
    public final void clearHeaderState() {
        if (wifiListAdapter != null) {
            wifiListAdapter.clearData();
            wifiListAdapter.notifyDataSetChanged();
            scanResult.getCanConnectList().clear();
            scanResult.getNeedPasswordList().clear();
        }
    }

    /**
     * Re-requests SSP ads for header items whose CONNHEAD flag exists and is false, i.e. recorded
     * but not yet set true by the header reporter, and swaps only the row at that position.
     */
    public void refreshHeaderAds() throws Throwable {
        if (!menuLoaded) return;
        List<NewMenuModel> models = new ArrayList<>();
        if (headerMenus == null || headerMenus.isEmpty()) {
            return;
        }

        for (int i = 0; i < headerMenus.size(); i++) {
            // 存在数据且广告未显示
            if (FlagStore.flags.containsKey("CONNHEAD_" + BaseAdMenuManager.menuItemName(headerMenus.get
                    (i))) && !FlagStore.getFlag("CONNHEAD_" + BaseAdMenuManager.menuItemName(headerMenus.get(i)))) {
                models.clear();
                models.add(headerMenus.get(i));
                final int position = i;
                headerMenuManager.handleSspMenu(models, new StatusCallback() {
                    @Override
                    public void onResult(boolean ok, String errMsg) {
                        if (ok) {
                            List<NewMenuModel> wsspModels = headerMenuManager.buildWsspMenuModels(headerMenus);
                            List<NewMenuModel> models = headerMenuManager.buildSspMenuModels(wsspModels);
                            List<NewMenuModel> items = headerAdapter.getItems();
                            // 替换，而不是添加
                            items.set(position, models.get(position));
                            headerAdapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        }
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A permission entry is hidden unless checked; a link entry loads its icon and opens the link;
     * a checked permission entry opens the permission manager; any other entry is hidden.
     */
    public void bindSecondEntry(final WifiTopSecondEntryModel entry, boolean isChecked) {
        if (entry.isPermission() && !isChecked) {
            findView(R.id.relate_top_entry).setVisibility(View.GONE);
            return;
        }
        findView(R.id.relate_top_entry).setVisibility(View.VISIBLE);
        if (!entry.isPermission() && !TextUtils.isEmpty(entry.getGotorul())) {
            // GIF icons go through the square loader, and other icons through the resized one.
            if (entry.getIcon().contains(".gif")) {
                AppUtil.loadSquareImage(entry.getIcon(), (ImageView) findView(R.id.iv_top_entry_icon), R.drawable.icon_menu_default);
            } else {
                AppUtil.loadResizedImage(entry.getIcon(), (ImageView) findView(R.id.iv_top_entry_icon), R.drawable.icon_menu_default);
            }
            findView(R.id.relate_top_entry).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.getInstance().interceptClick(getActivity(), entry.getGotorul(), "");
                    UmengHelper.sendEventUsingAppContext("NavEntClick505", "WiFi页_2");
                }
            });
        } else if (entry.isPermission()) {
            findView(R.id.relate_top_entry).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.sendEventUsingAppContext("NavEntClick505", "WiFi页_2_权限引导");
                    getActivity().startActivity(new Intent(getActivity(), PermissionManagerActivity.class));
                }
            });
        } else {
            findView(R.id.relate_top_entry).setVisibility(View.GONE);
        }
    }

    /**
     * Registers the header menu list as the -13 header, once.
     */
    public final void emptyHeaderHook() {
        addHeaderView(-13, headerMenuView, -1);
    }

    /**
     * Registers the scan frame as the -11 header, once.
     */
    public final void emptyFooterHook() {
        addHeaderView(-11, scanFrame, -1);
    }

    /**
     * Puts back whichever of the scan frame, placeholder, header menu and sign-in footer is
     * missing; the add methods skip types already present.
     */
    public final void refreshHeaderFooters() {
        if (!wifiListAdapter.hasHeader(-11)) {
            emptyFooterHook();
        }
        if (!wifiListAdapter.hasFooter(-21)) {
            addPlaceholderView();
        }
        if (!wifiListAdapter.hasHeader(-13)) {
            emptyHeaderHook();
        }
        if (!wifiListAdapter.hasFooter(-32)) {
            addFooterView(-32, signInContainer, -1);
        }
    }

    /**
     * Opens a new connecting dialog with the step reset to 0 and shows the signal one level
     * higher, capped at 3: 0 becomes 1, 2 becomes 3, and 4 becomes 3.
     */
    public void showConnectingDialog(String ssid, int level, boolean isConnected) {
        UmengHelper.onEvent("BL_CONNECTING_EVENT");
        connectStep = 0;
        connectingDialog = new ConnectingDialog(getActivity(), ssid, isConnected);
        connectingDialog.show();
        level += 1;
        if (level >= 3) {
            level = 3;
        }
        connectingDialog.signalView.setImageLevel(level);

    }

    /**
     * Re-requests SSP ads for list menus whose WIFIITEM flag exists and is false, and refreshes
     * each such menu row whatever the result.
     */
    public void refreshWifiItemAds() throws Throwable {
        if (wifiListAdapter.getItems() == null || wifiListAdapter.getItems().isEmpty()) {
            return;
        }

        List<NewMenuModel> models = new ArrayList<>();
        if (wifiListMenus == null || wifiListMenus.isEmpty()) {
            return;
        }

        for (int i = 0; i < wifiListMenus.size(); i++) {
            // 存在数据且广告未显示
            if (!FlagStore.flags.containsKey("WIFIITEM_" + BaseAdMenuManager.menuItemName(wifiListMenus.get
                    (i))) || FlagStore.getFlag("WIFIITEM_" + BaseAdMenuManager.menuItemName(wifiListMenus.get(i)))) {
                continue;
            }

            models.clear();
            models.add(wifiListMenus.get(i));
            final int position = i;
            listMenuManager.handleSspMenu(models, new StatusCallback() {
                @Override
                public void onResult(boolean ok, String errMsg) {
                    wifiListAdapter.refreshMenuAt(position);
                }
            });
        }
    }

    /**
     * Rebuilds the floating ad controller and five of the six managers, keeping
     * connectMenuManager, then runs both menu load cycles with forced requests; the menu copies
     * taken on the first load are reused because they are not cleared here.
     */
    public void reinitForRefresh() {
        adController = new WiFiFloatAdMenuManager(getActivity());
        adController.bindViews(headerContainer, headerIconFirst, headerIconSecond);

        headerMenuManager = new WifiHeaderFuncMenu(App.appContext);
        bottomMenuManager = new WifiBottomMenu(App.appContext);
        topMenuManager = new WifiGuideMenu(App.appContext);
        discoverMenuManager = new ToolbarMenu(App.appContext);
        listMenuManager = new WifiItemMenu(App.appContext);

        loadHeaderMenus(true);
        loadWifiListMenus(true);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by BasePage; findViews looks up its ids.
        return R.layout.page_wifi_list;
    }

    /**
     * Inner dialog showing connection progress; it is non-static, so its close button can use the
     * fragment's delayed dismissal and step reporting.
     */
    public class ConnectingDialog extends Dialog implements OnClickListener {

        public String bssid;
        public ImageView closeView;
        public ImageView signalView;
        public TextView titleView;
        public WiFiConStepView stepView;
        public AnimationDrawable loadingAnim;
        public String ssid;
        /**
         * When true, updateStep also shows the open-Wi-Fi hints in the step view.
         */
        public boolean isNewConnection;

        public ConnectingDialog(Context context, String ssid, boolean isNew) {
            super(context, R.style.ConnectingDialogTheme);
            this.ssid = ssid;
            isNewConnection = isNew;
        }

        /**
         * Loads the success animation that startSignalAnimation plays when setConnectStep reaches
         * step 5.
         */
        public final void initAnimation() {
            loadingAnim = (AnimationDrawable) ContextCompat.getDrawable(App.appContext, R.drawable.bg_connect_success);
        }

        /**
         * Starts the step view at stage 1, showing the SSID as the title.
         */
        public final void updateStep() {
            stepView.setStage(1, bssid);
            titleView.setText(ssid);
            if (isNewConnection) {
                stepView.showOpenWifiHints();
            }
        }

        public final void bindViews() {
            signalView = findViewById(R.id.iv_connect_signal);
            closeView = findViewById(R.id.iv_connect_close);
            titleView = findViewById(R.id.tv_connect_title);
            stepView = findViewById(R.id.step_view);

            closeView.setOnClickListener(this);
        }

        public void startSignalAnimation() {
            signalView.setImageDrawable(loadingAnim);
            loadingAnim.start();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_connect_close) {
                dismissConnectDialogDelayed();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_wifi_connecting);
            setCanceledOnTouchOutside(false);

            bindViews();

            updateStep();

            initAnimation();
        }
    }

}
