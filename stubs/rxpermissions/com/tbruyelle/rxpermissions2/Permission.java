// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the result of one runtime permission request.
package com.tbruyelle.rxpermissions2;

/**
 * Unlike the library's Permission, this has no equals or hashCode.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the user denied but may be asked again (no "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
