/*
 * A GET to the WeChat OAuth2 access_token endpoint, with the map sent as query parameters; the
 * body maps straight to WxAuthModel, not the ApiModel envelope.
 */
package app.net.api2;

import com.quamenia.wifipartner.usu.model.wx.WxAuthModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WxAuthApi {

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WxAuthModel> fetchAccessToken(@QueryMap Map<String, Object> params);
}
