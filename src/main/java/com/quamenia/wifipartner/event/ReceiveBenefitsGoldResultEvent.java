/*
 * Reports a result as a success flag plus the list of ServerWiFiGoldTask items. Both are final and
 * fixed at construction.
 */
package com.quamenia.wifipartner.event;

import com.quamenia.wifipartner.model.ServerWiFiGoldTask;

import java.util.List;

public class ReceiveBenefitsGoldResultEvent {

    /**
     * The caller's list reference is stored as given, so later changes to that list show here.
     */
    public final List<ServerWiFiGoldTask> wiFiGoldTasks;
    public final boolean success;

    public ReceiveBenefitsGoldResultEvent(List<ServerWiFiGoldTask> wiFiGoldTasks, boolean success) {
        this.wiFiGoldTasks = wiFiGoldTasks;
        this.success = success;
    }

}
