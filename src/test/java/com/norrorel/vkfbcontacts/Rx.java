package com.norrorel.vkfbcontacts;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app's streams work on the io scheduler and deliver on the main looper, which a
 * Robolectric test runs by hand.
 */
public final class Rx {
    private Rx() {
    }

    /** Runs the main looper until the stream's first item (an error is thrown). */
    public static <T> T first(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        Subscription subscription = observable.first().subscribe(result::set, result::set);
        try {
            await(() -> result.get() != null);
        } finally {
            subscription.unsubscribe();
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper, a frame at a time, until the condition holds, for at most ten seconds. */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
