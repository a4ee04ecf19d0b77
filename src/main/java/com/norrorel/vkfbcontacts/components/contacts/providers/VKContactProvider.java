/*
 * Turns the current VK session's friend list into contact details tagged with this provider's
 * name, emitted as one list. With no current VK access token it emits an empty list and never
 * calls the service.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.web.vk.VKService;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.annimon.stream.Optional;
import com.vk.sdk.VKAccessToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Contact provider for VK
 */
public class VKContactProvider implements ContactProvider {

    private VKService vkService;

    public VKContactProvider(VKService vkService) {
        this.vkService = vkService;
    }

    @Override
    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> contactFilters) {

        // A null current token becomes an empty Optional, which selects the empty-list branch
        // below.
        Optional<String> accessTokenOpt = Optional
            .ofNullable(VKAccessToken.currentToken())
            .map(token -> token.accessToken);

        // Friends are emitted one at a time, converted, then regathered by toList, so subscribers
        // get a single list emission.
        return accessTokenOpt
            .map(accessToken -> vkService.getFriends(accessToken)
                .flatMap(Observable::from)
                .map(vkUser -> vkUser.toContactDetails(getName()))
                .toList())
            .orElse(Observable.just(new ArrayList<>()));
    }

    @Override
    public String getName() {
        return "vk";
    }
}
