package app.wifi.state;

import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * WiFiStateManager calls setCallbacks, then start, then notifyCallback when it enters a state, and
 * destory when it leaves it.
 */
public interface WiFiState {

    void notifyCallback();

    void setCallbacks(Consumer<WiFiState> stateChangeListener,
                      BiConsumer<WiFiState, WiFiExtraInfo> resultCallback,
                      Consumer<Object[]> dispatchCallback);
    void destory();

    void start();

}
