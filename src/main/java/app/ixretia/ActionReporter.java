/*
 * Sends app lifecycle actions (start, first activation, login) to the ad service as typed GET
 * requests through RetryHttpManager, so failed sends are queued for retry. onAppStart sends
 * activation once, guarded by a stored flag, and onAppStartFromOutPop throttles repeated starts.
 * AnalyticsUtil.init must run first, since reportAction needs its report sender.
 */
package app.ixretia;

import com.dradera.zlhttp.model.BaseModel;

import app.ixretia.retry.RetryHttpManager;
import app.util2.Logger;
import app.util2.SpUtil;
import app.http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

public class ActionReporter {
    public static void onAppStart() {
        Logger.debug("ZlActionUtil", "app启动");
        // The flag is stored through SpUtil, so activation (type 2) is sent only on the first
        // start that finds it unset, and always ahead of that start's type 3 report.
        if (!SpUtil.getDefault().getBoolean("ZlHasAppActive", false)) {
            SpUtil.getDefault().putBoolean("ZlHasAppActive", true);
            onAppActive();
        }
        reportAction("3");
    }

    public static void onLogin() {
        Logger.debug("ZlActionUtil", "登录");
        reportAction("1");
    }

    public static void onAppActive() {
        Logger.debug("ZlActionUtil", "app激活");
        reportAction("2");
    }


    public static long lastStartMillis = 0;

    public static void onAppStartFromOutPop() {
        long time = System.currentTimeMillis();
        long duration = time - lastStartMillis;
        // lastStartMillis only moves on accepted calls. With an accepted start at 10000 ms, a call
        // at 12500 (2500 ms later) is ignored and one at 14000 passes. Its initial 0 lets the
        // first call through.
        if (duration >= 4000L) {
            onAppStart();
            lastStartMillis = time;
        } else {
            Logger.debug("ZlActionUtil", "ignore onAppStartFromOutPop，duration: " + duration);
        }
    }

    public static void reportAction(String type) {
        if (AnalyticsUtil.getReportSender() == null) {
            Logger.error("ZlActionUtil", "please init AnalyticsUtil first");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The sender gets the map before type, os and time are added.
        AnalyticsUtil.getReportSender().send(params);
        params.put("type", type);
        params.put("os", "1");
        params.put("time", String.valueOf(System.currentTimeMillis()));
        RetryHttpManager.getInstance().get(null, "https://ad.service.example/api/ad/100010", params, new HttpCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                Logger.debug("ZlActionUtil", "request success");
            }

            @Override
            public void onError(Exception e) {
                Logger.error("ZlActionUtil", "request error");
            }
        });
    }
}
