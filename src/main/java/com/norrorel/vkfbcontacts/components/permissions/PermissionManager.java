/*
 * Requests one Android runtime permission through RxPermissions and yields an Observable that
 * emits the permission when granted and fails with PermissionDeniedException otherwise.
 */
package com.norrorel.vkfbcontacts.components.permissions;

import android.content.Context;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;

/**
 * Wrapper for Permission API
 */
public class PermissionManager {

    public static Observable<Permission> request(String permission, Context context) {
        return RxPermissions
            .getInstance(context)
            .requestEach(permission)
            .flatMap(PermissionManager::successOrError);

    }

    /**
     * A refusal ends the stream through onError instead of emitting a denied Permission.
     */
    static Observable<Permission> successOrError(Permission permission) {
        return permission.granted
            ? Observable.just(permission)
            : Observable.error(new PermissionDeniedException(permission));
    }
}
