/*
 * Message payload holding grouped scan results, a nested map whose inner maps have the shape
 * WiFiFilter.filter returns, together with a type code.
 */
package app.wifi.result;

import com.galsanix.www.wificonnect.AccessPoint;

import app.wifi.base.ContextHashCodeMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 定义发送消息类型
 */
public class FilteredScanResult extends ContextHashCodeMessage {
    public HashMap<String, HashMap<String, ArrayList<AccessPoint>>> classifiedResults;
    public int type;

    public FilteredScanResult() {
    }

    public FilteredScanResult(int messageWhat, int contextHashCode, HashMap<String, HashMap<String, ArrayList<AccessPoint>>> classifiedResults, int type) {
        super(messageWhat, contextHashCode);
        this.classifiedResults = classifiedResults;
        this.type = type;
    }

    /**
     * The map is cleared in place, not just dropped. An instance built with the no-arg constructor
     * needs classifiedResults set before reset.
     */
    @Override
    public void reset() {
        super.reset();
        classifiedResults.clear();
        classifiedResults = null;
    }
}
