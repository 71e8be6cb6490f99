/*
 * Holds process-wide ad state in static HashMaps. It stores providers by position, by ad id and by
 * placement id, plus per-id codes, names and UserDefine values, and per-position shown flags for
 * banner, interstitial, native, reward and feed ads. Each put or set method overwrites any earlier
 * entry for its key. The get methods return null when the key is absent, and the is...Shown
 * methods return false. Overloads taking an int, or a long for ad ids, turn the number into its
 * decimal string, so numeric and string callers reach the same entry.
 */
package app.ad.cache;

import com.ad.baselib.bean360.MediavBean;
import com.ad.baselib.wssp.UserDefine;

import app.ad.base.AdProvider;
import app.ad.tuia.TuiaAdAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    /**
     * mediavBeans, tuiaAds and ads have no put methods in this class, so callers write these
     * public maps directly.
     */
    public static Map<Integer, MediavBean> mediavBeans = new HashMap<>();
    public static Map<Integer, TuiaAdAdapter> tuiaAds = new HashMap<>();
    /**
     * Keyed by position string. The int overload of putSource writes here under its decimal form,
     * so putSource(7, p) is found by getSource("7").
     */
    public static Map<String, AdProvider> sources = new HashMap<>();
    /**
     * Keyed by ad id string: putSourceins(42L, p) stores under "42", the same key that
     * getSourcein("42") reads.
     */
    public static Map<String, AdProvider> sourcesins = new HashMap<>();
    /**
     * For the long-keyed maps, callers must pass the same long id to put and get, since a boxed
     * Long key does not equal an Integer or String key.
     */
    public static Map<Long, Integer> codes = new HashMap<>();
    public static Map<Long, String> names = new HashMap<>();
    public static Map<Long, AdProvider> sourcess = new HashMap<>();
    public static Map<Long, UserDefine> userDefine = new HashMap<>();
    /**
     * Shown-flag maps keyed by position string. Values written through the set...Shown methods are
     * boxed primitives and so non-null, which lets the is...Shown getters unbox them without a
     * null check.
     */
    public static Map<String, Boolean> banner = new HashMap<>();
    public static Map<String, Boolean> interstitial = new HashMap<>();
    public static Map<String, Boolean> native_adv = new HashMap<>();
    public static Map<String, Boolean> reward = new HashMap<>();
    public static Map<String, Boolean> feedAdv = new HashMap<>();
    public static Map<Integer, String> ads = new HashMap<>();

    public static void putSource(int position, AdProvider source) {
        putSource(""+position, source);
    }

    public static void putSource(String position, AdProvider source) {
        sources.put(position, source);
    }

    @Deprecated
    public static void putSourceins(long adid, AdProvider sourcein) {
        putSourceins(""+adid, sourcein);
    }

    public static void putSourceins(String adid, AdProvider sourcein) {
        sourcesins.put(adid, sourcein);
    }

    public static void putCode(long adid, Integer code) {
        codes.put(adid, code);
    }

    public static void putName(long adid, String appname) {
        names.put(adid, appname);
    }

    public static void putSourcess(long plid, AdProvider sourcess) {
        AdCache.sourcess.put(plid, sourcess);
    }

    public static void putUserDefine(long id, UserDefine userDefine) {
        AdCache.userDefine.put(id, userDefine);
    }

    /**
     * setInterstitialShown(2, true) stores true under "2", so a later isInterstitialShown(2) or
     * isInterstitialShown("2") returns true.
     */
    public static void setInterstitialShown(int position, boolean shown) {
        setInterstitialShown(""+position, shown);
    }

    public static void setInterstitialShown(String position, boolean shown) {
        AdCache.interstitial.put(position, shown);
    }

    public static void setBannerShown(String position, boolean shown) {
        AdCache.banner.put(position, shown);
    }

    public static AdProvider getSource(int position) {
        return getSource(""+position);
    }

    /**
     * An absent key and a key mapped to null both return null here, so callers cannot tell them
     * apart.
     */
    public static AdProvider getSource(String position) {
        if (sources.containsKey(position)) {
            return sources.get(position);
        }
        return null;
    }

    @Deprecated
    public static AdProvider getSourcein(long adid) {
        return getSourcein(""+adid);
    }

    public static AdProvider getSourcein(String adid) {
        if (sourcesins.containsKey(adid)) {
            return sourcesins.get(adid);
        }
        return null;
    }

    public static Integer getCode(long adid) {
        if (codes.containsKey(adid)) {
            return codes.get(adid);
        }
        return null;
    }

    public static String getName(long adid) {
        if (names.containsKey(adid)) {
            return names.get(adid);
        }
        return null;
    }

    /**
     * The key is a boxed Integer, so it matches only entries placed in tuiaAds under the same int.
     */
    public static TuiaAdAdapter getTuiaADBean(int adid) {
        if (tuiaAds.containsKey(adid)) {
            return tuiaAds.get(adid);
        }
        return null;
    }

    public static AdProvider getSourcess(long plid) {
        if (AdCache.sourcess.containsKey(plid)) {
            return AdCache.sourcess.get(plid);
        }
        return null;
    }

    public static UserDefine getUserDefine(long id) {
        if (userDefine.containsKey(id)) {
            return userDefine.get(id);
        }
        return null;
    }

    public static boolean isRewardShown(int position) {
        return isRewardShown(""+position);
    }

    /**
     * A position never set reads as not yet shown. For example, isRewardShown(3) checks the key
     * "3" and returns false if it was never written.
     */
    public static boolean isRewardShown(String position) {
        if (reward.containsKey(position)) {
            return reward.get(position);
        }
        return false;
    }

    public static boolean isFeedAdvShown(int position) {
        return isFeedAdvShown(""+position);
    }

    public static boolean isFeedAdvShown(String position) {
        if (feedAdv.containsKey(position)) {
            return feedAdv.get(position);
        }
        return false;
    }

    public static boolean isNativeAdvShown(int position) {
        return isNativeAdvShown(""+position);
    }

    public static boolean isNativeAdvShown(String position) {
        if (native_adv.containsKey(position)) {
            return native_adv.get(position);
        }
        return false;
    }

    public static boolean isBannerShown(int position) {
        return isBannerShown(""+position);
    }

    public static boolean isBannerShown(String position) {
        if (banner.containsKey(position)) {
            return banner.get(position);
        }
        return false;
    }

    public static boolean isInterstitialShown(int position) {
        return isInterstitialShown(""+position);
    }

    public static boolean isInterstitialShown(String position) {
        if (interstitial.containsKey(position)) {
            return interstitial.get(position);
        }
        return false;
    }

    public static void setRewardShown(int position, boolean shown) {
        setRewardShown(""+position, shown);
    }

    public static void setRewardShown(String position, boolean shown) {
        AdCache.reward.put(position, shown);
    }

    public static void setFeedAdvShown(int position, boolean shown) {
        setFeedAdvShown(""+position, shown);
    }

    public static void setFeedAdvShown(String position, boolean shown) {
        AdCache.feedAdv.put(position, shown);
    }

    public static void setNativeAdvShown(int position, boolean shown) {
        setNativeAdvShown(""+position, shown);
    }

    public static void setNativeAdvShown(String position, boolean shown) {
        AdCache.native_adv.put(position, shown);
    }

    public static void setBannerShown(int position, boolean shown) {
        setBannerShown(""+position, shown);
    }

}
