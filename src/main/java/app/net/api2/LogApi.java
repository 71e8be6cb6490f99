/*
 * Retrofit endpoints on the log host, uploadDauBatch and sendSms. Both are POSTs that carry their
 * parameters in the URL query string through @QueryMap, not in a request body.
 */
package app.net.api2;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.usu.model.SendVerifyCodeModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LogApi {

    @POST("https://log.service.example/api/app-log/dau-batch")
    Observable<WiFiBaseModel> uploadDauBatch(@QueryMap Map<String, Object> params);

    @POST("https://log.service.example/api/sms/send")
    Observable<ApiModel<SendVerifyCodeModel>> sendSms(@QueryMap Map<String, Object> params);
}
