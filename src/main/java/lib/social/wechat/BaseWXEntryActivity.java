package lib.social.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import g.x.a.textcallbacks.NameCallback;
import lib.app.main.api.WXApiHolder;

/**
 * The screen WeChat returns to. It hands WeChat's intent to the API and closes. A share answer
 * goes to the web page's callback registered with onLegacyEvent, as the JS bridge's result JSON.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static NameCallback shareCallback;

    /**
     * Registers the web page's callback for the next WeChat share answer.
     */
    public static void onLegacyEvent(NameCallback callback) {
        shareCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXApiHolder.getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!WXApiHolder.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        NameCallback callback = shareCallback;
        shareCallback = null;
        if (callback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onNameResult("{\"status\":\"200\", \"message\":\"\",\"data\":{}}");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onNameResult("{\"status\":\"404\", \"message\":\"分享取消\",\"data\":{}}");
            } else {
                callback.onNameResult("{\"status\":\"404\", \"message\":\"分享失败\",\"data\":{}}");
            }
        }
        finish();
    }
}
