/*
 * Pairs IP addresses with MAC addresses taken from the text output of a CommandRunner call. It
 * returns a DeviceInfo for each address of the given list that got a MAC, in that list's order.
 * Each output line's MAC is keyed by the trimmed first element of the split line, and the device's
 * own address and Wi-Fi MAC are added only when at least one line matched.
 */
package net.zennora.devicescan;

import android.content.Context;

import app.util2.Logger;
import app.lan.scan.IpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ArpTableParser {
public static ArrayList<DeviceInfo> parseArpTable(Context context, ArrayList<String> ipAddressList) {
	Logger.log("AsyncArpInfoParser", "");
	String commandResult = (new CommandRunner()).run("").output();
	ArrayList<DeviceInfo> lstInfo = new ArrayList<DeviceInfo>();
	HashMap<String, String> ipToMac = new HashMap<String, String>();
	if ((commandResult != null) && (!commandResult.equals(""))) {
		String[] array = commandResult.split("\n");
		if ((array == null) || (array.length == 0)) {
			return lstInfo;
		}
		Logger.log("arp table size", "" + array.length);
		try {
			for (int i = 0; i < array.length; i++) {
				String[] tt = array[i].split("");
				if ((tt != null) && (tt.length > 0)) {
					String ipValue = tt[0].trim();
					// the MAC runs from two characters before the first ':' to two after the last one
					int begin = array[i].indexOf(":") - 2;
					int last = array[i].lastIndexOf(":") + 3;
					// Lines with no colon are skipped: indexOf gives -1, so begin is -3. The line
					// must also run past the last ':' plus two.
					if ((begin > 0) && (array[i].length() > last)) {
						String mac = array[i].substring(begin, last);
						if ((mac != null) && (!mac.equals(""))) {
							ipToMac.put(ipValue, mac);
						}
					}
				}
			}

			if (ipToMac.size() > 0) {
				//append local
				ipToMac.put(IpUtils.getLocalIp(context), IpUtils.getWifiMac(context));
			}

			for (String ip : ipAddressList) {
				if (ipToMac.containsKey(ip)) {
					String mac = ipToMac.get(ip);
					lstInfo.add(new DeviceInfo(ip, mac, "", 0, ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("AsyncArpInfoParser", "");
	}
	return lstInfo;
}
}
