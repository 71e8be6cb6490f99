/*
 * Turns URLs into actions. Plain web links open in an in-app WebView, and links outside both
 * deep-link prefixes go to an external intent. Deep links are split into a path and a query, and
 * the path picks either an Intent builder or a side effect such as an ad, a toast or a download.
 * interceptClick builds the Intent, stores the URL in pendingUrl and starts it; resumePendingUrl
 * later replays that URL once through GotoUrlReturnMenu. One lazily created shared instance holds
 * that state, and most builders add FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
 */
package app.util3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.FullVideoTransitActivity;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.activity.PermissionManagerActivity;
import com.quamenia.wifipartner.activity.RecommendAppActivity;
import com.quamenia.wifipartner.activity.RewardVideoTransitActivity;
import com.quamenia.wifipartner.activity.ViewPskActivity;
import com.quamenia.wifipartner.activity.ViewPskDialogActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.activity.WiFiRubNetCheckActivity;
import com.quamenia.wifipartner.news.activity.NewsViewPagerActivity;
import com.quamenia.wifipartner.connection.activity.HardOptimizeActivity;
import com.quamenia.wifipartner.connection.activity.NearWiFiListActivity;
import com.quamenia.wifipartner.connection.activity.NewSpeedActivity;
import com.quamenia.wifipartner.connection.activity.SignalActivity;
import com.quamenia.wifipartner.connection.activity.SignalScanActivity;
import com.quamenia.wifipartner.connection.activity.WifiManagerActivity;
import com.quamenia.wifipartner.usu.activity.MsgCenterActivity;
import com.quamenia.wifipartner.usu.activity.SettingsActivity;
import com.dradera.menu.model.MenuItemModel;

