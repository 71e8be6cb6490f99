package app.wifi.state;

import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import h.a.b0.b_2;
import io.reactivex.functions.Consumer;

/**
 * Disconnected state. On notify it reports itself with null extra info; start does nothing.
 */
public class WiFiDisconnectedState implements WiFiState{

    public b_2<WiFiState, WiFiExtraInfo> callback;
    public Consumer<Object[]> dispatchCallback;

    @Override
    public void notifyCallback() {
        if (callback != null) {
            // A throwing listener is logged, not propagated, so the transition still completes.
            try {
                callback.a(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCallbacks(Consumer<WiFiState> stateChangeListener, b_2<WiFiState, WiFiExtraInfo> resultCallback, Consumer<Object[]> dispatchCallback) {
        callback = resultCallback;
        this.dispatchCallback = dispatchCallback;
    }

    @Override
    public void start() {

    }

    /**
     * Clears the callbacks so this state reports nothing after it is left.
     */
    @Override
    public void destory() {
        callback = null;
        dispatchCallback = null;
    }
}
