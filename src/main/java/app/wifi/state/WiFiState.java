package app.wifi.state;

import com.quamenia.wifipartner.extra.WiFiExtraInfo;

import h.a.b0.b_2;
import io.reactivex.functions.Consumer;

/**
 * WiFiStateManager calls setCallbacks, then start, then notifyCallback when it enters a state, and
 * destory when it leaves it.
 */
public interface WiFiState {

    void notifyCallback();

    void setCallbacks(Consumer<WiFiState> stateChangeListener,
                      b_2<WiFiState, WiFiExtraInfo> resultCallback,
                      Consumer<Object[]> dispatchCallback);
    void destory();

    void start();

}
