/*
 * A GET to the WeChat sns userinfo endpoint, with parameters in the query string; the body maps
 * straight to WxUserInfoModel, with no ApiModel envelope.
 */
package app.net.api2;

import com.quamenia.wifipartner.usu.model.wx.WxUserInfoModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WxUserApi {

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WxUserInfoModel> fetchWxUserInfo(@QueryMap Map<String, Object> params);
}
