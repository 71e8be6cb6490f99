package app.wifi.state;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import app.util3.LogUtil;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * 描述: 状态管理
 */
public class WiFiStateManager {

    public WiFiState currentState;
    public static volatile WiFiStateManager instance;

    public Consumer<WiFiState> stateChangeListener;
    public BiConsumer<WiFiState, WiFiExtraInfo> resultCallback;
    public Consumer<Object[]> dispatchCallback;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static WiFiStateManager getInstance() {
        if (instance == null) {
            synchronized (WiFiStateManager.class){
                if (instance == null) {
                    instance = new WiFiStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The old state is destroyed before the new one is created, so its callbacks are cleared
     * before the new state's first notify. Re-entering init returns silently with no notify.
     */
    public void changeToInit() {
        if(currentState != null){
            if(currentState instanceof WiFiInitState){
                return;
            }
            currentState.destory();
        }
        currentState = new WiFiInitState();
        currentState.setCallbacks(stateChangeListener, resultCallback, dispatchCallback);
        currentState.start();
        currentState.notifyCallback();
    }

    /**
     * If the SSID matches the current connected state (the BSSID is not compared), that state is
     * kept and start and notify run again. Any other network replaces it.
     */
    public void changeToConnected(AccessPoint accessPoint){
        if(currentState != null){
            if(currentState instanceof WiFiConnectedState){
                if(((WiFiConnectedState) currentState).getSsid().equals(accessPoint.getSSID())) {
                    LogUtil.logDebug("WiFiStateManager", "changeToConnected same wifi return");
                    currentState.start();
                    currentState.notifyCallback();
                    return;
                }
            }
            currentState.destory();
        }
        currentState = new WiFiConnectedState(accessPoint.getSSID(),accessPoint.getBSSID(),accessPoint.isOpenNetwork());
        // States copy the manager's callbacks when they are created.
        currentState.setCallbacks(stateChangeListener, resultCallback, dispatchCallback);
        LogUtil.logDebug("changeToConnected","start");
        currentState.start();
        currentState.notifyCallback();
    }

    /**
     * Unlike init, re-entering disconnected notifies again.
     */
    public void changeToDisconnected() {
        if(currentState != null){
            if(currentState instanceof WiFiDisconnectedState){
                LogUtil.logDebug("WiFiStateManager", "changeToDisconnected same state return");
                currentState.start();
                currentState.notifyCallback();
                return;
            }
            currentState.destory();
        }
        currentState = new WiFiDisconnectedState();
        currentState.setCallbacks(stateChangeListener, resultCallback, dispatchCallback);
        LogUtil.logDebug("changeToDisconnected","start");
        currentState.start();
        currentState.notifyCallback();
    }

    public WiFiState getCurrentState() {
        return currentState;
    }

    /**
     * Affects only states created after this call. The current state keeps the callbacks it was
     * given.
     */
    public void setCallbacks(Consumer<WiFiState> stateChangeListener, BiConsumer<WiFiState, WiFiExtraInfo> callback, Consumer<Object[]> dispatchCallback) {
        this.stateChangeListener = stateChangeListener;
        this.resultCallback = callback;
        this.dispatchCallback = dispatchCallback;
    }
}
