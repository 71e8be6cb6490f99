/*
 * Data holder that links a device id and a user id with a name and a remark. Every field is public
 * and also reachable through a getter and setter. The ids are boxed Longs, and after the no-arg
 * constructor every field is null until set.
 */
package app.model2;

public class DeviceRecord {

    public Long deviceId;

    public Long userId;

    public String remark;

    public String name;

    /**
     * All four fields are set in the order given, with no checks; a null id is accepted.
     */
    public DeviceRecord(Long deviceId, Long userId, String remark, String name) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.remark = remark;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public DeviceRecord() {
    }
}
