/*
 * Log source for the share_news type; also holds static extra parameters and a title shared by all
 * callers.
 */
package app.logs.share;

import app.logs.LogSource;

import java.util.HashMap;
import java.util.Map;

public class ShareNewsLogSource extends LogSource {

    private final static String TYPE_SHARE_NEWS = "share_news";

    public static Map<String, String> extraParams = new HashMap<>();
    public static String sharedTitle = "";

    @Override
    public String getType() {
        return TYPE_SHARE_NEWS;
    }
}
