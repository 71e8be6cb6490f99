package com.quamenia.wifipartner.im.service.exception;

/**
 * A non-200 status from the person API, with the server's message.
 */
public class SocialApiException extends RuntimeException {

    public int code;
    public String message;

    public SocialApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
