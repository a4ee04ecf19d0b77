/*
 * Wires the contact data layer for Dagger. VK and Facebook providers are combined, then wrapped in
 * a PersistentContactProvider that also takes the database and contact preferences. That one
 * object is bound as both ContactProvider and SyncProvider. Every binding here is
 * singleton-scoped, so within one component both interfaces resolve to the same instance, and the
 * filters and preferences objects are created once.
 */
package com.norrorel.vkfbcontacts.di;

import android.content.ContentResolver;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.SyncProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.ComboContactsProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.FBContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.PersistentContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.VKContactProvider;
import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;
import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProviderPrefs;
import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.components.web.WebService;
import com.norrorel.vkfbcontacts.components.web.facebook.FacebookService;
import com.norrorel.vkfbcontacts.components.web.vk.VKService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContactsModule {
    private final ContentResolver contentResolver;

    public ContactsModule(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * Returns the scoped PersistentContactProvider itself, so readers and sync share one object
     * and one state.
     */
    @Provides
    @Singleton
    public ContactProvider getContactProvider(PersistentContactProvider contactProvider) {
        return contactProvider;
    }

    /**
     * Same instance as the ContactProvider binding, not a separate copy.
     */
    @Provides
    @Singleton
    public SyncProvider getSync(PersistentContactProvider contactProvider) {
        return contactProvider;
    }


    @Provides
    @Singleton
    public FiltersProvider getFiltersProvider() {
        return new FiltersProviderPrefs();
    }

    @Provides
    @Singleton
    public ContactPreferences getContactPreferences() {
        return new ContactPreferences();
    }

    /**
     * The combined provider is built inside this method rather than through its own binding, so
     * the VK, Facebook and combined providers cannot be injected elsewhere. They are created only
     * when this scoped binding is first resolved.
     */
    @Provides
    @Singleton
    protected PersistentContactProvider getPersistentContactProvider(
            WebService webService,
            ContactsDB db,
            ContactPreferences contactPreferences) {
        ContactProvider contactsProvider = getComboProvider(webService);
        return new PersistentContactProvider(contactsProvider, db, contactPreferences);
    }

    /**
     * Both providers take their service from the same WebService, so they share one HTTP client.
     */
    private ContactProvider getComboProvider(WebService webService) {
        VKService vkService = webService.getVkService();
        FacebookService facebookService = webService.getFacebookService();
        return new ComboContactsProvider(
                new VKContactProvider(vkService),
                new FBContactProvider(facebookService));
    }
}
