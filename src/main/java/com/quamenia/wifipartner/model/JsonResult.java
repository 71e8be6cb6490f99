/*
 * Carries three String fields that start as empty strings; the no-argument constructor keeps them
 * empty, and the other constructor overwrites all three.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class JsonResult implements Serializable{
    public String d = "";
    public String s = "";
    public String c = "";


    public JsonResult(String d, String s, String c) {
        this.d = d;
        this.s = s;
        this.c = c;
    }

    public JsonResult(){

    }
}
