/*
 * Delivers a loaded list of WiFiOccupy records, or an error code with message.
 */
package app.callback2;

import com.galsanix.www.interactive.been.WiFiOccupy;

import java.util.List;

public interface OccupyCallback {
    void onOccupyLoaded(List<WiFiOccupy> occupies);
    void onError(int code, String message);
}
