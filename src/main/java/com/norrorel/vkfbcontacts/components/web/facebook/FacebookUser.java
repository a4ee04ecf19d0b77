/*
 * Holds one Facebook friend entry parsed by Gson and turns it into the app's ContactDetails. Gson
 * fills fields by their exact names here, so renaming a field changes which JSON key is read and
 * leaves it null. Only toContactDetails combines fields; the getters return raw values that may be
 * null.
 */
package com.norrorel.vkfbcontacts.components.web.facebook;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.util.OptionalUtils;
import com.annimon.stream.Optional;

public class FacebookUser {
    String id;
    String name;
    String username;
    String email;
    String birthday;
    CoverPhoto cover;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public CoverPhoto getCover() {
        return cover;
    }

    /**
     * Passes the string id and username unchanged. Email and birthday become Optionals through
     * OptionalUtils, and the cover URL is empty when the cover object is absent. The slot where
     * VKUser passes its phone gets an empty Optional.
     */
    public ContactDetails toContactDetails(String providerName) {
        return new ContactDetails(
                providerName,
                name,
                id,
                username,
                0,
                Optional.empty(),
                OptionalUtils.ofNullableString(email),
                OptionalUtils.ofNullableString(birthday),
                Optional.ofNullable(cover)
                    .map(CoverPhoto::getSource));

    }


    /**
     * Nested JSON object; only its source key is read.
     */
    static class CoverPhoto {
        String source;

        public String getSource() {
            return source;
        }
    }
}
