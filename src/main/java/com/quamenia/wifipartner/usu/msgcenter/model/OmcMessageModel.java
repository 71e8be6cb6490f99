/*
 * One message entry with type, id, start and end values and an OmcMsgModel payload; isAdSsp starts
 * false unless it is set.
 */
package com.quamenia.wifipartner.usu.msgcenter.model;

import java.io.Serializable;

public class OmcMessageModel implements Serializable {
	public static final long serialVersionUID = -6609128584748695076L;
	public String type;
    public int id;
    public String start;
    public String end;
    public OmcMsgModel msg;
	public boolean isAdSsp = false;
}
