package app.model2;

/**
 * Data holder for one scanned WiFi network: identifiers, security details, password, address
 * settings, location and remark. Every field is public and also has a getter and setter. Two
 * fields are primitives: hidden defaults to false and level to 0. All String fields start null
 * under the no-arg constructor.
 */
public class WifiScanResult {

    public String ssid;

    public String bssid;

    public String capabilities;

    public String channel;

    public String securityType;

    public String password;

    /**
     * Primitive boolean, so it can never be null; an unset value reads as false.
     */
    public boolean hidden;

    public String vendor;

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    public int level;

    /**
     * Held as a String, not a number; no format is checked here.
     */
    public String lastConnected;

    public String ip;

    public String gateway;

    public String dns;

    public String mask;

    public String location;

    public String remark;

    /**
     * Sixteen positional parameters, most of them adjacent Strings, so a misplaced argument
     * compiles silently. The boolean hidden sits at position seven and the int level at position
     * nine.
     */
    public WifiScanResult(String ssid, String bssid, String capabilities, String channel, String securityType, String password, boolean hidden, String vendor, int level, String lastConnected, String ip, String gateway, String dns, String mask, String location, String remark) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.capabilities = capabilities;
        this.channel = channel;
        this.securityType = securityType;
        this.password = password;
        this.hidden = hidden;
        this.vendor = vendor;
        this.level = level;
        this.lastConnected = lastConnected;
        this.ip = ip;
        this.gateway = gateway;
        this.dns = dns;
        this.mask = mask;
        this.location = location;
        this.remark = remark;
    }

    public void setLastConnected(String lastConnected) {
        this.lastConnected = lastConnected;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMask() {
        return mask;
    }

    public String getSecurityType() {
        return securityType;
    }

    public String getBssid() {
        return bssid;
    }

    public String getVendor() {
        return vendor;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Uses a get prefix rather than is for the boolean.
     */
    public boolean getHidden() {
        return hidden;
    }

    public String getIp() {
        return ip;
    }

    public String getChannel() {
        return channel;
    }

    public String getRemark() {
        return remark;
    }

    public String getGateway() {
        return gateway;
    }

    public String getLastConnected() {
        return lastConnected;
    }

    public String getSsid() {
        return ssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getLocation() {
        return location;
    }

    public String getDns() {
        return dns;
    }

    public String getPassword() {
        return password;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * Leaves all Strings null, hidden false and level 0.
     */
    public WifiScanResult() {
    }
}
