/*
 * Shows a short toast after a VK login attempt. A token gives the success message and any VKError
 * gives the failure message. Both messages are built from resource formats, read once in the
 * constructor and filled with the network label, and neither the token nor the error details are
 * examined.
 */
package com.norrorel.vkfbcontacts.components.web.vk;

import android.content.Context;
import android.widget.Toast;

import com.norrorel.vkfbcontacts.R;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;

public class VKLoginCallback implements VKCallback<VKAccessToken> {
    /**
     * Fills the first placeholder of each format.
     */
    private final String social = "VK";
    private final String successFormat, errorFormat;
    private final Context context;

    public VKLoginCallback(Context context) {
        this.context = context;
        successFormat = context.getString(R.string.login_successful);
        errorFormat = context.getString(R.string.login_failed);
    }

    @Override
    public void onResult(VKAccessToken res) {
        Toast.makeText(context, String.format(successFormat, social), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(VKError error) {
        Toast.makeText(context, String.format(errorFormat, social), Toast.LENGTH_SHORT).show();
    }
}
