/*
 * Loads a news list from a remote news service in two steps: fetchKey supplies a request key, and
 * fetchNews builds form parameters from a NewsQuery and device data, then flatMaps the key into
 * the news request. A decoded key is kept in static fields for one hour and also saved to
 * preferences. The saved copy becomes the result when the key request fails. fetchNews runs the
 * network work on the io scheduler and delivers results on the Android main thread.
 */
package news.east.api;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.news.model.EastKeyModel;
import com.quamenia.wifipartner.news.model.EastNewsListBean;

import app.util2.Logger;
import app.location.LocationController;
import app.network2.PreferenceUtil;
import app.base2.ApiClient;
import app.util3.DeviceInfo;
import news.east.api.service.EastNewsService;
import news.east.crypto.HexKeyEncoder;
import news.east.crypto.KeyDecoder;
import news.query.model.NewsQuery;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EastNewsApi extends ApiClient {

    /**
     * Milliseconds from currentTimeMillis at the last successful decode; 0 means never, so the
     * first call always makes a request.
     */
    public static long keyTimestamp = 0; //上次获取key的时间

    /**
     * Static, so every instance shares one cached key; writes happen on whatever thread runs the
     * map.
     */
    public static String cachedKey; //缓存


    public Observable<String> fetchKey() {

        // Example: a key decoded at time T is reused until T + 3,600,000 ms, and after that a new
        // request is made.
        if (!TextUtils.isEmpty(cachedKey) && System.currentTimeMillis() - keyTimestamp < 60 * 60 * 1000) { //1小时缓存
            Logger.log("新闻", "东方key缓存有效");
            return Observable.just(cachedKey);
        }

        return getRetrofit().create(EastNewsService.class).requestKey()
                .map(new Function<EastKeyModel, String>() {
                    @Override
                    public String apply(EastKeyModel eastKeyModel) throws Exception {
                        String encryptKey = eastKeyModel.getCode();

                        // The server returns an encoded code, and KeyDecoder turns it plus the
                        // salt into the key actually sent with news requests.
                        String key = new KeyDecoder().decode(encryptKey, "YOUR_KEY_SALT");

                        PreferenceUtil.getInstance(App.getInstance()).putString("EAST_NEWS_KEY", key);
                        cachedKey = key; //写入缓存
                        keyTimestamp = System.currentTimeMillis();

                        return key;
                    }
                })
                .onErrorReturnItem(PreferenceUtil.getInstance(App.getInstance()).getString("EAST_NEWS_KEY", "")); //如果失败就取缓存的
    }


    /**
     * 请求新闻数据
     *
     * @param refresh true刷新，false加载更多
     */
    public Observable<EastNewsListBean> fetchNews(final boolean refresh, NewsQuery query) {
        Logger.log("新闻", "请求新东方资讯");

        final Map<String, String> params = new HashMap<>();

        // This writes the default back into the caller's query object, not only into the
        // parameters.
        if (TextUtils.isEmpty(query.type)) {
            query.type = "toutiao";
        }

        params.put("type", query.type);
        params.put("startkey", query.startKey);
        params.put("newkey", query.newKey);
        // With NewsQuery defaults, a refresh sends pgnum 1 and a load-more sends pgnum 2; the idx
        // field follows the same choice.
        params.put("pgnum", refresh ? query.refreshPageNum + "" : query.loadMorePageNum + "");
        params.put("idx", refresh ? query.refreshIndex + "" : query.loadMoreIndex + "");
        params.put("apptypeid", "YOUR_APP_TYPE_ID");
        params.put("appver", DeviceInfo.getInstance().getCachedVersionName());
        params.put("qid", "YOUR_QID");
        // HexKeyEncoder throws an Error for any character outside ASCII letters and digits, so
        // such an id fails here, before an observable is returned.
        params.put("ime", new HexKeyEncoder("YOUR_QID").encode(DeviceInfo.getInstance().getBestDeviceId()));

        if (LocationController.getInstance().hasLocation()) {
            String position = LocationController.getInstance().getLocation().city;
            params.put("position", position);
        }

        // Replacing a value under an existing key is not a structural change, so iterating the key
        // set while calling put is allowed.
        for (String key : params.keySet()) {
            if (params.get(key) == null) {
                params.put(key, "");
            }
        }

        return fetchKey().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<EastNewsListBean>>() {
                    @Override
                    public ObservableSource<EastNewsListBean> apply(String key) throws Exception {
                        // The key joins the shared map only after fetchKey emits; subscribing
                        // again overwrites it in the same map.
                        params.put("key", key);

                        if (App.isDebug()) {
                            for (String k : params.keySet()) {
                                Logger.log("======》Param：" + k + ", " + params.get(k));
                            }
                        }
                        return EastNewsApi.this.getRetrofit()
                                .create(EastNewsService.class)
                                .fetchNewsPool(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

}
