/*
 * Seven constants, each with a fixed int in value: ONE to THREE hold 4 to 6, and FOUR to SEVEN
 * hold 0 to 3.
 */
package com.quamenia.wifipartner.enums;

/**
 * 信号强度
 */

public enum EnumSignalItem {

    ONE(4),
    TWO(5),
    THREE(6),

    FOUR(0),
    FIVE(1),
    SIX(2),
    SEVEN(3);

    public int value;

    EnumSignalItem(int value) {
        this.value = value;
    }
}
