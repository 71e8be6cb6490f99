package g.x.a.api;

import android.text.TextUtils;

import com.dradera.menu.model.NewMenuDataModel;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.bean.MacInfo;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.connection.model.DNSInfoBean;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.model.BaiduLocationInfo;
import com.quamenia.wifipartner.model.BaseBean;
import com.quamenia.wifipartner.model.NewBaseBean;
import com.quamenia.wifipartner.model.OnlineParamsModel;
import com.quamenia.wifipartner.model.QQAuthInfo;
import com.quamenia.wifipartner.model.QQUserInfo;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.newspeed.NetIpModel;
import com.quamenia.wifipartner.newspeed.SpeedModel;
import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.service.exception.TokenExpireException;
import com.quamenia.wifipartner.usu.model.BaseUserInfoModel;
import com.quamenia.wifipartner.usu.model.FetchUserPointModel;
import com.quamenia.wifipartner.usu.model.SendVerifyCodeModel;
import com.quamenia.wifipartner.usu.model.ShakeHandModel;
import com.quamenia.wifipartner.usu.model.SignCheckModel;
import com.quamenia.wifipartner.usu.model.UserAllSignStateModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserProfileModel;
import com.quamenia.wifipartner.usu.model.WiFiGoldModel;
import com.quamenia.wifipartner.usu.model.YKUserInfo;
import com.quamenia.wifipartner.usu.model.weibo.Oauth2Token;
import com.quamenia.wifipartner.usu.model.weibo.WeiboUser;
import com.quamenia.wifipartner.usu.model.wx.WxAuthModel;
import com.quamenia.wifipartner.usu.model.wx.WxUserInfoModel;
import com.quamenia.wifipartner.usu.msgcenter.model.OmcMessageData;
import com.quamenia.wifipartner.usu.msgcenter.model.PublicMsgTypeItemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base2.ApiClient;
import app.net.api.ConfigApi;
import app.net.api.GuardApi;
import app.net.api.NewBaseApi;
import app.net.api.OpenSdkApi;
import app.net.api2.LogApi;
import app.net.api2.PushApi;
import app.net.api2.UserApi;
import app.util3.AppUtil;
import app.util3.LoginHelper;
import app.util3.UserSession;
import app.wifi.sdk.crypto.CipherUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's own server calls, each under one name: it adds the device and user parameters,
 * signs them (CipherUtil.signParams: d, s, c) and calls the Retrofit interface of the endpoint.
 * Every call runs on the io scheduler and delivers on the main thread; an ApiModel reply whose
 * status is not 200 arrives as an ApiException (210: TokenExpireException), WiFiBaseModel
 * replies arrive as they are.
 */
public class ApiService extends ApiClient {

    public UserApi userApi;
    public ConfigApi configApi;
    public NewBaseApi newBaseApi;
    public GuardApi guardApi;
    public OpenSdkApi openSdkApi;
    public LogApi logApi;
    public PushApi pushApi;

    public ApiService() {
        userApi = getRetrofit().create(UserApi.class);
        configApi = getRetrofit().create(ConfigApi.class);
        newBaseApi = getRetrofit().create(NewBaseApi.class);
        guardApi = getRetrofit().create(GuardApi.class);
        openSdkApi = getRetrofit().create(OpenSdkApi.class);
        logApi = getRetrofit().create(LogApi.class);
        pushApi = getRetrofit().create(PushApi.class);
    }

    // ---- parameters ----

