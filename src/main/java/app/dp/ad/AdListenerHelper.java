/*
 * Passes ad click and show callbacks from the SDK listener to AdReportFilter with the map's
 * "request_id" and empty-key values, logging each map first and skipping the report when the map
 * is null.
 */
package app.dp.ad;

import com.bytedance.sdk.dp.IDPAdListener;

import app.ixretia.AdReportFilter;
import app.util2.Logger;

import java.util.Map;

public class AdListenerHelper {

    /**
     * One static listener instance, shared by all code that reads this field.
     */
    public static IDPAdListener listener = new IDPAdListener() {
        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            super.onDPAdClicked(map);
            Logger.debug("DPAdListenerHelper", map + "");
            // Logging above copes with a null map by printing "null"; this check keeps map.get
            // from failing.
            if (map != null) {
                AdReportFilter.reportClickOnce((String) map.get("request_id"), (String) map.get(""));
            }
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            super.onDPAdShow(map);
            Logger.debug("DPAdListenerHelper", map + "");

            if (map != null) {
                AdReportFilter.reportShowOnce((String) map.get("request_id"), (String) map.get(""));
            }
        }
    };
}
