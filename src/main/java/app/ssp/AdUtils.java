/*
 * Static entry points for loading SSP ads and sending tracking requests. loadAd, loadAdWithPrefix
 * and loadSimpleAd split an ad link into a base URL and its key parameter, then pass both to
 * SspManager.requestAd with the caller's listener. The report methods fire one GET per URL through
 * VolleyClient. They invoke the callback once per URL, with true on a parsed response and false on
 * error, so a list of n URLs produces n callbacks in whatever order the requests finish.
 */
package app.ssp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ad.baselib.ssp.SSPResultModel;
import com.ad.baselib.ssp.SspModel;

import app.callback.AdListener;
import app.callback.SimpleAdListener;
import app.callback.ValueCallback2;
import app.request.ResultCallback;
import app.request.SspManager;
import app.request.VolleyClient;
import app.util2.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUtils {

    // url参数解析为Map
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        // A null or empty query gives an empty map rather than null.
        if (TextUtils.isEmpty(query)) {
            return params;
        }

        String[] pairs = query.split("[&]");
        for (String pair : pairs) {
            String[] keyValue = pair.split("[=]");
            if (keyValue.length > 1) {
                params.put(keyValue[0], keyValue[1]);
            } else {
                // Skips empty pairs such as those from "&&"; a later duplicate key overwrites the
                // earlier one.
                if(!"".equals(keyValue[0])){
                    params.put(keyValue[0], "");
                }

            }
        }

        return params;
    }

    /**
     * 加载广告
     * @param poi   广告位id，自己定义的
     * @param origin    完整的广告链接
     * @param useCache 是否使用缓存，true：如果网络拉取失败会用本地缓存
     */
    public static void loadAd(long poi, String origin, boolean useCache, AdListener listener) {
        // Uses an empty broadcastId, so flags and cache entries are keyed by poi and key alone.
        loadAdWithPrefix("", poi,origin, useCache, listener);
    }


    /**
     * 加载广告
     * @param broadcastId   用户自定义id
     * @param poi   广告位id，自己定义的
     * @param origin    完整的广告链接
     * @param useCache 是否使用缓存，true：如果网络拉取失败会用本地缓存
     */
    public static void loadAdWithPrefix(String broadcastId, long poi, String origin, boolean useCache, AdListener listener) {
        String baseUrl;
        String key;
        try {
            // A link with no '?' throws on splits[1] and returns here without calling the
            // listener; a link without a key parameter passes a null key on.
            String[] splits = origin.split("[?]");
            baseUrl = splits[0];
            Map<String, String> params = parseQuery(splits[1]);
            key = params.get("key");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Uses AppContext's context, so the SspManager singleton is tied to that context if this
        // is the first call.
        SspManager.getInstance(AppContext.getContext()).requestAd(broadcastId, poi, baseUrl, key, useCache, listener);


    }

    /**
     * Parses the link the same way as loadAdWithPrefix, with an empty broadcastId; SspManager
     * detects the SimpleAdListener and calls onSspLoaded.
     */
    public static void loadSimpleAd(long poi, String origin, boolean useCache, SimpleAdListener listener) {
        String baseUrl;
        String key;
        try {
            String[] splits = origin.split("[?]");
            baseUrl = splits[0];
            Map<String, String> params = parseQuery(splits[1]);
            key = params.get("key");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SspManager.getInstance(AppContext.getContext()).requestAd("", poi, baseUrl, key, useCache, listener);
    }

    /**
     * 上报url
     */
    public static void reportUrls(Context context, List<String> urls, final ValueCallback2<Boolean> cb){
        // A null or empty list sends nothing and never calls the callback.
        if (urls != null && urls.size() > 0) {
            for (String urlItem : urls) {
                    VolleyClient.getInstance(context).requestString(urlItem, "", SSPResultModel.class, new ResultCallback<SSPResultModel>() {

                        @Override
                        public void onSuccess(String data, SSPResultModel response) {
                            // A null or throwing callback is caught and printed here.
                            try {
                                cb.accept(true);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            try {
                                cb.accept(false);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }
                    });
                }
            }
    }

    /**
     * 上报点击
     */
    public static void reportClick(SspModel ad, View view, String origin, final ValueCallback2<Boolean> cb) {
        // Nothing is sent and the callback is not invoked when the ad, its click object or its
        // monitor list is null.
        if (ad == null ||  ad.getClick() == null || ad.getClick().getMonitor() == null) {
            return;
        }

        List<String> urls = ad.getClick().getMonitor();
        // An empty monitor list likewise sends nothing.
        if (urls != null && !urls.isEmpty()) {

            for (String urlItem : urls) {

                    // Unlike reportUrls, the queue comes from AppContext rather than from a passed
                    // context.
                    VolleyClient.getInstance(AppContext.getContext()).requestString(urlItem, "", SSPResultModel.class, new ResultCallback<SSPResultModel>() {

                        @Override
                        public void onSuccess(String data, SSPResultModel response) {
                            try {
                                cb.accept(true);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            try {
                                cb.accept(false);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }
                    });
            }
        }
    }

    /**
     * 上报url
     */
    public static void reportUrlList(Context context, List<String> urls, final ValueCallback2<Boolean> cb){
        // Behaves like reportUrls: one request and one callback per URL.
        if (urls != null && urls.size() > 0) {
            for (String urlItem : urls) {
                VolleyClient.getInstance(context).requestString(urlItem, "", SSPResultModel.class, new ResultCallback<SSPResultModel>() {

                    @Override
                    public void onSuccess(String data, SSPResultModel response) {
                        try {
                            cb.accept(true);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        try {
                            cb.accept(false);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * 上报展示
     */
    public static void reportImpression(SspModel ad, View view, int visibile, final ValueCallback2<Boolean> cb) {
        // Returns silently, without a callback, when the ad has no impression URLs.
        if (ad == null || ad.getImpression() == null || ad.getImpression().isEmpty()) {
            return;
        }

        List<String> urls = ad.getImpression();
        for (String urlItem : urls) {

                // A null view ends reporting at the first URL with a single false callback, and no
                // requests are sent.
                if (view == null){
                    try {
                        cb.accept(false);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    return;
                }else{
                    // The view's context matters only if no VolleyClient exists yet.
                    VolleyClient.getInstance(view.getContext()).requestString(urlItem, "", SSPResultModel.class, new ResultCallback<SSPResultModel>() {

                        @Override
                        public void onSuccess(String data, SSPResultModel response) {
                            try {
                                cb.accept(true);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            try {
                                cb.accept(false);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }
                    });
                }
            }
    }

}
