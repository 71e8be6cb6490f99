/*
 * Retrofit declarations for the user service. Each call posts a form-encoded field map to one
 * fixed absolute URL, which overrides any Retrofit base URL, and returns an RxJava Observable of
 * the parsed ApiModel. Paths fall into a mobileapi group and a plain api group on the same host.
 * The static getAvatarUrl builds an image address instead of making a call.
 */
package app.net.api2;

import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.BaseUserInfoModel;
import com.quamenia.wifipartner.usu.model.FetchUserPointModel;
import com.quamenia.wifipartner.usu.model.ShakeHandModel;
import com.quamenia.wifipartner.usu.model.SignCheckModel;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserProfileModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.quamenia.wifipartner.usu.model.YKUserInfo;

import app.network4.RequestInterceptor;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1101")
    Observable<ApiModel<FetchUserPointModel>> fetchPoints(@FieldMap Map<String, Object> params);

    /**
     * fetchProfileDetail and fetchProfile share UserProfileModel as their response type but use
     * different paths.
     */
    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11026")
    Observable<ApiModel<UserProfileModel>> fetchProfileDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11023")
    Observable<ApiModel<UserProfileModel>> fetchProfile(@FieldMap Map<String, Object> params);

    /**
     * Several endpoints below parse into UserInfoModel. They differ only in path and in whatever
     * fields the caller puts into params.
     */
    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11001")
    Observable<ApiModel<UserInfoModel>> fetchUserInfoById(@FieldMap Map<String, Object> params);

    /**
     * Declared with a raw ApiModel, so callers get no typed data payload, only the envelope;
     * bindPhone, postSign and receiveTask are declared the same way.
     */
    @FormUrlEncoded
    @POST("https://user.service.example/api/20022411")
    Observable<ApiModel> unbindAccount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1071")
    Observable<ApiModel<UserInfoModel>> fetchUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20082102")
    Observable<ApiModel<Object>> fetchAccountStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11072")
    Observable<ApiModel<UserInfoModel>> fetchUserInfoExtra(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/200420")
    Observable<ApiModel<UserInfoModel>> fetchUserInfoSync(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20113001")
    Observable<ApiModel<UserAllSignStateModel>> fetchAllSignState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20061001")
    Observable<ApiModel> bindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/20031601")
    Observable<ApiModel<YKUserInfo>> fetchYkUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1031")
    Observable<ApiModel<UserInfoModel>> fetchUserInfoByUid(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1048")
    Observable<ApiModel<UserInfoModel>> fetchUserInfoDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20022401")
    Observable<ApiModel<WiFiGoldModel>> fetchWiFiGold(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1032")
    Observable<ApiModel<UserInfoModel>> fetchUserInfoLite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1008")
    Observable<ApiModel<SignCheckModel>>  fetchSignCheck(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11024")
    Observable<ApiModel<ShakeHandModel>>  fetchShakeHand(@FieldMap Map<String, Object> params);

    /**
     * Here data is a JSON array, parsed into a list of BaseUserInfoModel.
     */
    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1054")
    Observable<ApiModel<List<BaseUserInfoModel>>> fetchBaseUserList(@FieldMap Map<String, Object> params);

    /**
     * Records today's sign-in; sits beside fetchAllSignState (20113001).
     */
    @FormUrlEncoded
    @POST("https://user.service.example/api/20113002")
    Observable<ApiModel> postSign(@FieldMap Map<String, Object> params);

    /**
     * Claims one task's coins (task_id, is_double, coin); sits beside the task_data claim
     * bindPhone (20061001).
     */
    @FormUrlEncoded
    @POST("https://user.service.example/api/20061002")
    Observable<ApiModel> receiveTask(@FieldMap Map<String, Object> params);

    /**
     * The avatar image of a user at a square size in pixels, through the server-IP override.
     */
    static String getAvatarUrl(String uid, int size) {
        // size and uid are concatenated as given, without encoding; for example, size 120 and uid
        // "42" give a path ending in avatar/120/42.jpg before rewriteUrl runs.
        return RequestInterceptor.rewriteUrl("https://img.service.example/avatar/api/avatar/" + size + "/" + uid + ".jpg");
    }
}
