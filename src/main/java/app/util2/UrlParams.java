/*
 * Parses URL query strings into key-value maps, with no decoding, through a shared instance
 * reached via a nested holder class.
 */
package app.util2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParams {
    public UrlParams() {
    }

    public static UrlParams getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Only the text between the first and second '?' is parsed: "p?x=1&y?z" yields x=1 and y with
     * an empty value, and a URL without '?' gives an empty map.
     */
    public HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            String[] parts = url.split("[?]");
            if (parts.length > 1) {
                String paramsStr = parts[1];
                if (!TextUtils.isEmpty(paramsStr)) {
                    // The cast holds because parseParams builds a HashMap.
                    params = (HashMap<String, String>) parseParams(paramsStr);
                }

            }
        }

        return params;
    }

    public static Map<String, String> parseParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(query))
            return params;

        String[] paramArray = query.split("[&]");

        for (String param : paramArray) {
            // Splitting on '=' keeps only the first value, so "k=a=b" maps k to a; a bare key maps
            // to an empty value, empty segments from "&&" are skipped, and a repeated key keeps
            // its last value.
            String keyValue[] = param.split("[=]");
            if (keyValue.length > 1) {
                params.put(keyValue[0], keyValue[1]);
            } else {
                if (!keyValue[0].isEmpty()) {
                    params.put(keyValue[0], "");
                }
            }
        }
        return params;
    }

    /**
     * The instance is built when this holder class is first initialized; the public constructor
     * still allows separate instances.
     */
    public static class SingletonHolder {
        public final static UrlParams instance = new UrlParams();

        public static UrlParams getInstance() {
            return instance;
        }
    }


}
