package app.model2;

/**
 * Data holder for a hotspot entry: name, SSID, address, summary, note, an enabled flag and an
 * update value. Fields are public and mirrored by getters and setters, with a full constructor and
 * a no-arg one that leaves everything null.
 */
public class HotspotProfile {

    public String name;

    public String ssid;

    public String address;

    public String summary;

    public String note;

    /**
     * Boxed Boolean, so null is possible. Unboxing a null into a primitive boolean throws
     * NullPointerException.
     */
    public Boolean enabled;

    /**
     * Boxed Long, null until set. No unit or range is enforced here.
     */
    public Long updatedAt;

    /**
     * Five String parameters come first in a row, so swapping two of them still compiles; the
     * arguments must follow the field order shown.
     */
    public HotspotProfile(String name, String ssid, String address, String summary, String note, Boolean enabled, Long updatedAt) {
        this.name = name;
        this.ssid = ssid;
        this.address = address;
        this.summary = summary;
        this.note = note;
        this.enabled = enabled;
        this.updatedAt = updatedAt;
    }

    public String getSummary() {
        return summary;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getSsid() {
        return ssid;
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HotspotProfile() {
    }
}
