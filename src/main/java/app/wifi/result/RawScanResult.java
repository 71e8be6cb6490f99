/*
 * Message payload holding the platform's raw ScanResult list and a type code.
 */
package app.wifi.result;

import android.net.wifi.ScanResult;

import app.wifi.base.ContextHashCodeMessage;

import java.util.List;

/**
 * 定义发送消息类型
 */
public class RawScanResult extends ContextHashCodeMessage {
    public List<ScanResult> scanResults;
    public int type;

    public RawScanResult() {
    }

    public RawScanResult(int messageWhat, int contextHashCode, List<ScanResult> scanResults, int type) {
        super(messageWhat, contextHashCode);
        this.scanResults = scanResults;
        this.type = type;
    }

    /**
     * Clears the caller's list in place; scanResults must be set before reset, which a no-arg
     * instance lacks.
     */
    @Override
    public void reset() {
        super.reset();
        scanResults.clear();
        scanResults = null;
    }
}
