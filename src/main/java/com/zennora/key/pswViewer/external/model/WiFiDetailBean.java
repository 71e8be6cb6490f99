/*
 * Response wrapper whose single access-point record Gson reads from the JSON data key; toString
 * prints null when that record is absent.
 */
package com.zennora.key.pswViewer.external.model;

import com.zennora.key.pswViewer.core.interaction.BaseBean;

import com.google.gson.annotations.SerializedName;

public class WiFiDetailBean extends BaseBean{

    private static final long serialVersionUID = 7583066300709933653L;
    @SerializedName ("data")
    public AccessPointDetailBean mDetail;

    @Override
    public String toString() {
        return "WiFiDetailBean{" +
                "mDetail=" + (mDetail!=null?mDetail.toString():"null")+
                '}';
    }
}
