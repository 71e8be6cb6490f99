package app.wifi.state;

import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * Disconnected state. On notify it reports itself with null extra info; start does nothing.
 */
public class WiFiDisconnectedState implements WiFiState{

    public BiConsumer<WiFiState, WiFiExtraInfo> callback;
    public Consumer<Object[]> dispatchCallback;

    @Override
    public void notifyCallback() {
        if (callback != null) {
            // A throwing listener is logged, not propagated, so the transition still completes.
            try {
                callback.accept(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCallbacks(Consumer<WiFiState> stateChangeListener, BiConsumer<WiFiState, WiFiExtraInfo> resultCallback, Consumer<Object[]> dispatchCallback) {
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
