package com.zennora.key.pswViewer.core.interaction;

import java.io.Serializable;

/**
 * Envelope of a password-viewer reply: status and message. Subclasses add their own "data".
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public String message;

    @Override
    public String toString() {
        return "BaseBean{status=" + status + ", message='" + message + "'}";
    }
}
