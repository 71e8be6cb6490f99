/*
 * Empty marker type, and it is declared Serializable so it can be written out.
 */
package com.quamenia.wifipartner.event;

import java.io.Serializable;

public class ScreenShotEvent implements Serializable {
}
