/*
 * Builds a Geo from JSON text or from an already parsed JSONObject, copying nine string fields by
 * key. The string overload parses the text and hands the result to the JSONObject overload. Both
 * overloads return null for absent input. The string overload also returns null when the text is
 * not valid JSON, after printing the stack trace.
 */
package com.quamenia.wifipartner.usu.model.weibo;

import android.text.TextUtils;

import com.quamenia.wifipartner.model.DataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Geo extends DataModel {
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 城市编码
     */
    public String city;
    /**
     * 省份编码
     */
    public String province;
    /**
     * 城市名称
     */
    public String city_name;
    /**
     * 省份名称
     */
    public String province_name;
    /**
     *地址名称
     */
    public String address;
    /**
     *地址的汉语拼音
     */
    public String pinyin;
    /**
     * 更多信息
     */
    public String more;

    public static Geo parse(String jsonString) {
        // TextUtils.isEmpty is true for both null and zero-length input, so neither reaches the
        // JSONObject constructor.
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }

        Geo geo = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            geo = parse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return geo;
    }

    public static Geo parse(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }

        Geo Geo = new Geo();

        // optString gives an empty string for a missing key, so a key the JSON omits yields "" in
        // its field rather than null.
        Geo.longitude = jsonObject.optString("longitude");
        Geo.latitude = jsonObject.optString("latitude");
        Geo.city = jsonObject.optString("city");
        Geo.province = jsonObject.optString("province");
        Geo.city_name = jsonObject.optString("city_name");
        Geo.province_name = jsonObject.optString("province_name");
        Geo.address = jsonObject.optString("address");
        Geo.pinyin = jsonObject.optString("pinyin");
        Geo.more = jsonObject.optString("more");

        return Geo;
    }
}
