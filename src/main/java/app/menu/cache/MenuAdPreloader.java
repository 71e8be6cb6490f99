/*
 * Loads menu ads on demand and records each result in MenuAdCache. preloadNextItem asks
 * requestItemAd for the wrap's current item and, after a success, starts a request for the
 * following item that reports to no one. requestItemAd handles one item at a time. Items whose
 * type is not 1 answer at once, and cached models answer without a new load unless is_open_cache
 * is set. A failed load moves on to the next item, wrapping to the start, until the chain returns
 * to the first index and makes one final retry. A successful load stores the model, sets the flags
 * and writes local_is_read through applyAdResult.
 */
package app.menu.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.ad.baselib.ssp.SspModel;
import com.ad.cloudssp.model.SSPRequestResultModel;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.source.MenuItemChecks;
import ad.menu.loader.AdManager;
import app.util2.ListUtils;
import app.util2.Logger;
import app.callback.RequestCallback;
import app.callback.SimpleAdListener;
import app.ssp.AdUtils;
import app.config.SspConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单广告预加载器。
 */
public class MenuAdPreloader {

    /** 将 SSP 广告结果回写到菜单点的 local_is_read 字段 */
    public static void applyAdResult(MenuWrap wrap, MenuItemModel data, SspModel sspModel) {
        applyReadState(wrap, data, sspModel);
    }

    /**
     * Acts only on models whose description is the read-tip style; otherwise local_is_read keeps
     * its old value. The value stored is whatever the installed MenuAdCallback returns from
     * shouldShowAd.
     */
    public static void applyReadState(MenuWrap wrap, MenuItemModel data, SspModel sspModel) {
        if (!MenuItemChecks.isReadTipStyle(sspModel.getDesc())) {
            return;
        }
        data.local_is_read = AdManager.getInstance().getAdCallback().shouldShowAd(wrap, data, sspModel);
    }

