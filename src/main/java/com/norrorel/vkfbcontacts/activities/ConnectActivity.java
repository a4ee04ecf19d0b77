/*
 * Sign-in screen for VK and Facebook. The VK and Facebook handlers start each SDK's login asking
 * for friends access, and onNext stores that the screen was shown before replacing it with the
 * contact list. contactPreferences is injected in onCreate, after super.onCreate, so it is only
 * usable once onCreate has run. The CallbackManager is created with the activity and registered
 * with LoginManager in onCreate.
 */
package com.norrorel.vkfbcontacts.activities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.components.web.facebook.FacebookLoginCallback;
import com.norrorel.vkfbcontacts.components.web.vk.VKLoginCallback;
import com.norrorel.vkfbcontacts.di.DIHelper;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;

import java.util.Collections;

import javax.inject.Inject;

public class ConnectActivity extends BaseActivity {

    @Inject
    ContactPreferences contactPreferences;

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DIHelper.getAppComponent(this).inject(this);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    void onConnectVK() {
        VKSdk.login(this, VKScope.FRIENDS);
    }

    void onConnectFB() {
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("user_friends"));
    }

    void onNext() {
        contactPreferences.setConnectShown(true, this);
        proceed(ContactsActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VKSdk.onActivityResult returns false for results that are not its own. Only then does
        // Facebook's callbackManager get the result, which it routes to the FacebookLoginCallback
        // registered in onCreate.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKLoginCallback(this))) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
