package com.quamenia.wifipartner.rvrule;

import java.io.Serializable;

/**
 * Implements Serializable, so changing fields can break reading older serialized copies.
 */
public class RvRuleBean implements Serializable {
	public String channel;
	public String channelmap;
	public String device;
	public String devicemap;
	public String location;
	public String locationmap;
	public String version;
	public String game;
	public String ad;
	public String root;
	public String deadline;
}
