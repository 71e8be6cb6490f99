/*
 * Replaces bracketed placeholders in URLs with values for the current user, device and Wi-Fi
 * network. fillParams is the main path: it refreshes userInfo from LoginHelper, then runs the
 * single fillers in a fixed order and finally drops one trailing '&'. The uid and token fillers
 * run first, and when the user is logged out they can delete whole query pairs. needsParams tells
 * whether a URL holds the uid or token tag, and appendAuthParams adds both tags. fillAndRemember
 * may record the unfilled address in lastUrl before filling it.
 */
package app.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import app.login2.RequestHelper;
import app.util3.DeviceInfo;
import app.util3.LoginHelper;

public class UrlParamFiller {
    public volatile static UrlParamFiller instance = null;

    /**
     * Static, so every instance shares it; only fillAndRemember writes it, always with the
     * unfilled address.
     */
    public static String lastUrl;

    /**
     * Snapshot taken at the start of each fillParams call. The single fill methods read it, so
     * calling one directly uses whatever the last fillParams stored.
     */
    public UserInfoModel userInfo;

    public UrlParamFiller() {

    }

    public static UrlParamFiller getInstance() {
        if (instance == null) {
            synchronized (UrlParamFiller.class) {
                if (instance == null) {
                    instance = new UrlParamFiller();
                }
            }
        }
        return instance;
    }

    /**
     * The tag string closes and reopens brackets, so the text added is
     * uid=[WiFiBLWID]&token=[WiFiBLTOKEN]. '?' or '&' is chosen by whether the URL already has a
     * query, so a/b becomes a/b?uid=[WiFiBLWID]&token=[WiFiBLTOKEN].
     */
    public String appendAuthParams(String url) {
        String authTag = "WiFiBLWID]&token=[WiFiBLTOKEN";
        if (url.contains("?")) {
            url += "&uid=[" + authTag + "]";
        } else {
            url += "?uid=[" + authTag + "]";
        }
        return url;
    }

    /**
     * True only for a non-empty URL holding the uid or token placeholder; other placeholders alone
     * do not count.
     */
    public boolean needsParams(String regUrl) {
        boolean isLink = !TextUtils.isEmpty(regUrl);
        boolean isSdkLink = isLink && (regUrl.contains("[WiFiBLWID]") || regUrl.contains("[WiFiBLTOKEN]"));
        return isSdkLink;
    }

    public String fillParams(String regUrl) {
        userInfo = LoginHelper.getUserInfo();
        regUrl = fillUid(regUrl);
        regUrl = fillToken(regUrl);
        regUrl = fillUsername(regUrl);
        regUrl = fillImei(regUrl);
        regUrl = fillImeiMd5(regUrl);
        regUrl = fillChannel(regUrl);
        regUrl = fillVersion(regUrl);
        regUrl = fillSsid(regUrl);
        regUrl = fillBssid(regUrl);
        // 去掉末尾&
        if (regUrl.charAt(regUrl.length() - 1) == "&".charAt(0)) {
            regUrl = regUrl.substring(0, regUrl.length() - 1);
        }
        return regUrl;
    }

    public String fillVersion(String regUrl) {
        if (regUrl.contains("[WiFiBLVERSION]")) {
            // The cached version name is inserted without URL encoding.
            String version = DeviceInfo.getInstance().getCachedVersionName();
            regUrl = regUrl.replace("[WiFiBLVERSION]", version);
        }
        return regUrl;
    }

    /**
     * Inserts the stored username, or nothing at all when no user info is available.
     */
    public String fillUsername(String regUrl) {
        String username = "";
        if (userInfo != null) {
            username = userInfo.username;
        }
        if (regUrl.contains("[WiFiBLNAME]")) {
            regUrl = regUrl.replace("[WiFiBLNAME]", username);
        }
        return regUrl;
    }

