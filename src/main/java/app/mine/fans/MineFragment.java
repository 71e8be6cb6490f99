/*
 * Builds the "me" tab: an 8-span grid RecyclerView whose rows are header ad menus, large-image ad
 * menus and list menu models, separated by "SPACE" marker strings. The fragment is on the Otto bus
 * from attach to detach, and the events it receives refresh the login header, the sign-in state
 * and the point balance. onViewCreated, or an OmcRequestSuccessEvent, builds the adapter, the
 * layout and the click listener and then calls loadMenus. loadMenus starts the ad loads, fills the
 * adapter and hands a serialized copy of the list menus to SSP loading. Each resume after the
 * first reloads the ad menus; clicks and adapter callbacks rotate a menu through its items, using
 * click counts kept per menu name and click flags kept per position.
 */
package app.mine.fans;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import com.quamenia.wifipartner.event.OmcRequestSuccessEvent;
import com.quamenia.wifipartner.menu.MineMenuManager;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.FetchUserPointModel;
import com.quamenia.wifipartner.usu.model.LocalSignRecordModel;
import com.quamenia.wifipartner.usu.model.SignCheckModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.quamenia.wifipartner.views.DiscoveryItemView;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.wifi2.WifiSdkManager;
import app.model.LoginSuccessEvent;
import app.model.LogoutEvent;
import app.model.SignFailureEvent;
import app.model.SignSuccessEvent;
import app.model.UpdateUserInfoEvent;
import app.model.UpdateUserPointEvent;
import app.util3.LoginHelper;
import app.util3.PrefsHelper;
import app.util3.SchemeHandler;
import app.util3.WifiScanState;
import app.util3.HandlerUtil;
import app.util3.AppUtil;
import app.util3.DateUtils;
import app.menu.FunctionMenu;
import app.menu.MineLargeImageMenu;
import app.menu.BaseAdMenuManager;
import app.menu.MenuCallback;
import app.menu.FlagStore;
import app.msgcenter.adapter.MineMenuAdapter;
import app.msgcenter.data.MsgCenterEmpty;
import app.mine.MineHeaderView;
import app.profile.EmptyPageFragment;
import app.gold.ui.DisposableMvpFragment;
import app.base.widget.ClickableAdapter;
import app.ad.load.BaseAdStrategy;
import app.ad.load.FunPageStrategy;
import app.ad.manager.AdViewHelper;
import app.ad.base.AdProvider;
import app.ad.cache.AdCache;
import app.ad.callback.MenuAdEventListener;
import ad.callback.StatusCallback;
import app.toast.ScreenUtil;
import app.database.DaoManager;
import app.umeng.UmengHelper;
import app.login2.DefaultSettingHelper;
import app.sign.SignInManager;
import ad.menu.loader.MenuAdParams;
import ad.menu.loader.AdManager;
import app.ad.core.params.AdFetchParams;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 我页面
 */

public class MineFragment extends DisposableMvpFragment<EmptyPageFragment> implements View.OnClickListener {
    /**
     * Static, so the 20-second point-fetch throttle in onResume carries over to new instances of
     * this fragment; it starts at zero, so the first qualifying resume always fetches.
     */
    private static long lastPointFetchTime;
    /**
     * Set when fetchUserPoint subscribes and cleared in onError or onComplete; onResume and
     * onEventUpdateUserPoit start no second fetch while it is true.
     */
    private boolean pointFetching = false;
    /**
     * Created fresh in setupRecyclerView each time the adapter is rebuilt, and given a span lookup
     * that reads that adapter.
     */
    private GridLayoutManager spanLayoutManager;

    /**
     * sspReady stays false until the two-tick interval in loadSspMenus completes, and
     * loadSspWithRx drops its results until then. firstResume lets the first onResume skip
     * reloading menus that onViewCreated has just loaded.
     */
    private boolean sspReady, firstResume = true;


    /**
     * These are the same objects placed in the adapter by loadMenus, so menuAdapter.indexOf on an
     * entry finds its adapter position.
     */
    private List<NewMenuModel> menuModels = new ArrayList<>();
    /**
     * A serialized deep copy of menuModels; index i here matches index i in menuModels, which
     * handleSspMenus and updateSspData rely on to map a copy back to its live adapter item.
     */
    private List<NewMenuModel> sspMenuModels = new ArrayList<>();

    private Rect headerRect = new Rect();

    /**
     * Ensures the list is built only once per instance even if onViewCreated runs again for a
     * recreated view.
     */
    private boolean viewCreated = false;
    private RecyclerView recyclerView;
    private MineMenuAdapter menuAdapter;
    private MineHeaderView headerView;
    private MineMenuManager menuManager;
    private FunctionMenu headerMenuLoader;
    /**
     * Cached from headerMenuLoader and reused on later resumes until the loader is recreated
     * because it is null or forceRefresh is set.
     */
    private List<MenuWrap> headerMenuWraps;

    private List<MenuWrap> extraMenuWraps;
    private MineLargeImageMenu extraMenuLoader;

