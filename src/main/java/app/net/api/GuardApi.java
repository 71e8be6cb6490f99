/*
 * Retrofit interface for guard, DNS and MAC calls, each giving its full URL in the annotation, so
 * the Retrofit base URL plays no part in choosing the host. Three form-encoded POSTs send the map
 * as body fields and get an untyped WiFiBaseModel back, while four GETs send it as query
 * parameters and get a typed payload.
 */
package app.net.api;

import com.quamenia.wifipartner.bean.MacInfo;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.connection.model.DNSInfoBean;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GuardApi {

    @FormUrlEncoded
    @POST("https://sdk-one.example/api/21040")
    Observable<WiFiBaseModel> postGuardSwitch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://sdk-one.example/api/21041")
    Observable<WiFiBaseModel> postGuardInfo(@FieldMap Map<String, Object> params);

    /**
     * The map entries become query parameters, and the response's data is parsed as
     * MyGuardInfoBean.
     */
    @GET("https://sdk-one.example/api/21043")
    Observable<WiFiBaseModel<MyGuardInfoBean>> getGuardInfo(@QueryMap Map<String, Object> params);

    @GET("https://sdk-one.example/api/21044")
    Observable<WiFiBaseModel<MyGuardApBean>> getGuardApInfo(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://sdk-one.example/api/21042")
    Observable<WiFiBaseModel> postGuardApConfig(@FieldMap Map<String, Object> params);

    /**
     * 获取DNS
     */
    @GET("https://sdk-one.example/api/29005")
    Observable<WiFiBaseModel<DNSInfoBean>> getDnsInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取MAC
     */
    @GET("https://sdk-one.example/api/29004")
    Observable<WiFiBaseModel<List<MacInfo>>> getMacInfoList(@QueryMap Map<String, Object> params);
}
