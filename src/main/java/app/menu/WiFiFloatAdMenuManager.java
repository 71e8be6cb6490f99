package app.menu;

import android.app.Activity;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.AdReporter;
import app.umeng.UmengHelper;
import app.util3.ChannelUtils;

public class WiFiFloatAdMenuManager extends FloatMenuManager {

    public WiFiFloatAdMenuManager(Activity activity) {
        super(activity);
    }


    @Override
    public void reportClick() {
        // Sends the ad event, then one network event. Wi-Fi is checked before mobile; if neither
        // is connected it reports no network.
        UmengHelper.sendEventUsingAppContext("WifiSupensionADClick507", "参数广告");
        if (NetWorkUtil.getInstance().isWifiConnected()) {
            UmengHelper.sendEventUsingAppContext("WiFiSuspensionADClickV505", "WiFi");
        } else
            if (NetWorkUtil.getInstance().isMobileConnected()) {
            UmengHelper.sendEventUsingAppContext("WiFiSuspensionADClickV505", "流量");
        } else {
            UmengHelper.sendEventUsingAppContext("WiFiSuspensionADClickV505", "无网络");
        }
        UmengHelper.sendEventUsingAppContext("ad_click_channel_wifi_float_ad556", ChannelUtils.getChannel());
    }

    @Override
    public void onShown(MenuWrap menuWrap) {
        // reportOnce is keyed by the wrap, so repeated shows of one wrap do not multiply this
        // event.
        AdReporter.reportOnce(menuWrap, "ADshow_WiFifloat_show580", null);
    }

    @Override
    public String getMenuKey() {
        return "WiFiFloatAd";
    }
}
