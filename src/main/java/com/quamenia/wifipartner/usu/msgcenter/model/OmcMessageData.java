/*
 * Serializable group of OmcMessageModel entries under a uid, nickname, icon and description. The
 * fixed serialVersionUID stops serialization from deriving one from the class shape.
 */
package com.quamenia.wifipartner.usu.msgcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OmcMessageData implements Serializable {
	private static final long serialVersionUID = -8196453712054492805L;

	public String description;
	public String icon;
	public String nickname;
	public int uid;
	public ArrayList<OmcMessageModel> message;
}
