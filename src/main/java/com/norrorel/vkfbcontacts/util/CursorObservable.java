/*
 * Runs a cursor query and its processing on the io scheduler, emitting one result per
 * subscription.
 */
package com.norrorel.vkfbcontacts.util;

import android.database.Cursor;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Simple utility for scheduling DB queries on background thread
 */
public class CursorObservable {
    public static <T> Observable<T> create(String state, Supplier<Cursor> cursorSupplier, Function<Cursor, T> processFn) {
        return Observable.just(state).subscribeOn(Schedulers.io()).map(s -> {
            // Try-with-resources closes the cursor after processFn returns or throws, so processFn
            // must not keep the cursor; a thrown exception becomes the observable's error.
            try (Cursor cursor = cursorSupplier.get()) {
                return processFn.apply(cursor);
            }
        });
    }
}
