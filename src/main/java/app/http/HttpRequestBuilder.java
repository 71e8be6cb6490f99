package app.http;

import android.os.Handler;
import android.os.Looper;

import com.dradera.zlhttp.core.ZlRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small HTTP client on the app's shared OkHttp client. The converter set at start-up rewrites
 * every request (parameter signing) and response (data decoding); the per-request converter then
 * reads the response into the caller's model.
 */
public class HttpRequestBuilder {
    public static OkHttpClient client;
    public static sdk.http.converter.ResponseConverter<Response, Response> globalConverter;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ZlRequest.Method method;
    public final String url;
    public Map<String, Object> params;

    public HttpRequestBuilder(ZlRequest.Method method, String url) {
        this.method = method;
        this.url = url;
    }

    public static void setConverter(sdk.http.converter.ResponseConverter<Response, Response> converter) {
        globalConverter = converter;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static HttpRequestBuilder get(String url) {
        return new HttpRequestBuilder(ZlRequest.Method.GET, url);
    }

    public static HttpRequestBuilder post(String url) {
        return new HttpRequestBuilder(ZlRequest.Method.POST, url);
    }

    /**
     * A form POST, the way the app's own API servers take their parameters.
     */
    public static HttpRequestBuilder create(String url) {
        return post(url);
    }

    public HttpRequestBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public <T> TypedRequest<T> converter(Class<T> type, sdk.http.converter.ResponseConverter<Response, T> converter) {
        return new TypedRequest<>(this, type, converter);
    }

    /**
     * A request whose response is read into T.
     */
    public static class TypedRequest<T> {
        public final HttpRequestBuilder builder;
        public final Class<T> type;
        public final sdk.http.converter.ResponseConverter<Response, T> converter;

        public TypedRequest(HttpRequestBuilder builder, Class<T> type, sdk.http.converter.ResponseConverter<Response, T> converter) {
            this.builder = builder;
            this.type = type;
            this.converter = converter;
        }

        /**
         * Sends the request in the background; the callback runs on the main thread.
         */
        public void enqueue(final HttpCallback<T> callback) {
            Request request;
            try {
                request = buildRequest();
            } catch (Exception e) {
                deliverError(callback, e);
                return;
            }
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(callback, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        Response decoded = globalConverter == null ? response : globalConverter.decodeResponse(response, Response.class);
                        final T result = converter.decodeResponse(decoded, type);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }
                        });
                    } catch (Exception e) {
                        deliverError(callback, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        /**
         * The same as enqueue.
         */
        public void execute(HttpCallback<T> callback) {
            enqueue(callback);
        }

        public final Request buildRequest() {
            ZlRequest request = new ZlRequest(builder.method, builder.url, builder.params);
            if (globalConverter != null) {
                request = globalConverter.encodeRequest(request);
            }
            request = converter.encodeRequest(request);
            if (request.getMethod() == ZlRequest.Method.GET) {
                HttpUrl.Builder urlBuilder = HttpUrl.get(request.getUrl()).newBuilder();
                for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return new Request.Builder().url(urlBuilder.build()).get().build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return new Request.Builder().url(request.getUrl()).post(form.build()).build();
        }

        public final void deliverError(final HttpCallback<T> callback, final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });
        }
    }
}
