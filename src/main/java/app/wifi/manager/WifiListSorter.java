/*
 * Orders scanned access points for display and records which point to recommend and which has been
 * used most. sortAccessPoints pulls out the current network and splits the rest into groups by
 * encryption, score and saved credentials. It picks the top scored point as the recommendation and
 * redistributes the other scored points. It then concatenates the groups, each sorted by signal.
 * The picks live in fields of the shared instance and are overwritten on every call. A label
 * string built alongside is reported once whenever reportPending is set. Small predicates on
 * AccessPoint and the password cache supply the grouping tests.
 */
package app.wifi.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galsanix.www.wificonnect.AccessPoint;

import app.util3.WifiScanState;
import app.wifi.cache.AccessPointCache;
import app.umeng.UmengHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

public class WifiListSorter {


    /**
     * Overwritten by each sort with the highest-scored encrypted point, or null when no point
     * scored above zero.
     */
    public AccessPoint recommendedPoint;
    /**
     * Overwritten by each sort with the non-matching point with the most successful connects, a
     * later last connection breaking ties.
     */
    public AccessPoint mostUsedPoint;
    public Timer timer = new Timer();
    public static WifiListSorter instance;

    public boolean showLabels = false;
    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static WifiListSorter getInstance() {
        if (instance == null) {
            instance = new WifiListSorter();
        }
        return instance;
    }

    public boolean sortRequested = false;
    /**
     * When true, the next sort sends its label string as an analytics event and clears the flag,
     * so one setting yields one report.
     */
    public boolean reportPending = false;

    /**
     * Halves the window rounding toward zero, adds one, and also stores the result as the scan
     * state's retry count; for example, 5 and 4 both give 3, and 0 gives 1.
     */
    public int computeThreshold(int window) {
        int threshold = (window / 2) + 1;
        WifiScanState.getInstance().retryCount = threshold;
        return threshold;
    }


    /**
     * Yields 1 for open, 3 for encrypted and configured, 2 for encrypted and unconfigured with bit
     * 8 of the network type set, and 0 otherwise.
     */
    public int getStatusCode(AccessPoint accessPoint) {
        if (!accessPoint.isOpenNetwork()) {
            return accessPoint.isConfigured() ? 3 : (accessPoint.getWiFiNetWorkType() & 8) == 8 ? 2 : 0;
        }
        return 1;
    }

    public boolean hasSavedPassword(AccessPoint accessPoint) {
        return !TextUtils.isEmpty(AccessPointCache.getInstance().getPassword(accessPoint.getSSID()));
    }

    public boolean isEncryptedSaved(Context context, AccessPoint accessPoint) {
        return accessPoint.isConfigured(context) && !accessPoint.isOpenNetwork();
    }

    public boolean isEncryptedConfigured(AccessPoint accessPoint) {
        return accessPoint.isConfigured() && !accessPoint.isOpenNetwork();
    }

    /**
     * Counts as stored when either the password cache or the scan state's extra holds a non-empty
     * value for the SSID.
     */
    public final boolean hasStoredCredential(AccessPoint accessPoint) {
        return !TextUtils.isEmpty(AccessPointCache.getInstance().getPassword(accessPoint.getSSID()))
                || !TextUtils.isEmpty(WifiScanState.getInstance().getExtra(accessPoint.getSSID()));
    }

    public final boolean hasPositiveScore(AccessPoint accessPoint) {
        return accessPoint.getScore() > 0;
    }

    public boolean isSavedUnconfigured(AccessPoint accessPoint) {
        return !accessPoint.isConfigured() && hasSavedPassword(accessPoint);
    }

