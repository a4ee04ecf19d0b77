/*
 * Icepick Bundler base class for Optional values; subclasses only handle the unwrapped value.
 */
package com.norrorel.vkfbcontacts.serialization.bundler;

import android.os.Bundle;

import com.annimon.stream.Optional;

import icepick.Bundler;

public abstract class OptionalBundler<T> implements Bundler<Optional<T>> {

    protected abstract void putExtracted(String key, T t, Bundle bundle);

    protected abstract T getExtracted(String key, Bundle bundle);

    @Override
    public void put(String key, Optional<T> t, Bundle bundle) {
        // An empty Optional writes nothing, so its key stays absent from the Bundle.
        t.ifPresent(tt -> putExtracted(key, tt, bundle));
    }

    @Override
    public Optional<T> get(String key, Bundle bundle) {
        // Subclasses return null when nothing is stored, and that null maps back to an empty
        // Optional.
        T t = getExtracted(key, bundle);
        return Optional.ofNullable(t);
    }

}
