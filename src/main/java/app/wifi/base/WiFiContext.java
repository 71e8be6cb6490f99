/*
 * Bundles an Android Context, an integer function mode and two lists, one of registered callbacks
 * and one of broadcast receivers, for a WiFi operation. clear drops every reference and sets both
 * lists to null. getWifiCallbacks then recreates an empty callback list on demand, but the
 * receiver list is read only through its public field and stays null until assigned again.
 */
package app.wifi.base;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.wifi.callback.WiFiCallbackBase;

import java.util.ArrayList;

/**
 * WiFi 上下文信息
 */
public class WiFiContext {

    /**
     * 执行 WiFi 功能需要的上下文
     */
    public Context context = null;
    /**
     * 执行 WiFi 功能需要的 WiFi 模式
     */
    public int functionMode = 0;
    /**
     * WiFi 回调列表
     */
    public ArrayList<WiFiCallbackBase> wifiCallbacks = new ArrayList<WiFiCallbackBase>();

    public ArrayList<BroadcastReceiver> broadcastReceivers = new ArrayList<BroadcastReceiver>();

    /**
     * 清理数据
     */
    public void clear() {
        // Both lists are set to null after being emptied, so code that reads the fields directly
        // after clear must handle null.
        context = null;
        functionMode = 0;

        if (wifiCallbacks != null) {
            wifiCallbacks.clear();
            wifiCallbacks = null;
        }

        if (broadcastReceivers != null) {
            broadcastReceivers.clear();
            broadcastReceivers = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public int getFunctionMode() {
        return functionMode;
    }

    public ArrayList<WiFiCallbackBase> getWifiCallbacks() {
        // Lazily recreates the list that clear set to null, so callers of this getter never see
        // null.
        if (wifiCallbacks == null) {
            wifiCallbacks = new ArrayList<WiFiCallbackBase>();
        }

        return wifiCallbacks;
    }

    public void setFunctionMode(int functionMode) {
        this.functionMode = functionMode;
    }

    @Override
    public String toString() {
        return "WiFiContextContent{" +
                "mContext=" + context +
                ", mFunctiongMode=" + functionMode +
                ", mWiFiCallbacks=" + wifiCallbacks +
                ", mBroadcastReceivers=" + broadcastReceivers +
                '}';
    }

    public WiFiContext() {

    }

    public WiFiContext(Context context, int functionMode) {
        this.context = context;
        this.functionMode = functionMode;
    }
}
