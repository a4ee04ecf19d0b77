/*
 * Sets up process-wide services: at startup it turns on debug logging in debug builds and
 * initializes the VK and Facebook SDKs, and on first request it builds the dependency-injection
 * component once. The component gets its content resolver and application context through the
 * contacts and persistence modules, and is cached for later callers.
 */
package com.norrorel.vkfbcontacts;

import android.app.Application;

import com.norrorel.vkfbcontacts.di.AppComponent;
import com.norrorel.vkfbcontacts.di.AppComponentProvider;
import com.norrorel.vkfbcontacts.di.ContactsModule;
import com.norrorel.vkfbcontacts.di.DaggerAppComponent;
import com.norrorel.vkfbcontacts.di.PersistenceModule;
import com.facebook.FacebookSdk;
import com.vk.sdk.VKSdk;

import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class MainApplication extends Application implements AppComponentProvider {

    private final AtomicReference<Object> appComponent = new AtomicReference<>();

    @Override
    public AppComponent getAppComponent() {
        // Double-checked locking: the lock-free read serves later calls, and the second read
        // inside the lock stops two threads that both saw null from building twice.
        Object ref = appComponent.get();
        if (ref == null) {
            synchronized (appComponent) {
                ref = appComponent.get();
                if (ref == null) {
                    AppComponent built = DaggerAppComponent.builder()
                            .contactsModule(new ContactsModule(getContentResolver()))
                            .persistenceModule(new PersistenceModule(getApplicationContext()))
                            .build();
                    // A null component is cached as the reference itself so it is not rebuilt
                    ref = built == null ? appComponent : built;
                    appComponent.set(ref);
                }
            }
        }
        // Turns the cached self-reference back into null, so a null build is reported on every
        // call without another build.
        return (AppComponent) (ref == appComponent ? null : ref);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        VKSdk.initialize(getApplicationContext());
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
