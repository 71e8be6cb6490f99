package com.dradera.zlanalytics.model;

import java.util.Map;

/**
 * A failed report request kept by RetryHttpManager for a later retry.
 */
public class RetryHttpParam {
    private String tag;
    private String method;
    private String url;
    private Map<String, String> params;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
