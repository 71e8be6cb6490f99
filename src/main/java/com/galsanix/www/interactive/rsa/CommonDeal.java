/*
 * Static helpers for request parameters and responses. They URL-encode values into a map or query
 * string, wrap parameters in an encrypted envelope with ApiCredentials' app id and key via
 * ParamEncryptor, encode comma-separated list items, and parse JSON responses with Gson. The class
 * holds no state, and every method is marked deprecated. Most methods catch and log errors,
 * returning null, empty or partial results instead of throwing.
 */
package com.galsanix.www.interactive.rsa;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galsanix.www.interactive.been.WiFiCommonArrayResult;
import com.galsanix.www.interactive.been.WiFiCommonResult;

import app.net.ApiCredentials;
import app.net.ParamEncryptor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Deprecated
/**
 * 接口统一 加密传参格式{@link CommonDeal}
 *
 */
public class CommonDeal {

    /**
     * Tag used for the Log.d output of the catch blocks.
     */
    public static final String TAG = "ZLSdkCommonDeal";

    /**
     * 组装参数，对每个值进行URL编码
     */
    @Deprecated
    public static Map<String, String> buildParamsWithEncode(final Map<String, String> params) {
        // Null or empty input gives null, not an empty map.
        if (params == null || params.isEmpty())
            return null;
        Map<String, String> newparams = new HashMap<String, String>();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                // A null value makes URLEncoder.encode throw; the exception is caught, so that key
                // is absent from the result. For example {"ssid":"a b"} becomes {"ssid":"a+b"}.
                newparams.put(key, URLEncoder.encode(value, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newparams;
    }

    /**
     *
     * 遍历整个map进行组装好统一的参数
     */
    @Deprecated
    public static String buildQuery(final Map<String, String> params) {
        if (params == null || params.isEmpty())
            return null;
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        boolean hasParam = false;

        for (Map.Entry<String, String> entry : entries) {

            String key = entry.getKey();
            String value = entry.getValue();

            // Null values are skipped before any separator is written, so hasParam puts '&' only
            // between pairs actually appended. For example {a:"1", b:null, c:"x y"} gives
            // "a=1&c=x+y", in the map's iteration order. Keys are not encoded.
            if (value == null)
                continue;

            if (hasParam) {
                query.append("&");
            } else {
                hasParam = true;
            }
            try {
                query.append(key).append("=").append(URLEncoder.encode(value, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return query.toString();
    }

    /**
     *  加密传参格式
     */
    @Deprecated
    public static Map<String, String> dealParams(Context context, String params) {
        // The map is created before encryption, so if encryptData throws, the caller gets an empty
        // map rather than null.
        Map<String, String> newparams = null;
        try {
            newparams = new HashMap<>();
            // The whole parameter string is encrypted into the single "data" value, sent beside
            // the plain app id and key.
            String data = ParamEncryptor.encryptData(params);
            newparams.put("appid", ApiCredentials.appId);
            newparams.put("key", ApiCredentials.appKey);
            newparams.put("data", data);
        } catch (Exception e) {
            Log.d(TAG,e.toString());
        }


        return newparams;
    }

    /**
     *  加密传参格式
     */
    @Deprecated
    public static Map<String, String> dealParamsWithData(final Map<String, String> params) {
        // No catch here, so an exception from ParamEncryptor reaches the caller. The result holds
        // only appid, key and data.
        Map<String, String> newParams = new HashMap<>(2);
        String data = ParamEncryptor.encryptData(ParamEncryptor.buildQueryString(params));
        newParams.put("appid", ApiCredentials.appId);
        newParams.put("key", ApiCredentials.appKey);
        newParams.put("data", data);
        return newParams;
    }

    /**
     * 加密传参格式，签名写入原参数表
     */
    @Deprecated
    public static Map<String, String> dealParamsWithSign(Context context, final Map<String, String> params) {

        // Writes into and returns the caller's own map, so the passed map gains appid, key and
        // sign. Null input returns null.
        Map<String, String> newparams = null;
        try {
            if (params != null) {
                newparams = params;
                // The signature covers the parameters as they are before appid and key are added.
                String data = ParamEncryptor.encryptData(ParamEncryptor.buildQueryString(params));
                newparams.put("appid", ApiCredentials.appId);
                newparams.put("key", ApiCredentials.appKey);
                newparams.put("sign", data);
            }
        } catch (Exception e) {
            Log.d(TAG,e.toString());
        }


        return newparams;
    }

    /**
     * 列表类型参数（逗号分隔）逐项URL编码后返回，其他类型原样返回
     */

    @Deprecated
    public static String itemWithEncode(String type , String item) {
        StringBuffer buffer = new StringBuffer();
        // List types are split on commas, and each piece is encoded and rejoined. For example "a
        // b,c" becomes "a+b,c". String.split drops trailing empty pieces, so "a,b," becomes "a,b".
        if ("ssids".equals(type)||"bssids".equals(type) || "speeds".equals(type) || "signals".equals(type) || "password_types".equals(type)){
            String[] ssids = item.split(",");
            for (int i = 0; i < ssids.length; i++) {
                try {
                    buffer.append(URLEncoder.encode(ssids[i],"utf-8"));
                }catch (Exception e){
                    e.printStackTrace();
                    // Fallback uses the single-argument encode, which relies on the platform
                    // default charset.
                    buffer.append(URLEncoder.encode(ssids[i]));
                }
                if (i<ssids.length-1) buffer.append(",");
            }
            item = buffer.toString();
        }else{
            if ("ssid".equals(type)){
                try {
                    buffer.append(URLEncoder.encode(item,"utf-8"));
                }catch(Exception e){
                    e.printStackTrace();
                    buffer.append(URLEncoder.encode(item));
                }
            }else if ("bssid".equals(type)){
                try {
                    buffer.append(URLEncoder.encode(item,"utf-8"));
                }catch(Exception e){
                    e.printStackTrace();
                    buffer.append(URLEncoder.encode(item));
                }
            }
        }
        return item;
    }


    @Deprecated
    public static WiFiCommonArrayResult parseWiFiCommonArrayResult(String data, Class<WiFiCommonArrayResult> resultClass) {
        WiFiCommonArrayResult result = null;
        try {
            // Null or empty data skips parsing and returns null. A JSON error is logged and also
            // returns null.
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(data)) {
                result =  gson.fromJson(data, resultClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,e.toString());
        }
        return result;
    }

    @Deprecated
    public static WiFiCommonResult parseWiFiCommonResult(String data, Class<WiFiCommonResult> resultClass) {
        WiFiCommonResult result = null;
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(data)) {
                result =  gson.fromJson(data, resultClass);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,e.toString());
            // Logs the raw response that failed to parse, beside the exception.
            Log.d(TAG,data);
        }
        return result;
    }

    @Deprecated
    public static String itemWithEncode(ArrayList<String> item) {
        // Null gives "". An empty list also gives "", since the loop never runs.
        if (item == null) return "";
        StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < item.size(); i++) {
                try {
                    // Each element is encoded and joined with commas but no trailing comma. For
                    // example ["a b","c"] gives "a+b,c".
                    buffer.append(URLEncoder.encode(item.get(i),"utf-8"));
                }catch (Exception e){
                    buffer.append(URLEncoder.encode(item.get(i)));
                }
                if (i<item.size()-1) buffer.append(",");
            }

        return buffer.toString();
    }




}
