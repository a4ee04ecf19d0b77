/*
 * Supplies the contacts database built from the constructor's Context; the component caches it, so
 * every user shares one ContactsDB.
 */
package com.norrorel.vkfbcontacts.di;

import android.content.Context;

import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PersistenceModule {
    private final Context context;

    public PersistenceModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public ContactsDB getContactsDB() {
        return new ContactsDB(context);
    }
}
