/*
 * Checked exception carrying a message about an illegal view type.
 */
package com.quamenia.wifipartner.base.recycler;

public class IllegalViewTypeException extends Exception {

    public IllegalViewTypeException(String msg) {
        super(msg);
    }
}
