package com.quamenia.wifipartner.service.exception;

public class TokenExpireException extends RuntimeException {
    public static final int TOKEN_EXPIRE_CODE = 210;

    public String msg;
    public int code;

    /**
     * Any code is accepted; TOKEN_EXPIRE_CODE is not enforced. getMessage() stays null.
     */
    public TokenExpireException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
