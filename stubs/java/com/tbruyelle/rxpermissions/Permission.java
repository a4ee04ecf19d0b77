// Stand-in for RxPermissions (com.tbruyelle.rxpermissions.Permission), which no registry here
// serves: the called members only.
package com.tbruyelle.rxpermissions;

/**
 * One permission and whether this app holds it.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
