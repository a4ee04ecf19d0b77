package com.norrorel.vkfbcontacts.util;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.trello.rxlifecycle.components.ActivityLifecycleProvider;
import com.trello.rxlifecycle.components.FragmentLifecycleProvider;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {
    private static int RETRY_COUNT = 3;

    /**
     * Subscribes on the io scheduler and observes on the main thread
     */
    public static <T> Observable<T> bindThreads(Observable<T> observable) {
        // subscribeOn applies upstream wherever it is placed. Because of observeOn, operators
        // composed after this, such as lifecycle binding, run on the main thread.
        return observable.
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io());
    }

    public static <T> Observable<T> bindThreads(Observable<T> observable, FragmentLifecycleProvider provider) {
        return bindThreads(observable).compose(provider.<T>bindToLifecycle());
    }

    public static <T> Observable<T> bindThreads(Observable<T> observable, ActivityLifecycleProvider provider) {
        return bindThreads(observable).compose(provider.<T>bindToLifecycle());
    }

    public static <T> Observable<T> optionalToObservable(Optional<T> optional, Supplier<Throwable> exceptionSupplier) {
        // orElse takes its argument eagerly, so exceptionSupplier is called even when a value is
        // present.
        return optional.map(Observable::just).orElse(Observable.error(exceptionSupplier.get()));
    }

    public static <T> Observable<T> cacheIfSuccessful(Observable<T> src) {
        // A failing source is resubscribed up to 3 times, so 4 attempts in all. A successful result
        // is then replayed to later subscribers; after a failure the next subscriber tries afresh.
        AtomicReference<Observable<T>> cached = new AtomicReference<>();
        return Observable.defer(() -> {
            cached.compareAndSet(null, src.retry(RETRY_COUNT).cache());
            Observable<T> attempt = cached.get();
            return attempt.doOnError(throwable -> cached.compareAndSet(attempt, null));
        });
    }
}
