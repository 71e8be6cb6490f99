package com.quamenia.wifipartner.usu.model;

import com.quamenia.wifipartner.model.DataModel;

/**
 * Extends DataModel with a single uid string and no logic.
 */
public class CheckMobileModel extends DataModel {

    public String uid;
}
