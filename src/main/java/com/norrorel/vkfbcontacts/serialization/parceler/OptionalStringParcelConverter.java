/*
 * Parceler converter that writes an optional string as a nullable parcel string, so an empty
 * optional is stored as null and read back as empty.
 */
package com.norrorel.vkfbcontacts.serialization.parceler;

import android.os.Parcel;

import com.annimon.stream.Optional;

import org.parceler.ParcelConverter;

public class OptionalStringParcelConverter implements ParcelConverter<Optional<String>> {
    @Override
    public void toParcel(Optional<String> input, Parcel parcel) {
        parcel.writeString(input.orElse(null));
    }

    @Override
    public Optional<String> fromParcel(Parcel parcel) {
        return Optional.ofNullable(parcel.readString());
    }
}
