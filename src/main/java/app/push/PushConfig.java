/*
 * Vendor push credentials that PushManager.registerVendorChannels passes to each vendor register
 * call.
 */
package app.push;

public class PushConfig {
    public String miAppId;
    public String miAppKey;
    public String meizuAppId;
    public String meizuAppKey;
    
    public String oppoAppKey;
    public String oppoAppSecret;
}
