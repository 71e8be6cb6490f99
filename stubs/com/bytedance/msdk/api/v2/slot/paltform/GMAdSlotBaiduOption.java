// Stand-in for the GroMore (ByteDance mediation) SDK's GMAdSlotBaiduOption (com.bytedance.msdk.api.v2.slot.paltform): Baidu options of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
