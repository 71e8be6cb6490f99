// Stand-in for the GroMore (ByteDance mediation) SDK's GMAdSlotFullVideo (com.bytedance.msdk.api.v2.slot): a full-screen video request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo {

    public static class Builder {
        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo();
        }
    }
}
