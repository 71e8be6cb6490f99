package com.quamenia.wifipartner.service.exception;

import com.quamenia.wifipartner.model.ApiModel;

public class ApiException extends RuntimeException {

    public String msg;
    public int code;

    /**
     * model must be non-null. getMessage() stays null, so read msg instead.
     */
    public ApiException(ApiModel model) {
        this.code = model.status;
        this.msg = model.message;
    }

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static final int CODE_ACCOUNT_SIGN_DEVICE_ALREADY = 216;
    public static final int CODE_DEVICE_SIGN_DEVICE_ALREADY = 222;

}
