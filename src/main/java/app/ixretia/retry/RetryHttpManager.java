/*
 * Sends GET and POST requests and keeps the ones that fail in a queue for resending, stored in
 * encrypted form under cacheKey. A single lazily created instance loads the saved queue when it is
 * built. request sends the call; on success it calls retryNext to resend one queued entry, and on
 * failure it appends the request to the queue and saves it. Retries therefore go one at a time and
 * continue only while requests succeed. AnalyticsUtil.init must have set the param cipher before
 * the instance is built and before the queue is saved.
 */
package app.ixretia.retry;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dradera.zlanalytics.model.RetryHttpParam;
import com.dradera.zlhttp.core.ZlRequest;
import com.dradera.zlhttp.model.BaseModel;

import app.ixretia.AnalyticsUtil;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.util2.SpUtil;
import app.http.HttpCallback;
import app.http.HttpRequestBuilder;
import app.http.ResponseConverter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 重试http请求
 */
public class RetryHttpManager {

    /**
     * Incremented per request and used only to tag that request's log lines.
     */
    public int requestCount;//计数递增,方便看log

    public static RetryHttpManager instance;

    public static RetryHttpManager getInstance() {
        if (instance == null) {
            instance = new RetryHttpManager();
        }
        return instance;
    }

    public RetryHttpManager() {
        // cacheKey is set by its field initializer before this body runs, so the read uses the
        // real key.
        String json = SpUtil.getDefault().getString(cacheKey, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<ArrayList<RetryHttpParam>>() {
                }.getType();
                // Any failure here, including a missing cipher or unreadable JSON, drops the
                // stored queue and starts empty.
                String decryption = AnalyticsUtil.getParamCipher().decryptParam(json);
                pendingRetries = (ArrayList<RetryHttpParam>) JsonUtil.getInstance().fromJson(decryption, type);
            } catch (Exception e) {
                SpUtil.getDefault().remove(cacheKey);
            }
        }

        // Covers the no-cache and failure paths, so pendingRetries is non-null for the other
        // methods.
        if (pendingRetries == null) {
            pendingRetries = new ArrayList<>();
        }
    }

    public void get(String tag, String url, Map<String, String> params, HttpCallback<BaseModel> callback) {
        request(ZlRequest.Method.GET, tag, url, params, callback);
    }

    public void post(String tag, String url, Map<String, String> params, HttpCallback<BaseModel> callback) {
        request(ZlRequest.Method.POST, tag, url, params, callback);
    }

    public void retryNext() {
        if (!pendingRetries.isEmpty()) {
            // Removes the oldest entry and saves before resending; if the resend fails, the entry
            // is appended back at the end. Example: with [A, B], A is sent; if A succeeds, B is
            // sent next; if B fails, the queue becomes [B] and the chain stops.
            RetryHttpParam param = pendingRetries.remove(0);
            Logger.debug("RetryHttpUtil", "重试1条请求, 待重试：" + pendingRetries.size());
            saveToCache();
            // Retries pass a null callback, so their outcome shows only in the log and in the
            // queue.
            if (ZlRequest.Method.GET.name().equals(param.getMethod())) {
                get(param.getTag(), param.getUrl(), param.getParams(), null);
            } else {
                post(param.getTag(), param.getUrl(), param.getParams(), null);
            }
        }
    }


    @SuppressLint("CheckResult")
    public void request(ZlRequest.Method method, final String tag, final String url, final Map<String, String> params, final HttpCallback<BaseModel> callback) {

        final int count = ++requestCount;
        Logger.debug("RetryHttpUtil", "[" + count + "]开始请求: " + url);
        Logger.debug("RetryHttpUtil", "params: " + params);

        // The builder takes Object values, so the string params are copied into a new map; the
        // original map is what a failure records for retry.
        Map<String, Object> p = new HashMap<>();
        if (params != null) {
            p.putAll(params);
        }

        if (method == ZlRequest.Method.GET) {
            HttpRequestBuilder
                    .get(url)
                    .params(p)
                    .converter(BaseModel.class, new ResponseConverter<BaseModel>())
                    .enqueue(new HttpCallback<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel result) {
                            Logger.debug("RetryHttpUtil", "[" + count + "]请求成功");
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            // Each success pulls the next queued request, which is how the queue
                            // drains.
                            retryNext();
                        }

                        public void onError(Exception e) {
                            Logger.debug("RetryHttpUtil", "[" + count + "]请求失败: " + e);
                            if (callback != null) {
                                callback.onError(e);
                            }
                            // The failed request is recorded with its original tag, method, url
                            // and params and saved at once, so the stored queue includes it.
                            RetryHttpParam param = new RetryHttpParam();
                            param.setTag(tag);
                            param.setMethod(method.name());
                            param.setUrl(url);
                            param.setParams(params);
                            getPendingRetries(RetryHttpManager.this).add(param);
                            saveQueueToCache(RetryHttpManager.this);
                        }
                    });
        } else {
            HttpRequestBuilder
                    .post(url)
                    .params(p)
                    .converter(BaseModel.class, new ResponseConverter<BaseModel>())
                    .enqueue(new HttpCallback<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel result) {
                            Logger.debug("RetryHttpUtil", "[" + count + "]请求成功");
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            retryNext();
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.debug("RetryHttpUtil", "[" + count + "]请求失败: " + e);
                            if (callback != null) {
                                callback.onError(e);
                            }
                            RetryHttpParam param = new RetryHttpParam();
                            param.setTag(tag);
                            param.setMethod(method.name());
                            param.setUrl(url);
                            param.setParams(params);
                            getPendingRetries(RetryHttpManager.this).add(param);
                            saveQueueToCache(RetryHttpManager.this);
                        }
                    });
        }


    }

    public String cacheKey = "zl_retry_http_param";
    public ArrayList<RetryHttpParam> pendingRetries;//当前待重试的请求


    /**
     * These static helpers let the anonymous callbacks reach the queue and its save through the
     * instance.
     */
    public static ArrayList getPendingRetries(RetryHttpManager instance) {
        return instance.pendingRetries;
    }

    public static void saveQueueToCache(RetryHttpManager instance) {
        instance.saveToCache();
    }

    public final void saveToCache() {
        try {
            // Serializes the whole queue, encrypts it with AnalyticsUtil's cipher and overwrites
            // the stored value; any exception, such as a missing cipher, leaves only the in-memory
            // queue updated.
            String json = JsonUtil.getInstance().toJson(pendingRetries);
            String s = AnalyticsUtil.getParamCipher().encryptParam(json);
            SpUtil.getDefault().putString(cacheKey, s);
            Logger.debug("RetryHttpUtil", "缓存失败数: " + pendingRetries.size());
        } catch (Exception e) {

        }

    }

}
