/*
 * Stores an Optional value in a Bundle by wrapping it into a Parcelable with Parceler.
 */
package com.norrorel.vkfbcontacts.serialization.bundler;

import android.os.Bundle;
import android.os.Parcelable;

import org.parceler.Parcels;

public class ParcelableOptionalBundler<T> extends OptionalBundler<T> {
    @Override
    protected void putExtracted(String key, T t, Bundle bundle) {
        bundle.putParcelable(key, Parcels.wrap(t));
    }

    @Override
    protected T getExtracted(String key, Bundle bundle) {
        // Unwrap reverses the wrap done in putExtracted and gives back the object that the
        // Parcelable holds.
        Parcelable p = bundle.getParcelable(key);
        return Parcels.unwrap(p);
    }
}
