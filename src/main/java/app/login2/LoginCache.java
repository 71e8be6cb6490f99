/*
 * Keeps login records for each account that has logged in on the device. Each record is a
 * UserLoginModel serialized to JSON, encrypted by CipherUtil with the key from CipherKeyProvider,
 * and stored in StorageCache under the user's uid. PrefsHelper's "CACHE" group holds the list of
 * those uids as a size plus a string array, along with the last-used uid ("LASTED_LOGIN_KEY") and
 * the current login type. Methods that change the list reload it from prefs, edit a copy, and
 * write the size and array back together. Readers decrypt each key's stored value and parse it as
 * JSON.
 */
package app.login2;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserLoginModel;
import com.quamenia.wifipartner.usu.model.phone.PhoneLoginCacheModel;

import app.util3.PrefsHelper;
import app.wifi.sdk.crypto.CipherKeyProvider;
import app.wifi.sdk.crypto.CipherUtil;
import app.util2.JsonUtil;
import app.util2.StorageCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginCache {
    /**
     * A static copy of the uid list, overwritten from prefs at the start of each method that uses
     * it. Arrays.asList makes it fixed-size, which is why the editing methods copy it into an
     * ArrayList first.
     */
    public static List<String> loginKeyList;

    /**
     * Reads a separate StorageCache object entry under "CACHE_LOGIN", not the encrypted per-uid
     * strings, and returns its cacheMap, or null when readCache yields null.
     */
    public static Map<String, Object> getCacheLoginMap() {

        UserLoginModel cache = (UserLoginModel) readCache("CACHE_LOGIN");
        if (cache == null) {
            return null;
        }

        return cache.cacheMap;
    }

    public static Map<String, Object> getLastLoginCacheMap() {
        String key = PrefsHelper.getInstance().getPref("CACHE", "LASTED_LOGIN_KEY", "");
        String json = StorageCache.getInstance(App.getInstance()).getString(key);
        try {
            // If decryption throws, the raw stored string goes on to the JSON parser unchanged. If
            // parsing also fails, model stays null and the method returns null.
            json = CipherUtil.decrypt(CipherKeyProvider.getKey(App.appContext), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserLoginModel model = null;
        try {
            model = JsonUtil.getInstance().fromJson(json, UserLoginModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (model != null) {
            return model.cacheMap;
        }
        return null;
    }

    // 读取当前缓存中所有用户的登录信息
    public static List<UserLoginModel> getLoginModelList() {
        // 获取登录信息缓存
        int size = (int) PrefsHelper.getInstance().getPref("CACHE", "LOGIN_KEY_LIST_SIZE", 0);
        // A size of 0 means no uid has been saved yet; otherwise the size tells getStringArrayPref
        // how many items to read.
        if (size == 0) {
            loginKeyList = new ArrayList<>();
        } else {
            loginKeyList = Arrays.asList(PrefsHelper.getInstance().getStringArrayPref("CACHE", "LOGIN_KEY_LIST_ITEM", size));
        }
        // Returns null rather than an empty list when no uids are saved, because parseLoginModels
        // does so.
        List<UserLoginModel> userLoginModelList = parseLoginModels(loginKeyList);
        return userLoginModelList;
    }

    // 读取历史登录用户的登录信息
    public static <T> List<T> parseLoginModels(List<String> loginKeyList) {
        // Both null and empty input give null, not an empty list, so callers must check for it.
        if (loginKeyList == null || loginKeyList.size() == 0) {
            return null;
        }
        List<T> models = new ArrayList<>();
        for (int i = 0; i < loginKeyList.size(); i++) {
            String json = loginKeyList.get(i);
            // Each entry is a uid key, not JSON; decryptCacheValue looks up the stored value for
            // that key and decrypts it.
            json = decryptCacheValue(json);
            try {
                // Elements are parsed as UserLoginModel whatever T the caller picks. A record that
                // fails to parse is logged and skipped, so the result can be shorter than the key
                // list.
                models.add((T) JsonUtil.getInstance().fromJson(json, UserLoginModel.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return models;
    }

    @SuppressWarnings("unchecked")
    public static <T> T readCache(String key) {
        try {
            // Exceptions from StorageCache are logged and turned into null. Because the cast is
            // unchecked, a wrong type only fails at the caller's assignment, not here.
            return (T) StorageCache.getInstance(App.appContext).getObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Points LASTED_LOGIN_KEY at the uid found at loginindex in the stored list; for example,
     * index 1 of ["11","42"] selects "42". With no saved uids it does nothing, and an index
     * outside the list throws IndexOutOfBoundsException.
     */
    public static void selectLastedLoginKey(int loginindex) {
        int size = (int) PrefsHelper.getInstance().getPref("CACHE", "LOGIN_KEY_LIST_SIZE", 0);
        if (size == 0) {
            loginKeyList = new ArrayList<>();
        } else {
            loginKeyList = Arrays.asList(PrefsHelper.getInstance().getStringArrayPref("CACHE", "LOGIN_KEY_LIST_ITEM", size));
        }

        if (loginKeyList == null || loginKeyList.size() == 0)
            return;
        String key = loginKeyList.get(loginindex);
        PrefsHelper.getInstance().putPref("CACHE", "LASTED_LOGIN_KEY", key);
    }

    public static void saveLoginModel(UserLoginModel loginModel) {
        // cacheMap must hold a UserInfoModel under "CACHE_USERINFO". Its uid string becomes both
        // the last-login key and the storage key.
        UserInfoModel userInfoModel = (UserInfoModel) loginModel.cacheMap.get("CACHE_USERINFO");
        // Set before saving, so it updates whether or not the uid is already stored.
        PrefsHelper.getInstance().putPref("CACHE", "LASTED_LOGIN_KEY", userInfoModel.getUidString());
        saveLoginCache(userInfoModel.getUidString(), loginModel);
    }

    public static void saveLoginCache(String key, UserLoginModel loginModel) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        int size = (int) prefsHelper.getPref("CACHE", "LOGIN_KEY_LIST_SIZE", 0);
        if (size == 0) {
            loginKeyList = new ArrayList<>();
        } else {
            loginKeyList = Arrays.asList(PrefsHelper.getInstance().getStringArrayPref("CACHE", "LOGIN_KEY_LIST_ITEM", size));
        }
        // 判断用户是否保存过
        List<String> list = new ArrayList<>(loginKeyList);
        // A key is added only if it is absent, so a repeat login with the same uid overwrites that
        // uid's record without growing the list. For example, list ["11"] with key "42" gives size
        // 2, while key "11" keeps size 1.
        if (!list.contains(key)) {
            list.add(key);
        }
        String value = JsonUtil.getInstance().toJson(loginModel);
        try {
            // If encryption throws, the unencrypted JSON is what gets stored; readers pass a value
            // on unchanged when their own decrypt call throws.
            value = CipherUtil.encrypt(CipherKeyProvider.getKey(App.appContext), value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StorageCache.getInstance(App.getInstance()).putString(key, value);

        // Size and array are written together so that a later getStringArrayPref call reads
        // exactly list.size() items.
        PrefsHelper.getInstance().putPref("CACHE", "LOGIN_KEY_LIST_SIZE", list.size());
        PrefsHelper.getInstance().putStringArrayPref("CACHE",
                "LOGIN_KEY_LIST_ITEM",
                list.toArray(new String[]{}));

    }

    /**
     * Empties the uid list in prefs but removes only the record under LASTED_LOGIN_KEY from
     * StorageCache. Records of other uids stay in storage, and LASTED_LOGIN_KEY itself is not
     * reset.
     */
    public static void clearLoginCache() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        int size = (int) prefsHelper.getPref("CACHE", "LOGIN_KEY_LIST_SIZE", 0);
        if (size == 0) {
            loginKeyList = new ArrayList<>();
        } else {
            loginKeyList = Arrays.asList(PrefsHelper.getInstance().getStringArrayPref("CACHE", "LOGIN_KEY_LIST_ITEM", size));
        }

        List<String> list = new ArrayList<>(loginKeyList);
        list.clear();

        PrefsHelper.getInstance().putPref("CACHE", "LOGIN_KEY_LIST_SIZE", 0);
        PrefsHelper.getInstance().putStringArrayPref("CACHE",
                "LOGIN_KEY_LIST_ITEM",
                list.toArray(new String[]{}));

        String lastKey = PrefsHelper.getInstance().getPref("CACHE", "LASTED_LOGIN_KEY", "");
        StorageCache.getInstance(App.getInstance()).remove(lastKey);
    }

    /**
     * Drops uid from the stored list and deletes its encrypted record; LASTED_LOGIN_KEY is left as
     * it is, even if it names this uid.
     */
    public static void removeLoginCache(String uid) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        int size = (int) prefsHelper.getPref("CACHE", "LOGIN_KEY_LIST_SIZE", 0);
        if (size == 0) {
            loginKeyList = new ArrayList<>();
        } else {
            loginKeyList = Arrays.asList(PrefsHelper.getInstance().getStringArrayPref("CACHE", "LOGIN_KEY_LIST_ITEM", size));
        }

        List<String> list = new ArrayList<>(loginKeyList);
        for (int i = 0; i < list.size(); i++) {
            if (uid.equals(list.get(i))) {
                list.remove(i);
            }
        }

        PrefsHelper.getInstance().putPref("CACHE", "LOGIN_KEY_LIST_SIZE", list.size());
        PrefsHelper.getInstance().putStringArrayPref("CACHE",
                "LOGIN_KEY_LIST_ITEM",
                list.toArray(new String[]{}));

        StorageCache.getInstance(App.getInstance()).remove(uid);

    }

    /**
     * Takes a uid key, reads its stored string and decrypts it; if decryption throws, the stored
     * string is returned unchanged.
     */
    public static String decryptCacheValue(String key) {
        String json = StorageCache.getInstance(App.getInstance()).getString(key);
        try {
            json = CipherUtil.decrypt(CipherKeyProvider.getKey(App.appContext), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The type is a free-form string; savePhoneLogin writes "PHONE" under this same key.
     */
    public static void setCurrentType(String type) {
        PrefsHelper.getInstance().putPref("CACHE", "CURRENT_TYPE", type);
    }


    public static String getCurrentType() {
        return PrefsHelper.getInstance().getPref("CACHE", "CURRENT_TYPE", "");
    }


    public static void setLoadOldCache(boolean isLoadOld) {
        PrefsHelper.getInstance().putPref("CACHE", "LOAD_OLD_CACHE", isLoadOld);
    }

    public static boolean isLoadOldCache() {
        return (boolean) PrefsHelper.getInstance().getPref("CACHE", "LOAD_OLD_CACHE", false);
    }

    /**
     * Builds a record whose cacheMap holds the phone login form under "PHONE" and the user under
     * "CACHE_USERINFO", the entry saveLoginModel needs. It saves the record under the user's uid,
     * then marks PHONE as the current login type.
     */
    public static void savePhoneLogin(PhoneLoginCacheModel loginForm, UserInfoModel userInfo) {

        HashMap<String, Object> phoneLoginCacheMap = new HashMap<>();
        phoneLoginCacheMap.put("PHONE", loginForm);
        phoneLoginCacheMap.put("CACHE_USERINFO", userInfo);

        saveLoginModel(new UserLoginModel(phoneLoginCacheMap));
        PrefsHelper.getInstance().putPref("CACHE", "CURRENT_TYPE", "PHONE");

    }
}
