/*
 * Fetches the current Facebook user's friends through FacebookService and converts each into
 * ContactDetails tagged "facebook". Filters are ignored.
 */
package com.norrorel.vkfbcontacts.components.contacts.providers;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.web.facebook.FacebookService;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.annimon.stream.Optional;
import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FBContactProvider implements ContactProvider {

    private final FacebookService facebookService;

    public FBContactProvider(FacebookService facebookService) {
        this.facebookService = facebookService;
    }

    @Override
    public Observable<List<ContactDetails>> getContacts(Optional<ContactFilters> ignored) {
        // Both the profile id and the access token come from the Facebook SDK's current global
        // state, and either may be null, hence the Optional wrapping.
        Optional<String> netIdOpt = Optional.ofNullable(Profile.getCurrentProfile()).map(Profile::getId);
        Optional<String> accessTokenOpt = Optional.ofNullable(AccessToken.getCurrentAccessToken()).map(AccessToken::getToken);
        // Without both values the service is not called and an empty list is emitted; otherwise
        // the friend list is flattened, each user is converted, and toList regathers them into one
        // list when the source completes.
        return netIdOpt.isPresent() && accessTokenOpt.isPresent() ?
                facebookService.getFriends(netIdOpt.get(), accessTokenOpt.get())
                        .flatMap(Observable::from)
                        .map(user -> user.toContactDetails(getName()))
                        .toList()
                : Observable.just(new ArrayList<>());
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
