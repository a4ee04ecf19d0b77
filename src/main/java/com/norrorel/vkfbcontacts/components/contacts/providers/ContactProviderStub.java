/*
 * Supplies a fixed set of four sample contacts emitted as a single list; the filters argument is
 * ignored.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ContactProviderStub implements ContactProvider {

    @Override
    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> filtersOpt) {
        // The list is built when getContacts is called, so each call gets a new list; just emits
        // it once and completes.
        return Observable.just(getContactsList());
    }

    private List<ContactDetails> getContactsList() {
        List<ContactDetails> list = new ArrayList<>();
        // Each entry takes its source name from getName, so all four are tagged "Stub".
        list.add(new ContactDetails(getName(), "Иван Иванов", "", "ivan", 0));
        list.add(new ContactDetails(getName(), "Петр Петров", "", "peter", 0));
        list.add(new ContactDetails(getName(), "Алексей", "", "aleksey", 0));
        list.add(new ContactDetails(getName(), "Николай Николаев", "", "nikolay", 0));
        return list;
    }

    @Override
    public String getName() {
        return "Stub";
    }
}
