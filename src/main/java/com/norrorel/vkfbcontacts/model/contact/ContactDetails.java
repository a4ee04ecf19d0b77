/*
 * Holds one contact from a social provider: provider, name, social id, username and a color int.
 * Phone, email, birthday and image URI are Optional strings that may be absent. Fields are
 * package-private so the Parcel mapping in the same package can read and assign them directly, and
 * it builds instances through the no-argument constructor. The four Optional fields carry
 * OptionalStringParcelConverter, so they are parceled through it rather than as plain values.
 */
package com.norrorel.vkfbcontacts.model.contact;

import com.norrorel.vkfbcontacts.serialization.parceler.OptionalStringParcelConverter;
import com.annimon.stream.Optional;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class ContactDetails {

    String provider;

    String name;

    String socialId;

    String username;

    int color;

    public String getName() {
        return name;
    }

    public String getProvider() {
        return provider;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getUsername() {
        return username;
    }

    public int getColor() {
        return color;
    }

    public Optional<String> getPhone() {
        return phone;
    }

    public Optional<String> getEmail() {
        return email;
    }

    public Optional<String> getBirthday() {
        return birthday;
    }

    public Optional<String> getImageUri() {
        return imageUri;
    }

    @ParcelPropertyConverter(OptionalStringParcelConverter.class)
    Optional<String> phone;

    @ParcelPropertyConverter(OptionalStringParcelConverter.class)
    Optional<String> email;

    @ParcelPropertyConverter(OptionalStringParcelConverter.class)
    Optional<String> birthday;

    @ParcelPropertyConverter(OptionalStringParcelConverter.class)
    Optional<String> imageUri;

    public ContactDetails() {
    }

    public ContactDetails(String provider, String name, String socialId, String username, int color, Optional<String> phone, Optional<String> email, Optional<String> birthday, Optional<String> imageUri) {
        this.provider = provider;
        this.name = name;
        this.socialId = socialId;
        this.username = username;
        this.color = color;
        this.phone = phone;
        this.email = email;
        this.birthday = birthday;
        this.imageUri = imageUri;
    }

    /**
     * Short form for contacts with no extra data: all four Optional fields become empty rather
     * than null, so their getters never return null from this path.
     */
    public ContactDetails(String provider, String name, String socialId, String username, int color) {
        this(provider, name, socialId, username, color, Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());
    }

}
