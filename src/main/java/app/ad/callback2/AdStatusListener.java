package app.ad.callback2;

import com.dradera.basead.result.ZlAdError;

import app.ad.AdReporter;
import app.adsdk.model.AdItem;
import app.ixretia.AdReportFilter;

/**
 * Only show and click events are reported, each to both AdReportFilter and AdReporter. Load,
 * failure, close and skip events are ignored.
 */
public class AdStatusListener implements AdItem.Listener {
    @Override
    public void onAdLoaded(AdItem infoList) {
    }

    @Override
    public void onAdFailed(ZlAdError error) {

    }

    @Override
    public void onAdShown(AdItem ad) {
        AdReportFilter.reportShowInfo(ad);
        AdReporter.reportAdShow(ad);
    }

    @Override
    public void onAdClicked(AdItem ad) {
        AdReportFilter.reportClickInfo(ad);
        AdReporter.reportAdClick(ad);
    }

    @Override
    public void onAdClosed(AdItem info) {

    }

    @Override
    public void onAdSkipped(AdItem info) {

    }
}
