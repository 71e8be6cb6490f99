package app.wificonnect.message;

import android.content.Intent;

/**
 * A connect message that may carry the system broadcast it came from (supplicant state 9,
 * network state 10); WifiEventHandler reads the intent to work out the callback type.
 */
public class IntentMessage extends WiFiConnectMessage {
    private Intent intent;

    public IntentMessage(int messageId, int contextHashCode) {
        super(messageId, contextHashCode);
    }

    public IntentMessage(int messageId, int contextHashCode, Intent intent) {
        super(messageId, contextHashCode);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void reset() {
        super.reset();
        intent = null;
    }
}
