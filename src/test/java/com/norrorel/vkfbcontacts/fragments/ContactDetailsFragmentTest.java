/*
 * Opens ContactsActivity over contacts stored directly in ContactsDB, with both networks signed
 * out, and drives the details screen from the list. The tests cover opening a contact, the back
 * arrow and back press, the rows each provider shows, the intents row clicks start, the CALL_PHONE
 * permission and recreation. Each step waits with Rx.await, which runs the main looper a frame at
 * a time until the screen reaches the expected state.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.activities.ContactsActivity;
import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import static com.norrorel.vkfbcontacts.Accounts.signIn;
import static com.norrorel.vkfbcontacts.Rx.await;
import static com.norrorel.vkfbcontacts.fragments.ContactListFragmentTest.shownNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsFragmentTest {
    /**
     * This is a file URI to an image under the working directory, so the photo can load without
     * network access.
     */
    private static final String PHOTO = new File("stubs/photo.png").toURI().toString();

    private ActivityController<ContactsActivity> controller;
    private ContactsActivity activity;

    @Before
    public void openTheListOfStoredContacts() {
        // Passing null for all three values signs out of VK and Facebook, as Accounts.signIn does
        // for each null token.
        signIn(null, null, null);
        // Birthdays come in three forms: day.month.year, day.month without a year, and
        // month/day/year. The tests expect each shown as day, full month name and, when present,
        // year.
        new ContactsDB(RuntimeEnvironment.getApplication()).insertContacts(Arrays.asList(
                new ContactDetails("vk", "Boris", "1", "boris", 0, Optional.of("+7 916 555"), Optional.empty(),
                        Optional.of("12.04.1990"), Optional.of(PHOTO)),
                new ContactDetails("vk", "Vera", "2", "vera", 0, Optional.empty(), Optional.empty(),
                        Optional.of("05.11"), Optional.empty()),
                new ContactDetails("facebook", "Anna", "3", "anna.lee", 0, Optional.empty(), Optional.of("anna@example.com"),
                        Optional.of("03/21/1988"), Optional.empty())));
        controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        activity = controller.get();
        // The list is expected to show the three stored names in alphabetical order before any
        // test step runs.
        await(() -> shownNames(activity).equals(Arrays.asList("Anna", "Boris", "Vera")));
    }

    private void openDetails(String name) {
        await(() -> shownNames(activity).contains(name));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // shownNames lists names in display order, so its index picks the list child to click.
        list.getChildAt(shownNames(activity).indexOf(name)).performClick();
        // The name view exists only once the details screen is shown, so waiting for it confirms
        // the click took effect.
        await(() -> activity.findViewById(R.id.name_text_view) != null);
        assertEquals(name, text(R.id.name_text_view));
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The value a row shows, or null when the row is hidden. */
    private String row(int rowId) {
        View row = activity.findViewById(rowId);
        // Each data row holds its value in text_main and its label in text_secondary.
        return row.getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(R.id.text_main)).getText().toString() : null;
    }

    private boolean backArrowShown() {
        // DISPLAY_HOME_AS_UP is the flag setDisplayHomeAsUpEnabled sets, so this reads what
        // showBackButton last chose.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private Intent clickRow(int rowId) {
        activity.findViewById(rowId).performClick();
        // Idling runs work the click posted, so an activity it starts is recorded before being
        // read. A null result means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFromTheListAndTheBackArrowReturns() {
        openDetails("Boris");
        assertTrue(backArrowShown());

        // android.R.id.home is the menu item id of the up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.name_text_view));
        assertEquals(Arrays.asList("Anna", "Boris", "Vera"), shownNames(activity));
        assertFalse(backArrowShown());
    }

    @Test
    public void vkContactShowsItsRowsAndPhoto() {
        openDetails("Boris");
        // "12.04.1990" must show as day, full month name and year. The email row is hidden because
        // this contact has no email.
        assertEquals("12 April 1990", row(R.id.birthday_data_view));
        assertEquals("+7 916 555", row(R.id.phone_data_view));
        assertNull(row(R.id.email_data_view));
        assertEquals("boris", row(R.id.social_data_view));
        assertEquals("Birthday", ((TextView) activity.findViewById(R.id.birthday_data_view).findViewById(R.id.text_secondary)).getText().toString());
        await(() -> ((ImageView) activity.findViewById(R.id.contact_image)).getDrawable() != null);

        activity.onBackPressed();
        openDetails("Vera");
        // A birthday without a year shows only day and month.
        assertEquals("5 November", row(R.id.birthday_data_view));
        assertNull(row(R.id.phone_data_view));
    }

    @Test
    public void facebookContactShowsItsBirthdayAndOpensItsProfile() {
        openDetails("Anna");
        assertEquals("21 March 1988", row(R.id.birthday_data_view));

        Intent email = clickRow(R.id.email_data_view);
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        assertEquals("Send e-mail", email.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:anna@example.com", send.getDataString());

        Intent social = clickRow(R.id.social_data_view);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("https://facebook.com/anna.lee", social.getDataString());
    }

    @Test
    public void vkContactActions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openDetails("Boris");

        Intent call = clickRow(R.id.phone_data_view);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+7 916 555", call.getDataString());

        assertEquals("https://vk.com/boris", clickRow(R.id.social_data_view).getDataString());

        Intent calendar = clickRow(R.id.birthday_data_view);
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        // The calendar intent carries a time in milliseconds as its last path segment. It must
        // fall on 12 April and lie in the future, so the upcoming birthday is opened rather than
        // the one in the birth year.
        String time = calendar.getDataString().replace("content://com.android.calendar/time/", "");
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(Long.parseLong(time));
        assertEquals(Calendar.APRIL, next.get(Calendar.MONTH));
        assertEquals(12, next.get(Calendar.DAY_OF_MONTH));
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void withoutThePermissionACallStartsNothingAndIsLogged() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        openDetails("Boris");

        assertNull(clickRow(R.id.phone_data_view));
        // Without the permission, the call row is expected to start no activity and to log an
        // error whose message begins "Error getting intent".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.msg.startsWith("Error getting intent")));
    }

    @Test
    public void survivesRecreation() {
        openDetails("Vera");
        // recreate destroys the activity and builds a new one from its saved state, so the
        // activity field must be read again from the controller. The idle lets the restored screen
        // finish before it is checked.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Vera", text(R.id.name_text_view));
        assertEquals("5 November", row(R.id.birthday_data_view));
    }
}
