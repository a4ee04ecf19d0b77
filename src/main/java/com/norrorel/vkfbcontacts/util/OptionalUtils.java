package com.norrorel.vkfbcontacts.util;

import com.annimon.stream.Optional;

import java.util.Iterator;

public class OptionalUtils {
    public static Optional<String> ofNullableString(String raw) {
        Optional<String> optional = Optional.ofNullable(raw);
        // invalid values like empty string should be turned into empty Optional and treated as non-existing values
        if (optional.isPresent() && optional.get().isEmpty()) {
            return Optional.empty();
        } else {
            return optional;
        }
    }

    public static <T> Optional<Iterator<T>> iteratorOrEmpty(Iterator<T> iterator) {
        // The iterator is not advanced. A present result only promises at least one element.
        return iterator.hasNext() ? Optional.of(iterator) : Optional.empty();
    }

    public static <T> Optional<T> nextOrEmpty(Iterator<T> it) {
        // Advances the iterator by one. A null element also gives empty.
        return it.hasNext() ? Optional.ofNullable(it.next()) : Optional.empty();
    }
}
