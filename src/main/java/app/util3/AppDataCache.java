/*
 * Caches app data in local storage and reads it back with fallbacks. Most values go through
 * StorageCache's default instance under the keys in OmcCache, guard info goes through its secure
 * instance, and the avatar time goes through SpUtil. Menu reads depend on RvRuleConfig:
 * getMenuData loads rv rules if none are loaded, then picks the menu cache key, and every
 * key-listing and URL-listing method walks the menu tree that getMenuData returns. Read exceptions
 * are caught and turned into null, so callers must handle a missing value.
 */
package app.util3;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.newspeed.SpeedDetailModel;
import com.quamenia.wifipartner.usu.model.UserAgeSexModel;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.NewMenuDataModel;
import com.dradera.menu.model.NewMenuModel;

import app.net2.SpeedTestHelper;
import app.util2.SpUtil;
import app.util2.StorageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDataCache {
    /**
     * Created on the first getInstance call. The class holds no other fields, so all state lives
     * in the storage backends.
     */
    public static AppDataCache instance;

    public static AppDataCache getInstance() {
        if (instance == null) {
            instance = new AppDataCache();
        }

        return instance;
    }

    public void clearUserAgeSex(){
        StorageCache.getInstance(App.appContext).remove(OmcCache.UserAgeSexModel);
    }

    public UserAgeSexModel getUserAgeSex(){
        // Returns null when nothing is stored or the stored object can't be read, because
        // getCachedObject catches the exception.
        return getCachedObject(OmcCache.UserAgeSexModel);
    }

    public MyGuardApBean getGuardApInfo() {
        return getCachedObject(OmcCache.CACHE_USER_GUARD_INFO);
    }
    /**
     * Removes only the default-storage guard AP entry. The per-user guard info written by
     * saveGuardInfo sits in the secure storage under a different key and is left in place.
     */
    public void clearGuardInfo(){
        StorageCache.getInstance(App.appContext).remove(OmcCache.CACHE_USER_GUARD_INFO);

    }

    public void setUserAgeSex(UserAgeSexModel ageSexModel){
        StorageCache.getInstance(App.appContext).putObject(OmcCache.UserAgeSexModel,ageSexModel);

    }

    public void setGuardApInfo(MyGuardApBean ap) {
        StorageCache.getInstance(App.appContext).putObject(OmcCache.CACHE_USER_GUARD_INFO,ap);

    }

    public NewMenuDataModel getMenuData() {
        // loadRvRules leaves rvRules null when no RVRule_521 param is stored, so this reload is
        // tried again on every call until one exists.
        if(RvRuleConfig.rvRules==null){
            RvRuleConfig.getInstance().loadRvRules();
        }
        // isLegacyRvRule returns false, so the CACHE_NEW_ALL_MENUS key is the one read.
        if(RvRuleConfig.getInstance().isLegacyRvRule()){
            return getCachedObject(OmcCache.NEW_ALL_MENUS_RVRULE);
        }else{
            return getCachedObject(OmcCache.NEW_ALL_MENUS);

        }
    }

    public ArrayList<NewMenuModel> getMenuItems(String channelCode) {
        NewMenuDataModel menuModel = getMenuData();

        // Returns null both when no menu data is cached and when the channel has no entry, so
        // callers can't tell these two cases apart.
        if (menuModel != null && menuModel.menus != null) {
            return menuModel.menus.get(channelCode);
        }

        return null;
    }

    public void putMenuData(String cacheKey, NewMenuDataModel menuData) {
        // getMenuData reads only CACHE_NEW_ALL_MENUS or CACHE_NEW_ALL_MENUS_RVRULE, so data stored
        // under any other key is never seen by the readers in this class.
        StorageCache.getInstance(App.appContext).putObject(cacheKey,menuData);
    }

    // 无缓存时回退到该区域的默认地址
    public String getCachedString(String areaKey) {
        // The area name itself is the storage key, which matches what cacheSpeedUrls writes. An
        // empty stored string also counts as missing.
        String cachedString = StorageCache.getInstance(App.appContext).getString(areaKey);


        return TextUtils.isEmpty(cachedString) ? SpeedTestHelper.getUrlForOperator(areaKey) : cachedString;
    }

    public void cacheSpeedUrls( List<SpeedDetailModel> speedList) {
        if (speedList == null || speedList.isEmpty()) return;

        // The map only spans one call, so the first entry per area wins within a list. For
        // [(A,u1),(B,u2),(A,u3)], A stores u1 and u3 is skipped. Values stored by earlier calls
        // are still overwritten.
        Map<String, Object> areaCacheKeys = new HashMap<>();

        for (SpeedDetailModel speedModel : speedList) {
            if (areaCacheKeys.containsKey(speedModel.area)) {
                continue;
            }
            areaCacheKeys.put(speedModel.area, speedModel.url);
            StorageCache.getInstance(App.appContext).putString(speedModel.area,speedModel.url);
            LogUtil.logDebug("TAG","dev >> speedArea : " +speedModel.area +" >> speedUrl : " +speedModel.url);

        }
    }

    public List<String> getBaiduSspCacheKeys() {
        List<String> baiduSspKeys = new ArrayList<>();

        NewMenuDataModel menuModel = getMenuData();
        if (menuModel == null || menuModel.menus == null) {
            return baiduSspKeys;
        }
        for (Map.Entry<String, ArrayList<NewMenuModel>> chItems : menuModel.menus.entrySet()) {
            ArrayList<NewMenuModel> menuItems = chItems.getValue();
            if (menuItems == null || menuItems.isEmpty()) continue;

            for (NewMenuModel menuItem : menuItems) {
                if (menuItem == null || menuItem.items == null || menuItem.items.isEmpty()) {
                    continue;
                }

                for (MenuItemModel subMenu : menuItem.items) {
                    if (subMenu == null
                            || subMenu.primary == null) {
                        continue;
                    }

                    MenuPrimary primary = subMenu.primary;
                    // The match is exact and case-sensitive on the whole tags string.
                    if (BAIDU_ZL_SSP_TAG.equals(primary.tags)) {
                        baiduSspKeys.add(BAIDU_ZL_SSP_KEY_PREFIX + primary.id + extractKeyParam(primary.goto_url));
                    }
                }
            }
        }

        return baiduSspKeys;
    }

    /**
     * Uses the same walk as getBaiduSspCacheKeys but matches wssp-dradera tags. The key is id +
     * "_" + the full goto_url with no prefix, so id 3 with "u" gives "3_u" and a null goto_url
     * gives "3_null".
     */
    public List<String> getWsspCacheKeys() {
        List<String> wsspKeys = new ArrayList<>();

        NewMenuDataModel menuModel = getMenuData();
        if (menuModel == null || menuModel.menus == null) {
            return wsspKeys;
        }
        for (Map.Entry<String, ArrayList<NewMenuModel>> chItems : menuModel.menus.entrySet()) {
            ArrayList<NewMenuModel> menuItems = chItems.getValue();
            if (menuItems == null || menuItems.isEmpty()) continue;

            for (NewMenuModel menuItem : menuItems) {
                if (menuItem == null || menuItem.items == null || menuItem.items.isEmpty()) {
                    continue;
                }

                for (MenuItemModel subMenu : menuItem.items) {
                    if (subMenu == null
                            || subMenu.primary == null) {
                        continue;
                    }
                    MenuPrimary primary = subMenu.primary;
                    if (WIFI_ZL_SSP_TAG.equals(primary.tags)) {
                        wsspKeys.add("" + primary.id + "_" + primary.goto_url);

                    }
                }
            }
        }

        return wsspKeys;
    }

    public void saveGuardInfo(MyGuardInfoBean mMyGuardInfoBean) {
        // The key is CACHE_GUARD_INFO followed by the current uid, so each user has a separate
        // entry and getMyGuardInfo finds it only under the same login. The value 600 is passed as
        // the secure cache's third putObject argument.
        StorageCache.getSecureInstance(App.appContext).putObject(OmcCache.CACHE_GUARD_INFO+ LoginHelper.getUid(),mMyGuardInfoBean,600);

    }

    public MyGuardInfoBean getMyGuardInfo() {
        return getFromSecondaryCache(OmcCache.CACHE_GUARD_INFO+LoginHelper.getUid());
    }


    /**
     * Reads from the secure StorageCache instance. Any exception is printed and turned into null.
     */
    public <T> T getFromSecondaryCache(String key) {
        try {
            return StorageCache.getSecureInstance(App.appContext).getObject(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Default-storage counterpart of getFromSecondaryCache, with the same null-on-failure
     * behavior.
     */
    public <T> T getCachedObject(String key) {
        try {
            return StorageCache.getInstance(App.appContext).getObject(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * The two tag values are compared against MenuPrimary.tags. The prefix starts each Baidu SSP
     * cache key.
     */
    private static final String BAIDU_ZL_SSP_TAG = "baidu-dradera";
    private static final String WIFI_ZL_SSP_TAG = "wssp-dradera";
    private static final String BAIDU_ZL_SSP_KEY_PREFIX = "SSP_CACHE_";

    /**
     * Returns the value of the "key" query parameter taken from the text between the first and
     * second '?'. For example, "u?a=1?key=2" looks only at "a=1" and returns null.
     */
    public final String extractKeyParam(String clickUrl) {
        String[] queryPart = clickUrl.split("[?]");
        // Without a '?' the input comes back whole, so "abc" returns "abc". String.split drops
        // trailing empty pieces, so "u?" also returns "u".
        if (queryPart.length < 2) return clickUrl;

        String queryStr = queryPart[1];
        Map<String, String> queryParams = new HashMap<>();

        // Reached only when the piece after the first '?' is empty but more pieces follow. For
        // example, "u??x" returns "".
        if (TextUtils.isEmpty(queryStr)) return "";
        String[] queries = queryStr.split("[&]");
        // Each pair splits on '=', so "a=1" maps a to 1. Only the text up to a second '=' is kept,
        // so "key=a=b" maps key to a. A later duplicate name overwrites an earlier one.
        for (String query : queries) {
            String[] subQuery = query.split("[=]");
            if (subQuery.length > 1) {
                queryParams.put(subQuery[0], subQuery[1]);
            } else if (subQuery[0] != "") {
                queryParams.put(subQuery[0], "");
            }
        }

        // Returns null when the query has no key parameter. For example, "u?a=1" returns null.
        return queryParams.get("key");

    }

    /**
     * Holds the storage keys for this class's default and secure caches. The guard info key gets
     * the uid appended before use.
     */
    private static final class OmcCache {
        private static final String NEW_ALL_MENUS_RVRULE = "CACHE_NEW_ALL_MENUS_RVRULE";
        private static final String NEW_ALL_MENUS = "CACHE_NEW_ALL_MENUS";
        private static final String CACHE_GUARD_INFO = "CACHE_GUARD_INFO";

        private static final String UserAgeSexModel="UserAgeSexModel";

        private static final String CACHE_USER_GUARD_INFO = "USER_GUARD_INFO";

    }


    public String getAvatarUpdateTime() {
        // Returns "" when no time has been saved. Otherwise it returns the epoch-milliseconds
        // string written by saveAvatarUpdateTime.
        String updateTime = SpUtil.getDefault().getString("CACHE_UPDATA_AVATAR_TIME", null);
        if (updateTime == null) {
            updateTime = "";
        }
        return updateTime;
    }

    public void saveAvatarUpdateTime() {
        String currentTimeStr = String.valueOf(System.currentTimeMillis());
        SpUtil.getDefault().putString("CACHE_UPDATA_AVATAR_TIME", currentTimeStr);
    }

    /**
     * Icon URLs of all cached menu items.
     */
    public List<String> getPicUrls() {
        List<String> urls = new ArrayList<>();
        // For each item, adds the primary icon and then the secondary icon, skipping empty ones.
        // Duplicates across items are kept.
        for (MenuItemModel item : cachedMenuItems()) {
            if (item.primary != null && !TextUtils.isEmpty(item.primary.icon)) {
                urls.add(item.primary.icon);
            }
            if (item.secondary != null && !TextUtils.isEmpty(item.secondary.icon)) {
                urls.add(item.secondary.icon);
            }
        }
        return urls;
    }

    /**
     * Video (.mp4) URLs of all cached menu items.
     */
    public List<String> getVideoUrls() {
        List<String> urls = new ArrayList<>();
        // The suffix test runs on the lowercased URL, so ".MP4" counts. A URL with a query string
        // after ".mp4" does not match.
        for (MenuItemModel item : cachedMenuItems()) {
            if (item.primary != null && item.primary.goto_url != null
                    && item.primary.goto_url.toLowerCase().endsWith(".mp4")) {
                urls.add(item.primary.goto_url);
            }
        }
        return urls;
    }

    /**
     * Flattens every channel's menus into one list of non-null items, in the map's iteration
     * order. The list is empty when no menu data is cached.
     */
    private List<MenuItemModel> cachedMenuItems() {
        List<MenuItemModel> items = new ArrayList<>();
        NewMenuDataModel data = getMenuData();
        if (data == null || data.menus == null) {
            return items;
        }
        for (ArrayList<NewMenuModel> group : data.menus.values()) {
            if (group == null) {
                continue;
            }
            for (NewMenuModel menu : group) {
                if (menu != null && menu.items != null) {
                    for (MenuItemModel item : menu.items) {
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
            }
        }
        return items;
    }
}
