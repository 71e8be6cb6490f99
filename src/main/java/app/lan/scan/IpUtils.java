/*
 * IPv4 helpers for a local network scan: they read the device's address, netmask and MAC, and list
 * the subnet's host addresses. listLanAddresses checks the mask with isValidNetmask, then does
 * arithmetic on ints from ipToInt and turns them back into text with intToIp. ipIntToString
 * expects WifiManager ints with the first octet in the lowest byte, while ipToInt, bytesToInt,
 * intToBytes and intToIp put it in the highest byte, so ints from the two families must not be
 * mixed.
 */
package app.lan.scan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class IpUtils {
    /**
     * Returned by getNetmask when there is no DHCP info or its mask is zero; it is public and
     * mutable.
     */
    public static String defaultNetmask = "255.255.255.0";
    
    /**
     * With Wi-Fi enabled it returns the WifiManager address, which is "" when that address is 0;
     * otherwise it returns the first non-loopback address of any interface, which may be IPv6, and
     * null if none is found or enumeration fails.
     */
    public static String getLocalIp(Context context) {
        int ipInt;
        String mac = null;
        
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wm.isWifiEnabled()) {
            ipInt = wm.getConnectionInfo().getIpAddress();
            return ipIntToString(ipInt);
        }
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        Log.i("MyTag", "------getLocalIPAddress---" + mac);
            
        return null;
    }
    
    public static String getWifiMac(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String mac = info.getMacAddress();
        
        return mac;
    }
    
    public static String getNetmask(Context context) {
		//获取wifi服务  
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //获取DHCP信息  
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // A zero mask would become "" in ipIntToString, so the default is used instead.
        if(dhcpInfo == null || dhcpInfo.netmask == 0) {
        	return defaultNetmask;
        }
        
        return ipIntToString(dhcpInfo.netmask);
    }
    
    public static String intToIp(int i) {
        byte[] bytes = intToBytes(i);
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < 4; index++) {
            builder.append(bytes[index] & 0xFF);
            if (index < 3) {
                builder.append(".");
            }
        }
        return builder.toString();
    }
    
    public static String ipIntToString(int ip)  {
        if(ip == 0) {
            return "";
        }
        
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
    
    public static byte[] intToBytes(int value) {
        byte[] result = new byte[4];
        result[0] = (byte) ((value & 0xFF000000) >> 24);
        result[1] = (byte) ((value & 0x00FF0000) >> 16);
        result[2] = (byte) ((value & 0x0000FF00) >> 8);
        result[3] = (byte) ((value & 0x000000FF));

        return result;
    }
    
    public static int bytesToInt(byte[] bytes) {
        int result = (bytes[3] & 0XFF) | (bytes[2] & 0XFF) << 8 | (bytes[1] & 0XFF) << 16 | (bytes[0] & 0XFF) << 24;
        
        return result;
    }

    /**
     * Returns 0 unless the string splits into exactly four parts; the byte cast keeps each part's
     * low 8 bits, and a non-numeric part throws NumberFormatException.
     */
    public static int ipToInt(String ip) {
        String[] parts = ip.split("\\.");
        if(parts.length != 4) {
            return 0;
        }
        byte[] bytes = new byte[parts.length];
        for(int i=0;i<bytes.length;i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        int ipInt = bytesToInt(bytes);
        
        return ipInt;
    }

    public static boolean isValidNetmask(String netmask) {
        int mask = ipToInt(netmask);
        int invertMask = ~mask;
        String s = Integer.toBinaryString(invertMask);
        if(s.contains("0")) {
            return false;
        }

        return true;
    }

    public static ArrayList<String> listLanAddresses(String ip, String netmask) {
        ArrayList<String> listIP = new ArrayList<String>();

        if(!isValidNetmask(netmask)) {
            System.out.println("getAllLanIpAddress failed, mask is not valid");
            return listIP;
        }
        
        String[] parts = netmask.split("\\.");
        netmask = parts[parts.length - 1];
        int ipInt = ipToInt(ip);
        int maskInt = ipToInt("255.255.255." + netmask);
        int startAddr = ipInt & maskInt;
        int count = ~maskInt;
        int tmpValue;
        for(int i=1;i<count;i++) {
            tmpValue = startAddr + i;
            listIP.add(intToIp(tmpValue));
        }
        
        return listIP;
    }
}
