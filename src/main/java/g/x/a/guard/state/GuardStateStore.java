/*
 * Process-wide static maps keyed by string; putSwitchState stores a boolean, replacing any earlier
 * value under the same key.
 */
package g.x.a.guard.state;

import com.galsanix.www.wificonnect.AccessPoint;

import java.util.HashMap;
import java.util.Map;

public class GuardStateStore {

    public static Map<String, Boolean> switchStates = new HashMap<>();
    public static Map<String, AccessPoint> accessPoints = new HashMap<>();
    public static Map<String, Boolean> savedFlags = new HashMap<>();

    public static void putSwitchState(String key, boolean isToOpen) {
        switchStates.put(key, isToOpen);
    }

}
