package com.norrorel.vkfbcontacts;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: the sign-in state that the VK and Facebook SDKs leave after a sign-in.
 */
public final class Accounts {
    private Accounts() {
    }

    /** A null token signs that network out. */
    public static void signIn(String vkToken, String facebookUserId, String facebookToken) {
        VKSdk.logout();
        if (vkToken != null) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put(VKAccessToken.ACCESS_TOKEN, vkToken);
            parameters.put(VKAccessToken.USER_ID, "1");
            parameters.put(VKAccessToken.EXPIRES_IN, "0");
            VKAccessToken.tokenFromParameters(parameters).save();
        }
        boolean facebook = facebookToken != null;
        AccessToken.setCurrentAccessToken(facebook
                ? new AccessToken(facebookToken, "1000000000000000", facebookUserId, null, null, null, null, null) : null);
        Profile.setCurrentProfile(facebook ? new Profile(facebookUserId, null, null, null, "Me", null) : null);
    }
}
