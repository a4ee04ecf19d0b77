/*
 * Declares the contract for contact sources: an Observable list of contacts for optional filters,
 * plus a name identifying the source.
 */
package com.norrorel.vkfbcontacts.components.contacts;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.annimon.stream.Optional;

import java.util.List;

import rx.Observable;

public interface ContactProvider {

    Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> filtersOpt);

    String getName();
}
