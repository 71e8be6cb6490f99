/*
 * Holds risk data that is read from the SpUtil cache when the class initialises and refreshed from
 * the server. A successful response is cached, replaces riskData and makes GoldRewardManager
 * reload its reward parameters. requestRiskLevel makes sure some user identity exists before
 * fetching; fetchRiskData takes its credentials from the logged-in user or, failing that, from the
 * stored user session.
 */
package app.util3;

import android.text.TextUtils;

import com.quamenia.wifipartner.model.GoldRiskModel;
import com.quamenia.wifipartner.usu.model.YKUserInfo;

import app.http.HttpCallback;
import app.http.HttpRequestBuilder;
import app.http.ResponseConverter;
import app.util2.Logger;
import app.util2.SpUtil;
import app.wifi.manager.GoldRewardManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 风控控制器
 */

public class RiskController {
    /**
     * Created eagerly, so the constructor reads the cache the first time the class is used.
     */
    public static final RiskController instance = new RiskController();

    public GoldRiskModel.Data riskData;

    public RiskController() {
        // Falls back to an empty Data object, and onSuccess only assigns non-null data, so
        // riskData stays non-null.
        riskData = SpUtil.getDefault().getObject("GOLD_RISK_MODEL", GoldRiskModel.Data.class);
        if (riskData == null) {
            riskData = new GoldRiskModel.Data();
        }
        Logger.log("风控等级", "缓存风险系数: " + riskData.getRisk_level_factor());
    }

    public static RiskController getInstance() {
        return instance;
    }

    /**
     * "0.8" gives 0.8f. A null or empty factor gives 0.5, and text that does not parse, such as
     * "abc", throws NumberFormatException, which is caught and also gives 0.5.
     */
    public float getRiskLevelFactor() {
        try {
            return TextUtils.isEmpty(riskData.getRisk_level_factor()) ? .5f : Float.parseFloat(riskData.getRisk_level_factor());
        } catch (Exception e) {
        }
        return .5f;
    }

    /**
     * When no one is logged in, the current user is fetched first and the risk data is requested
     * only after that succeeds. Errors go to an empty consumer, and the subscription is not kept.
     */
    public void requestRiskLevel() {
        if (LoginHelper.isLoggedIn()) {
            fetchRiskData();

        } else
            UserSession.fetchCurrentUser().subscribe(userInfo -> fetchRiskData(), c -> {});
    }

    public final void fetchRiskData() {
        String url = DomainMapper.getInstance().rewriteUrl("https://user.service.example/mobileapi/api/20052203");
        Map<String, Object> params = new HashMap<>();
        // Login credentials take precedence over the session user, which adds yid and the device
        // id. With neither, the method returns without sending a request.
        if (LoginHelper.isLoggedIn()) {
            params.put("uid", LoginHelper.getUid());
            params.put("token", LoginHelper.getUserInfo().token);
        } else if (UserSession.hasUserId()) {
            YKUserInfo userInfo = UserSession.getCurrentUser();
            params.put("uid", userInfo.getUid());
            params.put("yid", userInfo.getYid());
            params.put("deviceId", userInfo.getDevice_id());
            params.put("token", userInfo.getToken());
        } else
            return;
        HttpRequestBuilder.create(url)
                .params(params)
                .converter(GoldRiskModel.class, new ResponseConverter<>())
                .execute(new HttpCallback<GoldRiskModel>() {
                    @Override
                    public void onSuccess(GoldRiskModel response) {
                        // A response with null data leaves both the cached and the in-memory
                        // values untouched. Otherwise the cache is written before riskData changes
                        // and before listeners are told.
                        if (response.getData() != null) {
                            Logger.log("风控等级", "requestGoldRestrict success: " + response);
                            SpUtil.getDefault().putObject("GOLD_RISK_MODEL", response.getData());
                            riskData = response.getData();
                            notifyRiskChanged(riskData);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // On error the previous riskData stays in use.
                        Logger.log("风控等级", "requestGoldRestrict error: " + error);
                    }
                });
    }

    /**
     * Tells GoldRewardManager to reload its reward parameters after the risk data changes.
     */
    public final void notifyRiskChanged(GoldRiskModel.Data riskData) {
        GoldRewardManager.getInstance().loadRewardParam();
    }
}
