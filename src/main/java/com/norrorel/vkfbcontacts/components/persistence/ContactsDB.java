/*
 * Reads and writes contacts through a SQLite database wrapped by SqlBrite. The constructor hands
 * DbOpenHelper to SqlBrite so that queries run on the io scheduler. getContacts turns optional
 * filters into a SQL string through queryFromFilters and its two helpers. insertContacts writes a
 * whole batch in one transaction, and the open queries then emit the updated rows.
 */
package com.norrorel.vkfbcontacts.components.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norrorel.vkfbcontacts.BuildConfig;
import com.norrorel.vkfbcontacts.components.persistence.impl.ContactDbProjection;
import com.norrorel.vkfbcontacts.components.persistence.impl.DbOpenHelper;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.model.filters.ContactOrdering;
import com.norrorel.vkfbcontacts.model.filters.ContactSource;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ContactsDB {
    private final BriteDatabase db;

    public ContactsDB(Context context) {
        final SqlBrite sqlBrite = new SqlBrite.Builder()
                .logger(message -> Timber.tag("Database").v(message))
                .build();
        DbOpenHelper helper = new DbOpenHelper(context);
        // Queries created from db run on the io scheduler, and SqlBrite re-runs any query from
        // createQuery whenever a write through db touches its table.
        db = sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
        if (BuildConfig.DEBUG) {
            db.setLoggingEnabled(true);
        }
    }

    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> filtersOpt) {
        String query = queryFromFilters(filtersOpt);
        // On each emission every cursor row is mapped through ContactDbProjection.apply off the
        // main thread. The list is then delivered on the Android main thread, so subscribers may
        // update views directly.
        return db.createQuery(ContactDbProjection.TABLE_NAME, query)
                .mapToList(ContactDbProjection::apply)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void insertContacts(List<ContactDetails> contacts) {
        // try-with-resources closes the transaction; if an insert throws before markSuccessful,
        // all rows of this batch are rolled back together.
        try (BriteDatabase.Transaction transaction = db.newTransaction()) {
            // CONFLICT_REPLACE overwrites an existing row with the same provider and social_id
            // primary key, so importing a contact again updates it instead of failing.
            Stream.of(contacts)
                    .forEach(contact -> db.insert(ContactDbProjection.TABLE_NAME,
                            ContactDbProjection.unapply(contact),
                            SQLiteDatabase.CONFLICT_REPLACE));
            transaction.markSuccessful();
        }
    }

    /**
     * An empty Optional yields the bare SELECT with no filter or ordering. Otherwise, for example,
     * FB source with ascending ordering gives SELECT * FROM contacts WHERE provider='<FB name>'
     * ORDER BY name ASC.
     */
    private String queryFromFilters(Optional<ContactFilters> filters) {
        final String baseQuery = "SELECT * FROM " + ContactDbProjection.TABLE_NAME;
        return filters
                .map(contactFilters -> baseQuery + " WHERE " + whereArgsFromFilters(contactFilters) +
                        " ORDER BY " + ContactDbProjection.NAME + " " + orderingFromFilters(contactFilters))
                .orElse(baseQuery);
    }

    private String orderingFromFilters(ContactFilters filters) {
        // Any ordering other than ORDERING_ASCENDING sorts descending.
        return filters.getOrdering() == ContactOrdering.ORDERING_ASCENDING ? "ASC" : "DESC";
    }

    private String whereArgsFromFilters(ContactFilters filters) {
        final String baseArgs = ContactDbProjection.PROVIDER + "='";
        final String fbArgs = baseArgs + ContactSource.SOURCE_FB.getName() + "'";
        final String vkArgs = baseArgs + ContactSource.SOURCE_VK.getName() + "'";

        // The default matches both providers and stays in place for any source the switch does not
        // list.
        String requestArgs = fbArgs + " OR " + vkArgs;
        switch (filters.getSource()) {
            case SOURCE_FB:
                requestArgs = fbArgs;
                break;
            case SOURCE_VK:
                requestArgs = vkArgs;
                break;
        }
        return requestArgs;
    }
}