    /**
     * Output order is recommended, stored-credential, cached-password, configured, open, then
     * other encrypted, each group strongest first; the entry matching ssid comes before them all.
     */
    public List<AccessPoint> sortAccessPoints(List<AccessPoint> accessPointList, String ssid) throws Exception {
        StringBuilder reportBuilder = new StringBuilder();

        AccessPoint connectedAp = null;
        List<AccessPoint> scoredPoints = new ArrayList<>();
        List<AccessPoint> savedCredentialPoints = new ArrayList<>();
        List<AccessPoint> encryptedNetworkPoints = new ArrayList<>();
        List<AccessPoint> openNetworkPoints = new ArrayList<>();
        List<AccessPoint> plainNetworkPoints = new ArrayList<>();

        // Only the first entry whose SSID equals ssid is held out as connectedAp; a null ssid
        // never matches, and later entries with that SSID are grouped like any others.
        for (AccessPoint accessPoint : accessPointList) {
            if (connectedAp != null || !accessPoint.getSSID().equals(ssid)) {
                if (!accessPoint.isOpenNetwork()) {
                    // For encrypted points a positive score outranks a stored credential, which
                    // outranks being configured; open points skip these tests.
                    if (hasPositiveScore(accessPoint)) {
                        scoredPoints.add(accessPoint);
                    } else if (hasStoredCredential(accessPoint)) {
                        savedCredentialPoints.add(accessPoint);
                    } else if (isEncryptedConfigured(accessPoint)) {
                        encryptedNetworkPoints.add(accessPoint);
                    } else {
                        plainNetworkPoints.add(accessPoint);
                    }
                } else {
                    openNetworkPoints.add(accessPoint);
                }
            } else {
                connectedAp = accessPoint;
            }
        }

        // Keep the best scored point as the recommendation; the others are reclassified below
        List<AccessPoint> scoredDeduped = new ArrayList<>();
        AccessPoint prevScoredAp = null;
        // prevScoredAp ends as the highest score, with a strictly stronger signal breaking ties,
        // and every other point goes to scoredDeduped; for example, scores 2, 5, 5 with signals
        // -70, -60, -50 recommend the third and defer the first two.
        for (AccessPoint accessPoint : scoredPoints) {
            if (prevScoredAp != null) {
                if (accessPoint.getScore() > prevScoredAp.getScore()) {
                    scoredDeduped.add(prevScoredAp);
                } else if (accessPoint.getScore() != prevScoredAp.getScore() || accessPoint.getSignal() <= prevScoredAp.getSignal()) {
                    scoredDeduped.add(accessPoint);
                    continue;
                } else {
                    scoredDeduped.add(prevScoredAp);
                }
            }
            prevScoredAp = accessPoint;
        }
        recommendedPoint = prevScoredAp;

        AccessPoint bestManuallyConnectedAp = null;
        // Considers every input point except those matching ssid, open ones included.
        for (AccessPoint accessPoint : accessPointList) {
            if (!accessPoint.getSSID().equals(ssid)) {
                if (bestManuallyConnectedAp == null || accessPoint.getStatus().connectSuccessCount > bestManuallyConnectedAp.getStatus().connectSuccessCount || (accessPoint.getStatus().connectSuccessCount == bestManuallyConnectedAp.getStatus().connectSuccessCount && accessPoint.getStatus().lastConnectTime > bestManuallyConnectedAp.getStatus().lastConnectTime)) {
                    bestManuallyConnectedAp = accessPoint;
                }
            }
        }

        mostUsedPoint = bestManuallyConnectedAp;
        // Adds the most-used label only when that point has at least three successful connects.
        if (!(bestManuallyConnectedAp == null || bestManuallyConnectedAp.getStatus() == null || mostUsedPoint.getStatus().connectSuccessCount < 3)) {
            reportBuilder.append("最常用+");
        }
        if (!scoredDeduped.isEmpty()) {
            // Applies the same classification as the first loop without the score test, so each
            // deferred scored point joins exactly one lower group.
            for (AccessPoint accessPoint : scoredDeduped) {
                if (!accessPoint.isOpenNetwork()) {
                    if (hasStoredCredential(accessPoint)) {
                        savedCredentialPoints.add(accessPoint);
                    } else if (isEncryptedConfigured(accessPoint)) {
                        encryptedNetworkPoints.add(accessPoint);
                    } else {
                        plainNetworkPoints.add(accessPoint);
                    }
                } else {
                    openNetworkPoints.add(accessPoint);
                }
            }
        }

        List<AccessPoint> cloudSavedPoints = null;
        if (!encryptedNetworkPoints.isEmpty()) {
            int size = encryptedNetworkPoints.size();
            // Removing at i shifts later items left, so i and size step back to recheck that
            // index; for example, removing index 1 of 3 brings the old index 2 to index 1.
            for (int i = 0; i < size; i++) {
                if (hasSavedPassword(encryptedNetworkPoints.get(i))) {
                    if (cloudSavedPoints == null) {
                        cloudSavedPoints = new ArrayList<>();
                    }
                    cloudSavedPoints.add(encryptedNetworkPoints.get(i));
                    encryptedNetworkPoints.remove(i);
                    i--;
                    size--;
                }
            }
        }

        List<AccessPoint> orderedPoints = new ArrayList<>();
        if (connectedAp != null) orderedPoints.add(connectedAp); // the connected network heads the list
        if (recommendedPoint != null) {
            orderedPoints.add(recommendedPoint);
            reportBuilder.append("推荐+");
        }

        if (!savedCredentialPoints.isEmpty()) {
            sortBySignal(savedCredentialPoints);
            orderedPoints.addAll(savedCredentialPoints);
        }

        if (cloudSavedPoints != null) {
            sortBySignal(cloudSavedPoints);
            orderedPoints.addAll(cloudSavedPoints);
        }

        if (!encryptedNetworkPoints.isEmpty()) {
            sortBySignal(encryptedNetworkPoints);
            orderedPoints.addAll(encryptedNetworkPoints);
            // Appends this group's size before the label; for example, two points append 2 and
            // then the label text.
            reportBuilder.append(encryptedNetworkPoints.size() + "已保存");
        }


        if (!openNetworkPoints.isEmpty()) {
            sortBySignal(openNetworkPoints);
            orderedPoints.addAll(openNetworkPoints);
        }

        if (!plainNetworkPoints.isEmpty()) {
            sortBySignal(plainNetworkPoints);
            orderedPoints.addAll(plainNetworkPoints);
        }


        if (reportPending) {
            // The event value is the concatenated labels and can be empty when none applied.
            UmengHelper.sendEventUsingAppContext("WifiListLabelShow522", reportBuilder.toString());
            reportPending = false;
        }


        return orderedPoints;
    }

    /**
     * Sorts in place, strongest first: for signals -70 and -50 the comparator returns 20 for that
     * pair, placing -50 ahead.
     */
    public final void sortBySignal(List<AccessPoint> accessPointList) {
        Collections.sort(accessPointList, new Comparator<AccessPoint>() {
            @Override
            public int compare(AccessPoint accessPoint, AccessPoint accessPoint2) {
                return accessPoint2.getSignal() - accessPoint.getSignal();
            }
        });
    }

    public void onConnectClick(Activity activity, AccessPoint accessPoint) {
    }
}
