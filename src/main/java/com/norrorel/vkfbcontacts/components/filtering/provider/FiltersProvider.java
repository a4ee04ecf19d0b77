/*
 * Declares reactive reading and saving of contact filters, each needing an Android Context, for
 * implementations to back with storage.
 */
package com.norrorel.vkfbcontacts.components.filtering.provider;

import android.content.Context;

import com.norrorel.vkfbcontacts.model.filters.ContactFilters;

import rx.Observable;

/**
 * Abstract filters provider
 */
public interface FiltersProvider {

    Observable<ContactFilters> getFilters(Context context);

    Observable<Void> setFilters(ContactFilters contactFilters, Context context);
}
