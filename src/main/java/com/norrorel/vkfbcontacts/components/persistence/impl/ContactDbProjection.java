/*
 * Maps contacts between ContactDetails objects and rows of the contacts table, and names the
 * columns that DbOpenHelper and ContactsDB build their SQL from. unapply produces ContentValues
 * for inserts, and apply rebuilds an object from a cursor row. Both convert between empty
 * Optionals and SQL NULL.
 */
package com.norrorel.vkfbcontacts.components.persistence.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.annimon.stream.Optional;

public class ContactDbProjection {
    public static final String TABLE_NAME = "contacts";

    public static final String PROVIDER = "provider";
    public static final String SOCIAL_ID = "social_id";
    public static final String USER_NAME = "username";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String BIRTHDAY = "birthday";
    public static final String IMAGE = "image_uri";
    public static final String NAME = "name";

    /**
     * Empty optional fields are stored as NULL, which only the last four columns accept. Name,
     * provider, social id and username go into NOT NULL columns, so a null there makes the insert
     * fail.
     */
    public static ContentValues unapply(ContactDetails contact) {
        ContentValues values = new ContentValues();
        values.put(NAME, contact.getName());
        values.put(PROVIDER, contact.getProvider());
        values.put(SOCIAL_ID, contact.getSocialId());
        values.put(USER_NAME, contact.getUsername());
        values.put(PHONE, contact.getPhone().orElse(null));
        values.put(EMAIL, contact.getEmail().orElse(null));
        values.put(BIRTHDAY, contact.getBirthday().orElse(null));
        values.put(IMAGE, contact.getImageUri().orElse(null));
        return values;
    }

    /**
     * NULL values in the four optional columns come back as empty Optionals. The fifth constructor
     * argument is not written by unapply and has no column, so every loaded contact gets the
     * constant 0 there.
     */
    public static ContactDetails apply(Cursor cursor) {
        final String provider = Db.getString(cursor, PROVIDER);
        final String name = Db.getString(cursor, NAME);
        final String socialId = Db.getString(cursor, SOCIAL_ID);
        final String userName = Db.getString(cursor, USER_NAME);
        final Optional<String> phone = Optional.ofNullable(Db.getString(cursor, PHONE));
        final Optional<String> email = Optional.ofNullable(Db.getString(cursor, EMAIL));
        final Optional<String> birthday = Optional.ofNullable(Db.getString(cursor, BIRTHDAY));
        final Optional<String> imageUri = Optional.ofNullable(Db.getString(cursor, IMAGE));
        return new ContactDetails(provider, name, socialId, userName, 0, phone, email, birthday, imageUri);
    }
}
