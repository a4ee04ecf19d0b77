/*
 * Reports the outcome of a Facebook login to the user as a short toast. Both message formats are
 * read from resources once, in the constructor, and each is filled with the network label.
 * Cancellation and error share the failure message, and neither the LoginResult nor the exception
 * is inspected.
 */
package com.norrorel.vkfbcontacts.components.web.facebook;

import android.content.Context;
import android.widget.Toast;

import com.norrorel.vkfbcontacts.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * Passed to String.format as the only argument, so it fills the first placeholder of each
     * format.
     */
    private final String social = "Facebook";
    private final String successFormat, errorFormat;
    private final Context context;

    public FacebookLoginCallback(Context context) {
        this.context = context;
        successFormat = context.getString(R.string.login_successful);
        errorFormat = context.getString(R.string.login_failed);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Toast.makeText(context, String.format(successFormat, social), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        // A cancelled login is reported with the same failure text as an error.
        Toast.makeText(context, String.format(errorFormat, social), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException exception) {
        Toast.makeText(context, String.format(errorFormat, social), Toast.LENGTH_SHORT).show();
    }
}
