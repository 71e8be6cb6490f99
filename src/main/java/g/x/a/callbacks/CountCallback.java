/*
 * Receives loaded counts as a map from string key to integer count.
 */
package g.x.a.callbacks;

import java.util.Map;

public interface CountCallback {
    public void onCountsLoaded(Map<String, Integer> counts);
}
