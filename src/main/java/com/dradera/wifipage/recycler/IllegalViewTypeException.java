/*
 * Checked exception that only carries a caller-supplied message, so callers must declare or catch
 * it.
 */
package com.dradera.wifipage.recycler;

public class IllegalViewTypeException extends Exception {
    public IllegalViewTypeException(String message) {
        super(message);
    }
}
