package app.wificonnect.message;

import com.galsanix.www.wificonnect.wificonnect.model.CodeMsgEntity;

import app.wifi.base.ContextHashCodeMessage;

/**
 * A connect-progress event for WifiEventHandler: the callback type (1 associating .. 8 success,
 * 9 failure, 10 disconnected), the SSID it is about and, for failures, the code entity.
 */
public class WiFiConnectMessage extends ContextHashCodeMessage {
    private int callbackType;
    private boolean ssidEqualCheck;
    private String currentSsid;
    private CodeMsgEntity codeMsgEntity;

    public WiFiConnectMessage() {
    }

    public WiFiConnectMessage(int messageId, int contextHashCode) {
        super(messageId, contextHashCode);
    }

    public int getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    /**
     * True when the event is about the access point being connected; the handler then calls the
     * plain callback instead of its WithSSID variant.
     */
    public boolean isSsidEqualCheck() {
        return ssidEqualCheck;
    }

    public void setSsidEqualCheck(boolean ssidEqualCheck) {
        this.ssidEqualCheck = ssidEqualCheck;
    }

    public String getCurrentSsid() {
        return currentSsid;
    }

    public void setCurrentSsid(String currentSsid) {
        this.currentSsid = currentSsid;
    }

    public CodeMsgEntity getCodeMsgEntity() {
        return codeMsgEntity;
    }

    public void setCodeMsgEntity(CodeMsgEntity codeMsgEntity) {
        this.codeMsgEntity = codeMsgEntity;
    }

    @Override
    public void reset() {
        super.reset();
        callbackType = 0;
        ssidEqualCheck = false;
        currentSsid = null;
        codeMsgEntity = null;
    }
}
