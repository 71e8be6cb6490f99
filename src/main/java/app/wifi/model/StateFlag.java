/*
 * Wraps one public boolean, false at creation and after reset.
 */
package app.wifi.model;

/**
 * 可重置的布尔标记
 */
public class StateFlag {

    public boolean enabled;

    public void reset() {
        enabled = false;
    }
}
