/*
 * Declares two GET calls that send the map as query parameters; one wraps a String value and the
 * other a BaseBean in ApiModel.
 */
package app.net.api;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OpenSdkApi {

    /**
     * 获取String类型值
     */
    @GET("https://sdk-two.example/api/29007")
    Observable<ApiModel<String>> getStringValue(@QueryMap Map<String, Object> params);

    @GET("https://sdk-two.example/api/29006")
    Observable<ApiModel<BaseBean>> getBaseData(@QueryMap Map<String, Object> params);
}
