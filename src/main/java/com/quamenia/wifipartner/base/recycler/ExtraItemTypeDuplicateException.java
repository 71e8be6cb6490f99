/*
 * Checked exception carrying a message about a duplicate extra item type.
 */
package com.quamenia.wifipartner.base.recycler;

public class ExtraItemTypeDuplicateException extends Exception {

    public ExtraItemTypeDuplicateException(String msg) {
        super(msg);
    }
}