import app.ad.cache.AdCache;
import app.ad.manager.AdViewHelper;
import app.ad.manager.TuiaAdHelper;
import app.umeng.UmengHelper;
import app.menu.GotoUrlReturnMenu;
import app.menu.handler.stat.MenuStatProvider;
import app.util2.Logger;
import app.wifi.manager.WifiScanResult;
import com.galsanix.www.wificonnect.AccessPoint;
import app.wifi.util.WifiUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemeHandler implements MenuStatProvider {
    public static SchemeHandler instance;
    /**
     * Evaluated during class initialisation, which already creates the shared instance; the value
     * is the web deep-link prefix from getPlatformName followed by "video".
     */
    public static final String videoScheme = getInstance().getPlatformName() + "video";
    /**
     * A flag for callers, written by setBusy and read by isBusy.
     */
    public boolean busy = false;

    /**
     * Views keyed by ad id; showAdView reads the View for a clicked ad from here and gets null
     * when none was stored.
     */
    public static Map<Integer, Object> viewCache = new HashMap<>();

    /**
     * True for any non-empty URL that contains "reward_video" anywhere, not only as the deep-link
     * path.
     */
    public static boolean isRewardVideo(String url) {
        return !TextUtils.isEmpty(url) && url.contains("reward_video");
    }

    /**
     * Created on first use in resumePendingUrl.
     */
    public GotoUrlReturnMenu urlOpener;
    /**
     * Set by interceptClick just before an Intent is started; resumePendingUrl replays it once and
     * then clears it.
     */
    public String pendingUrl;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SchemeHandler getInstance() {
        if (instance == null) instance = new SchemeHandler();
        return instance;
    }

    /**
     * Splits at the first '?' only: "news?a=1?b=2" gives ["news", "a=1?b=2"], and a URL without
     * '?' gives a one-element array, which intentFor pads.
     */
    public static String[] splitQuery(String url) {
        String[] pieces = url.split("[?]", 2);
        if (TextUtils.isEmpty(pieces[0])) pieces[0] = "";
        return pieces;
    }

    /**
     * Parses a&b style queries without decoding: "tab=me&x&y=" gives tab→me, x→"" and y→"",
     * because split drops the trailing empty piece. Later duplicates overwrite earlier ones,
     * "a=1=2" keeps only 1, and empty pieces from "&&" are skipped.
     */
    public static Map<String, String> parseParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(query)) return params;
        String[] splits = query.split("[&]");
        for (String piece : splits) {
            String[] keyVal = piece.split("[=]");
            if (keyVal.length > 1) {
                params.put(keyVal[0], keyVal[1]);
            } else if (!"".equals(keyVal[0])) {
                params.put(keyVal[0], "");
            }
        }
        return params;
    }

    public final Intent signalIntent(Context context) {
        // Passes the currently connected access point to the signal screen.
        Intent intent = SignalActivity.newIntent(context, App.getInstance().getConnectedAp());
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final Intent signalScanIntent(Context context) {
        Intent intent = new Intent(context, SignalScanActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final Intent speedTestIntent(Context context) {
        Intent intent = NewSpeedActivity.createIntent(context, App.getInstance().getConnectedAp());
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final void openGuardPage(Context context) {
        UmengHelper.onEvent("BL_OPEN_GUARD_PAGE");
        GuardLauncher launcher = new GuardLauncher();
        launcher.launch(context, 0);
    }

    public final Intent wifiManagerIntent(Context context) {
        // Matches the current SSID against the access points from the last scan held in
        // WifiScanState, and hands the match to the manager screen.
        List<AccessPoint> temp = WifiScanState.getInstance().accessPoints;
        AccessPoint wifi = WifiScanResult.findBySsid(temp, WifiUtils.getCurrentSsid(App.getInstance()));
        Intent intent = WifiManagerActivity.createIntent(context, wifi);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final Intent netCheckIntent(Context context) {
        // Passes the current SSID and BSSID; any flags are left as the activity's factory sets
        // them.
        return WiFiRubNetCheckActivity.createIntent(context, WifiUtils.getCurrentSsid(App.getInstance()), WifiUtils.getCurrentBssid(App.getInstance()));
    }

    /**
     * Returns null when the URL is empty, when the path only triggers a side effect, or when a
     * builder yields none; interceptClick treats a null result as handled.
     */
    public Intent intentFor(Context context, String url, String refer) {
        if (TextUtils.isEmpty(url)) return null;

        // Web URLs open in the in-app WebView unless they carry the web deep-link prefix, which is
        // routed like the custom scheme below.
        if (isHttpUrl(url) && !url.startsWith("https://deeplink.example/")) {
            return WebViewActivity.newIntent(context, url, refer);
        } else if (!startsWithAny(url, "quamenia://dl/", "https://deeplink.example/")) {
            return ExternalIntents.externalIntent(context, url);
        }

        // Strips whichever prefix matched and splits path from query: a deep link ending in
        // main_page?tab=me gives ["main_page", "tab=me"], which reaches mainTabIntent and picks
        // tab 4.
        String[] gotoResult = splitQuery(url.startsWith("quamenia://dl/")
                ? url.substring("quamenia://dl/".length())
                : url.substring("https://deeplink.example/".length()));
        // Pads a link that has no query, so gotoResult[1] is "" rather than out of range.
        if (gotoResult.length < 2) gotoResult = new String[]{gotoResult[0], ""};

        Intent intent = null;

        // Cases that only act (download, mywifi, tuia, guard, the two ad loaders, native and
        // default) leave intent null. So do other_profile and every case whose builder returns
        // null.
        switch (gotoResult[0]) {
            case "scan":
                intent = pskIntent(context);
                break;
            case "download":
                startDownload(context, gotoResult[1]);
                break;
            case "news":
                intent = newsIntent(context);
                break;
            case "mywifi":
                showToast(context);
                break;
            case "tuia":
                // For tuia, wssp-dradera, baidu-dradera and native, refer carries the numeric ad
                // id; Integer.valueOf or Long.valueOf throws NumberFormatException for anything
                // else.
                showRewardAd(context, Integer.valueOf(refer));
                break;
            case "guard":
                openGuardPage(context);
                break;
            case "signal":
                intent = signalIntent(context);
                break;
            case "signalscan":
                intent = signalScanIntent(context);
                break;
            case "speed_test":
                intent = speedTestIntent(context);
                break;
            case "hardoptimize":
                intent = hardOptimizeIntent(context);
                break;
            case "video":
                // The full URL, not only its query, goes to MainActivity.
                intent = mainPageIntent(context, url);
                break;
            case "wssp-dradera":
                loadAdById(Long.valueOf(refer));
                break;
            case "baidu-dradera":
                loadAd(context, Integer.valueOf(refer));
                break;
            case "ad":
                // The whole URL is passed here because videoIntent reads the mold parameter from
                // its query.
                intent = videoIntent(context, url);
                break;
            case "mybag":
                intent = legacyIntentNoArg(context);
                break;
            case "other_profile":
                break;
            case "main_page":
                intent = mainTabIntent(context, gotoResult[1]);
                break;
            case "third_tab":
                intent = MainActivity.getDeepLinkTabIntent(context, url);
                break;
            case "msgCenter":
                intent = msgCenterIntent(context);
                break;
            case "unRead":
                // Both unRead and web open the query itself in the WebView, after webViewIntent
                // strips a leading url=.
                intent = webViewIntent(context, gotoResult[1], refer);
                break;
            case "recommend_app":
                intent = recommendAppIntent(context, gotoResult[1], refer);
                break;
            case "WallpaperSettingstask":
                intent = homeIntent(context, url);
                break;
            case "password":
                // Here refer, not the query, is handed to the password dialog.
                intent = ViewPskDialogActivity.newIntent(context, refer);
                break;
            case "reward_video":
                intent = RewardVideoTransitActivity.newIntent(context, url, true);
                break;
            case "web":
                intent = webViewIntent(context, gotoResult[1], refer);
                break;
            case "near_wifi_list":
                intent = nearWifiIntent(context);
                break;
            case "network_operation":
                intent = MainActivity.getNetworkOperationIntent(context, url);
                break;
            case "native":
                showAdView(Integer.valueOf(refer));
                break;
            case "shake":
                intent = legacyIntent(context, gotoResult[1]);
                break;
            case "wifi_manager":
                intent = wifiManagerIntent(context);
                break;
            case "security":
                intent = netCheckIntent(context);
                break;
            case "setting":
                intent = settingsIntent(context);
                break;
            case "bluetooth":
                intent = deprecatedIntent(context);
                break;
            case "permission":
                intent = permissionIntent(context);
                break;
            default:
                // An unknown path shows a toast and then opens the app's market listing.
                openMarket(context);
                break;
        }
        return intent;
    }

    /**
     * Picks the transit activity from the mold query parameter: video opens the reward-video
     * screen, fullVideo the full-screen one, and any other or missing value gives null.
     */
    public final Intent videoIntent(Context context, String url) {
        Intent intent = null;
        Uri uri = Uri.parse(url);
        String mold = uri.getQueryParameter("mold");
        if ("video".equals(mold)) {
            intent = RewardVideoTransitActivity.newIntent(context, url, true);
        } else if ("fullVideo".equals(mold)) {
            intent = FullVideoTransitActivity.createIntent(context, url);
        }
        return intent;
    }

    public final void showAdView(int adId) {
        // Marks the ad's reward as shown before handing its source and cached View to the click
        // handler.
        AdCache.setRewardShown(adId, true);
        AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSource(adId),
                (View) viewCache.get(adId), adId);

    }


    /**
     * Both names satisfy MenuStatProvider with fixed web deep-link addresses; getPlatformName also
     * seeds videoScheme.
     */
    @Override
    public String getPlatformName() {
        return "https://deeplink.example/";
    }

    @Override
    public String getChannelName() {
        return "https://deeplink.example/ad";
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public final boolean isHttpUrl(String url) {
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * Normalizes the web prefix to the custom scheme first. A custom-scheme link is an applet only
     * when its path is exactly /applets: in a link dl/applets, dl is the host and /applets the
     * path. Every other URL is judged by WebViewActivity.
     */
    public boolean isAppletUrl(String url) {
        String normalUrl = normalizeUrl(url);
        if (TextUtils.isEmpty(normalUrl)) return false;

        Uri uri = Uri.parse(normalUrl);
        if (normalUrl.startsWith("quamenia://dl/")) {
            String path = uri.getPath();
            return !TextUtils.isEmpty(path) && path.equals("/applets");
        }
        return WebViewActivity.isAppletUrl(normalUrl);
    }

    /**
     * Null or empty input returns false before any prefix test, so callers need no null check.
     */
    public final boolean startsWithAny(String url, String prefix1, String prefix2) {
        if (TextUtils.isEmpty(url)) return false;
        if (url.startsWith(prefix1)) return true;
        if (url.startsWith(prefix2)) return true;

        return false;
    }

    /**
     * Same null and empty guard as startsWithAny, with a single prefix.
     */
    public final boolean startsWithPrefix(String url, String prefix1) {
        if (TextUtils.isEmpty(url)) return false;
        if (url.startsWith(prefix1)) return true;

        return false;
    }

    /**
     * Does nothing when no URL is pending. Otherwise it replays the URL through GotoUrlReturnMenu
     * with the returning activity and clears it, so each pending URL is replayed once.
     */
    public void resumePendingUrl(Activity fromActivity) {
        Logger.debug("SchemeHandler", "onActivityResult from gotoUrl: " + pendingUrl);
        if (!TextUtils.isEmpty(pendingUrl)) {
            if (urlOpener == null) urlOpener = new GotoUrlReturnMenu(App.getInstance());
            urlOpener.performGotoUrlReturn(pendingUrl, fromActivity);
            pendingUrl = null;
        }
    }

    /**
     * For custom-scheme links, including normalized web deep links, returns the decoded url query
     * parameter, or null when it is absent; any other input comes back unchanged, null included.
     */
    public String resolveUrl(String url) {
        String normalUrl = normalizeUrl(url);

        if (!TextUtils.isEmpty(normalUrl)) {
            Uri uri = Uri.parse(normalUrl);
            if (normalUrl.startsWith("quamenia://dl/")) {
                normalUrl = uri.getQueryParameter("url");
            }
        }
        return normalUrl;
    }

    /**
     * Rewrites the web deep-link prefix to the custom scheme so callers only test one form;
     * replace acts on every occurrence, and the startsWith test only decides whether it runs.
     */
    public String normalizeUrl(String url) {
        if (startsWithPrefix(url, "https://deeplink.example/")) {
            url = url.replace("https://deeplink.example/", "quamenia://dl/");
        }
        return url;
    }


    /**
     * Only bgurl and durl are percent-decoded; pname and title pass through as written, and a
     * missing key gives "".
     */
    public final Intent recommendAppIntent(Context context, String query, String refer) {
        Map<String, String> args = parseParams(query);
        String bgurl = getParam(args, "bgurl");
        String durl = getParam(args, "durl");
        String pname = getParam(args, "pname");
        String title = getParam(args, "title");

        // If decoding bgurl throws, for example on a malformed % escape, bgurl stays raw and durl
        // is not decoded; if only durl throws, durl stays raw.
        try {
            bgurl = URLDecoder.decode(bgurl, "utf-8");
            durl = URLDecoder.decode(durl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = RecommendAppActivity.newIntent(context, pname, durl, bgurl, title);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;

    }

    /**
     * The Activity test must come first, because an Activity is itself a ContextWrapper. Wrappers
     * are unwrapped recursively until an Activity is found, which starts the Intent with request
     * code 20004 so a result comes back; if a base Context is null, the wrapper starts it directly
     * instead.
     */
    public final void startIntent(Context context, Intent intent) {
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, 20004);
        else if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base != null) {
                startIntent(base, intent);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    public final Intent settingsIntent(Context context) {
        // Logs the settings-entry analytics event every time the Intent is built, even if it is
        // never started.
        UmengHelper.sendEventUsingAppContext("NavEntClick505", "我-设置");
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    /**
     * Toasts first, then tries the market listing for this package; on a device with no market
     * app, a second toast is shown instead of a crash.
     */
    public final void openMarket(Context context) {

        AppUtil.showToast(context.getString(R.string.url_dissovled));
        Uri uri = Uri.parse("market://details?id="+ App.getInstance().getPackageName());
        Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            AppUtil.showToast(context.getString(R.string.app_not_found));
        }
    }

    /**
     * Returns true when the URL was handled, including when intentFor produced no Intent because
     * the path only ran a side effect; returns false only when starting the Intent threw.
     */
    @Override
    public boolean interceptClick(Context context, String url, String referUrl) {
        Intent intent = intentFor(context, url, referUrl);

        if (intent == null) return true;

        try {
            // Stored before starting, so resumePendingUrl can replay the URL when the launched
            // screen returns.
            pendingUrl = url;
            startIntent(context, intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    public final void showToast(Context context) {
        AppUtil.showToast(context.getString(R.string.comming_soon));
    }

    /**
     * The news feed (channel tabs), the home the old "news" links open.
     */
    public final Intent newsIntent(Context context) {
        Intent intent = new Intent(context, NewsViewPagerActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final Intent hardOptimizeIntent(Context context) {
        Intent intent = new Intent(context, HardOptimizeActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The deprecated builders return null, so their paths (shake, mybag and bluetooth) start
     * nothing.
     */
    @Deprecated
    public final Intent legacyIntent(Context context, String url) {
        return null;
    }

    @Deprecated
    public final Intent legacyIntentNoArg(Context context) {
        return null;
    }

    /**
     * Maps the tab parameter to a tab index: wifi, news and im give 0, third gives 1 and me gives
     * 4; a missing or unknown value also gives 0.
     */
    public final Intent mainTabIntent(Context context, String query) {
        Map<String, String> args = parseParams(query);
        String data = getParam(args, "tab");
        int tabId = 0;
        if (!TextUtils.isEmpty(data)) {
            switch (data) {
                case "wifi":
                case "news":
                case "im":
                    tabId = 0;
                    break;
                case "third":
                    tabId = 1;
                    break;
                case "me":
                    tabId = 4;
                    break;
            }
        }
        Intent intent = MainActivity.getTabIntent(context, tabId);
        // setFlags replaces any flags the factory set, so NEW_TASK is added afterwards with
        // addFlags, which keeps CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Uses the same flag order as mainTabIntent, but passes the whole URL instead of a tab index.
     */
    public final Intent mainPageIntent(Context context, String query) {
        Intent intent = MainActivity.getTabUrlIntent(context, query);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * intentFor passes the full URL as refer here.
     */
    public final Intent homeIntent(Context context, String refer) {
        Intent intent = MainActivity.getWallpaperIntent(context, refer);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent webViewIntent(Context context, String url, String refer) {

        // Drops a leading url=, so a query of url=page opens page; the rest is passed undecoded.
        // url= contains no regex metacharacters, and the startsWith check makes the first match
        // the leading one.
        Intent intent = WebViewActivity.newIntent(context, url.startsWith("url=") ? url.replaceFirst("url=", "") : url, refer);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public final Intent msgCenterIntent(Context context) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final Intent nearWifiIntent(Context context) {
        Intent intent = new Intent(context, NearWiFiListActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final Intent pskIntent(Context context) {

        Intent pskActivity = new Intent(context, ViewPskActivity.class);
        if (!(context instanceof Activity)) pskActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return pskActivity;
    }

    @Deprecated
    public final Intent deprecatedIntent(Context context) {
        return null;
    }

    public final Intent permissionIntent(Context context) {
        Intent pskActivity = new Intent(context, PermissionManagerActivity.class);
        if (!(context instanceof Activity)) pskActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return pskActivity;
    }

    /**
     * Never returns null: a null map or a missing key yields "", so later decoding and isEmpty
     * checks always get a string.
     */
    public final String getParam(Map<String, String> paramMap, String key) {
        if (paramMap == null) return "";
        String result = paramMap.get(key);
        return result != null ? result : "";
    }

    /**
     * Looks up the ad source with getSourcein and forwards it together with the Context and a null
     * View.
     */
    public final void loadAd(Context context, int adId) {
        AdViewHelper.getInstance().handleAdClick(AdCache.getSourcein(adId), context, null, adId);
    }

    /**
     * Marks the reward as shown before opening the ad, as showAdView does.
     */
    public final void showRewardAd(Context context, int adId) {
        AdCache.setRewardShown(adId, true);
        TuiaAdHelper.getInstance().openAd(context, adId);
    }

    /**
     * The full long id is used for getSourcess, but it is narrowed to int for the click handler,
     * so ids above Integer.MAX_VALUE wrap: 4294967297 becomes 1.
     */
    public final void loadAdById(long id) {
        AdViewHelper.getInstance().handleAdClickNoContext(AdCache.getSourcess(id), null, (int) id);
    }

    public void preloadWebViews(List<MenuItemModel> subMenuList) {
        try {
            int i = 0;
            // Continues only when the first entry carries the tag; an empty list throws here, and
            // the catch below ends the method.
            if (!"二次跳转".equals(subMenuList.get(0).primary.tags)) return;
            // Queue each http entry that follows an http "二次跳转" entry
            while (i < subMenuList.size() && "二次跳转".equals(subMenuList.get(i).primary.tags)
                    && subMenuList.get(i).primary.goto_url.startsWith("http")) {
                // Advances before reading, so the following entry is queued. For [tagged http A,
                // tagged http B, http C], A queues B, B queues C, and the loop stops at C when C
                // is untagged.
                i++;
                if (subMenuList.get(i) != null && subMenuList.get(i).primary.goto_url.startsWith("http")) {
                    WebViewActivity.activityStack.add(subMenuList.get(i).primary.goto_url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads url and title from the query and decodes only url; if decoding throws, the raw value
     * is kept.
     */
    public final void startDownload(Context context, String query) {
        Map<String, String> argsMap = parseParams(query);
        String url = getParam(argsMap, "url");
        String title = getParam(argsMap, "title");


        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops when the query had no url parameter.
        if (TextUtils.isEmpty(url)) {
            Logger.debug("SchemeHandler", "intoDownLoad params url is error");
            return;
        }
        // With an Activity, a download dialog is shown whose two button listeners do nothing;
        // otherwise the URL is routed again through interceptClick with the application Context.
        if (context instanceof Activity) {
            DialogHelper.showDownloadDialog((Activity) context, url, title,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        } else {
            getInstance().interceptClick(App.getInstance(), url, "");
        }
    }
}
