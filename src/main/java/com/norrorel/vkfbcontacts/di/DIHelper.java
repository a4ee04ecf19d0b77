/*
 * Reaches the shared AppComponent through an activity's Application; if that Application does not
 * implement AppComponentProvider, the cast throws ClassCastException.
 */
package com.norrorel.vkfbcontacts.di;

import android.app.Activity;

public class DIHelper {
    public static AppComponent getAppComponent(Activity activity) {
        return ((AppComponentProvider) activity.getApplication()).getAppComponent();
    }
}
