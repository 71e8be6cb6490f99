package app.network4;

import android.text.TextUtils;

import com.quamenia.wifipartner.App;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the debug server-IP override (IPSetActivity: prefs "IP" / "isUseIp", "setIP") to every
 * request: while it is on, http(s)://host/path?query goes to http://setIP/host/path?query, so one
 * server at that address answers for every host. setIP is an IPv4 address, optionally with
 * ":port".
 */
public class RequestInterceptor implements Interceptor {

    /**
     * The override address, or null while the override is off.
     */
    public static String overrideAddress() {
        if (!App.isIpOverridden()) {
            return null;
        }
        String ip = App.getSavedIp();
        return TextUtils.isEmpty(ip) ? null : ip;
    }

    /**
     * The URL the override sends url to; url itself while the override is off or url is not
     * an http(s) URL.
     */
    public static String rewriteUrl(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl rewritten = rewrite(parsed);
        return rewritten == parsed ? url : rewritten.toString();
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String address = overrideAddress();
        if (address == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse("http://" + address + "/");
        if (target == null || (target.host().equals(url.host()) && target.port() == url.port())) {
            return url;
        }
        return target.newBuilder()
                .addPathSegment(url.host())
                .addEncodedPathSegments(url.encodedPath().substring(1))
                .encodedQuery(url.encodedQuery())
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
