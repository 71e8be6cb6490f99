/*
 * Declares a Retrofit GET that sends the given map as query parameters to a geocoder endpoint and
 * parses the reply into BaiduLocationInfo.
 */
package app.net.api;

import com.quamenia.wifipartner.model.BaiduLocationInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BaiduGeocodeApi {

    /**
     * 获取百度定位信息
     */
    @GET("http://api.map.baidu.com/geocoder/v2/")
    Observable<BaiduLocationInfo> geocode(@QueryMap Map<String, Object> params);
}
