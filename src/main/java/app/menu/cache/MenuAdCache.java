/*
 * Keeps process-wide static state for menu ads, keyed by a string built from an item key and an ad
 * id: the loaded SspModel, several boolean flags, and the set of ads with a request in flight.
 * MenuAdPreloader writes these entries around each load: it marks the ad as requesting, then
 * stores the model and flags and clears the mark. The query methods read the entries back, either
 * for a MenuWrap or for a raw key. The maps are accessed without locking, and entries in the model
 * and flag maps are only ever overwritten by these methods, never removed.
 */
package app.menu.cache;

import com.ad.baselib.ssp.SspModel;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menuwrap.bean.MenuWrap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 菜单广告数据缓存管理器。
 */
public class MenuAdCache {

    /**
     * Loaded ads keyed by buildKey; a later putModel for the same key replaces the earlier model.
     */
    public static Map<String, SspModel> sspModels = new HashMap<>();
    public static Map<String, Boolean> isPreloads = new HashMap<>();
    public static Map<String, Boolean> isCacheAds = new HashMap<>();
    public static Map<String, Boolean> isLoadeds = new HashMap<>();
    public static Map<String, Boolean> isReads = new HashMap<>();
    /**
     * Keys are added by markRequesting and removed by clearRequesting; isRequesting checks
     * membership.
     */
    public static Set<String> requestedKeys = new HashSet<>();

    /**
     * Example: itemUrl "menu" and adId 42 give the key "menu_42". A null itemUrl gives "null_42".
     */
    public static String buildKey(String itemUrl, long adId) {
        return itemUrl + "_" + adId;
    }

    // ── 查询 ──

    /** 获取指定 wrap 当前 item 的广告模型 */
    public static SspModel getCachedModelForWrap(MenuWrap wrap) {
        return getCachedModelAt(wrap, wrap.getIndex());
    }

    /** 获取指定 index 的广告模型 */
    public static SspModel getCachedModelAt(MenuWrap wrap, int index) {
        // Throws IndexOutOfBoundsException if index is outside items. The key comes from
        // wrap.getItemKey() with no index, while the id comes from the item at index.
        MenuItemModel item = wrap.newMenuModel.items.get(index);
        String itemUrl = wrap.getItemKey();
        return getCachedModel(itemUrl, item.primary.id);
    }

    /** 通过 itemUrl 和 adId 获取广告模型 */
    public static SspModel getCachedModel(String itemUrl, long adId) {
        return sspModels.get(buildKey(itemUrl, adId));
    }

    /** 该广告是否正在请求中 */
    public static boolean isRequesting(MenuWrap wrap, int index) {
        MenuItemModel item = wrap.newMenuModel.items.get(index);
        return requestedKeys.contains(buildKey(wrap.getItemKey(), item.primary.id));
    }

    /** 该广告的缓存标记 */
    public static boolean isCacheAd(String itemUrl, long adId) {
        String key = buildKey(itemUrl, adId);
        // An absent key reads as false rather than null.
        return isCacheAds.containsKey(key) ? isCacheAds.get(key) : false;
    }

    /** 该广告的预加载标记 */
    public static boolean isPreloaded(String itemUrl, long adId) {
        String key = buildKey(itemUrl, adId);
        // Reads isLoadeds, the map that setPreloaded writes.
        return isLoadeds.containsKey(key) ? isLoadeds.get(key) : false;
    }

    // ── 写入 ──

    /** 标记该广告正在请求中 */
    public static void markRequesting(String itemUrl, long adId) {
        requestedKeys.add(buildKey(itemUrl, adId));
    }

    /** 广告请求成功后缓存模型 */
    public static void putModel(String itemUrl, long adId, SspModel model) {
        sspModels.put(buildKey(itemUrl, adId), model);
    }

    /** 设置预加载标记 */
    public static void setPreloaded(String itemUrl, long adId, boolean flag) {
        String key = buildKey(itemUrl, adId);
        isLoadeds.put(key, flag);
    }

    /** 设置缓存标记 */
    public static void setCacheAd(String itemUrl, long adId, boolean flag) {
        String key = buildKey(itemUrl, adId);
        isCacheAds.put(key, flag);
    }

    /** 广告请求完成后清除请求中标记 */
    public static void clearRequesting(String itemUrl, long adId) {
        requestedKeys.remove(buildKey(itemUrl, adId));
    }

    /** 设置广告已读标记 */
    public static void setReadFlag(String itemUrl, long adId, boolean flag) {
        String key = buildKey(itemUrl, adId);
        isReads.put(key, flag);
    }
}
