/*
 * Holds a single url string, fixed when the object is built.
 */
package com.quamenia.wifipartner.event;

public class BenefitTaskFinishEvent {
    public final String url;

    public BenefitTaskFinishEvent(String url) {
        this.url = url;
    }
}
