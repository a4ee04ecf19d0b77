/*
 * Reads the device's contacts through Android's contacts provider and turns each one into a
 * ContactDetails, emitting them together as one list. getContacts first queries the Contacts table
 * for id, lookup key, name and thumbnail, and builds a ContactPreview for each row. It then runs
 * getContactDetails for each preview, which zips three further per-contact queries for phone,
 * email and birthday. Previews are processed one at a time in cursor order, so the final list
 * follows the sort order chosen from the filters.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import android.content.ContentResolver;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.util.ColorUtils;
import com.norrorel.vkfbcontacts.util.CursorObservable;
import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import rx.Observable;

public class SystemCursorContactProvider implements ContactProvider {
    /**
     * Column order matters: the cursor lambda in getContacts reads these by array index 0 to 3, so
     * reordering them changes which column each field is taken from.
     */
    private static final String[] CONTACT_PREVIEW_PROJECTION = new String[]{
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.LOOKUP_KEY,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
    };

    private final ContentResolver contentResolver;

    public SystemCursorContactProvider(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * This name is also passed as the first argument of every ContactDetails built in
     * getContactDetails.
     */
    @Override
    public String getName() {
        return "system";
    }

    @Override
    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> filtersOpt) {
        // No selection is passed, so every row of the Contacts table is read; only the sort order
        // depends on the filters.
        Observable<List<ContactPreview>> contactPreviewsObservable =
            CursorObservable.create(
                "Getting contacts from DB",
                () -> contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    CONTACT_PREVIEW_PROJECTION,
                    null,
                    null,
                    getSortingFromFilters(filtersOpt, ContactsContract.Contacts.DISPLAY_NAME)),
                cursor -> {
                    // The indexes are resolved once before the loop, since they are the same for
                    // every row of this cursor.
                    int idColIdx =
                        cursor.getColumnIndex(CONTACT_PREVIEW_PROJECTION[0]);
                    int lookupKeyColIdx =
                        cursor.getColumnIndex(CONTACT_PREVIEW_PROJECTION[1]);
                    int nameColIdx =
                        cursor.getColumnIndex(CONTACT_PREVIEW_PROJECTION[2]);
                    int thumbUriColIdx =
                        cursor.getColumnIndex(CONTACT_PREVIEW_PROJECTION[3]);

                    List<ContactPreview> contacts = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColIdx);
                        String key = cursor.getString(lookupKeyColIdx);
                        String name = cursor.getString(nameColIdx);
                        String thumb = cursor.getString(thumbUriColIdx);

                        ContactPreview preview = new ContactPreview(id, key, name, thumb);
                        contacts.add(preview);
                    }

                    return contacts;
                });

        // The single emitted list is flattened to one preview per item. concatMap waits for each
        // preview's details before starting the next, so the collected list keeps the cursor's
        // order, and toList emits it once all previews are done.
        return contactPreviewsObservable
                .flatMap(contactPreviews -> Observable.from(contactPreviews))
                .concatMap(contactPreview -> getContactDetails(contactPreview))
                .toList();
    }

    /**
     * Builds the SQL ORDER BY text for the query; for example, ascending ordering with
     * DISPLAY_NAME yields "display_name ASC". An absent filters Optional, or an ordering other
     * than the two handled, gives null, which lets the provider use its default order.
     */
    private String getSortingFromFilters(Optional<ContactFilters> filtersOpt, String columnName) {
        return filtersOpt
            .map(filters -> {
                String result;
                switch (filters.getOrdering()) {
                    case ORDERING_ASCENDING:
                        result = columnName + " ASC";
                        break;
                    case ORDERING_DESCENDING:
                        result = columnName + " DESC";
                        break;
                    default:
                        result = null;
                }

                return result;
            })
            .orElse(null);
    }

    /**
     * Combines three independent lookups for one preview into a ContactDetails, pairing the
     * emissions of phone, email and birthday through zip.
     */
    final Observable<ContactDetails> getContactDetails(ContactPreview preview) {
        // The lookup URI is built from the row id and lookup key; if none results, the details
        // carry an empty Optional.
        Optional<String> contactDetailUri = Optional
            .ofNullable(
                Contacts.getLookupUri(
                    preview.getId(),
                    preview.getKey())
            )
            .map(uri -> uri.toString());

        return Observable.zip(
            getPhone(preview),
            getEmail(preview),
            getBirthday(preview),
            (phone, email, birthday) -> new ContactDetails(
                getName(),
                preview.getName(),
                "",
                "",
                preview.getColor(),
                phone,
                email,
                birthday,
                contactDetailUri
                )
        );
    }

    /**
     * Immutable snapshot of one Contacts row. Lombok generates the constructor only for the four
     * uninitialized final fields, so color is never passed in.
     */
    @RequiredArgsConstructor
    @EqualsAndHashCode
    @ToString
    @Getter
    static final class ContactPreview {
        private final int id;
        private final String key;
        private final String name;
        private final String thumbnailImageUri;
        /**
         * Picked once per instance at construction, so the same contact gets a new color each time
         * getContacts runs. Because equals and hashCode include this field, two previews of the
         * same row generally compare unequal.
         */
        private final int color = ColorUtils.randomColor();
    }

    /**
     * Queries the phone rows for this contact id; the id is an int, so concatenating it into the
     * selection yields digits only.
     */
    private Observable<Optional<String>> getPhone(ContactPreview preview) {
        String id = Integer.toString(preview.getId());
        return CursorObservable.create(
            "Getting phone for contact from DB",
            () -> contentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + id, null, null),
            cursor -> {
                Optional<String> phoneOpt;
                int phoneColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
                // Only the first matching row is used, so a contact with several numbers
                // contributes just one. A contact with none, or a null column value, yields an
                // empty Optional.
                if (cursor.moveToFirst()) {
                    String phone = cursor.getString(phoneColumnIndex);
                    phoneOpt = Optional.ofNullable(phone);
                } else {
                    phoneOpt = Optional.empty();
                }
                return phoneOpt;
            });
    }

    /**
     * Same shape as getPhone, but over email rows, reading Email.DATA from the first match.
     */
    private Observable<Optional<String>> getEmail(ContactPreview preview) {
        String id = Integer.toString(preview.getId());
        return CursorObservable.create(
            "Getting email for contact from DB",
            () -> contentResolver.query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = " + id, null, null),
            cursor -> {
                Optional<String> emailOpt;
                int emailColumnIndex = cursor.getColumnIndex(Email.DATA);
                if (cursor.moveToFirst()) {
                    String email = cursor.getString(emailColumnIndex);
                    emailOpt = Optional.ofNullable(email);
                } else {
                    emailOpt = Optional.empty();
                }
                return emailOpt;
            });
    }

    /**
     * Reads birthday events for one contact from the generic Data table, where rows of all kinds
     * share columns, so the mimetype filter is what restricts the match to event rows.
     */
    private Observable<Optional<String>> getBirthday(ContactPreview preview) {
        String id = Integer.toString(preview.getId());

        String[] projection = new String[]{
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DATA1};
        // For contact 42 this yields "contact_id = 42 AND mimetype= ? AND data2=3", with the ?
        // bound to the event item type from selectionArgs.
        String whereClause = ContactsContract.Data.CONTACT_ID + " = "
            + id
            + " AND "
            + ContactsContract.Data.MIMETYPE
            + "= ?"
            + " AND "
            + ContactsContract.CommonDataKinds.Event.TYPE
            + "="
            + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
        String selectionArgs[] = new String[]{ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE};

        return CursorObservable.create(
            "Getting birthday for contact from DB",
            () -> contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, whereClause, selectionArgs, null),
            cursor -> {
                Optional<String> birthdayOpt;
                // Event.DATA names the same DATA1 column that the projection requests, so it
                // resolves in this cursor; the value is returned as the stored string, with no
                // date parsing.
                int dateColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA);
                if (cursor.moveToFirst()) {
                    String date = cursor.getString(dateColumnIndex);
                    birthdayOpt = Optional.ofNullable(date);
                } else {
                    birthdayOpt = Optional.empty();
                }
                return birthdayOpt;
            });
    }
}
