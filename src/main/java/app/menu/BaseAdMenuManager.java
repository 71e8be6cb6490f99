/*
 * Turns server-supplied menu groups into displayable menus whose ad slots are filled from cached
 * ad responses. SSP items are loaded through AdUtils and cached with AdCache.putSourceins. WSSP
 * items are loaded through AdManager and cached with AdCache.putSourcess together with a
 * UserDefine. The request methods come in plain-callback and RxJava forms; the Rx forms subscribe
 * on a new thread and deliver on the main thread. They must fill the cache before
 * buildSspMenuModels or buildWsspMenuModels run, because those only replace items that
 * AdViewHelper reports as having an ad. SSP read state is shared through the SspConfigManager
 * cache flags.
 */
package app.menu;

import android.content.Context;
import android.text.TextUtils;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.BodyModel;
import com.ad.baselib.wssp.UserDefine;
import com.ad.baselib.wssp.WsspModel;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.MenuSecondary;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.callback.AdLoadListener;
import ad.callback.StatusCallback;
import ad.menu.loader.MenuAdBase;
import ad.model.AdManager;
import ad.model.WsspAd;
import app.ad.base.AdProvider;
import app.ad.cache.AdCache;
import app.ad.manager.AdViewHelper;
import app.callback.AdListener;
import app.config.SspConfigManager;
import app.database.DaoManager;
import app.login2.RequestHelper;
import app.ssp.AdUtils;
import app.util2.ListUtils;
import app.util3.AppDataCache;
import app.util3.LogUtil;
import app.util3.OnlineParamsRepository;
import app.util3.RvRuleConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseAdMenuManager extends MenuAdBase {

    /**
     * Compared with item.primary.tags in getSSPCount to count the SSP items of a group.
     */
    public static final String SSP_KEYWORD = "baidu-dradera";
    public static final String WSSP_KEYWORD = "wssp-dradera";

    /**
     * Creative types for which buildMenuItemModel opens dest_url instead of download_url.
     */
    public static final String TYPE_IMGTEXT = "1";
    public static final String TYPE_IMG = "4";
    public static final String TYPE_TEXT = "3";
    /**
     * Filled lazily by buildMenuItemModel with the subclass simple names that keep their
     * configured icon instead of the ad image.
     */
    private List<String> simpleList = null;

    public BaseAdMenuManager(Context context) {
        super(context);
    }

    /**
     * Before delegating to MenuAdBase, stores the configured title of each SSP item in AdCache,
     * but only when no name is cached yet for that id, so an existing name is never overwritten.
     */
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> models) {
        //为尚未缓存名称的SSP菜单项记录标题
        if (models != null && !models.isEmpty()) {
            for (int i = 0; i < models.size(); i++) {
                NewMenuModel model = models.get(i);
                if (model.items != null && !model.items.isEmpty()) {
                    for (MenuItemModel itemModel : model.items) {
                        if (AdViewHelper.getInstance().isSspMenuItem(itemModel) && TextUtils.isEmpty(AdCache.getName(itemModel.primary.id))) {
                            AdCache.putName(itemModel.primary.id, itemModel.primary.title);
                        }
                    }
                }
            }
        }

        return super.buildMenuSet(models);
    }

    /**
     * Copies each group, swapping in an ad-built item for every SSP item that has an ad and
     * keeping other items by reference. Null or empty input returns null. The result goes straight
     * to MenuAdBase.buildMenuSet, so neither this class's title caching nor a subclass override of
     * buildMenuSet runs here.
     */
    public List<NewMenuModel> buildSspMenuModels(List<NewMenuModel> sets) {
        if (sets == null || sets.isEmpty()) {
            return null;
        }
        ArrayList<NewMenuModel> results = new ArrayList<>();

        for (NewMenuModel model : sets) {
            NewMenuModel resultModel = new NewMenuModel();
            if (model.items != null && !model.items.isEmpty()) {

                ArrayList<MenuItemModel> items = new ArrayList<>();

                for (MenuItemModel menuItemModel : model.items) {
                    if (AdViewHelper.getInstance().isSspMenuItem(menuItemModel) && AdViewHelper.getInstance().hasSspAd(menuItemModel)) {
                        items.add(buildSSPMenuItemModel(menuItemModel));
                    } else {
                        items.add(menuItemModel);
                    }
                }
                resultModel.items = items;
            } else {
                // Null or empty item lists are carried over as they are.
                resultModel.items = model.items;
            }
            resultModel.group_name = model.group_name;
            resultModel.group_title = model.group_title;
            resultModel.weight = model.weight;
            resultModel.local_item_type = model.local_item_type;
            resultModel.setNeedHide(model.isNeedHide());
            resultModel.setNeedHideSpace(model.isNeedHideSpace());
            // Groups of type 1 are left out, so groups typed 0, 1 and 2 yield two groups.
            if (resultModel.local_item_type != 1) {
                results.add(resultModel);
            }
        }

        return super.buildMenuSet(results);
    }

    /**
     * Builds an item from the SSP ad cached for the source id and keeps only the id from the
     * source. The caller must have checked that an ad is cached, because the cache lookup result
     * is used directly.
     */
    public MenuItemModel buildSSPMenuItemModel(MenuItemModel item) {
        SspModel sspModel = AdCache.getSourcein(item.primary.id).getSspModel();
        MenuItemModel menuItemModel = new MenuItemModel();

        MenuPrimary menuPrimary = new MenuPrimary();
        MenuSecondary menuSecondary = new MenuSecondary();

        menuPrimary.id = item.primary.id;
        menuPrimary.title = sspModel.getTitle();
        menuPrimary.icon = sspModel.getIcon().getUrl();
        menuPrimary.goto_url = sspModel.getDisplayurl();

        // An empty display URL falls back to the click URL only when that URL is non-empty;
        // otherwise goto_url keeps the empty display URL.
        if (TextUtils.isEmpty(sspModel.getDisplayurl()) && sspModel.getClick() != null && !TextUtils.isEmpty(sspModel.getClick().getUrl())) {
            menuPrimary.goto_url = sspModel.getClick().getUrl();
        }

        menuSecondary.title = sspModel.getCtatext();
        menuSecondary.icon = sspModel.getImage2().getUrl();
        menuSecondary.style = sspModel.getDesc();
        // The time fields are left blank because SSP ads carry no schedule.
        menuSecondary.start_time = "";
        menuSecondary.end_time = "";
        menuSecondary.updated_at = "";

        menuItemModel.primary = menuPrimary;
        menuItemModel.secondary = menuSecondary;
        //阅读提醒时，判断缓存是否已对SSP标记已读
        if (isReadTipMode(item, sspModel.getDesc())) {
            menuItemModel.local_is_read = SspConfigManager.getCacheFlag(menuPrimary.id);
        } else { //不支持阅读提醒时，统一标记为已读
            menuItemModel.local_is_read = true;
        }
        //固定标志是SSP型菜单
        menuItemModel.isSspAd = true;
        return menuItemModel;
    }

    /**
     * 构造WSSP类型的菜单集合
     *
     * @param sets 原始数据菜单集合
     * @return 构造后的菜单集合
     */
    public List<NewMenuModel> buildWsspMenuModels(List<NewMenuModel> sets) {
        // Uses the same copying, type-1 filtering and null return as buildSspMenuModels, but swaps
        // WSSP items that have an ad. It also bypasses subclass buildMenuSet overrides.
        if (sets == null || sets.isEmpty()) {
            return null;
        }

        ArrayList<NewMenuModel> results = new ArrayList<>();

        for (final NewMenuModel model : sets) {

            NewMenuModel resultModel = new NewMenuModel();

            if (model.items != null && !model.items.isEmpty()) {

                ArrayList<MenuItemModel> items = new ArrayList<>();

                for (MenuItemModel menuItemModel : model.items) {
                    if (AdViewHelper.getInstance().isWsspMenuItem(menuItemModel) && AdViewHelper.getInstance().hasWsspAd(menuItemModel)) {
                        //接口有返回且数据状态为正常的广告
                        items.add(buildMenuItemModel(menuItemModel));
                    } else {
                        items.add(menuItemModel);
                    }
                }
                resultModel.items = items;
            } else {
                resultModel.items = model.items;
            }
            resultModel.group_name = model.group_name;
            resultModel.group_title = model.group_title;
            resultModel.weight = model.weight;
            resultModel.local_item_type = model.local_item_type;
            resultModel.setNeedHide(model.isNeedHide());
            resultModel.setNeedHideSpace(model.isNeedHideSpace());
            if (resultModel.local_item_type != 1) {
                results.add(resultModel);
            }
        }
        return super.buildMenuSet(results);
    }


    /**
     * Builds a WSSP item from the cached ad and its UserDefine. The icon depends on the runtime
     * subclass name: the listed managers keep the source item's icon, and all others show the ad's
     * img_path.
     */
    private MenuItemModel buildMenuItemModel(MenuItemModel source) {
        if (simpleList == null) {
            simpleList = new ArrayList<>();
            simpleList.add("WifiHeaderMenuManager");
            simpleList.add("MineMenuManager");
            simpleList.add("DiscoverMenuManager");
        }

        WsspModel wsspModel = AdCache.getSourcess(source.primary.id).getWsspModel();
        UserDefine userDefine = AdCache.getUserDefine(source.primary.id);
        MenuItemModel menuItemModel = new MenuItemModel();

        MenuPrimary menuPrimary = new MenuPrimary();
        MenuSecondary menuSecondary = new MenuSecondary();
        menuPrimary.id = source.primary.id;
        menuPrimary.title = wsspModel.title;

        String simpleName = getClass().getSimpleName();
        if (simpleList.contains(simpleName)) {
            menuPrimary.icon = source.primary.icon;
        } else {
            menuPrimary.icon = wsspModel.img_path;
        }

        // The download URL is the default target; creative types 1, 3 and 4 switch it to dest_url.
        menuPrimary.goto_url = wsspModel.download_url;
        //点击用户行为 非下载
        if (TYPE_IMG.equals(wsspModel.creative_type) || TYPE_TEXT.equals(wsspModel.creative_type) || TYPE_IMGTEXT.equals(wsspModel.creative_type)) {
            menuPrimary.goto_url = wsspModel.dest_url;
        }

        // Without a UserDefine body, the secondary part stays a new MenuSecondary with nothing
        // set.
        if (userDefine != null && userDefine.body != null) {
            BodyModel bodyModel = userDefine.body;
            menuSecondary.title = bodyModel.title;
            menuSecondary.icon = bodyModel.icon;
            menuSecondary.style = bodyModel.style;
            menuSecondary.start_time = bodyModel.start_time;
            menuSecondary.end_time = bodyModel.end_time;
            // updated_at is derived from the ad's user_define string, so a change there gives a
            // different value.
            menuSecondary.updated_at = RequestHelper.digestKey(wsspModel.user_define);
        }

        menuItemModel.primary = menuPrimary;
        menuItemModel.secondary = menuSecondary;
        //固定标志是WSSP型菜单
        menuItemModel.isWsspAd = true;

        return menuItemModel;
    }

    @Override
    public String getSignature() {
        return OnlineParamsRepository.getInstance().getOmcMenuSignature();
    }

    @Override
    public String getNativeGotoUrl() {
        return "quamenia://dl/native";
    }

    /**
     * Requests every item of every group. realRequstWssp itself skips non-WSSP items, so the
     * callback may fire once per item or not at all.
     */
    @Deprecated
    public void handleWsspMenu(List<NewMenuModel> sets, final StatusCallback callback) {
        if (sets != null && !sets.isEmpty()) {
            for (NewMenuModel model : sets) {
                if (model.items != null && !model.items.isEmpty()) {
                    for (final MenuItemModel item : model.items) {
                        realRequstWssp(item, callback);
                    }
                }
            }
        }
    }

    /**
     * Flattens the non-empty groups into their WSSP items and starts one request per item,
     * emitting each result. Work starts on a new thread and results are observed on the main
     * thread.
     */
    public Observable handleWsspWithRx(List<NewMenuModel> sets) {
        return Observable.fromIterable(sets).filter(new Predicate<NewMenuModel>() {
            @Override
            public boolean test(NewMenuModel newMenuModel) throws Exception {
                return newMenuModel != null && newMenuModel.items != null && !(newMenuModel.items.isEmpty());
            }
        }).flatMap(new Function<NewMenuModel, ObservableSource<MenuItemModel>>() {
            @Override
            public ObservableSource<MenuItemModel> apply(NewMenuModel newMenuModel) throws Exception {
                return Observable.fromIterable(newMenuModel.items);
            }
        }).filter(new Predicate<MenuItemModel>() {
            @Override
            public boolean test(MenuItemModel menuItemModel) throws Exception {
                return menuItemModel != null && AdViewHelper.getInstance().isWsspMenuItem(menuItemModel);
            }
        }).flatMap(new Function<MenuItemModel, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(MenuItemModel menuItemModel) throws Exception {
                return requestWsspWithRx(menuItemModel);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Wraps realRequstWssp and emits each callback result. A non-WSSP item or a failed load gives
     * no callback, so nothing is emitted for it.
     */
    private Observable requestWsspWithRx(final MenuItemModel menuItemModel) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                realRequstWssp(menuItemModel, new StatusCallback() {
                    @Override
                    public void onResult(boolean isOk, String tag) {
                        emitter.onNext(isOk);
                    }
                });
            }
        });

    }

    /**
     * Loads the WSSP ad for an item unless one is already cached. A cached ad reports false, not
     * true. A loaded ad is cached with its UserDefine and reports true. A failed load stores null
     * for both entries without calling the callback.
     */
    public void realRequstWssp(final MenuItemModel menuItemModel, final StatusCallback callback) {

        if (!AdViewHelper.getInstance().isWsspMenuItem(menuItemModel)) {
            return;
        }

        if (AdCache.getSourcess(menuItemModel.primary.id) != null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }

        AdManager.loadAd(menuItemModel.primary.id, menuItemModel.primary.goto_url, 1, new AdLoadListener() {
            @Override
            public void onADLoaded(List<WsspModel> list) {
            }

            @Override
            public void onAdReady(WsspAd wsspAd, UserDefine userDefine) {
                if (wsspAd == null) {
                    return;
                }
                AdCache.putSourcess(menuItemModel.primary.id, wsspAd);
                AdCache.putUserDefine(menuItemModel.primary.id, userDefine);
                if (callback != null) {
                    callback.onResult(true, "");
                }
            }

            @Override
            public void onNoAD(int error, String message) {
                AdCache.putSourcess(menuItemModel.primary.id, null);
                AdCache.putUserDefine(menuItemModel.primary.id, null);
            }
        });

    }

    /**
     * 依次请求每组菜单中的SSP广告
     */
    public void handleSspMenu(List<NewMenuModel> sets, final StatusCallback callback) {
        //第一条为SSP且没有缓存则请求，成功或失败后加载第二条，以此类推
        if (sets != null && !sets.isEmpty()) {
            // Each group runs its own chain from item 0 on a copy of its items, with mode false so
            // cached ads are respected.
            for (NewMenuModel model : sets) {
                if (model.items != null && !model.items.isEmpty()) {
                    final List<MenuItemModel> p = model.items;
                    final List<MenuItemModel> list = new ArrayList<>();
                    list.addAll(p);
                    reqSspWithPre(list, list.get(0), 0, false, false, new StatusCallback() {
                        @Override
                        public void onResult(boolean b, String aDfalse) {
                            callback.onResult(b, "");
                            //成功后预请求下一条
                            if (b && list.size() > 1) {
                                // The tag carries the position that succeeded. For example, "1" in
                                // a three-item list gives nextPos 2, so item 2 is prefetched with
                                // no callback, and on failure that prefetch keeps walking the list
                                // silently.
                                int nextPos = Integer.valueOf(aDfalse) + 1;
                                if (nextPos >= 0 && nextPos <= list.size() - 1) {
                                    reqSspWithPre(list, list.get(nextPos), nextPos, false, false, null);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Rx form of handleSspMenu with one chain per non-empty group. isOpenRequest is passed as
     * mode, so true skips the cache check and always requests.
     */
    public Observable handleSspWithRx(List<NewMenuModel> sets, final boolean isOpenRequest) {

        return Observable.fromIterable(sets).filter(new Predicate<NewMenuModel>() {
            @Override
            public boolean test(NewMenuModel newMenuModel) throws Exception {
                return newMenuModel != null && newMenuModel.items != null && !(newMenuModel.items.isEmpty());
            }
        }).flatMap(new Function<NewMenuModel, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(NewMenuModel newMenuModel) throws Exception {
                return requestSspWithRx(newMenuModel.items, isOpenRequest);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Emits every result the chain reports. A first item whose ad is cached returns without a
     * callback, so that group emits nothing when mode is false.
     */
    private Observable requestSspWithRx(final List<MenuItemModel> sets, final boolean isOpenRequest) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                final List<MenuItemModel> p = sets;
                final List<MenuItemModel> list = new ArrayList<>();
                list.addAll(p);
                reqSspWithPre(list, list.get(0), 0, false, isOpenRequest, new StatusCallback() {
                    @Override
                    public void onResult(boolean b, String aDfalse) {

                        emitter.onNext(b);

                        //成功后预请求下一条
                        if (b && list.size() > 1) {
                            int nextPos = Integer.valueOf(aDfalse) + 1;
                            if (nextPos >= 0 && nextPos <= list.size() - 1) {
                                reqSspWithPre(list, list.get(nextPos), nextPos, false, isOpenRequest, null);
                            }
                        }
                    }
                });

            }
        });
    }

    //sets菜单组集合，model当前请求的菜单项，index第一条的位置，isRetryReq是否为重试第一条，mode为true时忽略缓存强制请求，callback回调
    public void reqSspWithPre(final List<MenuItemModel> sets, final MenuItemModel model, final int index,
                              final boolean isRetryReq, final boolean mode, final StatusCallback callback) {
        // Works on a copy of sets. currentPos is the position of model; the position after it,
        // wrapping to 0 at the end, is tried when this load fails. index stays the chain's
        // starting position. When the walk wraps back to it, the call becomes a retry of that
        // first item, and a failed retry ends the chain with false. Example with three items from
        // index 0: item 0 fails, so item 1 is tried; if item 1 fails, the next position wraps to
        // 0, which equals index, so item 0 is retried once.
        List<MenuItemModel> items = new ArrayList<>();
        items.addAll(sets);
        final int currentPos = items.indexOf(model);//原位置
        int nextPreReqIndex = currentPos + 1;
        final int nextPreReqIndexCopy;
        if (nextPreReqIndex >= items.size()) {
            nextPreReqIndexCopy = 0;
        } else {
            nextPreReqIndexCopy = nextPreReqIndex;
        }


        if (isRetryReq) {
            // A non-SSP first item counts as success at index, so the caller's prefetch carries on
            // after it.
            if (!AdViewHelper.getInstance().isSspMenuItem(items.get(index))) {
                if (callback != null) {
                    callback.onResult(true, index + "");
                }
                return;
            }
            // A cached ad ends the call without any callback unless mode forces a request.
            if (AdCache.getSourcein(items.get(index).primary.id) != null && !mode) {
                LogUtil.logDebug("TAG", "lqn >> ssp重试第一条广告有缓存 ： " + items.get(index).primary.title + ", menu:" + getClass().getSimpleName());
                return;
            }
            LogUtil.logDebug("TAG", "lqn >> ssp重试第一条广告 ： " + items.get(index).primary.title + ", menu:" + getClass().getSimpleName());
            AdUtils.loadAd(items.get(index).primary.id, items.get(index).primary.goto_url, true,
                    new AdListener() {
                        @Override
                        public void onAD(AdProvider sortDefine, UserDefine userDefine) {

                            // Resets the read flag so the new ad counts as unread, then caches the
                            // provider under the item id.
                            SspConfigManager.setCacheFlag(items.get(index).primary.id, false);
                            AdCache.putSourceins(items.get(index).primary.id, sortDefine);
                            if (callback != null) {
                                callback.onResult(true, index + "");
                                LogUtil.logDebug("TAG", "lqn >> ssp重试第一条成功 ： " + model.primary.title + ", menu:" + BaseAdMenuManager.this.getClass().getSimpleName());
                            }
                        }

                        @Override
                        public void onNoAD(int errorCode, String msg) {
                            // A failed retry of the first item ends the chain. The empty tag only
                            // ever comes with false, so callers that parse the tag on success
                            // never see it.
                            if (callback != null) {
                                callback.onResult(false, "");
                                LogUtil.logDebug("TAG", "lqn >> ssp重试第一条失败 ： " + model.primary.title + ", menu:" + BaseAdMenuManager.this.getClass().getSimpleName());
                            }
                        }
                    });
        } else {
            // A non-SSP item at this position reports success with currentPos, which stops the
            // fallback walk there.
            if (!AdViewHelper.getInstance().isSspMenuItem(model)) {
                if (callback != null) {
                    callback.onResult(true, currentPos + "");
                }
                return;
            }
            if (AdCache.getSourcein(model.primary.id) != null && !mode) {
                LogUtil.logDebug("TAG", "lqn >> ssp正常请求广告已有缓存 ： " + model.primary.title + ", menu:" + getClass().getSimpleName());
                return;
            }
            LogUtil.logDebug("TAG", "lqn >> ssp正常请求广告 ： " + model.primary.title + ", menu:" + getClass().getSimpleName());
            AdUtils.loadAd(model.primary.id, model.primary.goto_url, false, new AdListener() {
                @Override
                public void onAD(AdProvider sortDefine, UserDefine userDefine) {
                    // Same read-flag reset and caching as the retry path, keyed by this item's id.
                    SspConfigManager.setCacheFlag(model.primary.id, false);
                    AdCache.putSourceins(model.primary.id, sortDefine);
                    if (callback != null) {
                        LogUtil.logDebug("TAG", "lqn >> ssp正常请求成功 ： " + model.primary.title + ", menu:" + BaseAdMenuManager.this.getClass().getSimpleName());
                        callback.onResult(true, currentPos + "");
                    }
                }

                @Override
                public void onNoAD(int errorCode, String msg) {
                    LogUtil.logDebug("TAG", "lqn >> ssp正常请求广告失败 ： " + model.primary.title + ", menu:" + BaseAdMenuManager.this.getClass().getSimpleName());
                    if (nextPreReqIndexCopy == index) {
                        LogUtil.logDebug("TAG", "lqn >> ssp准备重试第一条 ： " + items.get(index).primary.title + ", menu:" + BaseAdMenuManager.this.getClass().getSimpleName());
                    } else {
                        LogUtil.logDebug("TAG", "lqn >> ssp正常预请求下一条 ： " + items.get(nextPreReqIndexCopy).primary.title + ", menu:" + BaseAdMenuManager.this.getClass().getSimpleName());
                    }
                    // With a single item, the next position wraps to 0, which equals index 0, so
                    // that item is retried once before the chain reports false.
                    if (nextPreReqIndexCopy >= 0 && nextPreReqIndexCopy <= items.size() - 1) {
                        //去请求下一个数据，index保持不变，回到第一条时改为重试
                        reqSspWithPre(items, items.get(nextPreReqIndexCopy), index, nextPreReqIndexCopy == index, mode, callback);
                    }
                }
            });
        }

    }

    @Override
    public boolean isChannelShowAd() {
        return !(RvRuleConfig.getInstance().isAdsOff());
    }

    @Override
    public boolean isChannelShowGame() {
        return !(RvRuleConfig.getInstance().isGameOff());
    }

    @Override
    public boolean isReadItem(long typeId, String showText) {
        // A set SSP cache flag marks the item as read without consulting the read repository;
        // otherwise the DAO decides by type id and shown text.
        if (SspConfigManager.getCacheFlag(typeId)) {
            return true;
        }
        return DaoManager.getInstance().getItemReadRepo().isRead(typeId, showText);
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public String getMenuDesc() {
        // Runtime subclass name, the same value buildMenuItemModel checks against simpleList.
        return this.getClass().getSimpleName();
    }

    @Override
    public ArrayList<NewMenuModel> getMenu(String cityCode) {
        // Menu groups are served from the app data cache for the given city code.
        return AppDataCache.getInstance().getMenuItems(cityCode);
    }

    /**
     * Counts the items tagged with SSP_KEYWORD, skipping null items and null primaries. A null or
     * empty group gives 0.
     */
    public int getSSPCount(NewMenuModel groupModel) {
        int count = 0;
        if (groupModel != null && groupModel.items != null && !groupModel.items.isEmpty()) {
            for (MenuItemModel item : groupModel.items) {
                if (item != null && item.primary != null && SSP_KEYWORD.equals(item.primary.tags)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Key built from the group's item ids in ascending order, each prefixed with an underscore.
     * Ids 42 and 7 give "_7_42"; a null or empty group gives an empty string, and duplicate ids
     * appear repeatedly.
     */
    public static String menuItemName(NewMenuModel model) {
        List<Long> idList = new ArrayList<>();
        if (model != null && model.items != null && !model.items.isEmpty()) {
            for (MenuItemModel item : model.items) {
                if (item != null && item.primary != null) {
                    idList.add(item.primary.id);
                }
            }
        }
        Collections.sort(idList);
        StringBuilder sb = new StringBuilder();
        for (Long id : idList) {
            sb.append("_" + id);
        }
        return sb.toString();
    }

    /**
     * Points the wrap at the position, within the wrap's own model, of the item whose id matches
     * compareModel's first item. Nothing changes when either argument is null, the wrap's model
     * has no items, the two sizes differ, no id matches, or the match lies beyond wrap.items.
     * Example: wrap ids [5, 9, 3] and a compare list starting with 9 set index 1.
     */
    public static void fixMenuIndexAfterWheelMenu(MenuWrap wrap, NewMenuModel compareModel) {
        if (wrap == null || compareModel == null) return;
        if (!ListUtils.isNotEmpty(wrap.newMenuModel.items) || ListUtils.size(wrap.newMenuModel.items) != ListUtils.size(compareModel.items))
            return;
        MenuItemModel firstItem = compareModel.items.get(0);
        for (int i = 0; i < wrap.newMenuModel.items.size(); i++) {
            MenuItemModel item = wrap.newMenuModel.items.get(i);
            if (firstItem.primary.id == item.primary.id) {
                if (i < wrap.items.size()) {
                    wrap.setIndex(i);
                }
                break;
            }
        }
    }
}
