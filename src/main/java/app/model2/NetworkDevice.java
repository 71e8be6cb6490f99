package app.model2;

/**
 * Data holder for a network device: id, type, name, address and a connected flag. Fields are
 * public and also have getters and setters. The no-arg constructor leaves every field null.
 */
public class NetworkDevice {

    public Long deviceId;

    public String type;

    public String name;

    public String address;

    /**
     * Boxed Boolean, so callers that unbox it must handle null, or a NullPointerException follows.
     */
    public Boolean connected;

    /**
     * Fields are assigned in the given order with no checks; type and name are both Strings and
     * are easy to swap.
     */
    public NetworkDevice(Long deviceId, String type, String name, String address, Boolean connected) {
        this.deviceId = deviceId;
        this.type = type;
        this.name = name;
        this.address = address;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NetworkDevice() {
    }
}
