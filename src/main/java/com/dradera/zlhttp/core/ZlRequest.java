package com.dradera.zlhttp.core;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the small client in app.http: method, URL and form parameters.
 */
public class ZlRequest {

    public enum Method {
        GET, POST
    }

    public final Method method;
    public final String url;
    public final Map<String, Object> params;

    public ZlRequest(Method method, String url, Map<String, Object> params) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Copies a request so a converter can hand back one with other parameters.
     */
    public static class Builder {
        public Method method;
        public String url;
        public Map<String, Object> params;

        public Builder(ZlRequest request) {
            method = request.method;
            url = request.url;
            params = request.params;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public ZlRequest build() {
            return new ZlRequest(method, url, params);
        }
    }
}
