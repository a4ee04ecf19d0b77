/*
 * Reads the current row's String value by column name, throwing when the cursor lacks that column.
 */
package com.norrorel.vkfbcontacts.components.persistence.impl;

import android.database.Cursor;

/**
 * Reads cursor columns by name.
 */
public class Db {
    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }
}
