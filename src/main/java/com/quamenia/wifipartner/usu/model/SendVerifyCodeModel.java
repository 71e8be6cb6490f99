package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with an int type and a string no.
 */
public class SendVerifyCodeModel extends DataModel {

    public int type;
    public String no;
}
