/*
 * Requests ads over HTTP, caches each non-empty JSON response per unit and condition, and falls
 * back to that cache when the request fails. On success the whole result list goes to onADLoaded
 * first, then handleResults wraps the first result in a WsspAd, records its open id in AdManager
 * and calls onAdReady. The failure path skips onADLoaded and sends the cached JSON straight to
 * handleResults.
 */
package ad.network;

import android.content.Context;
import android.text.TextUtils;

import com.ad.baselib.wssp.ResultModel;
import com.ad.baselib.wssp.UserDefine;

import ad.callback.AdLoadListener;
import ad.model.AdManager;
import ad.model.WsspAd;
import app.util2.JsonUtil;
import app.util2.StorageCache;

public class AdFetcher {

	public Context context;
	/**
	 * Incremented on every fetch across all units and sent as the times parameter, so the third
	 * call in a process carries times=3.
	 */
	public static int requestCount;

	public AdFetcher(Context context) {
		this.context = context;
	}

	public static AdFetcher instance;

	/**
	 * Lazy singleton; the context from the first call is kept and later contexts are ignored.
	 */
	public static AdFetcher getInstance(Context context) {
		if (instance == null) {
			synchronized (VolleyClient.class) {
				if (instance == null) {
					instance = new AdFetcher(context);
				}
			}
		}
		return instance;
	}

	public void fetchAd(final long unitId, final String condition, final AdLoadListener listener) {
		requestCount++;
		// The condition is appended unescaped, so it must already be a query fragment such as
		// a=1&b=2.
		String url = "https://ad.adservice.example/ad/10001?" + condition + "&times=" + requestCount;
		VolleyClient.getInstance(context).getJson(url, ResultModel.class, new JsonCallback<ResultModel>() {

			@Override
			public void onSuccess(String jsonData, ResultModel data) {
				// A null parsed model or null listener drops the response with no callback at all.
				if (data != null && listener != null) {
					listener.onADLoaded(data.results);
					handleResults(unitId, condition, jsonData, data, listener);
				}
			}

			@Override
			public void onError(Throwable th) {
				if (listener != null) {
					try {
						// fall back to the last cached response for this unit and condition
						String jsonString = StorageCache.getInstance(context).getString("WSSP_CACHE_" + unitId + "_" + condition);
						if (TextUtils.isEmpty(jsonString)) {
							listener.onNoAD(-1, "请求失败且无缓存");
						} else {
							ResultModel data = JsonUtil.getInstance().fromJson(jsonString, ResultModel.class);
							handleResults(unitId, condition, jsonString, data, listener);
						}
					} catch (Throwable e) {
						e.printStackTrace();
						listener.onNoAD(-1, "请求失败");
					}
				}
			}
		});
	}

	public final void handleResults(final long unitId, final String condition, final String jsonData, ResultModel data, AdLoadListener listener) {
		// Null or empty results give onNoAD(-1) with an empty message and leave any existing cache
		// entry untouched.
		if (data.results == null || data.results.isEmpty()) {
			listener.onNoAD(-1, "");
		} else {
			StorageCache.getInstance(context).putString("WSSP_CACHE_" + unitId + "_" + condition, jsonData);
			UserDefine userDefine = null;
			// A missing or malformed user_define leaves userDefine null instead of failing the
			// whole ad.
			try {
				userDefine = JsonUtil.getInstance().fromJson(data.results.get(0).user_define, UserDefine.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			WsspAd wsspAd = new WsspAd();
			wsspAd.wsspModel = data.results.get(0);
			AdManager.putStringValue(data.results.get(0).creative_id + "_" + unitId, data.open_id);
			listener.onAdReady(wsspAd, userDefine);
		}
	}
}
