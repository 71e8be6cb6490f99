package app.net.api2;

import com.quamenia.wifipartner.usu.model.wx.WxUserInfoModel;

import h.a.l_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WxUserApi {

    /**
     * WeChat user info lookup. Map entries are sent unchanged as query parameters.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    l_2<WxUserInfoModel> fetchWxUserInfo(@QueryMap Map<String, Object> params);
}
