/*
 * Orders WifiNetwork objects by getLastSeen in descending order, so the most recently seen network
 * sorts first; any other element type throws ClassCastException.
 */
package app.login2;

import app.model2.WifiNetwork;

import java.util.Comparator;

public class CacheKeyComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        WifiNetwork wifi1 = (WifiNetwork) o1;
        WifiNetwork wifi2 = (WifiNetwork) o2;

        return wifi2.getLastSeen().compareTo(wifi1.getLastSeen());
    }
}
