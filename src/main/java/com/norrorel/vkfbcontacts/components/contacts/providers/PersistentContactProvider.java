/*
 * Wraps another ContactProvider with a local database cache. sync fetches from the wrapped
 * provider, stores the contacts, records the sync time and pushes the contacts to a subject.
 * getContacts reads the database and rereads it after each later sync. The name comes from the
 * wrapped provider.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import android.content.Context;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.SyncProvider;
import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.util.RxUtils;
import com.annimon.stream.Optional;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class PersistentContactProvider implements ContactProvider, SyncProvider {

    private final PublishSubject<List<ContactDetails>> subject = PublishSubject.create(); // used to notify on NEXT sync
    private final ContactProvider contactProvider;
    private final ContactsDB db;
    private final ContactPreferences preferences;

    public PersistentContactProvider(ContactProvider contactProvider, ContactsDB db, ContactPreferences preferences) {
        this.contactProvider = contactProvider;
        this.db = db;
        this.preferences = preferences;
    }

    @Override
    public String getName() {
        return contactProvider.getName();
    }

    @Override
    public Observable<Void> sync(Context context) {
        // Insert comes before the subject notification so that subscribers rereading the database
        // see the new rows; errors are logged and still propagated, and each emission is mapped to
        // null.
        return RxUtils.bindThreads(contactProvider.getContacts(Optional.empty())).doOnNext(contacts -> {
            db.insertContacts(contacts);
            preferences.setLastSyncNow(context);
            subject.onNext(contacts);
        }).doOnError(throwable -> Timber.e("Error during sync: " + throwable)).map(response -> null);
    }

    @Override
    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> filters) {
        // concat emits the current database contents first, then a fresh database read per sync
        // notification; the subject is never completed here, so this stream does not complete.
        return RxUtils.bindThreads(Observable.concat(getContactsFromDB(filters), subject.flatMap(response -> getContactsFromDB(filters))));
    }

    private Observable<List<ContactDetails>> getContactsFromDB(Optional<ContactFilters> filters) {
        // first keeps only the query's initial emission and completes, which concat needs before
        // it subscribes to the subject.
        return db.getContacts(filters).first();
    }
}
