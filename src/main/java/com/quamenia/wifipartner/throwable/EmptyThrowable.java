/*
 * Checked throwable type with no fields or behavior of its own.
 */
package com.quamenia.wifipartner.throwable;

public class EmptyThrowable extends Throwable {
}
