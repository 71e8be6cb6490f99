/*
 * Prepares request parameters and parses responses: one method wraps a parameter map as appid, key
 * and an AES-encrypted data field, others URL-encode single values or comma-separated lists, and
 * one turns a JSON body into WiFiCommonResult with Gson. Most failures are absorbed: encoding
 * errors are printed, and parsing returns null.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galsanix.www.interactive.been.WiFiCommonResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiRequestUtil {
    /**
     * Parameters are joined raw, without URL encoding, in the map's iteration order, then
     * encrypted as one string; for example a=1 and b=2 in that order become the plaintext a=1&b=2.
     * The map must be non-empty, and an encryption failure leaves data as an empty string.
     */
    public static Map<String, String> buildSignedParams(Map<String, String> params) {
        String dataQueryString = ParamEncryptor.buildQueryString(params);
        Map<String, String> containerParams = new HashMap<>(2);
        containerParams.put("appid", ApiCredentials.appId);
        containerParams.put("key", ApiCredentials.appKey);
        containerParams.put("data", ParamEncryptor.encryptData(dataQueryString));
        return containerParams;
    }

    /**
     * Names holding comma-separated lists are encoded piece by piece so the commas stay literal
     * separators: a b,c&d becomes a+b,c%26d. For ssid and bssid the whole value is encoded, so a
     * comma becomes %2C; other names pass through unchanged. value must be non-null for the
     * encoded names.
     */
    public static String encodeParam(String name, String value) {
        String result = "";
        StringBuffer absResult = new StringBuffer();
        if ("ssids".equals(name)
            || "bssids".equals(name)
            || "speeds".equals(name)
            || "signals".equals(name)
            || "password_types".equals(name)) {
            // split drops trailing empty pieces, so a,, encodes to just a.
            String[] array = value.split(",");
            for (int i = 0; i < array.length; i++) {
                try {
                    absResult.append(URLEncoder.encode(array[i], "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the UTF-8 call throws, the overload that uses the platform default
                    // encoding is tried instead.
                    absResult.append(URLEncoder.encode(array[i]));
                }
                if (i < array.length - 1) {
                    absResult.append(",");
                }
            }
            result = absResult.toString();
        } else if ("ssid".equals(name) || "bssid".equals(name)) {
            try {
                absResult.append(URLEncoder.encode(value, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
                absResult.append(URLEncoder.encode(value));
            }
            result = absResult.toString();
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Returns null for a null or empty map, but an empty string when every value is null. Values
     * are encoded and keys are not; for example a=x y, b=null, c=1 gives a=x+y&c=1.
     */
    public static String buildEncodedQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        // first turns true once an entry has been written, so & goes only between written entries
        // and null values leave no extra separator.
        boolean first = false;
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (!first) {
                first = true;
            } else {
                stringBuilder.append("&");
            }
            try {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(value, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A null or empty list gives an empty string; each element is URL-encoded and commas go only
     * between elements.
     */
    public static String joinEncodedList(ArrayList<String> values) {
        if (values == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < values.size(); i++) {
            try {
                stringBuffer.append(URLEncoder.encode(values.get(i), "utf-8"));
            } catch (Exception e) {
                stringBuffer.append(URLEncoder.encode(values.get(i)));
            }
            if (i < values.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns null for empty input or any parse failure, after logging the exception and the raw
     * body.
     */
    public static WiFiCommonResult parseCommonResult(String data, Class<WiFiCommonResult> clazz) {
        WiFiCommonResult result = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                result = gson.fromJson(data, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ZLSdkCommonDeal", e.toString());
            Log.d("ZLSdkCommonDeal", data);
        }
        return result;
    }
}
