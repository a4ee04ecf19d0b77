/*
 * Holds one VK friend parsed by Gson through the SerializedName keys and converts it to
 * ContactDetails. It derives the display name, phone and username with fallbacks. The private
 * helpers exist only to feed toContactDetails.
 */
package com.norrorel.vkfbcontacts.components.web.vk;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.util.OptionalUtils;
import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class VKUser {
    /**
     * Sent as the fields parameter by VKService; it is public and not final, so changing it alters
     * every later request.
     */
    public static String[] ADDITIONAL_FIELDS = {"bdate", "photo_max_orig", "screen_name", "contacts"};

    /**
     * If the key is missing, Gson leaves this at 0, and the username fallback then becomes "id0".
     */
    @SerializedName("user_id")
    int id;
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    @SerializedName("bdate")
    String birthDate;
    @SerializedName("mobile_phone")
    String mobilePhone;
    @SerializedName("home_phone")
    String homePhone;
    @SerializedName("photo_max_orig")
    String photo;
    @SerializedName("screen_name")
    String username;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The numeric id becomes a string, e.g. 42 gives "42". The phone follows the mobile-then-home
     * fallback, and birthday and photo go through OptionalUtils. The slot where FacebookUser
     * passes its email gets an empty Optional.
     */
    public ContactDetails toContactDetails(String providerName) {
        return new ContactDetails(
                providerName,
                getName(),
                Integer.toString(id),
                getUsername(),
                0,
                getPhone(),
                Optional.empty(),
                OptionalUtils.ofNullableString(birthDate),
                OptionalUtils.ofNullableString(photo));
    }

    /**
     * String concatenation turns a null part into the text "null", e.g. "Anna" and null give "Anna
     * null".
     */
    private String getName() {
        return firstName + " " + lastName;
    }

    /**
     * Mobile wins; the home phone is used only when OptionalUtils gives an empty result for the
     * mobile phone, e.g. mobile null and home "123" give "123".
     */
    private Optional<String> getPhone() {
        Optional<String> mobile = OptionalUtils.ofNullableString(mobilePhone);
        if (!mobile.isPresent())
            mobile = OptionalUtils.ofNullableString(homePhone);
        return mobile;
    }

    /**
     * Falls back to "id" plus the numeric id, e.g. no screen_name and id 42 give "id42".
     */
    private String getUsername() {
        return OptionalUtils.ofNullableString(username).orElse("id" + id);
    }
}
