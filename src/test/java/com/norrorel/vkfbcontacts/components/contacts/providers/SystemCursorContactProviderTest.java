/*
 * Tests SystemCursorContactProvider against an in-memory SQLite address book registered under the
 * contacts authority. AddressBook keeps a contacts table and a data table and routes each query by
 * URI path. The test fills it, then reads contacts with ascending, descending and no filters
 * through Rx.first, which runs the main looper until the stream delivers.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.model.filters.ContactOrdering;
import com.norrorel.vkfbcontacts.model.filters.ContactSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norrorel.vkfbcontacts.Rx.first;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SystemCursorContactProviderTest {

    /** A small address book: the contacts table and the data rows, served at ContactsContract's URIs. */
    public static class AddressBook extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens a database in memory, so each provider instance starts
         * empty and nothing is written to disk.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Column names match the ContactsContract columns: contacts has _id, lookup,
            // display_name and photo_thumb_uri, and data has contact_id, mimetype, data1 and
            // data2. add never fills photo_thumb_uri, so it reads as null.
            db.execSQL("CREATE TABLE contacts (_id INTEGER, lookup TEXT, display_name TEXT, photo_thumb_uri TEXT)");
            db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER)");
            return true;
        }

        void add(int id, String lookup, String name) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("lookup", lookup);
            values.put("display_name", name);
            db.insert("contacts", null, values);
        }

        void addData(int contactId, String mimeType, String value, int type) {
            ContentValues values = new ContentValues();
            values.put("contact_id", contactId);
            values.put("mimetype", mimeType);
            values.put("data1", value);
            values.put("data2", type);
            db.insert("data", null, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // /contacts goes to the contacts table. /data/phones and /data/emails go to data rows
            // of that one kind, and any other path goes to all data rows with the caller's
            // selection unchanged.
            String path = uri.getPath();
            if (path.equals("/contacts")) {
                return db.query("contacts", projection, selection, args, null, null, sortOrder);
            }
            String kind = path.equals("/data/phones") ? Phone.CONTENT_ITEM_TYPE : path.equals("/data/emails") ? Email.CONTENT_ITEM_TYPE : null;
            if (kind == null) {
                return db.query("data", projection, selection, args, null, null, sortOrder);
            }
            // The kind's mimetype becomes the first argument, filling the placeholder prepended to
            // the selection. For example, "contact_id = ?" with ["7"] becomes "mimetype = ? AND
            // contact_id = ?" with [phone type, "7"].
            List<String> kindAndArgs = new ArrayList<>(Arrays.asList(kind));
            if (args != null) {
                kindAndArgs.addAll(Arrays.asList(args));
            }
            return db.query("data", projection, "mimetype = ? AND " + selection, kindAndArgs.toArray(new String[0]), null, null, sortOrder);
        }

        /**
         * Only query is backed by the tables; the remaining operations change nothing and report
         * null or zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void readsTheAddressBookInTheOrderOfTheFilters() {
        // create registers the provider under ContactsContract.AUTHORITY, so the application's
        // ContentResolver sends ContactsContract URIs here.
        AddressBook book = Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY).get();
        // Id 7 is inserted before id 3, so only an explicit ascending order puts the id 3 contact
        // first.
        book.add(7, "key-b", "Boris");
        book.add(3, "key-a", "Anna");
        book.addData(7, Phone.CONTENT_ITEM_TYPE, "+1 555 0100", Phone.TYPE_MOBILE);
        book.addData(7, Email.CONTENT_ITEM_TYPE, "boris@example.com", Email.TYPE_HOME);
        // Event rows go through the generic data path. Id 7's birthday is expected to be read,
        // while id 3's anniversary must not be taken as a birthday.
        book.addData(7, Event.CONTENT_ITEM_TYPE, "1990-04-12", Event.TYPE_BIRTHDAY);
        book.addData(3, Event.CONTENT_ITEM_TYPE, "2001-01-01", Event.TYPE_ANNIVERSARY);
        SystemCursorContactProvider provider = new SystemCursorContactProvider(RuntimeEnvironment.getApplication().getContentResolver());

        List<ContactDetails> ascending = first(provider.getContacts(
                Optional.of(new ContactFilters(ContactSource.SOURCE_ANY, ContactOrdering.ORDERING_ASCENDING))));
        assertEquals(Arrays.asList("Anna", "Boris"), Stream.of(ascending).map(ContactDetails::getName).toList());
        ContactDetails anna = ascending.get(0);
        ContactDetails boris = ascending.get(1);
        // Each contact read from this source is tagged with the provider name "system".
        assertEquals("system", boris.getProvider());
        assertEquals(Optional.of("+1 555 0100"), boris.getPhone());
        assertEquals(Optional.of("boris@example.com"), boris.getEmail());
        assertEquals(Optional.of("1990-04-12"), boris.getBirthday());
        // The image is expected to be the lookup URI built from the contact's id and lookup key,
        // since photo_thumb_uri stays null here.
        assertEquals(Optional.of(ContactsContract.Contacts.getLookupUri(7, "key-b").toString()), boris.getImageUri());
        assertEquals(Arrays.asList(Optional.<String>empty(), Optional.<String>empty(), Optional.<String>empty()),
                Arrays.asList(anna.getPhone(), anna.getEmail(), anna.getBirthday()));

        List<ContactDetails> descending = first(provider.getContacts(
                Optional.of(new ContactFilters(ContactSource.SOURCE_ANY, ContactOrdering.ORDERING_DESCENDING))));
        assertEquals(Arrays.asList("Boris", "Anna"), Stream.of(descending).map(ContactDetails::getName).toList());
        // With no filters, the test expects the rows in the order they were inserted.
        List<ContactDetails> unsorted = first(provider.getContacts(Optional.empty()));
        assertEquals(Arrays.asList("Boris", "Anna"), Stream.of(unsorted).map(ContactDetails::getName).toList());
    }
}
