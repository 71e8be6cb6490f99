/*
 * Carries an integer message id, zero by default and after reset, which subclasses extend with
 * their own fields.
 */
package app.wifi.base;

/**
 * WiFi 消息
 */
public class BaseMessage {

    public BaseMessage() {

    }

    public BaseMessage(int messageId) {
        super();
        this.messageId = messageId;
    }

    public int messageId;

    public void reset() {
        this.messageId = 0;
    }

    @Override
    public String toString() {
        return "BaseMessage{" + "mMessageID=" + messageId + '}';
    }

}
