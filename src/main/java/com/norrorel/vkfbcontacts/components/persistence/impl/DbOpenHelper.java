/*
 * Creates and opens the SQLite file contacts.db at schema version 1. The contacts table and an
 * index on social_id are built the first time the file is created.
 */
package com.norrorel.vkfbcontacts.components.persistence.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "contacts.db";
    /**
     * The composite primary key (provider, social_id) lets the same id exist under both providers,
     * and it is the key that CONFLICT_REPLACE in ContactsDB matches on.
     */
    private static final String CREATE_CONTACTS_TABLE = "CREATE TABLE " + ContactDbProjection.TABLE_NAME + "(" +
            ContactDbProjection.NAME + " TEXT NOT NULL," +
            ContactDbProjection.PROVIDER + " TEXT NOT NULL," +
            ContactDbProjection.SOCIAL_ID + " TEXT NOT NULL," +
            ContactDbProjection.USER_NAME + " TEXT NOT NULL," +
            ContactDbProjection.PHONE + " TEXT," +
            ContactDbProjection.EMAIL + " TEXT," +
            ContactDbProjection.BIRTHDAY + " TEXT," +
            ContactDbProjection.IMAGE + " TEXT," +
            "PRIMARY KEY (" + ContactDbProjection.PROVIDER + "," + ContactDbProjection.SOCIAL_ID + ")" + ");";

    /**
     * Speeds up lookups by social_id alone, since the primary key index leads with provider.
     */
    private static final String CREATE_SOCIAL_ID_INDEX = "CREATE INDEX social_id_indexed ON " +
            ContactDbProjection.TABLE_NAME + " (" + ContactDbProjection.SOCIAL_ID + ")";

    public DbOpenHelper(Context context) {
        // The null cursor factory selects the default cursors. Version 1 is the number compared on
        // open to decide whether onUpgrade runs.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet, and the table must be created
        // before its index.
        sqLiteDatabase.execSQL(CREATE_CONTACTS_TABLE);
        sqLiteDatabase.execSQL(CREATE_SOCIAL_ID_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
