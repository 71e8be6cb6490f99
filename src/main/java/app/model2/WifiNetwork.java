package app.model2;

import java.util.List;

/**
 * Data holder for one WiFi network or session: identifiers, addresses, credentials, status flags
 * and two string lists. Every field is public and also has a getter and setter. Numbers and flags
 * are boxed types, so any of them can be null, and after the no-arg constructor all of them are.
 */
public class WifiNetwork {

    public Long sessionId;

    public String ssid;

    public String bssid;

    public String password;

    public String ipAddress;

    public String gateway;

    public String macAddress;

    /**
     * Boxed Long, null until set; no unit is enforced here.
     */
    public Long lastSeen;

    /**
     * Boxed Integer with no range check.
     */
    public Integer type;

    /**
     * Boxed Integer with no range check; unboxing a null value throws NullPointerException.
     */
    public Integer signalLevel;

    /**
     * Four boxed Boolean flags follow. Each can be null as well as true or false, so treat null as
     * a third state.
     */
    public Boolean connected;

    public Boolean trusted;

    public Boolean blocked;

    public Boolean online;

    /**
     * The list is stored by reference, not copied, so changes made through the caller's list show
     * up here.
     */
    public List<String> tags;

    public List<String> ports;

    /**
     * Sixteen positional parameters, with runs of adjacent Strings and adjacent Booleans, so a
     * misplaced argument compiles without error. Lists are kept by reference.
     */
    public WifiNetwork(Long sessionId, String ssid, String bssid, String password, String ipAddress, String gateway, String macAddress, Long lastSeen, Integer type, Integer signalLevel, Boolean connected, Boolean trusted, Boolean blocked, Boolean online, List<String> tags, List<String> ports) {
        this.sessionId = sessionId;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.ipAddress = ipAddress;
        this.gateway = gateway;
        this.macAddress = macAddress;
        this.lastSeen = lastSeen;
        this.type = type;
        this.signalLevel = signalLevel;
        this.connected = connected;
        this.trusted = trusted;
        this.blocked = blocked;
        this.online = online;
        this.tags = tags;
        this.ports = ports;
    }

    public void setLastSeen(Long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this object.
     */
    public List<String> getPorts() {
        return ports;
    }

    public String getPassword() {
        return password;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * May return null, not only true or false.
     */
    public Boolean getOnline() {
        return online;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public Boolean getConnected() {
        return connected;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getTrusted() {
        return trusted;
    }

    public String getGateway() {
        return gateway;
    }

    public Integer getSignalLevel() {
        return signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public Long getLastSeen() {
        return lastSeen;
    }

    public String getBssid() {
        return bssid;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setPorts(List<String> ports) {
        this.ports = ports;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public void setTrusted(Boolean trusted) {
        this.trusted = trusted;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setSignalLevel(Integer signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Leaves every field null, including both lists, so callers must check before iterating tags
     * or ports.
     */
    public WifiNetwork() {
    }
}
