/*
 * Opens a contact's profile page: the VK base URL for the VK source name, the Facebook one
 * otherwise, with the username appended.
 */
package com.norrorel.vkfbcontacts.util;

import android.content.Intent;
import android.net.Uri;

import com.norrorel.vkfbcontacts.model.filters.ContactSource;

public class SocialUtils {
    public static Intent getIntentForSocial(String provider, String username) {
        String uri = provider.equals(ContactSource.SOURCE_VK.getName()) ? "https://vk.com/" : "https://facebook.com/";
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri + username));
    }
}
