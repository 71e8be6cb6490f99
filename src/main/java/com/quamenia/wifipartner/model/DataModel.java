/*
 * Empty Serializable base class, marked deprecated, with a fixed serialization version.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

@Deprecated
public class DataModel implements Serializable {
    private static final long serialVersionUID = 3681470245866945890L;
}
