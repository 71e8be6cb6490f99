package com.dradera.zlhttp.model;

import java.io.Serializable;

/**
 * Envelope of a response read by the small HTTP client (app.http): the server's status and
 * message. Models with a payload extend it.
 */
public class BaseModel implements Serializable {
    public int status;
    public String message;

    @Override
    public String toString() {
        return "BaseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
