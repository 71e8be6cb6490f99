/*
 * Message payload carrying scan results in two forms: AccessPoint lists and an Access_Point array,
 * plus a separate list of other access points. The what code and context hash go to
 * ContextHashCodeMessage.
 */
package app.wifi.result;

import com.galsanix.www.interactive.been.Access_Point;
import com.galsanix.www.wificonnect.AccessPoint;

import app.wifi.base.ContextHashCodeMessage;

import java.util.ArrayList;

/**
 * 定义发送消息类型
 */
public class AccessPointResult extends ContextHashCodeMessage {
    public ArrayList<AccessPoint> accessPoints;
    public Access_Point[] accessPointArray;
    public ArrayList<AccessPoint> otherAccessPoints;

    public AccessPointResult(int messageWhat, int contextHashCode, ArrayList<AccessPoint> accessPoints, Access_Point[] accessPointArray, ArrayList<AccessPoint> otherAccessPoints) {
        super(messageWhat, contextHashCode);
        this.accessPoints = accessPoints;
        this.accessPointArray = accessPointArray;
        this.otherAccessPoints = otherAccessPoints;
    }

    @Override
    public void reset() {
        // The lists are cleared in place, so any caller still holding them sees them empty. Both
        // lists must be non-null when reset runs.
        super.reset();
        accessPoints.clear();
        accessPoints = null;
        accessPointArray = null;
        otherAccessPoints.clear();
        otherAccessPoints = null;
    }
}
