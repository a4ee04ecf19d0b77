/*
 * Checks StartActivity's routing. After setup it must already have started the expected screen and
 * be finishing. With no stored flag the connect screen opens, and once the flag is set the contact
 * list opens instead.
 */
package com.norrorel.vkfbcontacts.activities;

import android.app.Application;
import android.content.Intent;

import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private void assertRoutesTo(Class<?> expected) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void firstStartOpensTheConnectScreen() {
        assertRoutesTo(ConnectActivity.class);
    }

    @Test
    public void onceTheConnectScreenWasShownStartOpensTheContactList() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set before buildActivity, because the route is already taken by the time
        // setup returns.
        new ContactPreferences().setConnectShown(true, app);
        assertRoutesTo(ContactsActivity.class);
    }
}
