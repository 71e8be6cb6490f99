/*
 * Holds one access point's connection record (ssid, bssid, attempt counters, how it was first
 * connected, last result, priority and last connect time) so it can be passed through Android
 * Parcels. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in that same order. toString prints the
 * fields it finds by reflection rather than by naming them.
 */
package com.galsanix.www.been;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.NonNull;

import java.lang.reflect.Field;

public class AccessPointStatusForDao implements Parcelable {

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays; each new
     * object comes from the Parcel constructor.
     */
    public static final Parcelable.Creator<AccessPointStatusForDao> CREATOR = new Parcelable.Creator<AccessPointStatusForDao>() {
        @NonNull
        @Override
        public AccessPointStatusForDao createFromParcel(@NonNull Parcel parcel) {
            return new AccessPointStatusForDao(parcel);
        }

        @NonNull
        @Override
        public AccessPointStatusForDao[] newArray(int size) {
            return new AccessPointStatusForDao[size];
        }
    };
    public String ssid;
    public String bssid;
    public int connectCount;
    public int connectSuccessCount;
    public int connectTimeoutCount;
    public int connectPwdErrorCount;
    public int originConnectMethod;
    public int lastConnectResult;
    public int priority;
    public long lastConnectTime;
    //公有
    public AccessPointStatusForDao(String ssid, String bssid, int connectCount, int connectSuccessCount, int connectPwdErrorCount, int originConnectMethod, int lastConnectResult, int priority, long lastConnectTime,int connectTimeoutCount) {
        // connectTimeoutCount is the last constructor parameter but is stored fourth, so callers
        // must pass it at the end of the argument list.
        this.ssid = ssid;
        this.bssid = bssid;
        this.connectCount = connectCount;
        this.connectSuccessCount = connectSuccessCount;
        this.connectTimeoutCount = connectTimeoutCount;
        this.connectPwdErrorCount = connectPwdErrorCount;
        this.originConnectMethod = originConnectMethod;
        this.lastConnectResult = lastConnectResult;
        this.priority = priority;
        this.lastConnectTime = lastConnectTime;
    }

    /**
     * Only ssid, bssid and originConnectMethod come from the caller; the counters, priority and
     * lastConnectTime keep Java's default of 0, and lastConnectResult is set to 0 explicitly.
     */
    public AccessPointStatusForDao(String ssid, String bssid, int originConnectMethod) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.originConnectMethod = originConnectMethod;
        this.lastConnectResult = 0;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        try {
            // getDeclaredFields also returns the static CREATOR, so it appears in the output too,
            // and Java does not guarantee the field order; any exception is swallowed and the text
            // built so far is returned.
            Field[] fields = this.getClass().getDeclaredFields();
            buffer.append("{");
            for (Field field : fields) {
                // Each entry ends with ", ", so the text closes as ", }", for example "{ssid:a,
                // bssid:b, }".
                buffer.append(field.getName()).append(":").append(field.get(this)).append(", ");
            }
            buffer.append("}");
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // This write order must match the reads in the Parcel constructor exactly; reordering only
        // one side shifts every later value into the wrong field.
        parcel.writeString(this.ssid);
        parcel.writeString(this.bssid);
        parcel.writeInt(this.connectCount);
        parcel.writeInt(this.connectSuccessCount);
        parcel.writeInt(this.connectTimeoutCount);
        parcel.writeInt(this.connectPwdErrorCount);
        parcel.writeInt(this.originConnectMethod);
        parcel.writeInt(this.lastConnectResult);
        parcel.writeInt(this.priority);
        parcel.writeLong(this.lastConnectTime);
    }

    public AccessPointStatusForDao(@NonNull Parcel parcel) {
        this.ssid = parcel.readString();
        this.bssid = parcel.readString();
        this.connectCount = parcel.readInt();
        this.connectSuccessCount = parcel.readInt();
        this.connectTimeoutCount = parcel.readInt();
        this.connectPwdErrorCount = parcel.readInt();
        this.originConnectMethod = parcel.readInt();
        this.lastConnectResult = parcel.readInt();
        this.priority = parcel.readInt();
        this.lastConnectTime = parcel.readLong();
    }
}
