// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2): one permission's answer.
package com.tbruyelle.rxpermissions2;

/**
 * The result of asking for one permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show the request again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
