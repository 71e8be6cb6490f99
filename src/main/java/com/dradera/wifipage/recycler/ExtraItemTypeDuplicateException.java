/*
 * Checked exception that only carries a caller-supplied message, so callers must declare or catch
 * it.
 */
package com.dradera.wifipage.recycler;

public class ExtraItemTypeDuplicateException extends Exception {
    public ExtraItemTypeDuplicateException(String message) {
        super(message);
    }
}
