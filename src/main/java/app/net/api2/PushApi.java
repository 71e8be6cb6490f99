/*
 * Registers for push with one Retrofit call that posts form-encoded fields; the response parses
 * into WiFiBaseModel and arrives as an RxJava Observable.
 */
package app.net.api2;

import com.quamenia.wifipartner.model.WiFiBaseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushApi {

    @FormUrlEncoded
    @POST("https://push.service.example/api/1001")
    Observable<WiFiBaseModel> registerPush(@FieldMap Map<String, Object> params);
}
