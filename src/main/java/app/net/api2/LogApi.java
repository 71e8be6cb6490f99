package app.net.api2;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import h.a.l_2;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LogApi {

    @POST("https://log.service.example/api/app-log/dau-batch")
    l_2<WiFiBaseModel> uploadDauBatch(@QueryMap Map<String, Object> params);

    @POST("https://log.service.example/api/sms/send")
    l_2<ApiModel> sendSms(@QueryMap Map<String, Object> params);
}
