/*
 * Routes WeChat SDK callbacks by response type: type 1 goes to WxLoginManager and closes this
 * activity, type 2 goes to the base class, and any other type is ignored.
 */
package com.obbevia.wifi.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import lib.social.wechat.BaseWXEntryActivity;
import app.login.WxLoginManager;
import lib.app.main.api.WXApiHolder;

/**
 * 微信页面的
 */
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case 1://登录回调
                WxLoginManager.getInstance().handleLoginResp(resp);
                // The activity is closed only once the login response has been handed off.
                finish();
                break;
            case 2://分享回调
                super.onResp(resp);
                break;
        }
    }

    /**
     * Empty static method; calling it has no effect.
     */
    @Deprecated
    public static void handleWXIntent(WXApiHolder api) {
    }
}