    /** 从推广链接中提取实际目标 URL */
    public static String resolveTargetUrl(MenuItemModel item) {
        String targetUrl = item.primary.goto_url;
        // A link is unwrapped only when it starts with the stat provider's platform name and has a
        // non-empty url query parameter. For example, a link of that form carrying url=X returns
        // X. Any other link, including a null or empty one, is returned unchanged.
        if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith(AdManager.getInstance().getStatProvider().getPlatformName())) {
            Uri uri = Uri.parse(targetUrl);
            String adUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(adUrl)) {
                return adUrl;
            }
        }
        return targetUrl;
    }

    /** 请求当前菜单点的广告，成功后预请求下一个菜单点的广告 */
    public static void preloadNextItem(MenuWrap wrap, boolean is_open_cache, RequestCallback callback) {
        final List<MenuItemModel> list = wrap.newMenuModel.items;
        if (ListUtils.isNotEmpty(list)) {
            // The follow-up request below indexes this snapshot, taken now, rather than the live
            // items list.
            final List<MenuItemModel> finalList = new ArrayList<>(list);
            requestItemAd(wrap, list, wrap.getCurrentItem(), wrap.getIndex(), false, is_open_cache, new RequestCallback() {
                @Override
                public void onResult(SSPRequestResultModel sspRequestResultModel) {
                    // callback must be non-null. It is told of the first result before any
                    // follow-up request starts.
                    callback.onResult(sspRequestResultModel);
                    if (sspRequestResultModel.isRequestSuccess()
                            && finalList.size() > 1) {
                        // The result message carries the index of the item that answered, so the
                        // next item is that index plus one. For example, with 3 items a message of
                        // "1" preloads item 2, while "2" gives 3, which is past the end, so
                        // nothing more is requested; unlike requestItemAd, this does not wrap to
                        // 0.
                        int index = Integer.valueOf(sspRequestResultModel.getMsg()) + 1;
                        if (index < 0 || index > finalList.size() - 1) {
                            return;
                        }
                        Logger.debug("TAG", "jdo >> ssp请求成功后预请求下一个, success item: " + sspRequestResultModel.getMsg());
                        // A null callback makes this a background preload: its result, and any
                        // fallback it triggers, is reported to no one.
                        requestItemAd(wrap, finalList, finalList.get(index), index, false, is_open_cache, null);
                    }
                }
            });
        }
    }

    /**
     * 请求指定菜单点的广告。
     * 支持重试：失败后自动尝试请求下一条广告（或回退第一条）。
     * 菜单类型 1 为 ssp 广告，0 为 omc 菜单。
     */
    public static void requestItemAd(final MenuWrap wrap,
                                      final List<MenuItemModel> dataList,
                                      final MenuItemModel item,
                                      final int index,
                                      final boolean retry,
                                      final boolean is_open_cache,
                                      final RequestCallback callback) {
        // indexOf returns the first equal entry, so curIndex is this item's position, while index
        // stays the position of the item the whole chain started from.
        final int curIndex = dataList.indexOf(item);
        final String href = wrap.getItemKey(curIndex);
        // Next item to try on failure, wrapping after the last; for example, with 3 items,
        // curIndex 2 gives 0.
        final int queIndex = curIndex + 1 >= dataList.size() ? 0 : curIndex + 1;

        // Retry mode is entered only from the failure path below, once the walk has come back to
        // the starting index.
        if (retry) {
            if (wrap.getItem(curIndex).getType() != 1) {
                if (null != callback) {
                    if (wrap.getItem(curIndex).getType() == 0) {
                        Logger.debug("TAG", "jdo >> ssp重试omc菜单直接返回");
                        // Type 0 items are reported as a success with no load; other types that
                        // are not 1 are reported as failed, with the ad flag set. In retry mode
                        // the message holds index.
                        callback.onResult(new SSPRequestResultModel(true, index + ""));
                    } else {
                        Logger.debug("TAG", "jdo >> ssp重试非omc和ssp直接返回");
                        SSPRequestResultModel sspRequestResultModel = new SSPRequestResultModel( false, index + "");
                        sspRequestResultModel.setAd(true);
                        callback.onResult(sspRequestResultModel);
                    }
                }
                return;
            }

            // The cache lookup and the load below use the entry at index, while the request mark
            // and the stored entries use item's id. Within a chain these are the same entry,
            // because retry is set only when item is dataList.get(index).
            SspModel model = MenuAdCache.getCachedModel(href, dataList.get(index).primary.id);
            if (null != model && !is_open_cache) {
                Logger.debug("TAG", "jdo >> ssp重试第一条广告有缓存 ： " + dataList.get(index).primary.title + ", key:" + item.primary.goto_url);
                if (null != callback) {
                    // The third constructor argument is passed as true only on these cache hits.
                    callback.onResult(new SSPRequestResultModel(true, index + "", true));
                }
                return;
            }

            Logger.debug("TAG", "jdo >> ssp重试第一条广告 ： " + dataList.get(index).primary.title + ", key:" + item.primary.goto_url);
            MenuAdCache.markRequesting(href, item.primary.id);
            // The third argument is true here and false in the normal path below.
            AdUtils.loadSimpleAd(dataList.get(index).primary.id, MenuAdPreloader.resolveTargetUrl(dataList.get(index)), true, new SimpleAdListener() {
                @Override
                public void onSspLoaded(SspModel sspModel) {
                    MenuAdCache.putModel(href, item.primary.id, sspModel);
                    boolean isImped = SspConfigManager.getImpressionFlag(String.valueOf(item.primary.id));
                    MenuAdCache.setPreloaded(href, item.primary.id, isImped);
                    MenuAdCache.setCacheAd(href, item.primary.id, false);
                    // Read flags are stored with an empty item key, so the read flag depends only
                    // on the ad id and is shared across menu items.
                    MenuAdCache.setReadFlag("", item.primary.id, false);
                    MenuAdCache.clearRequesting(href, item.primary.id);
                    // 将广告结果回写到 local_is_read 字段
                    applyAdResult(wrap, item, sspModel);
                    Logger.debug("TAG", "jdo >> ssp重试第一条成功 ： " + item.primary.title + ", key:" + item.primary.goto_url + ", isCacheAd: " + isImped);
                    if (null != callback) {
                        callback.onResult(new SSPRequestResultModel(true, index + ""));
                    }
                }

                @Override
                public void onNoAD(int errCode, String errMsg) {
                    Logger.debug("TAG", "jdo >> ssp重试第一条失败 ： " + item.primary.title + ", key:" + item.primary.goto_url);
                    MenuAdCache.clearRequesting(href, item.primary.id);
                    if (null != callback) {
                        // A failed retry ends the chain: the result is a failure with an empty
                        // message, and no further item is tried.
                        callback.onResult(new SSPRequestResultModel(false, ""));
                    }
                }
            });
        } else {
            if (wrap.getItem(curIndex).getType() != 1) {
                if (null != callback) {
                    if (wrap.getItem(curIndex).getType() == 0) {
                        Logger.debug("TAG", "jdo >> ssp普通omc菜单直接返回");
                        // Outside retry mode the message holds curIndex, the item that actually
                        // answered, which preloadNextItem reads to pick the next item.
                        callback.onResult(new SSPRequestResultModel(true, curIndex + ""));
                    } else {
                        Logger.debug("TAG", "jdo >> ssp非omc和ssp直接返回");
                        SSPRequestResultModel mRequestResultModel = new SSPRequestResultModel( false, curIndex + "");
                        mRequestResultModel.setAd(true);
                        callback.onResult(mRequestResultModel);
                    }
                }
                return;
            }

            SspModel model = MenuAdCache.getCachedModel(href, item.primary.id);
            if (null != model && !is_open_cache) {
                Logger.debug("TAG", "jdo >> ssp正常请求广告已有缓存 ： " + item.primary.title + ", key:" + item.primary.goto_url);
                if (null != callback) {
                    // A cache hit here reports index, while a fresh load below reports curIndex.
                    callback.onResult(new SSPRequestResultModel(true, index + "", true));
                }
                return;
            }

            Logger.debug("TAG", "jdo >> ssp正常请求广告 ： " + item.primary.title + ", key:" + item.primary.goto_url);
            MenuAdCache.markRequesting(href, item.primary.id);
            AdUtils.loadSimpleAd(item.primary.id, MenuAdPreloader.resolveTargetUrl(item), false, new SimpleAdListener() {
                @Override
                public void onSspLoaded(SspModel sspModel) {
                    MenuAdCache.putModel(href, item.primary.id, sspModel);
                    boolean isImped = SspConfigManager.getImpressionFlag(String.valueOf(item.primary.id));
                    MenuAdCache.setPreloaded(href, item.primary.id, isImped);
                    MenuAdCache.setCacheAd(href, item.primary.id, false);
                    MenuAdCache.clearRequesting(href, item.primary.id);
                    MenuAdCache.setReadFlag("", item.primary.id, false);
                    // 将广告结果回写到 local_is_read 字段
                    applyAdResult(wrap, item, sspModel);
                    Logger.debug("TAG", "jdo >> ssp正常请求成功 ： " + item.primary.title + ", key:" + item.primary.goto_url);
                    if (null != callback) {
                        callback.onResult(new SSPRequestResultModel(true, curIndex + ""));
                    }
                }

                @Override
                public void onNoAD(int errCode, String errMsg) {
                    MenuAdCache.clearRequesting(href, item.primary.id);
                    Logger.debug("TAG", "jdo >> ssp正常请求广告失败 ： " + item.primary.title + ", key:" + item.primary.goto_url);
                    if (queIndex == index) {
                        Logger.debug("TAG", "jdo >> ssp准备重试第一条 ： " + dataList.get(index).primary.title + ", key:" + dataList.get(index).primary.goto_url);
                    } else {
                        Logger.debug("TAG", "jdo >> ssp正常预请求下一条 ： " + dataList.get(queIndex).primary.title + ", key:" + dataList.get(queIndex).primary.goto_url);
                    }
                    // Each step either reports to the callback or passes it on, never both, so the
                    // caller hears from the first item that answers or from the final retry.
                    // Example: with 3 items starting at index 1, item 1 fails, then item 2, then
                    // item 0 (wrapped); queIndex 1 then equals index, so item 1 is retried once in
                    // retry mode. With a single item, a failure goes straight to the retry.
                    if (queIndex >= 0 && queIndex <= dataList.size() - 1) {
                        requestItemAd(wrap, dataList, dataList.get(queIndex), index, queIndex == index, is_open_cache, callback);
                    }
                }
            });
        }
    }
}
