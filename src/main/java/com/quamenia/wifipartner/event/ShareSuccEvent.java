/*
 * Carries no data, so its class alone serves as the signal.
 */
package com.quamenia.wifipartner.event;

public class ShareSuccEvent {
}
