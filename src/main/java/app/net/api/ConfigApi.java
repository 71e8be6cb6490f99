package app.net.api;

import com.quamenia.wifipartner.model.OnlineParamsModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.newspeed.NetIpModel;
import com.quamenia.wifipartner.newspeed.SpeedModel;
import com.quamenia.wifipartner.usu.msgcenter.model.OmcMessageData;
import com.quamenia.wifipartner.usu.msgcenter.model.PublicMsgTypeItemInfo;
import com.dradera.menu.model.NewMenuDataModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 获取一些配置信息
 */
public interface ConfigApi {

    /**
     * 获取在线参数
     */
    @GET("https://cfg-two.example/api/1001")
    Observable<WiFiBaseModel<OnlineParamsModel>> getOnlineParams(@QueryMap Map<String, Object> params);

    /**
     * 获取公共消息类型
     */
    @GET("https://cfg-two.example/api/20200707")
    Observable<WiFiBaseModel<List<PublicMsgTypeItemInfo>>> getPublicMsgTypes(@QueryMap Map<String, Object> params);

    /**
     * 获取消息列表
     */
    @GET("https://cfg-two.example/api/1004")
    Observable<WiFiBaseModel<List<OmcMessageData>>> getOmcMessages(@QueryMap Map<String, Object> params);

    /**
     * 获取IP信息
     */
    @GET("https://cfg-two.example/api/1005")
    Observable<WiFiBaseModel<NetIpModel>> getNetIp(@QueryMap Map<String, Object> params);

    /**
     * 获取速度
     */
    @GET("https://cfg-two.example/api/1006")
    Observable<WiFiBaseModel<SpeedModel>> getSpeed(@QueryMap Map<String, Object> params);

    /**
     * 获取菜单数据
     */
    @GET("https://cfg-two.example/api/1007")
    Observable<WiFiBaseModel<NewMenuDataModel>> getMenuData(@QueryMap Map<String, Object> params);

}
