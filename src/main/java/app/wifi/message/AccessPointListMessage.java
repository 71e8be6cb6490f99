/*
 * Carries a list of scanned access points as a message whose id stays zero; the list reference is
 * stored as given, not copied.
 */
package app.wifi.message;

import com.galsanix.www.wificonnect.AccessPoint;

import app.wifi.base.BaseMessage;

import java.util.ArrayList;

/**
 * WiFi 热点列表消息
 */
public class AccessPointListMessage extends BaseMessage {

    /**
     * WiFi 热点列表
     */
    public ArrayList<AccessPoint> accessPoints;

    public AccessPointListMessage(ArrayList<AccessPoint> accessPoints) {
        this.accessPoints = accessPoints;
    }

}
