/*
 * Serializable container for a signature string and a list of SpeedDetailModel entries.
 */
package com.quamenia.wifipartner.newspeed;

import java.io.Serializable;
import java.util.List;

public class SpeedModel implements Serializable {
    public String signature;
    public List<SpeedDetailModel> urls;
}
