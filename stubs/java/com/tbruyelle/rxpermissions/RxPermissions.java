// Stand-in for RxPermissions (com.tbruyelle.rxpermissions.RxPermissions), which no registry here
// serves: the called members only. It shows no system dialog: it answers with the permission's
// current grant state for this app.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * Emits one Permission for each name, in order, when subscribed.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.from(permissions).map(name -> new Permission(name,
                ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED));
    }
}
