package app.wifi.state;

import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * Initial state. Its start does nothing, and on notify it reports itself with null extra info.
 */
public class WiFiInitState implements WiFiState {
    public BiConsumer<WiFiState, WiFiExtraInfo> notifyCallback;
    public Consumer<Object[]> dispatchCallback;

    @Override
    public void notifyCallback() {
        if (notifyCallback != null) {
            // A listener that throws is only logged, so it cannot break the state change that
            // triggered the notify.
            try {
                notifyCallback.accept(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCallbacks(Consumer<WiFiState> stateChangeListener, BiConsumer<WiFiState, WiFiExtraInfo> resultCallback, Consumer<Object[]> dispatchCallback) {
        notifyCallback = resultCallback;
        this.dispatchCallback = dispatchCallback;
    }

    @Override
    public void start() {

    }

    /**
     * Clears the callbacks so a state that has been left reports nothing more.
     */
    @Override
    public void destory() {
        notifyCallback = null;
        dispatchCallback = null;
    }
}
