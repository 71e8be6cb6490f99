/*
 * Message payload with title, imgurl, content and goto_url, plus the clickMonitorUrl and
 * impressionUrl lists of strings.
 */
package com.quamenia.wifipartner.usu.msgcenter.model;

import java.io.Serializable;
import java.util.List;

public class OmcMsgModel implements Serializable {
	private static final long serialVersionUID = -7522598411332941194L;

    public String title;
    public String imgurl;
    public String content;

    public List<String> clickMonitorUrl;
    public List<String> impressionUrl;

    public String goto_url;
}
