/*
 * Keeps one process-wide copy of scan results in two levels of string-keyed maps, with AccessPoint
 * lists at the bottom. refresh replaces the stored map with a copy built by copyCache, which walks
 * the outer keys and passes each inner map to copyEntries. getCache returns that stored copy
 * itself.
 */
package app.wificonnect.scan;

import com.galsanix.www.wificonnect.AccessPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ScanResultCache {
    public static ScanResultCache instance;
    public HashMap<String, HashMap<String, ArrayList<AccessPoint>>> cache;

    /**
     * Creates the single instance on first use. The method is synchronized, so two first callers
     * cannot each create one.
     */
    public static synchronized ScanResultCache getInstance() {
        if (instance == null) {
            instance = new ScanResultCache();
        }

        return instance;
    }

    // Copies both map levels so later changes to the source do not affect the cache
    public final HashMap<String, HashMap<String, ArrayList<AccessPoint>>> copyCache(HashMap<String, HashMap<String, ArrayList<AccessPoint>>> source) {
        HashMap result = new HashMap();
        Iterator iterator = source.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            result.put(key, copyEntries((HashMap)source.get(key)));
        }

        return result;
    }

    public final HashMap<String, ArrayList<AccessPoint>> copyEntries(HashMap<String, ArrayList<AccessPoint>> source) {
        HashMap result = new HashMap();
        Iterator iterator = source.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            // Each list is a new ArrayList, but it holds the same AccessPoint objects as the
            // source, so changes made to an AccessPoint are still seen through both maps.
            result.put(key, new ArrayList((Collection)source.get(key)));
        }

        return result;
    }

    public HashMap<String, HashMap<String, ArrayList<AccessPoint>>> getCache() {
        return this.cache;
    }

    public void refresh(HashMap map) {
        // The cache is cleared first. If copying throws, for example on a null source, the cache
        // stays null instead of keeping the old map.
        this.cache = null;

        try {
            this.cache = this.copyCache(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
