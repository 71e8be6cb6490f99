/*
 * Data model holding a list of DataEntity groups, each wrapping its own list of SignModel items,
 * together with an int version.
 */
package com.quamenia.wifipartner.usu.model.sign;

import com.quamenia.wifipartner.model.DataModel;

import java.util.List;

public class ExchangeModel extends DataModel {

    public List<DataEntity> data;
    public int version;

    public static class DataEntity extends DataModel {
        public List<SignModel> list;
    }
}