    /**
     * The BSSID is percent-encoded with Uri.encode. With no current BSSID the tag stays in place,
     * and any exception returns the URL as it was.
     */
    public String fillBssid(String regUrl) {
        try {
            String bssidTag = "[WiFiBLBSSID]";
            if (regUrl.contains(bssidTag)) {
                String bssid = NetWorkUtil.getInstance().getCurrentBssid();
                if (!TextUtils.isEmpty(bssid)) {
                    regUrl = regUrl.replace(bssidTag, Uri.encode(bssid, "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regUrl;
    }

    public String fillChannel(String regUrl) {
        String channelTag = "[WiFiBLCHANNEL]";
        if (regUrl.contains(channelTag)) {
            // The channel here and the device id in fillImei are inserted without URL encoding.
            String channel = DeviceInfo.getInstance().getChannel();
            regUrl = regUrl.replace(channelTag, channel);
        }
        return regUrl;
    }

    public String fillImei(String regUrl) {
        String imeiTag = "[WiFiBLIMEI]";
        if (regUrl.contains(imeiTag)) {
            String imei = DeviceInfo.getInstance().getDeviceId();
            regUrl = regUrl.replace(imeiTag, imei);
        }
        return regUrl;
    }

    /**
     * Inserts the device id after RequestHelper.digestKey has processed it, not the raw id.
     */
    public String fillImeiMd5(String regUrl) {
        String imeiMd5Tag = "[WiFiBLIMEIMD5]";
        if (regUrl.contains(imeiMd5Tag)) {
            String imei = DeviceInfo.getInstance().getDeviceId();
            String value = RequestHelper.digestKey(imei);
            regUrl = regUrl.replace(imeiMd5Tag, value);
        }
        return regUrl;
    }

    /**
     * Same rules as fillBssid: the value is encoded, the tag stays when no SSID is known, and on
     * an exception the URL is returned unchanged.
     */
    public String fillSsid(String regUrl) {
        try {
            String ssidTag = "[WiFiBLSSID]";
            if (regUrl.contains(ssidTag)) {
                String ssid = NetWorkUtil.getInstance().getCurrentSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    regUrl = regUrl.replace(ssidTag, Uri.encode(ssid, "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regUrl;
    }

    /**
     * Fills only the network tags, for callers that need no user or device values.
     */
    public String fillWifiParams(String regUrl) {
        regUrl = fillSsid(regUrl);
        regUrl = fillBssid(regUrl);
        return regUrl;

    }

    /**
     * When logged out, a token pair followed by '&' is removed whole; otherwise the tag is blanked
     * and token= is left behind. For example, ?token=[WiFiBLTOKEN]&v=1 becomes ?v=1. When logged
     * in and user info exists, each [WiFiBLTOKEN] is replaced with the stored token.
     */
    public String fillToken(String regUrl) {
        String tokenTag = "token=[WiFiBLTOKEN]";
        if (!regUrl.contains(tokenTag)) {
            tokenTag = "";
        }
        if (!LoginHelper.isLoggedIn()) {
            if (regUrl.contains(tokenTag + "&")) {
                return regUrl.replace(tokenTag.isEmpty() ? "[WiFiBLTOKEN]&" : tokenTag + "&", "");
            } else if (regUrl.contains(tokenTag)) {
                return regUrl.replace("[WiFiBLTOKEN]", "");
            }
        }
        if (userInfo != null && regUrl.contains(tokenTag)) {
            regUrl = regUrl.replace("[WiFiBLTOKEN]", userInfo.token);
        }
        return regUrl;
    }

    /**
     * When logged out, uid=[WiFiBLWID]& is deleted, or a final uid=[WiFiBLWID] becomes uid=; for
     * example, ?uid=[WiFiBLWID]&v=1 becomes ?v=1. When logged in, each [WiFiBLWID] is replaced
     * with the user's uid string, but only when the full uid= pair is present.
     */
    public String fillUid(String regUrl) {
        String uidTag = "uid=[WiFiBLWID]";
        if (!LoginHelper.isLoggedIn()) {
            if (regUrl.contains(uidTag + "&")) {
                return regUrl.replace(uidTag + "&", "");
            } else if (regUrl.contains(uidTag)) {
                return regUrl.replace("[WiFiBLWID]", "");
            }
        }
        if (userInfo != null && regUrl.contains(uidTag)) {
            regUrl = regUrl.replace("[WiFiBLWID]", userInfo.getUidString());
        }
        return regUrl;
    }

    /**
     * Returns an empty string for empty input and otherwise the fully filled URL, while lastUrl
     * keeps the form before filling.
     */
    public String fillAndRemember(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String tokenTag = "token=[WiFiBLTOKEN]";
        if (!str.contains(tokenTag)) {
            tokenTag = "";
        }
        String uidTag = "uid=[WiFiBLWID]";
        if (str.contains(uidTag) && str.contains(tokenTag)) {
            lastUrl = str;
        }
        return fillParams(str);
    }

    @Deprecated
    public static String identity(String url) {
        return url;
    }

}
