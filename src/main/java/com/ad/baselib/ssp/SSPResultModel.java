package com.ad.baselib.ssp;

import java.util.List;

/**
 * An SSP server reply: the ads offered, each carrying its native ad as JSON text.
 */
public class SSPResultModel {

    private List<AdBean> ad;

    public List<AdBean> getAd() {
        return ad;
    }

    /**
     * One offered ad.
     */
    public static class AdBean {
        private String admnative;

        public String getAdmnative() {
            return admnative;
        }
    }
}
