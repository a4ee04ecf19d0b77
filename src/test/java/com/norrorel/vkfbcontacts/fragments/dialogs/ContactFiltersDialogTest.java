/*
 * Tests the contact filter dialog over four contacts written straight into ContactsDB before each
 * test, with nobody signed in. Helpers open the dialog from the menu, click radio buttons with the
 * main looper run after each click, press OK, and wait for the list's row titles in a given order.
 * The checks cover choices kept only after OK, a single list change from a sync that follows
 * several filter changes, and rows reused for contacts without a photo. They also cover a tap that
 * falls between a data change and its layout, and the info toast shown for the Facebook source.
 */
package com.norrorel.vkfbcontacts.fragments.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Choreographer;
import android.widget.ImageView;
import android.widget.RadioGroup;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static com.norrorel.vkfbcontacts.Accounts.signIn;
import static com.norrorel.vkfbcontacts.Rx.await;
import static com.norrorel.vkfbcontacts.fragments.ContactListFragmentTest.shownNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactFiltersDialogTest {
    private ContactsActivity activity;

    @Before
    public void openTheListOfStoredContacts() {
        signIn(null, null, null);
        // Two contacts per source, "vk" and "facebook", which the source filter matches. Only Anna
        // has a photo, a file URI to stubs/photo.png, so the avatar test relies on her row.
        new ContactsDB(RuntimeEnvironment.getApplication()).insertContacts(Arrays.asList(
                new ContactDetails("vk", "Boris", "1", "boris", 0), new ContactDetails("facebook", "Anna", "2", "anna", 0,
                        Optional.empty(), Optional.empty(), Optional.empty(), Optional.of(new File("stubs/photo.png").toURI().toString())),
                new ContactDetails("vk", "Vera", "3", "vera", 0), new ContactDetails("facebook", "Tom", "4", "tom", 0)));
        activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Ascending order over all sources is the starting state, matching the dialog defaults
        // checked in okSavesTheChoiceAndTheListFollows.
        await(() -> shownNames(activity).equals(Arrays.asList("Anna", "Boris", "Tom", "Vera")));
    }

    private AlertDialog openDialog() {
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // DialogFragment.show commits its transaction later on the main looper. Without idling,
        // findFragmentByTag would return null here.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ContactFiltersDialog");
        return (AlertDialog) fragment.getDialog();
    }

    private static int checked(AlertDialog dialog, int groupId) {
        return ((RadioGroup) dialog.findViewById(groupId)).getCheckedRadioButtonId();
    }

    private static void click(AlertDialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        // Runs the work the click posted to the main looper before the next step reads the dialog
        // or the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the sorting and the source in an open dialog, presses OK and waits for the list. */
    private void choose(AlertDialog dialog, int sortingId, int sourceId, String... names) {
        click(dialog, sortingId);
        click(dialog, sourceId);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Names are compared in order, so the expected list also checks the chosen sorting.
        await(() -> shownNames(activity).equals(Arrays.asList(names)));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private ImageView avatar(int row) {
        return list().getChildAt(row).findViewById(R.id.contact_image);
    }

    /** Runs the main looper for half a second, so that anything still on its way lands. */
    private static void settle() {
        // A wall-clock deadline; the awaited condition stays false until it passes, so await keeps
        // running for about 500 ms.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void okSavesTheChoiceAndTheListFollows() {
        AlertDialog dialog = openDialog();
        assertEquals(R.id.radio_sort_ascending, checked(dialog, R.id.sorting_radio_group));
        assertEquals(R.id.radio_source_all, checked(dialog, R.id.source_radio_group));

        // VK only, descending: Vera, then Boris.
        choose(dialog, R.id.radio_sort_descending, R.id.radio_source_vk, "Vera", "Boris");

        // Reopening must show the choice saved by OK, not the defaults.
        dialog = openDialog();
        assertEquals(R.id.radio_sort_descending, checked(dialog, R.id.sorting_radio_group));
        assertEquals(R.id.radio_source_vk, checked(dialog, R.id.source_radio_group));
    }

    @Test
    public void aSyncAfterFilterChangesBringsOnlyTheCurrentFiltersList() {
        choose(openDialog(), R.id.radio_sort_descending, R.id.radio_source_vk, "Vera", "Boris");
        choose(openDialog(), R.id.radio_sort_descending, R.id.radio_source_fb, "Tom", "Anna");
        // The three changes end on all sources and ascending order. The observer is registered
        // only after this, so only changes caused by the sync are counted.
        choose(openDialog(), R.id.radio_sort_ascending, R.id.radio_source_all, "Anna", "Boris", "Tom", "Vera");
        // An AtomicInteger gives the anonymous observer a counter it can change while the variable
        // stays effectively final.
        AtomicInteger lists = new AtomicInteger();
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                lists.incrementAndGet();
            }
        });

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // Waits for the first change, then settles so that any later change would also land before
        // the count is checked. Exactly one is expected.
        await(() -> lists.get() > 0);
        settle();
        assertEquals(1, lists.get());
        assertEquals(Arrays.asList("Anna", "Boris", "Tom", "Vera"), shownNames(activity));
    }

    @Test
    public void rowsRefilledWithContactsWithoutAPhotoShowNoOldPhoto() {
        // Anna is row 0 in ascending order and is the only contact with a photo; this waits until
        // her image has loaded.
        await(() -> avatar(0).getDrawable() != null);
        choose(openDialog(), R.id.radio_sort_descending, R.id.radio_source_vk, "Vera", "Boris");
        settle();
        // Vera and Boris have no photo. The recycled rows must have their old image cleared, so
        // both drawables must be null.
        assertNull(avatar(0).getDrawable());
        assertNull(avatar(1).getDrawable());
    }

    @Test
    public void aTapBetweenARefreshAndItsLayoutIsIgnored() {
        // Every data change posts a click on row 0 for the next frame, before the list lays out
        // the new rows.
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Input is handled in the next frame before its layout, as a frame callback is.
                Choreographer.getInstance().postFrameCallback(frameTime -> list().getChildAt(0).performClick());
            }
        });
        choose(openDialog(), R.id.radio_sort_descending, R.id.radio_source_vk, "Vera", "Boris");
        // The queued click must not have opened the details fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentDetails"));
    }

    @Test
    public void cancelSavesNothing() {
        AlertDialog dialog = openDialog();
        click(dialog, R.id.radio_source_vk);
        // Cancel is pressed after VK was clicked, so the check below proves that a click alone
        // saves nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(R.id.radio_source_all, checked(openDialog(), R.id.source_radio_group));
    }

    @Test
    public void choosingFacebookShowsTheInfo() {
        // Clicking the radio button alone, without OK, is enough to show the info toast.
        click(openDialog(), R.id.radio_source_fb);
        assertEquals(activity.getString(R.string.facebook_filter_info), ShadowToast.getTextOfLatestToast());
    }
}
