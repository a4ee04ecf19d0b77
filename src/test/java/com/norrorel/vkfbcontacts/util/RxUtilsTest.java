/*
 * Checks that RxUtils.cacheIfSuccessful subscribes to its source again after an error but replays
 * a success. The deferred source fails on its first four subscriptions. One test() subscription
 * must make all four attempts before the error arrives. The fifth attempt succeeds and is then
 * replayed without a sixth.
 */
package com.norrorel.vkfbcontacts.util;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import static org.junit.Assert.assertEquals;

public class RxUtilsTest {

    @Test
    public void cacheIfSuccessfulTriesAgainAfterAFailureAndReplaysASuccess() {
        AtomicInteger attempts = new AtomicInteger();
        Observable<String> cached = RxUtils.cacheIfSuccessful(Observable.defer(() -> attempts.incrementAndGet() <= 4
                ? Observable.<String>error(new IOException("network down")) : Observable.just("friends")));

        cached.test().assertError(IOException.class);
        assertEquals(4, attempts.get());
        cached.test().assertValue("friends");
        cached.test().assertValue("friends");
        assertEquals(5, attempts.get());
    }
}
