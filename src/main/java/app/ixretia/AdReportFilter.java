/*
 * Forwards ad show and click events to AnalyticsUtil, but only for the platforms in
 * allowedPlatforms; events from any other platform, Baidu included, are dropped. Several entry
 * points accept different event types. Most deduplicate by the event's ad key through the static
 * shownCodeBits and clickedCodeBits sets, while reportSdkShow, reportShowByEvent and
 * reportUnfilteredShow report every call. What reaches AnalyticsUtil is the code bit, not the key.
 */
package app.ixretia;

import android.text.TextUtils;

import com.dradera.basead.AdPlatform;

import lib.ads.base.event.AdCodeEvent;
import app.ad.base.event.AdEventBase;
import app.ad.base.entity.AdRewardBase;
import ad.base.entity.AdView;
import app.ad.base.model.AdEventInfo;

import java.util.HashSet;
import java.util.Set;

public class AdReportFilter {
    /**
     * Matched against getPlatformName, so an entry counts only when the name equals the enum
     * constant's name exactly.
     */
    public static Set<String> allowedPlatforms;

    static {
        allowedPlatforms = new HashSet<>();
        allowedPlatforms.add(AdPlatform.gdt.name());
        allowedPlatforms.add(AdPlatform.csj.name());
        allowedPlatforms.add(AdPlatform.kuaishou.name());
        allowedPlatforms.add(AdPlatform.csjm.name());
    }

    /**
     * Set.add returns false for a key already present, which is what suppresses repeat reports;
     * nothing in this class removes entries, so each key is reported once for as long as the sets
     * live.
     */
    public static Set<String> shownCodeBits = new HashSet<>();//已上报曝光的pos
    public static Set<String> clickedCodeBits = new HashSet<>();//已上报点击的pos

    public static void reportClick(AdEventBase event) {
        String key = String.valueOf(event.getAdKey());
        String platform = event.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            reportClickOnce(key, event.getCodeBit());
        }
    }


    public static void reportClickOnce(String key, String codeBit) {
        // An empty key skips deduplication and always reports; any other key reports only on its
        // first call.
        if (TextUtils.isEmpty(key) || clickedCodeBits.add(key)) {
            AnalyticsUtil.reportAdClick(codeBit);
        }
    }

    public static void reportShow(AdEventBase event) {
        String platform = event.getPlatformName();
        String key = String.valueOf(event.getAdKey());

        if (allowedPlatforms.contains(platform)) {
            reportShowOnce(key, event.getCodeBit());
        }
    }

    public static void reportShowOnce(String key, String codeBit) {
        if (TextUtils.isEmpty(key) || shownCodeBits.add(key)) {
            AnalyticsUtil.reportAdShow(codeBit);
        }
    }

    public static void reportClickInfo(AdEventInfo adInfo) {
        // AdEventInfo is handled as an AdEventBase, so the same platform filter and click
        // deduplication apply.
        reportClick(adInfo);
    }

    public static void reportShowInfo(AdEventInfo adInfo) {
        reportShow(adInfo);
    }

    public static void reportSdkClick(AdCodeEvent sdkResult) {
        String key = String.valueOf(sdkResult.getAdKey());
        String platform = sdkResult.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            // Shares clickedCodeBits with the other click paths, so a key already clicked through
            // any entry point is not reported again here.
            if (clickedCodeBits.add(key)) {
                AnalyticsUtil.reportAdClick(sdkResult.getCodeBit());
            }
        }
    }

    public static void reportSdkShow(AdCodeEvent sdkResult) {
        String platform = sdkResult.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            // No key check here: each call from an allowed platform reports a show.
            AnalyticsUtil.reportAdShow(sdkResult.getCodeBit());
        }

    }

    public static void reportCodeClick(AdView ad) {
        // A null ad is ignored here.
        if (ad == null) {
            return;
        }
        String key = String.valueOf(ad.getAdKey());
        String platform = ad.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            if (clickedCodeBits.add(key)) {
                AnalyticsUtil.reportAdClick(ad.getCodeBit());
            }
        }
    }

    public static void reportCodeShow(AdView ad) {
        if (ad == null) {
            return;
        }
        String key = String.valueOf(ad.getAdKey());
        String platform = ad.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            if (shownCodeBits.add(key)) {
                AnalyticsUtil.reportAdShow(ad.getCodeBit());
            }
        }
    }

    public static void reportClickByEvent(AdRewardBase ad) {
        String platform = ad.getPlatformName();
        String key = ad.getAdKey();

        if (allowedPlatforms.contains(platform)) {
            if (clickedCodeBits.add(key)) {
                AnalyticsUtil.reportAdClick(ad.getCodeBit());
            }
        }
    }

    public static void reportShowByEvent(AdRewardBase ad) {
        String platform = ad.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            AnalyticsUtil.reportAdShow(ad.getCodeBit());
        }
    }

    public static void reportFilteredClick(AdCodeEvent ad) {
        String platform = ad.getPlatformName();
        String key = ad.getAdKey();

        if (allowedPlatforms.contains(platform)) {
            if (clickedCodeBits.add(key)) {
                AnalyticsUtil.reportAdClick(ad.getCodeBit());
            }
        }
    }

    public static void reportUnfilteredShow(AdCodeEvent ad) {
        String platform = ad.getPlatformName();

        if (allowedPlatforms.contains(platform)) {
            AnalyticsUtil.reportAdShow(ad.getCodeBit());
        }
    }
}
