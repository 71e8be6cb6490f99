/*
 * Turns each Wi-Fi state change into a log line and a ScoreHolder event on the app event bus, so
 * each state reaches subscribers as one integer code.
 */
package g.x.a.callbacks.impl;

import app.util2.Logger;
import app.util3.AppUtil;
import app.wifi.holder.ScoreHolder;
import g.x.a.callbacks.WifiStateCallback;

/**
 * Codes as posted: enabling 0, enabled 1, disabling 2, disabled 3, unknown 4. Any subscriber
 * reading the code receives these values, so renumbering one changes what it gets.
 */
public class WifiStateCallbackImpl  implements WifiStateCallback {//wifi状态转换相关
    @Override
    public void onWifiStateEnabling() {
        Logger.log("WifiStateChangedCallbackImp", "onWifiStateEnabling");
        AppUtil.getEventBus().post(new ScoreHolder(0));

    }

    @Override
    public void onWifiStateEnabled() {
        Logger.log("WifiStateChangedCallbackImp", "onWifiStateEnabled");
        AppUtil.getEventBus().post(new ScoreHolder(1));
    }

    @Override
    public void onWifiStateDisabling() {
        Logger.log("WifiStateChangedCallbackImp", "onWifiStateDisabling");
        AppUtil.getEventBus().post(new ScoreHolder(2));

    }

    @Override
    public void onWifiStateUnknown() {
        Logger.log("WifiStateChangedCallbackImp", "onWifiStateUnknown");
        AppUtil.getEventBus().post(new ScoreHolder(4));

    }

    @Override
    public void onWifiStateDisabled() {
        Logger.log("WifiStateChangedCallbackImp", "onWifiStateDisabled");
        AppUtil.getEventBus().post(new ScoreHolder(3));
    }
}
