package com.quamenia.wifipartner.usu.model;

import java.io.Serializable;

/**
 * Serializable class with no fields or methods.
 */
public class ReportDeviceInfoBean implements Serializable{

}
