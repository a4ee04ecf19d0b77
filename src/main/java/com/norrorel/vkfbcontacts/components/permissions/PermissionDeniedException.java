/*
 * Carries a refused runtime permission as a checked exception that keeps the Permission and puts
 * its name and granted flag in the message.
 */
package com.norrorel.vkfbcontacts.components.permissions;

import com.tbruyelle.rxpermissions.Permission;

public class PermissionDeniedException extends Exception {

    private final Permission permission;

    public Permission getPermission() {
        return permission;
    }

    public PermissionDeniedException(Permission permission) {
        super(String.format("Name: %s, granted: %b", permission.name, permission.granted));
        this.permission = permission;
    }
}
