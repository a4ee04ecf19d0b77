/*
 * Routing screen with no layout of its own. It injects preferences, then moves on to the contacts
 * screen if the connect screen was already shown, or to the connect screen if not.
 */
package com.norrorel.vkfbcontacts.activities;

import android.app.Activity;
import android.os.Bundle;

import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.di.DIHelper;

import javax.inject.Inject;

public class StartActivity extends BaseActivity {

    @Inject
    ContactPreferences contactPreferences;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the field is null until then and the routing check
        // reads it.
        DIHelper.getAppComponent(this).inject(this);
        proceed(getNextActivityClass());
    }

    private Class<? extends Activity> getNextActivityClass() {
        return contactPreferences.isConnectShown(this) ? ContactsActivity.class : ConnectActivity.class;
    }
}
