package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with a uid string and a token string.
 */
public class ShakeHandModel extends DataModel {

    public String uid;
    public String token;
}
