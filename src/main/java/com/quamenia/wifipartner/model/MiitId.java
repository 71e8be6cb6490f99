/*
 * Holds three String identifiers named aaid, oaid and vaid through plain getters and setters; each
 * stays null until its setter is called.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class MiitId implements Serializable {

    private String aaid;

    private String oaid;

    private String vaid;

    public String getAaid() {
        return aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
