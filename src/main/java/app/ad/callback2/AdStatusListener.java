package app.ad.callback2;

import com.dradera.basead.result.ZlAdError;

import app.ad.base.model.AdEventInfo;
import app.ixretia.AdReportFilter;

/**
 * Only show and click events are reported, to AdReportFilter. Load, failure, close, skip and
 * video-complete events are ignored; subclasses override what they need.
 */
public class AdStatusListener implements AdEventInfo.Listener {
    @Override
    public void onAdLoaded(AdEventInfo infoList) {
    }

    @Override
    public void onAdFailed(ZlAdError error) {

    }

    @Override
    public void onAdShown(AdEventInfo ad) {
        AdReportFilter.reportShowInfo(ad);
    }

    @Override
    public void onAdClicked(AdEventInfo ad) {
        AdReportFilter.reportClickInfo(ad);
    }

    @Override
    public void onAdClosed(AdEventInfo info) {

    }

    @Override
    public void onAdSkipped(AdEventInfo info) {

    }

    @Override
    public void onVideoComplete(AdEventInfo info) {

    }

    @Override
    public void onRewardVerify(AdEventInfo info) {

    }
}

