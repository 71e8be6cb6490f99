// Stand-in for the GroMore (ByteDance mediation) SDK's GMFullVideoAdListener (com.bytedance.msdk.api.v2.ad.fullvideo): full-screen video events.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError error);

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onSkippedVideo();
}