    /**
     * The device identity plus the user: uid and token when logged in, else the guest uid, yid,
     * deviceId and token when there is a guest.
     */
    public static Map<String, Object> baseParams() {
        Map<String, String> device = new HashMap<>();
        AppUtil.putDeviceInfo(device);
        Map<String, Object> params = new HashMap<String, Object>(device);
        if (LoginHelper.isLoggedIn()) {
            params.put("uid", LoginHelper.getUid());
            params.put("token", AppUtil.getToken());
        } else if (UserSession.hasUserId()) {
            YKUserInfo guest = UserSession.getCurrentUser();
            params.put("uid", guest.getUid());
            params.put("yid", guest.getYid());
            params.put("deviceId", guest.getDevice_id());
            params.put("token", guest.getToken());
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> sign(Map<String, Object> params) {
        return (Map<String, Object>) CipherUtil.signParams(params);
    }

    public static Map<String, Object> signed(Object... keyValues) {
        Map<String, Object> params = baseParams();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return sign(params);
    }

    /**
     * Signs the caller's parameters over the base ones, for example {task_data, time, uid, token}.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> signedWith(Map callerParams) {
        Map<String, Object> params = baseParams();
        params.putAll(callerParams);
        return sign(params);
    }

    /**
     * Signs a query string such as "uid=1&token=t&ssid=a%20b" (values are URL-decoded).
     */
    public static Map<String, Object> signedQuery(String query) {
        Map<String, Object> params = baseParams();
        if (!TextUtils.isEmpty(query)) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(key)) {
                    params.put(key, value);
                }
            }
        }
        return sign(params);
    }

    // ---- reply handling ----

    public static <T> Observable<T> schedule(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <M extends ApiModel> Observable<M> checked(Observable<M> source) {
        return schedule(source.map(new Function<M, M>() {
            @Override
            public M apply(M model) throws Exception {
                if (model.status == 200) {
                    return model;
                }
                if (model.status == TokenExpireException.TOKEN_EXPIRE_CODE) {
                    throw new TokenExpireException(model.status, model.message);
                }
                throw new ApiException(model);
            }
        }));
    }

    // ---- user: session, gold, sign-in ----

    /**
     * Emits true once there is a user to send: the logged-in one, else the guest (fetched from
     * the server on first use).
     */
    public Observable<Boolean> prepareLogin() {
        if (LoginHelper.isLoggedIn() || UserSession.hasUserId()) {
            return Observable.just(true);
        }
        return UserSession.fetchCurrentUser().map(new Function<YKUserInfo, Boolean>() {
            @Override
            public Boolean apply(YKUserInfo userInfo) throws Exception {
                return true;
            }
        });
    }

    /**
     * The guest user of this device (created by the server on first call).
     */
    public Observable<ApiModel<YKUserInfo>> getUserInfo() {
        return checked(userApi.fetchYkUserInfo(signed()));
    }

    public Observable<ApiModel<List<BaseUserInfoModel>>> getUserInfo(String uid) {
        return checked(userApi.fetchBaseUserList(signed("uids", uid)));
    }

    public Observable<ApiModel<ShakeHandModel>> shakeHand() {
        return checked(userApi.fetchShakeHand(signed()));
    }

    public Observable<ApiModel<WiFiGoldModel>> getWiFiGold() {
        return checked(userApi.fetchWiFiGold(signed()));
    }

    public Observable<ApiModel<UserAllSignStateModel>> getUserAllSignState() {
        return checked(userApi.fetchAllSignState(signed()));
    }

    public Observable<ApiModel<SignCheckModel>> fetchSignCheck() {
        return checked(userApi.fetchSignCheck(signed()));
    }

    public Observable<ApiModel> postSign() {
        return checked(userApi.postSign(signed()));
    }

    /**
     * Claims the coins of the tasks in params ("task_data": JSON list of ServerWiFiGoldTask).
     */
    public Observable<ApiModel> receiveGold(Map params) {
        return checked(userApi.bindPhone(signedWith(params)));
    }

    /**
     * Claims one task (task_id, is_double, coin).
     */
    public Observable<ApiModel> receiveTask(Map params) {
        return checked(userApi.receiveTask(signedWith(params)));
    }

    public Observable<ApiModel<FetchUserPointModel>> getUserPoint() {
        return checked(userApi.fetchPoints(signed()));
    }

    // ---- user: profile ----

    public Observable<ApiModel<UserProfileModel>> getUserProfile() {
        return checked(userApi.fetchProfile(signed()));
    }

    public Observable<ApiModel<UserProfileModel>> updateProfile(String birth, int gender, String signature,
                                                                String nickname, String province, String city) {
        return checked(userApi.fetchProfileDetail(signed("birth", birth, "gender", gender,
                "signature", signature, "nickname", nickname, "province", province, "city", city)));
    }

    // ---- user: SMS and login ----

    /**
     * Sends a verification code to phone; type 1 is login / bind.
     */
    public Observable<ApiModel<SendVerifyCodeModel>> sendCode(int type, String phone) {
        return checked(logApi.sendSms(signed("type", type, "mobile", phone)));
    }

    public Observable<ApiModel<UserInfoModel>> loginByMsgCode(String phone, String code) {
        return checked(userApi.fetchUserInfoLite(signed("mobile", phone, "code", code)));
    }

    public Observable<ApiModel<UserInfoModel>> loginByPassword(String phone, String password) {
        return checked(userApi.fetchUserInfo(signed("mobile", phone, "password", password)));
    }

    /**
     * Binds phone to the account uid; type names the binding ("mobile").
     */
    public Observable<ApiModel<UserInfoModel>> bindMobile(String uid, String phone, String type, String code) {
        return checked(userApi.fetchUserInfoExtra(signed("uid", uid, "mobile", phone, "type", type, "code", code)));
    }

    /**
     * Logs in again with a phone number whose login this device cached.
     */
    public Observable<ApiModel<UserInfoModel>> quickLogin(String mobile) {
        return checked(userApi.fetchUserInfoSync(signed("mobile", mobile)));
    }

    public Observable<ApiModel<UserInfoModel>> qqLogin(QQAuthInfo authInfo, QQUserInfo userInfo) {
        return checked(userApi.fetchUserInfoById(signed(
                "openid", authInfo == null ? null : authInfo.openid,
                "access_token", authInfo == null ? null : authInfo.access_token,
                "nickname", userInfo == null ? null : userInfo.nickname,
                "gender", userInfo == null ? null : userInfo.gender,
                "figureurl", userInfo == null ? null : userInfo.figureurl_qq_2)));
    }

    public Observable<ApiModel<UserInfoModel>> weiboLogin(Oauth2Token token, WeiboUser user) {
        return checked(userApi.fetchUserInfoByUid(signed(
                "weibo_uid", token == null ? null : token.uid,
                "access_token", token == null ? null : token.access_token,
                "nickname", user == null ? null : user.screen_name,
                "gender", user == null ? null : user.gender,
                "figureurl", user == null ? null : user.profile_image_url)));
    }

    public Observable<ApiModel<UserInfoModel>> weixinLogin(WxAuthModel authInfo, WxUserInfoModel userInfo) {
        return checked(userApi.fetchUserInfoDetail(signed(
                "openid", authInfo == null ? null : authInfo.openId,
                "unionid", authInfo == null ? null : authInfo.unionId,
                "access_token", authInfo == null ? null : authInfo.accessToken,
                "nickname", userInfo == null ? null : userInfo.nickName,
                "gender", userInfo == null ? null : userInfo.sex,
                "figureurl", userInfo == null ? null : userInfo.headImgUrl)));
    }

    // ---- config, online params, menus, messages ----

    /**
     * The server IP setting (data) of the config server.
     */
    public Observable<NewBaseBean> requestConfig() {
        return schedule(newBaseApi.postCommand(signed()));
    }

    public Observable<WiFiBaseModel<OnlineParamsModel>> getOnlineParams(String signature) {
        return schedule(configApi.getOnlineParams(signed("signature", signature)));
    }

    public Observable<WiFiBaseModel<NewMenuDataModel>> getMenuData(String signature, boolean isDataVer2) {
        return schedule(configApi.getMenuData(signed("signature", signature, "data_ver", isDataVer2 ? "2" : "1")));
    }

    public Observable<WiFiBaseModel<NetIpModel>> requestNetIp() {
        return schedule(configApi.getNetIp(signed()));
    }

    public Observable<WiFiBaseModel<SpeedModel>> requestSpeedUrls(String signature) {
        return schedule(configApi.getSpeed(signed("signature", signature)));
    }

    public Observable<WiFiBaseModel<List<PublicMsgTypeItemInfo>>> getPublicMsgTypes() {
        return schedule(configApi.getPublicMsgTypes(signed()));
    }

    /**
     * Messages whose id is above maxMsgId.
     */
    public Observable<WiFiBaseModel<List<OmcMessageData>>> getOmcMessages(String maxMsgId) {
        return schedule(configApi.getOmcMessages(signed("msg_id", maxMsgId)));
    }

    // ---- guard, DNS and device checks (data: "uid=..&token=..[&ssid=..&bssid=..]") ----

    public Observable<WiFiBaseModel> checkGuardStatus(String data) {
        return schedule(guardApi.postGuardSwitch(signedQuery(data)));
    }

    /**
     * Puts the hotspot in data (ssid, bssid) under guard; 422 when it already is.
     */
    public Observable<WiFiBaseModel> submitWifiSafety(String data) {
        return schedule(guardApi.postGuardApConfig(signedQuery(data)));
    }

    /**
     * Reports the hotspot in data (ssid, bssid, type "Phishing").
     */
    public Observable<WiFiBaseModel> reportWifi(String data) {
        return schedule(guardApi.postGuardInfo(signedQuery(data)));
    }

    public Observable<WiFiBaseModel<MyGuardInfoBean>> loadGuardInfo(String data) {
        return schedule(guardApi.getGuardInfo(signedQuery(data)));
    }

    public Observable<WiFiBaseModel<MyGuardApBean>> loadGuardAp(String data) {
        return schedule(guardApi.getGuardApInfo(signedQuery(data)));
    }

    /**
     * domain is the URL-encoded JSON list of IPInfo (each domain and the address it resolved to).
     */
    public Observable<WiFiBaseModel<DNSInfoBean>> queryDnsInfo(String ssid, String bssid, String domain) {
        return schedule(guardApi.getDnsInfo(signed("ssid", ssid, "bssid", bssid, "domain", domain)));
    }

    public Observable<WiFiBaseModel<List<MacInfo>>> findMacInfoByMac(String[] macs) {
        return schedule(guardApi.getMacInfoList(signed("macs", TextUtils.join(",", macs))));
    }

    // ---- shared passwords, logs ----

    /**
     * Shares the password of a hotspot the user connected to, with where it was used.
     */
    public Observable<ApiModel<BaseBean>> uploadPassword(AccessPoint ap, BaiduLocationInfo locationInfo) {
        Map<String, Object> params = baseParams();
        params.put("ssid", ap.getSSID());
        params.put("bssid", ap.getBSSID());
        params.put("password", ap.getmPassword() == null ? "" : ap.getmPassword());
        params.put("security", ap.getSecurity());
        if (locationInfo != null && locationInfo.result != null) {
            if (locationInfo.result.location != null) {
                params.put("latitude", locationInfo.result.location.lat);
                params.put("longitude", locationInfo.result.location.lng);
            }
            if (locationInfo.result.formatted_address != null) {
                params.put("address", locationInfo.result.formatted_address);
            }
        }
        return checked(openSdkApi.getBaseData(sign(params)));
    }

    /**
     * payload is the encoded behaviour log (RequestHelper.encodeParams).
     */
    public Observable<WiFiBaseModel> uploadLogs(String payload) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", payload);
        return schedule(logApi.uploadDauBatch(params));
    }

    /**
     * Ties this device's push token (deviceToken, from the push platform) to the uid sent with it.
     */
    public Observable<WiFiBaseModel> registerPush(String platform, String deviceToken) {
        return schedule(pushApi.registerPush(signed("platform", platform, "device_token", deviceToken)));
    }
}
