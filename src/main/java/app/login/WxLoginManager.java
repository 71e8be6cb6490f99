package app.login;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.usu.model.wx.WxAuthModel;
import com.quamenia.wifipartner.usu.model.wx.WxUserInfoModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.base2.ApiClient;
import app.net.api2.WxAuthApi;
import app.net.api2.WxUserApi;
import app.util2.Logger;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat authorisation: startWxLogin asks WeChat for a code, WXEntryActivity hands WeChat's
 * answer to handleLoginResp, which trades the code for a token and the user's profile. The
 * finish callback then runs on the main thread, with getAuthModel/getUserInfo set on success
 * and null on failure.
 */
public class WxLoginManager {

    /** The app's WeChat id and secret; blank in this code, as App.getWxApi registers "". */
    public static final String WX_APP_ID = "";
    public static final String WX_APP_SECRET = "";

    public static volatile WxLoginManager instance;

    public WxAuthModel authModel;
    public WxUserInfoModel userInfo;
    public Runnable finishCallback;

    public static WxLoginManager getInstance() {
        if (instance == null) {
            synchronized (WxLoginManager.class) {
                if (instance == null) {
                    instance = new WxLoginManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        authModel = null;
        userInfo = null;
        finishCallback = null;
    }

    /**
     * Sends the authorisation request to WeChat; onStart runs once it is sent, onFinish when the
     * answer has been handled.
     */
    public void startWxLogin(Runnable onStart, Runnable onFinish) {
        reset();
        finishCallback = onFinish;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        App.getInstance().getWxApi().sendReq(req);
        onStart.run();
    }

    public WxAuthModel getAuthModel() {
        return authModel;
    }

    public WxUserInfoModel getUserInfo() {
        return userInfo;
    }

    public void handleLoginResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            Logger.log("WxLogin", "auth failed: " + resp.errCode);
            finish();
            return;
        }
        ApiClient client = new ApiClient();
        final WxUserApi userApi = client.getRetrofit().create(WxUserApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("appid", WX_APP_ID);
        params.put("secret", WX_APP_SECRET);
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        client.getRetrofit().create(WxAuthApi.class).fetchAccessToken(params)
                .flatMap(new Function<WxAuthModel, ObservableSource<WxUserInfoModel>>() {
                    @Override
                    public ObservableSource<WxUserInfoModel> apply(WxAuthModel auth) throws Exception {
                        authModel = auth;
                        Map<String, Object> userParams = new HashMap<>();
                        userParams.put("access_token", auth.accessToken);
                        userParams.put("openid", auth.openId);
                        return userApi.fetchWxUserInfo(userParams);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxUserInfoModel>() {
                    @Override
                    public void accept(WxUserInfoModel user) throws Exception {
                        userInfo = user;
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("WxLogin", "token or profile failed: " + throwable);
                        authModel = null;
                        finish();
                    }
                });
    }

    public void finish() {
        Runnable callback = finishCallback;
        finishCallback = null;
        if (callback != null) {
            callback.run();
        }
    }
}
