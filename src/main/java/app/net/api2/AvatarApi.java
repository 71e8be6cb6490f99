/*
 * Retrofit endpoints for avatars. uploadAvatar sends a multipart body built from named RequestBody
 * parts, and submitAvatarInfo posts form-encoded fields. Both return RxJava Observables wrapping
 * ApiModel, which send their request only when subscribed.
 */
package app.net.api2;

import com.quamenia.wifipartner.model.ApiModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AvatarApi {

    @Multipart
    @POST("https://img.service.example/avatar/api/900u")
    Observable<ApiModel<String>> uploadAvatar(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("https://img.service.example/avatar/api/1003")
    Observable<ApiModel<Object>> submitAvatarInfo(@FieldMap Map<String, Object> params);

}
