/*
 * Holds a single picture URL as a public String field.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class CirclePicBean implements Serializable {
    public String url;
}
