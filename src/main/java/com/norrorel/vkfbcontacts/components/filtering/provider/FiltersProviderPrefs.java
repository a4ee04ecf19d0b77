/*
 * Stores contact filters in the default SharedPreferences as the ordinals of their ordering and
 * source enums, and lets subscribers follow changes. Reading emits the stored filters first and
 * then each filter later saved through this same instance, because saves are pushed into a shared
 * BehaviorSubject.
 */
package com.norrorel.vkfbcontacts.components.filtering.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.model.filters.ContactOrdering;
import com.norrorel.vkfbcontacts.model.filters.ContactSource;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Filters provider based on SharedPreferences
 */
public class FiltersProviderPrefs implements FiltersProvider {

    private static final String ORDERING_KEY = "ordering";
    private static final String SOURCE_KEY = "source";

    /**
     * As a BehaviorSubject it replays the latest save to a new subscriber, who sees that value
     * right after the value read from preferences.
     */
    private final BehaviorSubject<ContactFilters> subject = BehaviorSubject.create();

    @Override
    public Observable<ContactFilters> getFilters(Context context) {

        // The read happens inside map, so preferences are touched only when someone subscribes.
        Observable<ContactFilters> first = Observable.just("Getting filters")
            .map(string -> getFiltersUnsafe(context));

        return Observable.concat(
            first, subject
        );
    }

    @Override
    public Observable<Void> setFilters(ContactFilters contactFilters, Context context) {

        return Observable.just("Saving filters")
            .map(string -> {
                setFiltersUnsafe(contactFilters, context);
                return null;
            });
    }

    private ContactFilters getFiltersUnsafe(Context context) {
        SharedPreferences prefs = getSharedPrefs(context);

        // Stored ints are enum ordinals, so reordering the enum constants changes what saved
        // values mean; missing keys default to ascending and any source.
        int orderingInt = prefs.getInt(ORDERING_KEY, ContactOrdering.ORDERING_ASCENDING.ordinal());
        ContactOrdering ordering = ContactOrdering.values()[orderingInt];

        int sourceInt = prefs.getInt(SOURCE_KEY, ContactSource.SOURCE_ANY.ordinal());
        ContactSource source = ContactSource.values()[sourceInt];

        return new ContactFilters(source, ordering);
    }

    private void setFiltersUnsafe(ContactFilters contactFilters, Context context){
        SharedPreferences.Editor editor = getSharedPrefs(context).edit();

        editor.putInt(ORDERING_KEY, contactFilters.getOrdering().ordinal());
        editor.putInt(SOURCE_KEY, contactFilters.getSource().ordinal());

        // apply updates memory at once and writes to disk in the background, so subscribers are
        // notified before the disk write finishes.
        editor.apply();

        subject.onNext(contactFilters);
    }

    private SharedPreferences getSharedPrefs(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
