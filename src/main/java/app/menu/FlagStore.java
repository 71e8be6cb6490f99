/*
 * Holds process-wide boolean flags in one static map. An unknown key reads as false, and setFlag
 * overwrites any earlier value.
 */
package app.menu;

import java.util.HashMap;
import java.util.Map;

public class FlagStore {
    public static Map<String, Boolean> flags = new HashMap<>();

    public static boolean getFlag(String key) {
        if (flags.containsKey(key)) {
            return flags.get(key);
        }
        return false;
    }

    public static void setFlag(String key, boolean flag) {
        flags.put(key, flag);
    }
}
