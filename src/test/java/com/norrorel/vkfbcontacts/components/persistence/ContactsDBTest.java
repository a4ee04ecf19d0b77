/*
 * Writes contacts into ContactsDB and reads them back by source and ordering. The tests check
 * which providers each source admits and how a contact with a repeated provider and social id is
 * stored.
 */
package com.norrorel.vkfbcontacts.components.persistence;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.model.filters.ContactOrdering;
import com.norrorel.vkfbcontacts.model.filters.ContactSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.norrorel.vkfbcontacts.Rx.first;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactsDBTest {
    private final ContactsDB db = new ContactsDB(RuntimeEnvironment.getApplication());

    /**
     * Every varying field derives from socialId: social id 1 gives username "user1" and phone
     * "+1001". Email and image are always empty, and the birthday is fixed.
     */
    private static ContactDetails contact(String provider, String name, String socialId) {
        return new ContactDetails(provider, name, socialId, "user" + socialId, 0,
                Optional.of("+100" + socialId), Optional.empty(), Optional.of("01.02.1990"), Optional.empty());
    }

    private List<String> names(ContactSource source, ContactOrdering ordering) {
        List<ContactDetails> contacts = first(db.getContacts(Optional.of(new ContactFilters(source, ordering))));
        return Stream.of(contacts).map(ContactDetails::getName).toList();
    }

    @Test
    public void storesContactsOfBothProvidersAndReadsThemBackForAFilter() {
        // The "other" row appears under none of the filters, not even SOURCE_ANY. Both "vk" and
        // "facebook" rows use social id 1, so a contact's identity must include the provider.
        db.insertContacts(Arrays.asList(contact("vk", "Boris", "1"), contact("facebook", "Anna", "1"),
                contact("vk", "Clara", "2"), contact("other", "Zed", "9")));

        assertEquals(Arrays.asList("Anna", "Boris", "Clara"), names(ContactSource.SOURCE_ANY, ContactOrdering.ORDERING_ASCENDING));
        assertEquals(Arrays.asList("Clara", "Boris"), names(ContactSource.SOURCE_VK, ContactOrdering.ORDERING_DESCENDING));
        assertEquals(Arrays.asList("Anna"), names(ContactSource.SOURCE_FB, ContactOrdering.ORDERING_ASCENDING));

        // With no filters, the first row read is expected to be the first one inserted, the vk
        // contact with social id 1. Its absent email must come back as an empty Optional.
        ContactDetails read = first(db.getContacts(Optional.empty())).get(0);
        assertEquals("vk", read.getProvider());
        assertEquals("1", read.getSocialId());
        assertEquals("user1", read.getUsername());
        assertEquals(Optional.of("+1001"), read.getPhone());
        assertEquals(Optional.empty(), read.getEmail());
        assertEquals(Optional.of("01.02.1990"), read.getBirthday());
    }

    @Test
    public void replacesAContactWithTheSameProviderAndSocialId() {
        db.insertContacts(Arrays.asList(contact("vk", "Boris", "1"), contact("facebook", "Anna", "1")));
        // The same provider and social id replace the earlier row rather than adding a second one,
        // while the facebook row with the same id stays.
        db.insertContacts(Arrays.asList(contact("vk", "Boris Renamed", "1")));

        assertEquals(Arrays.asList("Anna", "Boris Renamed"), names(ContactSource.SOURCE_ANY, ContactOrdering.ORDERING_ASCENDING));
    }
}
