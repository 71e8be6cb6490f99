/*
 * Maps production hosts to alternate hosts and builds a few service URLs, with the env-log flag
 * from FileLogUtil choosing between the two sets. replaceDomain holds the host table: rewriteUrl
 * and the request interceptor call it only while that flag is on, and switchUserServer and
 * getWithdrawUrl read the same flag. getHostKey turns a URL from one of three host families into a
 * short key built from the first host label and a numeric last path segment.
 */
package app.util3;

import android.text.TextUtils;

import app.config3.UserServerUrls;
import app.wifi2.WifiSdkManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 域名映射
 */
public class DomainMapper {
    /**
     * Created lazily by getInstance under a class lock; the instance carries no state of its own.
     */
    public static DomainMapper instance;

    /**
     * Mutable statics read on each replaceDomain call, so reassigning them changes later rewrites.
     */
    public static String mappedNewsHost = "http://news.siteb.example";
    public static String newsHost = "http://news.sited.example";

    public static DomainMapper getInstance() {
        if (instance == null) {
            synchronized (DomainMapper.class) {
                if (instance == null) {
                    instance = new DomainMapper();
                }
            }
        }
        return instance;
    }

    public String replaceDomain(String url) {
        if (url.contains("http://msu.sitea.example")) {
            url = url.replace("http://msu.sitea.example", "http://msu.siteb.example");
        } else if (url.contains("https://mall.sitea.example")) {
            // mall urls are left unchanged
        } else if (url.contains("https://user.sitea.example")) {
            url = url.replace("https://user.sitea.example", "http://user.siteb.example");
        } else if (url.contains("https://img.sitea.example/avatar/api")) {
            url = url.replace("https://img.sitea.example/avatar/api", "http://img.siteb.example/avatar/api");
        } else if (url.contains("http://adm.sitea.example")) {
            url = url.replace("http://adm.sitea.example", "http://adm.siteb.example");
        } else if (url.contains("https://opensdk.sitec.example/api/")) {
            url = url.replace("https://opensdk.sitec.example/api/", "http://opensdk.siteb.example/api/");
        } else if (url.contains("http://ssu.sitea.example/api/")) {
            url = url.replace("http://ssu.sitea.example/api/", "http://ssu.siteb.example/api/");
        } else if (url.contains("https://ocs2.sitea.example/api/")) {
            url = url.replace("https://ocs2.sitea.example/api/", "http://ocs2.siteb.example/api/");
        } else if (url.contains("https://flow.sitea.example")) {
            url = url.replace("https://flow.sitea.example", "https://flow.siteb.example");
        } else if (url.contains("https://push.sitea.example")) {
            url = url.replace("https://push.sitea.example", "http://push.siteb.example");
        } else if (url.contains("http://andrecord.sitea.example")) {
            url = url.replace("http://andrecord.sitea.example", "http://andrecord.siteb.example");
        } else if (url.contains("https://log.sitea.example")) {
            url = url.replace("https://log.sitea.example", "http://log.siteb.example");
        } else if (url.contains("https://opensdk.sitea.example/map/whereap?latitude=%1$s&longitude=%2$s&ssid=%3$s&bssid=%4$s&password=%5$s")) {
            url = url.replace("https://opensdk.sitea.example/map/whereap?latitude=%1$s&longitude=%2$s&ssid=%3$s&bssid=%4$s&password=%5$s", "https://opensdk.siteb.example/map/whereap?latitude=%1$s&longitude=%2$s&ssid=%3$s&bssid=%4$s&password=%5$s");
        } else if (url.contains("http://ocs.sitea.example/api/")) {
            url = url.replace("http://ocs.sitea.example/api/", "http://ocs.siteb.example/api/");
        } else if (url.contains("https://opensdk.sitea.example")) {
            url = url.replace("https://opensdk.sitea.example", "https://opensdk.siteb.example");
        } else if(url.contains(newsHost)) {
            url = url.replace(newsHost, mappedNewsHost);
        } else if(url.contains("https://ad.sitea.example")) {
            url = url.replace("https://ad.sitea.example", "https://ad.siteb.example");
        }
        return url;
    }

    public String getWithdrawUrl(){
        String url ="";
        if(FileLogUtil.isEnvLogEnabled()){
            url="http://usu.siteb.example/packet-forest#/withdraw";
        } else {
            // Outside env mode, two URLs are returned joined by a semicolon, so callers must split
            // the result.
            url="https://cash.sitea.example/packet-forest#/withdraw;https://cash.sitea.example/packet-forest#/channel-withdraw";
        }
        return url;
    }

    public String getCardUrl(){
        String url ="http://card.sitee.example/promotion/product-list?seller_id=173108&channel=wkyz&activity=DEFAULT";
        return url;
    }

    /**
     * 卡券新接口
     * @return
     */
    public String getCardPromotionUrl() {
        // Returns the same string as getCardUrl.
        return "http://card.sitee.example/promotion/product-list?seller_id=173108&channel=wkyz&activity=DEFAULT";
    }


    public String rewriteUrl(String rawUrl) {
        String targetUrl = rawUrl;
        if (FileLogUtil.isEnvLogEnabled()) {
            targetUrl = replaceDomain(rawUrl);
        }
        return targetUrl;
    }

    public String getHostKey(String url) {
        LogUtil.logDebug("TAG","whd >>url:"+url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!(url.contains("sitea") || url.contains("sitec") || url.contains("siteb"))) {
            return null;
        }

        int begin = url.indexOf("://");
        int end = url.indexOf("?");
        // The query is cut only when ? comes after ://; otherwise just the scheme is removed and
        // any query stays in the last segment, which then fails the digit check.
        if (-1 != begin && -1 != end && end > begin) {
            url = url.substring(begin + 3, end);
        } else if (-1 != begin) {
            url = url.substring(begin + 3, url.length());
        }
        String[] params = url.split("\\.");
        String[] paths = url.split("/");
        String result = params[0] + "-" + paths[paths.length - 1];
        String lastParam = paths[paths.length - 1];
        if (!isNumeric(lastParam)) {
            return null;
        }
        return result;
    }

    /**
     * 正则表达式-判断是否为数字
     */
    public final boolean isNumeric(String str) {
        // The star lets an empty string match, so an empty segment counts as numeric; signs and
        // decimal points do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Sets the static user host and the tracking flag together; only code that reads
     * UserServerUrls.userHost after this call sees the new host.
     */
    public void switchUserServer() {
        if (FileLogUtil.isEnvLogEnabled()) {
            UserServerUrls.userHost = "http://user.siteb.example";
            WifiSdkManager.getInstance().setTrackingEnabled(true);
        } else {
            UserServerUrls.userHost = "https://user.sitea.example";
            WifiSdkManager.getInstance().setTrackingEnabled(false);
        }
    }
}
