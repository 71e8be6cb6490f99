/*
 * Runs one SSP ad request and hands the outcome to a per-call AdListener, while an optional shared
 * SspListener observes start, success, failure and interception. requestAd builds the URL, fetches
 * it through VolleyClient, and on success resets the flags before calling handleAds. On failure it
 * falls back to the raw body cached under the same poi, key and broadcast id, if useCache allows.
 * handleAds caches bodies that contain ads, picks one ad at random through parseSspModel, and
 * routes it by listener type.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.ad.baselib.ssp.SSPResultModel;
import com.ad.baselib.ssp.SspModel;

import app.callback.AdListener;
import app.callback.SimpleAdListener;
import app.callback.SspListener;
import app.config.SspConfigManager;
import app.ssp.SspAdResult;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.util2.StorageCache;

import java.util.Random;

public class SspManager {
    public static SspManager instance = null;
    public Context context;

    public SspListener listener;


    public SspManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static SspManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyClient.class) {
                if (instance == null) {
                    instance = new SspManager(context);
                }
            }
        }
        return instance;
    }

    public void requestAd(final String broadcastId, final long poi, final String url, final String key, final boolean useCache, final AdListener listener) {
        // Rebuilds the query with only the key: base "a/b" and key "k1" give "a/b?key=k1", and a
        // null key yields "key=null".
        final String okUrl = url + "?key" + "=" + key;
        final int index = SspConfigManager.getInstance().findPoiByKey(key);

        if (this.listener != null) {
            this.listener.onStart();
        }

        Logger.debug("SSP广告", "开始请求ssp广告, url:" + okUrl);

        VolleyClient.getInstance(context).requestString(okUrl, "", SSPResultModel.class, new ResultCallback<SSPResultModel>() {

            @Override
            public void onSuccess(String data, SSPResultModel response) {
                if (response != null && listener != null) {

                    // The flag key is poi followed by broadcastId: poi 3 with an empty id gives
                    // "3", and with id "feed" it gives "3feed".
                    SspConfigManager.setImpressionFlag(String.valueOf(poi) + broadcastId, false);
                    SspConfigManager.setClickedFlag(String.valueOf(poi) + broadcastId, false);

                    handleAds(broadcastId, poi, index, key, data, response, listener);
                }

                if (SspManager.this.listener != null) {
                    SspManager.this.listener.onSuccess(response);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (listener != null) {
                    try {
                        String cache = StorageCache.getInstance(context).getString("SSP_CACHE_" + poi + key + broadcastId);
                        // The cache fallback needs both a stored body and useCache; the cached
                        // text is the raw response saved by handleAds.
                        if (!TextUtils.isEmpty(cache) && useCache) {
                            SSPResultModel result = JsonUtil.getInstance().fromJson(cache, SSPResultModel.class);
                            // Unlike the network path, an ad served from the cache gets its
                            // impression flag set to true.
                            SspConfigManager.setImpressionFlag(String.valueOf(poi) + broadcastId,true);
                            handleAds(broadcastId, poi, index, key, cache, result, listener);
                        } else {
                            listener.onNoAD(-1, "请求失败且无缓存");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        listener.onNoAD(-1, "请求失败");
                    }
                }

                if (SspManager.this.listener != null) {
                    SspManager.this.listener.onFailure(error);
                }
            }
        });

    }

    // 缓存返回内容，随机取一条广告交给监听
    public final void handleAds(String broadcastId, long poi, int index, String key, String cache, SSPResultModel response, AdListener listener) {
        if (response.getAd() == null || response.getAd().isEmpty()) {
            listener.onNoAD(-1, "");
        }else{
            // Only bodies with at least one ad are cached, so an empty response never replaces an
            // earlier usable one.
            StorageCache.getInstance(context).putString("SSP_CACHE_" + poi + key + broadcastId, cache);
            SspModel sspModel = parseSspModel(response);
            if (sspModel != null) {

                // Without a shared listener nothing is intercepted; if onIntercept returns true,
                // the ad becomes an onNoAD.
                if (this.listener == null || !this.listener.onIntercept(sspModel)) {
                    if(sspModel.getClick() == null){
                        sspModel.setClick(new SspModel.ClickBean());
                    }
                    // Resets the clicked flag only when the impression list is non-empty.
                    if (sspModel.getImpression() != null && !sspModel.getImpression().isEmpty()) {
                        SspConfigManager.setClickedFlag(sspModel.getImpression().get(0),false);
                    }
                    // SimpleAdListener.onAD is a final no-op, so that type must be called through
                    // onSspLoaded; every other listener gets the model wrapped in SspAdResult,
                    // with a null UserDefine.
                    if(listener instanceof SimpleAdListener) {
                        ((SimpleAdListener) listener).onSspLoaded(sspModel);
                    }else {
                        SspAdResult sspAdResult = new SspAdResult();
                        sspAdResult.sspModel = sspModel;
                        listener.onAD(sspAdResult, null);
                    }
                }else{
                    Logger.info("SSP广告", "广告被拦截啦[" + sspModel.getTitle() + "]");
                    listener.onNoAD(-1, "广告被拦截啦[" + sspModel.getTitle() + "]");
                }

            } else {
                listener.onNoAD(-1, "");
            }
        }
    }


    public final SspModel parseSspModel(SSPResultModel value) {
        try {

            int index = 0;
            if (value.getAd().size() > 0) {

                // Picks uniformly among the ads: with three ads, nextInt(3) yields 0, 1 or 2.
                Random random = new Random();
                int randomNumber = random.nextInt(value.getAd().size());
                index = randomNumber;

            }


            String admnative = value.getAd().get(index).getAdmnative();

            // Each ad carries its native content as a JSON string, which is parsed here into
            // SspModel; any failure returns null.
            SspModel sspModel = JsonUtil.getInstance().fromJson(admnative, SspModel.class);

            return sspModel;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
