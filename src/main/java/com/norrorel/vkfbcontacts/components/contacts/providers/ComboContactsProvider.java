/*
 * Combines two sources by zipping the VK and Facebook contact streams and joining their lists, VK
 * entries first. Both sources receive the same filters, and getName reports a fixed label.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ComboContactsProvider implements ContactProvider {

    private final VKContactProvider vkContactProvider;
    private final FBContactProvider fbContactProvider;

    public ComboContactsProvider(VKContactProvider vkContactProvider, FBContactProvider fbContactProvider) {
        this.vkContactProvider = vkContactProvider;
        this.fbContactProvider = fbContactProvider;
    }

    @Override
    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> filtersOpt) {
        // zip pairs the nth emission of each stream, so a merged list appears only after both have
        // emitted, and an error from either source ends the result.
        return Observable.zip(
                vkContactProvider.getContacts(filtersOpt),
                fbContactProvider.getContacts(filtersOpt),
                (vkContacts, fbContacts) -> mergeContactDetails(vkContacts, fbContacts)
        );
    }

    @Override
    public String getName() {
        return "combo";
    }

    /**
     * Copies the VK list before appending, so neither input is modified; 3 VK and 2 Facebook
     * contacts give 5 entries, with no deduplication.
     */
    final List<ContactDetails> mergeContactDetails(List<ContactDetails> vkContacts, List<ContactDetails> fbContacts) {
        List<ContactDetails> newList = new ArrayList<>(vkContacts);
        newList.addAll(fbContacts);
        return newList;
    }
}
