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

import h.a.l_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * User account endpoints. Every call is a form-encoded POST whose fields are the caller's map
 * entries, and every path is absolute, so the base URL is not used.
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1101")
    l_2<ApiModel<FetchUserPointModel>> fetchPoints(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11026")
    l_2<ApiModel<UserProfileModel>> fetchProfileDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11023")
    l_2<ApiModel<UserProfileModel>> fetchProfile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11001")
    l_2<ApiModel<UserInfoModel>> fetchUserInfoById(@FieldMap Map<String, Object> params);

    /**
     * This path sits under /api rather than /mobileapi/api, like fetchAccountStatus,
     * fetchAllSignState, bindPhone and fetchWiFiGold. Keep each prefix as it is when editing.
     */
    @FormUrlEncoded
    @POST("https://user.service.example/api/20022411")
    l_2<ApiModel> unbindAccount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1071")
    l_2<ApiModel<UserInfoModel>> fetchUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20082102")
    l_2<ApiModel<Object>> fetchAccountStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11072")
    l_2<ApiModel<UserInfoModel>> fetchUserInfoExtra(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/200420")
    l_2<ApiModel<UserInfoModel>> fetchUserInfoSync(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20113001")
    l_2<ApiModel<UserAllSignStateModel>> fetchAllSignState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20061001")
    l_2<ApiModel> bindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/20031601")
    l_2<ApiModel<YKUserInfo>> fetchYkUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1031")
    l_2<ApiModel<UserInfoModel>> fetchUserInfoByUid(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1048")
    l_2<ApiModel<UserInfoModel>> fetchUserInfoDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/api/20022401")
    l_2<ApiModel<WiFiGoldModel>> fetchWiFiGold(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1032")
    l_2<ApiModel<UserInfoModel>> fetchUserInfoLite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1008")
    l_2<ApiModel<SignCheckModel>>  fetchSignCheck(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/11024")
    l_2<ApiModel<ShakeHandModel>>  fetchShakeHand(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("https://user.service.example/mobileapi/api/1054")
    l_2<ApiModel<List<BaseUserInfoModel>>> fetchBaseUserList(@FieldMap Map<String, Object> params);
}
