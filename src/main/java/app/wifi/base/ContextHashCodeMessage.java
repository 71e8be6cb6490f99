/*
 * Adds the sender Context's hash code to the message id, so receivers can tell which Context a
 * message came from; reset zeroes both fields, and the one-argument constructor leaves the id at
 * zero.
 */
package app.wifi.base;

/**
 * 带有 Context hashCode 的 WiFi 消息，用于区分消息所属的 Context
 */
public class ContextHashCodeMessage extends BaseMessage {

    public ContextHashCodeMessage() {

    }

    public ContextHashCodeMessage(int messageId, int contextHashCode) {
        super(messageId);
        this.contextHashCode = contextHashCode;
    }

    public ContextHashCodeMessage(int contextHashCode) {
        super();
        this.contextHashCode = contextHashCode;
    }

    /** 发送消息的 Context 的 hashCode */
    public int contextHashCode;

    @Override
    public void reset() {
        super.reset();
        this.contextHashCode = 0;
    }

    @Override
    public String toString() {
        return "ContextHashCodeBaseMessage{" +
                "mContextHashCode=" + contextHashCode +
                '}';
    }
}
