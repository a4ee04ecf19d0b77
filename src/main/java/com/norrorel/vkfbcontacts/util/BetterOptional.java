package com.norrorel.vkfbcontacts.util;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;

/**
 * Wraps an Optional and runs one of two actions depending on whether a value is present
 */
public class BetterOptional<T> {
    private final Optional<T> optional;

    public BetterOptional(Optional<T> optional) {
        this.optional = optional;
    }

    /**
     * Exactly one of the two actions runs, never both.
     */
    public void opt(Consumer<T> present, Runnable notPresent) {
        if (optional.isPresent()) {
            optional.ifPresent(present);
        } else {
            notPresent.run();
        }
    }

    public Optional<T> getOptional() {
        return optional;
    }

    public static <T> BetterOptional<T> of(Optional<T> optional) {
        return new BetterOptional<T>(optional);
    }
}