    /**
     * Native-ad cache strategy; refreshMenuIfNeeded asks it whether an ad is cached or may be
     * shown, and loadMenuAsync fills it on an IO thread.
     */
    private BaseAdStrategy menuCache = new FunPageStrategy();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();

    }

    /**
     * Names the delegate type behind the `delegate` field, which this class uses for findView, the
     * status bar color and error handling.
     */
    @Override
    public Class<EmptyPageFragment> getDelegateClass() {
        return EmptyPageFragment.class;
    }

    /**
     * The status bar color is set through the delegate after super so the activity exists when it
     * is applied.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.setStatusBarColor2(R.color.status_color);
    }

    /**
     * Registers on the bus here and unregisters in onDetach, so Subscribe handlers fire only while
     * attached; handlers that touch headerView assume onViewCreated has already created it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppUtil.getEventBus().register(this);
    }

    /**
     * Resetting firstResume here means a newly created fragment's first onResume does not repeat
     * the ad loads that onViewCreated just triggered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("FansFragment", "onCreate");
        firstResume = true;
        initLegacyState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtil.getEventBus().unregister(this);
    }

    /**
     * Refreshes the header for the new account, then, only if the page is visible, forces an
     * immediate sign-in check and applies its result; a failed check is ignored and leaves the
     * header as it was.
     */
    @com.squareup.otto.Subscribe
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        Logger.d("FansFragment", "onEventLoginSuccess");
        refreshUserInfo();
        if (isVisible()) {
            SignInManager.getInstance().checkSignInNow(new Consumer<SignCheckModel>() {
                @Override
                public void accept(SignCheckModel signCheckModel) throws Exception {
                    setSignCheckView(signCheckModel);
                    Logger.debug("handleLoginSuccss: " + signCheckModel);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

    @com.squareup.otto.Subscribe
    public void onEventLogout(LogoutEvent event) {
        // Hops to the UI thread because refreshUserInfo updates header views and the bus delivers
        // on the poster's thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshUserInfo();
            }
        });
    }

    @com.squareup.otto.Subscribe
    public void onEventRefreshMsgCount(MsgCenterEmpty empty) {
        // Redraws the whole list only when MineMenuManager's static pair reports a message-center
        // menu (its second value true); the unchecked Boolean cast assumes that pair holds a
        // Boolean.
        if (menuAdapter != null) {
            Pair msgCenterPair = MineMenuManager.sHaveMsgCenterPair;
            if (msgCenterPair != null && (Boolean) msgCenterPair.second) {
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets the header's sign widgets so a failed sign-in does not leave them in a pending state.
     */
    @com.squareup.otto.Subscribe
    public void onEventSignFailure(SignFailureEvent event) {
        //当签到出现错误返回时
        headerView.initSignState();
    }

    @com.squareup.otto.Subscribe
    public void onEventSignSuccess(SignSuccessEvent empty) {
        // A null event skips the header reset, but the user info is refreshed either way so new
        // points or rewards show.
        if (empty != null) {
            headerView.initSignState();
        }
        refreshUserInfo();
    }

    @com.squareup.otto.Subscribe
    public void onEventUpdateUserInfo(UpdateUserInfoEvent empty) {
        refreshUserInfo();
    }

    @com.squareup.otto.Subscribe
    public void onEventUpdateUserPoit(UpdateUserPointEvent empty) {
        // Drops the request while a point fetch is in flight, so overlapping events never start
        // parallel fetches.
        if (!pointFetching) {
            fetchUserPoint();
        }
    }

    /**
     * Runs on every resume: header refresh, throttled point fetch, native-ad cache check, SSP
     * retry, ad menu reloads (skipped on the first resume), sign-in check, default-setting report
     * and gold fetch, in that order.
     */
    @Override
    public void onResume() {
        Logger.d("FansFragment", "onResume");
        super.onResume();

        UmengHelper.onEvent("BL_FansPageShow");

        refreshUserInfo();

        // 进入微伴主页更新用户余额
        if (System.currentTimeMillis() - lastPointFetchTime >= 20 * 1000 && !pointFetching && LoginHelper.isLoggedIn()) {
            // Throttled to one fetch per 20 s and only when logged in: with the last fetch at
            // 100000 ms, a resume at 115000 (15000 elapsed) skips and one at 121000 fetches. The
            // timestamp is set when the request starts, not when it succeeds.
            fetchUserPoint();
            lastPointFetchTime = System.currentTimeMillis();
        }

        // Repaints if a native ad is already cached and starts an async cache load when the
        // strategy allows.
        refreshMenuIfNeeded();


        clearLegacyState();
        try {
            // handleSspMenus declares Throwable, so any failure is caught and printed here and the
            // rest of onResume still runs.
            handleSspMenus();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The first resume after onCreate skips the reloads because loadMenus in onViewCreated
        // already issued them.
        if (firstResume) {
            firstResume = false;
        } else {
            loadHeaderAdMenus();
            loadListMenus();
            loadExtraAdMenus();
        }

        /**
         * 用户进来就检查签到结果
         */
        if (isVisible()) {
            // checkSignInIfNeed leaves it to SignInManager whether to query; a result updates the
            // header through setSignCheckView, errors are ignored.
            SignInManager.getInstance().checkSignInIfNeed(new Consumer<SignCheckModel>() {
                @Override
                public void accept(SignCheckModel signCheckModel) throws Exception {
                    setSignCheckView(signCheckModel);
                    Logger.d("FansFragment", "checkSignInIfNeed: " + signCheckModel);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });

        }
        // The flag is reset on every resume, so the event is reported at most once per switch, and
        // only when the Wi-Fi settings check returns true.
        if (DefaultSettingHelper.switching) {
            if (DefaultSettingHelper.isWifiSettingsDefault(getActivity())) {
                UmengHelper.sendEventUsingAppContext("DefaultGuidePopOpen510", "设置页引导");
            }
        }
        DefaultSettingHelper.switching = false;

        // Runs last; it shows zero coins and cash on its own if the header's menu is hidden.
        fetchUserGold();
        UmengHelper.sendEventUsingAppContext("mytab_show591", "我tab页展示");
    }

    /**
     * Order matters: initAdapter creates the adapter and headerView, which setupRecyclerView,
     * setupMenuClickListener, refreshIfLogin and loadMenus all use.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the guard, later calls keep the adapter and loaders built the first time.
        if (viewCreated) { return; }
        viewCreated = true;
        Logger.d("FansFragment", "onViewCreated");

        recyclerView = (RecyclerView) delegate.findView(R.id.recycler_view);

        initAdapter();
        setupRecyclerView();
        setupMenuClickListener();

        refreshIfLogin();

        loadMenus();
    }

    /**
     * Rebuilds the whole list on an OMC request success, but only while the fragment has a view.
     * forceRefresh is set first so the ad loaders are recreated instead of reusing their cached
     * wraps.
     */
    @com.squareup.otto.Subscribe
    public void refreshNewsFragment(OmcRequestSuccessEvent event){
        if (getView() == null) { return; }
        Logger.d("FansFragment", "刷新");
        forceRefresh = true;
        initAdapter();
        setupRecyclerView();
        setupMenuClickListener();

        refreshIfLogin();

        loadMenus();
    }

    /**
     * Called from initAdapter: a new header view gets the current login state and is added as the
     * adapter's header; a failure in addHeader is printed and the list is built without the
     * header.
     */
    private void initMenuAdapter() {
        headerView = new MineHeaderView(getActivity());
        refreshUserInfo();
        try {
            menuAdapter.addHeader(-1, headerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only after the app reports user state loaded, so the header never shows a
     * logged-out state that is just not loaded yet.
     */
    private void refreshIfLogin() {
        if (App.getInstance().userStateLoaded) {
            refreshUserInfo();
        }
    }


    /**
     * Flattens the three sources into adapter items: 2 header wraps, 1 large-image wrap and 3
     * menus give SPACE, h1, h2, SPACE, e1, m1, m2, m3, SPACE, SPACE (10 items). An empty or null
     * source adds nothing, not even its spacers; all empty yields an empty list.
     */
    private List<Object> buildMenuItems(List<MenuWrap> headerMenus, List<MenuWrap> extraMenus, List<NewMenuModel> menus) {
        //menu结构如下：头部菜单+大图菜单+列表菜单
        List<Object> result = new ArrayList<>();

        if (ListUtils.isNotEmpty(headerMenus)) {
            result.add("SPACE");
            result.addAll(headerMenus);
            result.add("SPACE");
        }

        if (ListUtils.isNotEmpty(extraMenus)) {
            result.addAll(extraMenus);
        }

        if (ListUtils.isNotEmpty(menus)) {
            result.addAll(menus);
            //末尾留两个位置
            result.add("SPACE");
            result.add("SPACE");
        }

        return result;
    }


    /**
     * The request runs on an IO thread and results arrive on the main thread. The disposable goes
     * to the base class for later disposal, and a non-null payload is saved through
     * updateUserPoint.
     */
    private void fetchUserPoint() {
        pointFetching = true;
        getDataService()
                .getApi()
                .getUserPoint()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<FetchUserPointModel>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<FetchUserPointModel> ret) {
                        if (ret != null) {
                            Logger.d("FansFragment", "fetchUserPoint onNext" + ret.toString());
                            if (ret.data != null) {
                                updateUserPoint(ret.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("FansFragment", "fetchUserPoint onError" + e.getMessage());
                        // Errors are passed to the delegate, which handles them for the page, and
                        // pointFetching is cleared so the next trigger can retry.
                        delegate.handleError(e);
                        pointFetching = false;
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("FansFragment", "fetchUserPoint onCompleted");
                        pointFetching = false;
                    }
                });
    }

    /**
     * 强制重新创建菜单加载器
     */
    private boolean forceRefresh;

    /**
     * Only NewMenuModel items are handled; the position is looked up with indexOf on the data
     * rather than taken from the view holder.
     */
    private void setupMenuClickListener() {
        menuAdapter.setChildClickListener(new ClickableAdapter.OnChildClickListener<Object>() {
            @Override
            public void onChildClick(RecyclerView.ViewHolder vh, Object data, View view) {
                if (data instanceof NewMenuModel) {
                    NewMenuModel newModel = (NewMenuModel) data;
                    // Items whose local_item_type is not 0 are ignored by this listener.
                    if (newModel.local_item_type == 0) {
                        onMenuItemClick(view, menuAdapter.indexOf(data));
                    }
                }
            }
        });
    }


    /**
     * The grid has 8 columns, and each position's span size is the adapter's layout type, so a
     * type of 8 fills a row and 4 takes half of one.
     */
    private void setupRecyclerView() {
        spanLayoutManager = new GridLayoutManager(getActivity(), 8);
        spanLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = menuAdapter.getLayoutType(position);
                return type;
            }

            // Replays the layout from position 0 to find the start column instead of using a
            // cache, so the cost grows with the position.
            @Override
            public int getSpanIndex(int position, int spanCount) {
                // A full-width item always starts at column 0.
                int size = getSpanSize(position);
                if (size == spanCount) {
                    return 0;
                }
                // Simulates row filling. For sizes [4, 3] before a 4-wide item, start runs 4, then
                // 7; 7 + 4 exceeds 8, so the item returns column 0. An item that overflows (5 then
                // 5 gives 10) counts as wrapped, and its own size (5) becomes the new offset.
                int start = 0;
                for (int i = 0; i < position; i++) {
                    int tmp = getSpanSize(i);
                    start += tmp;
                    if (start == spanCount) {
                        start = 0;
                        continue;
                    }

                    if (start > spanCount) {
                        start = tmp;
                        continue;
                    }
                }

                // 前面没有偏移且本项宽度为0时，放在末尾
                if (start == 0 && size == 0) {
                    return spanCount;
                }

                // An item that fits in the rest of the row starts at the offset; otherwise it
                // wraps to column 0.
                if ((start + size) <= spanCount) {
                    return start;
                }
                return 0;
            }
        });
        recyclerView.setLayoutManager(spanLayoutManager);
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Defers to the adapter's isSpecialItem for the wrap at that index; list menu loads and click
     * handling depend on it.
     */
    public boolean canShowMenu(MenuWrap menuWrap, int pos) {
        return menuAdapter.isSpecialItem(menuWrap, pos);
    }

    /**
     * 检查需不需要刷新菜单
     */
    private void refreshMenuIfNeeded() {
        // Both checks can be true; then the list is redrawn now and redrawn again when the async
        // load emits.
        if (menuCache.hasCachedAd()) {
            menuAdapter.notifyDataSetChanged();
        }
        if (menuCache.canShow()) {
            loadMenuAsync();
        }
    }

    /**
     * Unless isImmediate is set, AdManager decides whether this wrap and index need a request at
     * all. The ad size is 100 dp, in pixels, for all four dimensions. Only a load for index 0
     * updates the adapter; for any other index the callback only logs.
     */
    private void loadMenuByHandler(MenuWrap menuWrap, boolean isImmediate, int pos) {
        Logger.d("我页菜单", "loadHeaderMenuByMenuHandler, isPullRefresh: " + isImmediate);
        if (isImmediate) {
            isImmediate = true;
        } else if (!AdManager.getInstance().shouldRequest(menuWrap, pos)) {
            return;
        }


        MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());
        int screenDp = DensityUtil.dpToPx(100);
        builder.setAdSize(new ZlAdSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                screenDp,
                screenDp, screenDp, screenDp));
        // isImmediate is passed to the fetch options, so a pull-refresh load bypasses the request
        // check above and is marked immediate for the loader as well.
        builder.setLoadOptions(new AdFetchParams(0, isImmediate));
        MenuAdParams menuAdParams = builder.build();

        AdManager.getInstance().loadAd(menuAdParams, pos, new MenuAdEventListener() {
            @Override
            public void onMenuAdFailed(MenuWrap wrap, int errorCode, String errorMsg) {
                Logger.e("我页菜单", "loadListMenuByMenuHandler onError: " + errorCode + ", msg: " + errorMsg);
            }

            @Override
            public void onMenuAdLoaded(MenuWrap menuWrap, Object extra) {

                Logger.d("我页菜单", "loadListMenuByMenuHandler onSuccess");
                if (pos == 0) {
                    menuAdapter.refreshWrap(menuWrap);
                }
            }
        });
    }

    /**
     * 加载头部的菜单
     */
    private void loadHeaderAdMenus() {

        // The loader and its wraps are built once and reused; a null loader or forceRefresh
        // recreates both, and loadMenus relies on this call filling headerMenuWraps before
        // buildMenuItems reads it.
        if (headerMenuLoader == null || forceRefresh) {
            headerMenuLoader = new FunctionMenu(getActivity());
            headerMenuWraps = headerMenuLoader.getMenuWrapList();
        }

        List<MenuWrap> loadWraps = headerMenuWraps;
        if (ListUtils.isNotEmpty(loadWraps)) {


            for (final MenuWrap menuWrap : loadWraps) {
                // Wraps that AdManager does not class as ad menus are skipped; each remaining wrap
                // gets a 50 dp square size and its own load.
                if (!AdManager.getInstance().isAdMenu(menuWrap)) {
                    // 总开关关闭
                    continue;
                }
                MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());
                int dpi = DensityUtil.dpToPx(50);

                builder.setAdSize(new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, dpi, dpi, dpi, dpi));
                MenuAdParams menuAdParams = builder.build();
                AdManager.getInstance().loadAd(menuAdParams, new MenuAdEventListener() {
                    @Override
                    public void onMenuAdFailed(MenuWrap menuWrap, int errorCode, String errorMsg) {
                        Logger.d("FuncMenu", "onError: " + errorCode + ", " + errorMsg);
                    }

                    @Override
                    public void onMenuAdLoaded(MenuWrap menu, Object extra) {
                        // For a type-1 wrap whose first item is unread, the scan state's
                        // timeoutCount goes up and an unread check is posted before the row
                        // redraws; this assumes items holds at least one entry.
                        if (menu.getType() == 1) {
                            if (!menu.newMenuModel.items.get(0).local_is_read) {
                                WifiScanState.getInstance().timeoutCount++;
                                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
                            }
                        }

                        menuAdapter.refreshWrap(menu);
                        Logger.d("FuncMenu", "onSuccess: " + menu);
                    }
                });
            }

        }
    }


    /**
     * 加载我页大图菜单
     */
    private void loadExtraAdMenus() {
        // Same loader reuse rule as loadHeaderAdMenus. Each ad wrap is sized to the full screen
        // width and half that height, so a 1080 px screen gives 1080 x 540.
        if (extraMenuLoader == null || forceRefresh) {
            extraMenuLoader = new MineLargeImageMenu(getActivity());
            extraMenuWraps = extraMenuLoader.getMenuWrapList();
        }
        List<MenuWrap> cpcMenuWraps = extraMenuWraps;
        if (ListUtils.isNotEmpty(cpcMenuWraps)) {

            for (final MenuWrap menuWrap : cpcMenuWraps) {
                if (!AdManager.getInstance().isAdMenu(menuWrap)) {
                    // 总开关关闭
                    continue;
                }
                MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, getActivity());

                int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                int height = screenWidth / 2;
                builder.setAdSize(new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, screenWidth, 0, screenWidth, height));
                MenuAdParams menuAdParams = builder.build();
                AdManager.getInstance().loadAd(menuAdParams, new MenuAdEventListener() {
                    @Override
                    public void onMenuAdFailed(MenuWrap wrap, int errorCode, String errorMsg) {
                        Logger.d("MineLargeImage", "onError: " + errorCode + ", " + errorMsg);
                    }

                    @Override
                    public void onMenuAdLoaded(MenuWrap wrap, Object extra) {
                        menuAdapter.refreshWrap(wrap);
                        Logger.d("MineLargeImage", "onSuccess: " + wrap);
                    }
                });
            }
        }

    }

    /**
     * 加载列表菜单
     */
    private void loadListMenus() {
        // Reads the wraps set by loadMenus, so it does nothing until setMenuWraps has run; only
        // wraps that can show at index 0 are requested, non-immediately, so AdManager can
        // throttle.
        List<MenuWrap> wraps = menuAdapter.getMenuWraps();
        if (!ListUtils.isNotEmpty(wraps)) {
            return;
        }

        for (MenuWrap menuWrap : wraps) {
            if (canShowMenu(menuWrap, 0)) {
                loadMenuByHandler(menuWrap, false, 0);
            }
        }
    }

    /**
     * 有原生导流菜单时，异步加载原生广告的缓存
     */
    private void loadMenuAsync() {
        // Returns early unless the strategy finds a native link in the current menus. The strategy
        // loads its cache on an IO thread, and each provider it emits on the main thread leads to
        // a redraw if an ad is now cached, with the reward-shown flag for that position cleared
        // first.
        if (!menuCache.hasNativeLink(menuManager.getMenus())) {
            return;
        }

        io.reactivex.Observable
                .create(new io.reactivex.ObservableOnSubscribe<AdProvider>() {
                    @Override
                    public void subscribe(ObservableEmitter<AdProvider> emitter) throws Exception {
                        // 加载原生广告的缓存
                        menuCache.load(emitter);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdProvider>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(AdProvider provider) {
                        if (menuCache.hasCachedAd()) {
                            AdCache.setRewardShown(menuCache.getPosition(), false);
                            menuAdapter.notifyDataSetChanged();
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
     * 拉取金币与现金，不满足条件时显示 0 金币和 0 元
     */
    private void fetchUserGold() {
        // With the header menu hidden, zero coins and zero cash are shown and no request is made.
        if (!headerView.isMenuVisible()) {
            headerView.setStats(0.0f, 0.0f);
            return;
        }

        getDataService().getApi().getWiFiGold()
                .subscribe(new Observer<ApiModel<WiFiGoldModel>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ApiModel<WiFiGoldModel> payload) {
                        Logger.d("FansFragment", "fetchUserGold onNext" + payload);

                        // A payload without data and any error both end with zero coins and zero
                        // cash, so the header never keeps stale values.
                        if (payload.data != null) {
                            headerView.setStats(payload.data.getCoin(), payload.data.getMoney());
                        } else {
                            headerView.setStats(0.0f, 0.0f);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("FansFragment", "fetchUserGold onError: " + e.getMessage());
                        headerView.setStats(0.0f, 0.0f);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Retries SSP loading for list menus marked under "MINE_" + their name in FlagStore whose flag
     * is still false (the stats tracker's onItemUpdated sets these flags). For each one,
     * handleSspMenu gets a single-model list, and the callback rebuilds the SSP models and
     * replaces the adapter item at the live model's position if that index is in range.
     */
    public void handleSspMenus() throws Throwable {
        List<NewMenuModel> newModels = new ArrayList<>();
        // This local shadows the field of the same name; the field is reached explicitly as
        // this.menuModels below.
        final List<NewMenuModel> menuModels = sspMenuModels;
        if (menuModels == null || menuModels.isEmpty()) {
            return;
        }

        for (int i = 0; i < menuModels.size(); i++) {
            // 没有登记标记的菜单跳过
            if (!FlagStore.flags.containsKey("MINE_" + BaseAdMenuManager.menuItemName(menuModels.get(i)))) {
                // Menus never registered in FlagStore are skipped, as are those whose flag is
                // already set.
                continue;
            }
            // 标记已置位的菜单跳过
            if (FlagStore.getFlag("MINE_" + BaseAdMenuManager.menuItemName(menuModels.get(i)))) {
                continue;
            }
            newModels.clear();
            newModels.add(menuModels.get(i));
            // The live model at the same index is located in the adapter; a model that is not in
            // the adapter (index -1) is skipped.
            final NewMenuModel model = this.menuModels.get(i);
            final int index = menuAdapter.indexOf(model);
            if (index == -1) {
                continue;
            }

            menuManager.handleSspMenu(newModels, new StatusCallback() {
                @Override
                public void onResult(boolean isSuccessful, String errorMessage) {
                    final List<NewMenuModel> updatedModels = menuManager.buildSspMenuModels(menuManager.getMenus());
                    // The size check keeps get(index) in bounds when the rebuilt list is shorter
                    // than the adapter position.
                    if (menuAdapter != null && updatedModels.size() > index) {
                        menuAdapter.replaceItem(index, updatedModels.get(index));
                        menuAdapter.notifyItemChanged(index);
                    }
                }
            });
        }

    }

    /**
     * 获取签到的结果
     *
     * @param signCheckModel
     */
    private void setSignCheckView(SignCheckModel signCheckModel) {
        // Three outcomes: the account has signed today; the account has not but this device has
        // (same rough day per the local record); or neither. The first two show the signed view
        // and report "Tomorrow", the last shows the unsigned view and reports "Today". The reward
        // shown comes from calcSignReward in every case.
        Logger.i("签到奖励", "=====================设置检查签到结果setSignCheck()=====================");
        if (signCheckModel.signed == 0) {
            // A null record, or a lastDeviceSignTime of 0 or less, counts as this device not
            // having signed today.
            LocalSignRecordModel localSignRecordModel = SignInManager.getLocalSignRecord();
            if (localSignRecordModel != null
                    && localSignRecordModel.lastDeviceSignTime > 0
                    && DateUtils.isSameDayRough(localSignRecordModel.lastDeviceSignTime, DateUtils.currentUnixSeconds())) {
                // 本机今日已签到
                Logger.i("签到奖励", "设置我页奖励数量(帐号今日未签到, 设备今日已签到)");
                headerView.setUserSignedView(AppUtil.calcSignReward(signCheckModel));
                UmengHelper.sendEventUsingAppContext("BL_Fans_ClickSign", "Tomorrow");

                if (signCheckModel.signeddays == 0) {
                    return;
                }
                Logger.i("签到奖励", "设置我页奖励数量(签到天数signeddays != 0)");
            } else {
                // 本机今日未签到
                Logger.i("签到奖励", "设置我页奖励数量(帐号今日未签到, 设备今日未签到)");
                headerView.setUserUnSignView(AppUtil.calcSignReward(signCheckModel));
                UmengHelper.sendEventUsingAppContext("BL_Fans_ClickSign", "Today");
                Logger.i("签到奖励", "设置我页顶部下拉金币数(帐号今日未签到, 设备今日未签到)");
            }
        } else {
            Logger.i("签到奖励", "设置我页奖励数量(帐号今日已签到)");
            headerView.setUserSignedView(AppUtil.calcSignReward(signCheckModel));
            UmengHelper.sendEventUsingAppContext("BL_Fans_ClickSign", "Tomorrow");

            if (signCheckModel.signeddays == 0) {
                return;
            }
            Logger.i("签到奖励", "设置我页顶部下拉金币数（今日已签, signeddays != 0）");
        }
    }

    /**
     * Per menu name: how many count changes have happened since the menu was last clicked or
     * updated. onCountChanged compares it with the SSP count to bound rotation, and the second
     * tick of loadSspMenus clears the whole map.
     */
    private Map<String, Integer> menuClickCounts = new HashMap<>();
    /**
     * Set true when a position is clicked; onItemUpdated consumes it once to pre-request SSP for
     * that menu's second item.
     */
    private Map<Integer, Boolean> menuClickedPositions = new HashMap<>();



    /**
     * 我页面的ssp广告加载
     *
     * @param original 原始模型
     */
    private void loadSspWithRx(final List<NewMenuModel> original) {
        // Results are ignored until sspReady is set by loadSspMenus. A true result resets
        // failCount, rebuilds the SSP models from the copy, pushes them into the adapter and posts
        // an unread check.
        menuManager.handleSspWithRx(original, false).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(Boolean responsive) {
                if (!sspReady) {
                    return;
                }

                if (responsive) {
                    WifiScanState.getInstance().failCount = 0;
                    final List<NewMenuModel> newOne = menuManager.buildSspMenuModels(original);
                    updateSspData(original, newOne);
                    AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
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
     * Counts rotation attempts in tryNextMenuItem; reset by onMenuReady and when the attempts
     * exceed the menu's item count.
     */
    private int unreadRetryCount = 0;


    /**
     * Copies rebuilt models into the adapter only for entries whose first item's primary tags
     * equal the string compared here. It relies on models, newModels and menuModels sharing one
     * index order. Entries with null items are skipped; others need at least one item.
     */
    private void updateSspData(List<NewMenuModel> models, List<NewMenuModel> newModels) {
        if (models == null || models.isEmpty() || newModels == null || newModels.isEmpty()) {
            return;
        }

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).items == null) {
                continue;
            }
            if ("baidu-dradera".equals(models.get(i).items.get(0).primary.tags)) {
                if (menuAdapter != null) {
                    final NewMenuModel model = menuModels.get(i);
                    int index = menuAdapter.indexOf(model);
                    if (index != -1) {
                        menuAdapter.replaceItem(index, newModels.get(i));
                        menuAdapter.refreshItem(index);
                    }
                } else {
                    Log.e("FansFragment", "notifySspData do nothing since mAdapter is null. ");
                }

            }
        }
    }


    /**
     * Called once rotation finds a showable item: resets the retry counter, posts an unread check
     * if the item is unread, then swaps the model into the adapter at that position.
     */
    public void onMenuReady(NewMenuModel model, int position) {
        unreadRetryCount = 0;
        menuManager.checkMenuItemUnread(model, new app.menu.source.MenuCallback() {
            @Override
            public void onUnread() {
                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
            }
        });
        menuAdapter.replaceItem(position, model);
        menuAdapter.refreshItem(position);
    }

    /**
     * 轮播到下一个可展示的菜单项
     *
     * @param model 当前菜单
     */
    public void tryNextMenuItem(NewMenuModel model, int position) {
        // Rotates a menu to its next item until one can be shown, recursing on each unavailable
        // item. With 3 items, at most three tries run; the fourth call resets the counter and
        // gives up. If wheelMenuItem returns false the method ends without showing anything or
        // resetting the counter.
        if (model == null) {
            return;
        }

        if (++unreadRetryCount > model.items.size()) {
            unreadRetryCount = 0;
            return;
        }

        // The model is rebuilt through buildSspMenuModels before rotating, so checks run against
        // current SSP data.
        List<NewMenuModel> models = new ArrayList<>();
        models.add(model);
        List<NewMenuModel> newModels = menuManager.buildSspMenuModels(models);
        List<NewMenuModel> menuModels = newModels;
        model = menuModels.get(0);
        MenuWrap wrap = menuAdapter.findWrapByModel(model);
        if (menuManager.wheelMenuItem(model)) {
            BaseAdMenuManager.fixMenuIndexAfterWheelMenu(wrap, model);

            // Each branch checks a different ad source for the rotated first item: the native
            // deep-link URL needs cache source 6, Wssp items need a Wssp ad, SSP items need an SSP
            // ad, and special wraps need an AdManager ad. Items of any other kind are shown at
            // once.
            if ("quamenia://dl/native".equals(model.items.get(0).primary.goto_url)) {
                if (AdCache.getSource(6) == null) {
                    tryNextMenuItem(model, position);
                } else {
                    onMenuReady(model, position);
                }
            } else if (AdViewHelper.getInstance().isWsspMenuItem(model.items.get(0))) {
                if (AdViewHelper.getInstance().hasWsspAd(model.items.get(0))) {
                    onMenuReady(model, position);
                } else {
                    tryNextMenuItem(model, position);
                }
            } else if (AdViewHelper.getInstance().isSspMenuItem(model.items.get(0))) {
                if (AdViewHelper.getInstance().hasSspAd(model.items.get(0))) {
                    onMenuReady(model, position);
                } else {
                    tryNextMenuItem(model, position);
                }
            } else if (wrap != null && menuAdapter.isSpecialItem(wrap, wrap.getIndex())) {
                if (AdManager.getInstance().hasAd(wrap)) {
                    onMenuReady(model, position);
                } else {
                    tryNextMenuItem(model, position);
                }
            } else {
                onMenuReady(model, position);
            }
        }
    }


    /**
     * Builds a new adapter every call, installs the stats tracker whose callbacks drive rotation
     * and ad preloading, and adds the header last, since initMenuAdapter needs menuAdapter set.
     */
    private void initAdapter() {
        menuAdapter = new MineMenuAdapter(getActivity());

        menuAdapter.setStatsTracker(new MenuCallback() {
            @Override
            public void onItemUpdated(String prefix, final int position) {
                try {
                    Object obj = menuAdapter.getItem(position);
                    if (!(obj instanceof NewMenuModel)) {
                        return;
                    }
                    final NewMenuModel model = (NewMenuModel) obj;

                    // An update resets the menu's click count and sets its FlagStore flag under
                    // prefix + name, which handleSspMenus checks.
                    menuClickCounts.put(BaseAdMenuManager.menuItemName(model), 0);
                    FlagStore.setFlag(prefix + BaseAdMenuManager.menuItemName(model), true);
                    // A click recorded for this position is consumed here once; for a menu with
                    // more than one item, SSP is requested for the second item.
                    if (menuClickedPositions.containsKey(position)) {
                        if (menuClickedPositions.get(position)) {
                            menuClickedPositions.put(position, false);
                            if(model.items.size()>1) {
                                menuManager.reqSspWithPre(
                                        model.items, model.items.get(1), 1, false, false, null);
                            }
                        }
                    }
                    // For a multi-item menu the wrap index is corrected after rotation, and the ad
                    // for the wrap's next index is loaded if that slot can show.
                    if(model.items != null && model.items.size()>1 ) {
                        MenuWrap wrap = menuAdapter.findWrapByModel(model);
                        if (wrap != null) {
                            BaseAdMenuManager.fixMenuIndexAfterWheelMenu(wrap, model);
                            if (canShowMenu(wrap, wrap.getNextIndex())) {
                                loadMenuByHandler(wrap, false, wrap.getNextIndex());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCountChanged(final int position) {
                // Posted to the main thread because it changes the adapter.
                HandlerUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!(menuAdapter.getItem(position) instanceof NewMenuModel)) {
                            return;
                        }
                        final NewMenuModel model = (NewMenuModel) menuAdapter.getItem(position);
                        int clickCount;
                        if (menuClickCounts.containsKey(BaseAdMenuManager.menuItemName(model))) {
                            clickCount = menuClickCounts.get(BaseAdMenuManager.menuItemName(model)) + 1;
                        } else {
                            clickCount = 1;
                        }
                        menuClickCounts.put(BaseAdMenuManager.menuItemName(model), clickCount);
                        // Rotation stops once the count exceeds the SSP count: with getSSPCount 2,
                        // the first and second changes rotate and the third does not, until a
                        // click or an update resets the count.
                        if (clickCount < (menuManager.getSSPCount(model) + 1) && menuManager.wheelMenuItem(model)) {
                            menuManager.checkMenuItemUnread(model, null);
                            menuAdapter.replaceItem(position, model);
                            menuAdapter.refreshItem(position);
                        }
                    }
                });
            }
        });
        initMenuAdapter();
    }

    /**
     * Order matters: the ad loaders run first so headerMenuWraps and extraMenuWraps are set for
     * buildMenuItems. A new MineMenuManager is created each call. setItems and setMenuWraps must
     * come before loadListMenus, which reads the wraps back from the adapter.
     */
    private void loadMenus() {


        loadHeaderAdMenus();
        loadExtraAdMenus();


        menuManager = new MineMenuManager(App.appContext);
        menuModels = menuManager.getMenus();
        List<Object> adapterModels = buildMenuItems(headerMenuWraps, extraMenuWraps, menuModels);
        menuAdapter.setItems(adapterModels);
        menuAdapter.setMenuWraps(menuManager.getMenuWrapList());


        loadListMenus();

        // 深拷贝一份菜单数据用于ssp加载
        if (menuModels != null && !menuModels.isEmpty()) {
            // Java serialization deep-copies the list, so NewMenuModel and its contents must be
            // Serializable; on failure the exception is printed and sspMenuModels keeps its
            // previous value (initially empty).
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream out = new ObjectOutputStream(bos);
                out.writeObject(menuModels);
                ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bis);
                sspMenuModels = (ArrayList<NewMenuModel>) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // SSP loading starts only with a non-empty copy, so it never works on the live adapter
        // models.
        if (sspMenuModels != null && (!sspMenuModels.isEmpty())) {
            loadSspMenus(sspMenuModels);
        }
    }

    //================用户信息==================
    private void refreshUserInfo() {
        // Shows the logged-in or logged-out header and passes the user id to the Wi-Fi SDK; an
        // empty uid or a logged-out user both become "0".
        UserInfoModel userInfo = LoginHelper.getUserInfo();
        if (userInfo != null) {
            Logger.d("FansFragment", "ALREADY_LOGIN_MODE");
            headerView.showLoggedIn();
            if (TextUtils.isEmpty(userInfo.getUidString())) {
                WifiSdkManager.getInstance().setUserId("0");
            } else {
                WifiSdkManager.getInstance().setUserId(userInfo.getUidString());
            }
        } else {
            Logger.d("FansFragment", "NOT_LOGIN_MODE");
            headerView.showLoggedOut();
            // unset userid
            WifiSdkManager.getInstance().setUserId("0");
        }
    }

    /**
     * Stores the fetched point and zhuan values as strings in the saved user info, then refreshes
     * the header; logged out, it does nothing.
     */
    private void updateUserPoint(FetchUserPointModel fetchUserPoint) {
        // 保存当前积分
        UserInfoModel userInfo = LoginHelper.getUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.credits = fetchUserPoint.point + "";
        userInfo.zhuan = fetchUserPoint.zhuan + "";
        LoginHelper.saveUserInfo(userInfo);
        refreshUserInfo();
    }

    /**
     * 加载ssp菜单，并在之后两次刷新菜单数据
     */
    private void loadSspMenus(List<NewMenuModel> models) {
        // Starts the SSP request, then rebuilds the SSP data twice on its own: the interval ticks
        // at about 500 ms (value 0) and 1500 ms (value 1). take(2) then completes, which sets
        // sspReady.
        loadSspWithRx(models);
        io.reactivex.Observable.interval(500, 1000, TimeUnit.MILLISECONDS)
                .take(2)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Long time) {
                        WifiScanState.getInstance().failCount = 0;
                        // Only the second tick clears all per-menu click counts.
                        if (time.longValue() == 1) {
                            menuClickCounts.clear();
                        }
                        try {
                            final List<NewMenuModel> newOne = menuManager.buildSspMenuModels(models);
                            updateSspData(models, newOne);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        sspReady = true;
                    }
                });
    }

    /**
     * 菜单项点击处理
     */
    private void onMenuItemClick(View view, final int position) {
        // Only NewMenuModel items are handled, and only when the first item has a primary entry.
        // Wssp and SSP items replace title and target with the primary id and a fixed deep link.
        // The click is then dispatched, unless the wrap is special or the title is empty. The
        // first item is marked read, and the menu rotates through tryNextMenuItem.
        Object obj = menuAdapter.getItem(position);
        if (!(obj instanceof NewMenuModel)) {
            return;
        }

        NewMenuModel model = (NewMenuModel) obj;

        if (menuClickCounts.containsKey(BaseAdMenuManager.menuItemName(model))) {
            menuClickCounts.put(BaseAdMenuManager.menuItemName(model), 0);
        }
        // Recorded so the next onItemUpdated for this position pre-requests SSP for the second
        // item.
        menuClickedPositions.put(position, true);

        if (model.items.get(0).primary != null) {
            MenuWrap wrap = menuAdapter.findWrapByModel(model);
            String title = model.items.get(0).primary.title;
            String gotoUrl = model.items.get(0).primary.goto_url;
            UmengHelper.sendEventUsingAppContext("MyViewListClick518", title);
            // The casts assume such rows are DiscoveryItemView. For the native deep-link URL the
            // view is stored in SchemeHandler's view cache under key 6, and the title becomes "6".
            if ("quamenia://dl/native".equals(gotoUrl)) {
                ((DiscoveryItemView) view).getAdIconView().setVisibility(View.GONE);
                SchemeHandler.viewCache.put(6, view);
                title = String.valueOf(6);
            }
            if (AdViewHelper.getInstance().isWsspMenuItem(model.items.get(0))) {
                ((DiscoveryItemView) view).getAdIconView().setVisibility(View.GONE);
                title = String.valueOf(model.items.get(0).primary.id);
                gotoUrl = "quamenia://dl/wssp-dradera";
            }
            if (AdViewHelper.getInstance().isSspMenuItem(model.items.get(0))) {
                ((DiscoveryItemView) view).getAdIconView().setVisibility(View.GONE);
                title = String.valueOf(model.items.get(0).primary.id);
                gotoUrl = "quamenia://dl/baidu-dradera";
            }
            // Special head or tail wraps and items with an empty title are not dispatched, but
            // they still get marked read and rotated below.
            if ((wrap != null && menuAdapter.isSpecialItem(wrap, wrap.getIndex())) || TextUtils.isEmpty(title)) {
                //头尾菜单或没有标题时不跳转
            } else {
                SchemeHandler.getInstance().interceptClick(getContext(), gotoUrl, title);
                SchemeHandler.getInstance().preloadWebViews(model.items);
                if ("quamenia://dl/msgCenter".equals(gotoUrl)) {
                    // Locale.US keeps the yyyyMMdd digits ASCII on any device locale; the stored
                    // day is read under the MSG_DATE preferences.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    String nowTime = dateFormat.format(new Date());

                    PrefsHelper.getInstance().putPref("MSG_DATE", "MSGCLICK_DATE", nowTime);
                    AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));

                    menuAdapter.refreshItem(position);
                }
            }

            // Only unread items that have a secondary entry are marked read. failCount is
            // decremented but never below 0, and an unread check is posted so the badge updates.
            if (!model.items.get(0).local_is_read && model.items.get(0).secondary != null) {
                DaoManager.getInstance().getItemReadRepo().markFirstItemRead(model);
                menuAdapter.refreshItem(position);
                if (WifiScanState.getInstance().failCount > 0) {
                    WifiScanState.getInstance().failCount--;
                }
                AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
            }

            // Runs after every click that has a primary entry, moving the menu on to its next
            // showable item.
            tryNextMenuItem(model, position);
        }
    }

    @Deprecated
    private void clearLegacyState() {
    }

    @Deprecated
    private void initLegacyState() {
    }

}
