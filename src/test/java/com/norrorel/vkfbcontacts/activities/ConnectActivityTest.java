/*
 * Drives the connect screen through its three buttons under Robolectric, replaying each SDK's
 * result by hand because no sign-in page runs. start clicks a button and checks which SDK activity
 * was launched for a result. The VK test feeds a token to VKServiceActivity and passes its result
 * back to the screen, and the Facebook test returns a cancel. The last test checks the stored flag
 * and the next screen. JUnit makes a new instance per test, so each test gets a freshly set-up
 * activity.
 */
package com.norrorel.vkfbcontacts.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookActivity;
import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.dialogs.VKOpenAuthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    private final ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();

    /** ButterKnife takes the next click only after the main looper ran once. */
    private void click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivityForResult keeps the request code in the returned record, so it must be
     * passed back unchanged for the SDKs to recognise the result.
     */
    private ShadowActivity.IntentForResult start(int buttonId, Class<?> expectedActivity) {
        click(buttonId);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expectedActivity.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void vkSignInShowsItsToastAndLeavesTheToken() {
        ShadowActivity.IntentForResult started = start(R.id.button_vk, VKServiceActivity.class);

        // The SDK's activity gets the token from its sign-in page and returns its result.
        VKServiceActivity vk = Robolectric.buildActivity(VKServiceActivity.class, started.intent).setup().get();
        // The extra has the form of the VK sign-in page's answer. The SDK parses the token and
        // expiry from it, and the test then expects the token to have become current.
        vk.onActivityResultPublic(VKServiceActivity.VKServiceType.Authorization.getOuterCode(), Activity.RESULT_OK,
                new Intent().putExtra(VKOpenAuthDialog.VK_EXTRA_TOKEN_DATA, "access_token=vk-token&expires_in=0&user_id=42"));
        // Returning the SDK activity's result code and intent runs the screen's onActivityResult,
        // where the VK SDK claims the result.
        shadowOf(activity).receiveResult(started.intent, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());

        assertEquals("Signed in to VK", ShadowToast.getTextOfLatestToast());
        assertEquals("vk-token", VKAccessToken.currentToken().accessToken);
    }

    @Test
    public void facebookCancelShowsTheFailureToast() {
        // As on a device without Google Play services, whose ad id the Facebook SDK asks for.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowActivity.IntentForResult started = start(R.id.button_fb, FacebookActivity.class);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertEquals("Could not sign in to Facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextRemembersTheScreenAndOpensTheContactList() {
        click(R.id.button_next);

        assertEquals(ContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag is checked through a separate ContactPreferences instance, so onNext must have
        // stored it beyond the activity's injected object.
        assertTrue(new ContactPreferences().isConnectShown(activity));
    }
}
