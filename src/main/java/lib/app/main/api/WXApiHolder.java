package lib.app.main.api;

import com.quamenia.wifipartner.App;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands out the app's WeChat API object (App.getWxApi).
 */
public class WXApiHolder {

    public static IWXAPI getApi() {
        return App.getInstance().getWxApi();
    }
}
