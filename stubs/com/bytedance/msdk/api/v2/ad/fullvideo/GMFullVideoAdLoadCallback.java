// Stand-in for the GroMore (ByteDance mediation) SDK's GMFullVideoAdLoadCallback (com.bytedance.msdk.api.v2.ad.fullvideo): full-screen video load results.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdLoadCallback {
    void onFullVideoAdLoad();

    void onFullVideoCached();

    void onFullVideoLoadFail(AdError error);
}
