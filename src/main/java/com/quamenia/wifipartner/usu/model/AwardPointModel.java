package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Holds two string fields, type and open, with no logic.
 */
public class AwardPointModel implements Serializable {
    public String type;
    public String open;
}
