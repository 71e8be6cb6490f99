/*
 * Message that carries only a what code and no payload.
 */
package app.wifi.task;

import app.wifi.base.ContextHashCodeMessage;

public class WiFiTask extends ContextHashCodeMessage {

    public WiFiTask() {
    }

    public WiFiTask(int messageWhat) {
        super(messageWhat);
    }
}
