/*
 * Contract for a sync step that needs an Android Context and whose Observable carries no payload.
 */
package com.norrorel.vkfbcontacts.components.contacts;

import android.content.Context;

import rx.Observable;

public interface SyncProvider {

    Observable<Void> sync(Context context);
}
