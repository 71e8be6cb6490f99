/*
 * Wraps a risk result in a BaseModel subclass. The outer object holds one Data, which carries a
 * uid, a risk level and a risk level factor, all as Strings, and both levels print through
 * toString.
 */
package com.quamenia.wifipartner.model;

import com.dradera.zlhttp.model.BaseModel;

import java.io.Serializable;

public class GoldRiskModel extends BaseModel implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null data prints as "data=null" and a set
        // one is expanded through Data.toString.
        return "GoldRiskModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Implements Serializable itself because the outer class is Serializable, and Java
     * serialization of a GoldRiskModel fails if the object in this field cannot be serialized.
     */
    public static class Data implements Serializable {
        private String uid;
        private String risk_level;
        private String risk_level_factor;

        public String getRisk_level() {
            return risk_level;
        }

        public String getRisk_level_factor() {
            return risk_level_factor;
        }

        public String getUid() {
            return uid;
        }

        public void setRisk_level(String risk_level) {
            this.risk_level = risk_level;
        }

        public void setRisk_level_factor(String risk_level_factor) {
            this.risk_level_factor = risk_level_factor;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "uid='" + uid + '\'' +
                    ", risk_level='" + risk_level + '\'' +
                    ", risk_level_factor='" + risk_level_factor + '\'' +
                    '}';
        }
    }
}
