/*
 * Carries no data, so only its type conveys the signal.
 */
package com.quamenia.wifipartner.event;

public class MainDialogFinishEvent {
}
