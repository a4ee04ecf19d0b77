/*
 * Checks how the stored last sync time is formatted. A millisecond value written under "last_sync"
 * in the default shared preferences must read back as abbreviated month, day and 24-hour time.
 */
package com.norrorel.vkfbcontacts.components.preferences;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactPreferencesTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void lastSyncShowsTheHourOfTheDay() {
        // The month name depends on the default locale, so the test fixes English, and the After
        // method restores the locale saved when the instance was made.
        Locale.setDefault(Locale.ENGLISH);
        Application app = RuntimeEnvironment.getApplication();
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 3, 15, 5);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_sync", time.getTimeInMillis()).apply();

        assertEquals("Mar 03, 15:05", new ContactPreferences().getLastSync(app).get());
    }
}
