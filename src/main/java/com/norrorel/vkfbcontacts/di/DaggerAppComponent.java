/*
 * Builds the app's object graph and injects it into two activities, two fragments and a dialog.
 * The Builder gathers three modules, and build() rejects a missing contacts or persistence module
 * but creates a default WebModule. The constructor then wires providers in dependency order inside
 * initialize(). Every Provider field is wrapped in DoubleCheck, so each service is created once
 * per component and shared by all member injectors. ContactDetailsFragment gets a no-op injector.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.activities.ConnectActivity;
import com.norrorel.vkfbcontacts.activities.ConnectActivity_MembersInjector;
import com.norrorel.vkfbcontacts.activities.StartActivity;
import com.norrorel.vkfbcontacts.activities.StartActivity_MembersInjector;
import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.SyncProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.PersistentContactProvider;
import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;
import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.components.web.WebService;
import com.norrorel.vkfbcontacts.fragments.ContactDetailsFragment;
import com.norrorel.vkfbcontacts.fragments.ContactListFragment;
import com.norrorel.vkfbcontacts.fragments.ContactListFragment_MembersInjector;
import com.norrorel.vkfbcontacts.fragments.dialogs.ContactFiltersDialog;
import com.norrorel.vkfbcontacts.fragments.dialogs.ContactFiltersDialog_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Shared by the start, connect and contact-list injectors and by the persistent contact
     * provider, so all of them see one ContactPreferences.
     */
    private Provider<ContactPreferences> getContactPreferencesProvider;

    private MembersInjector<StartActivity> startActivityMembersInjector;

    private MembersInjector<ConnectActivity> connectActivityMembersInjector;

    private Provider<FiltersProvider> getFiltersProvider;

    private Provider<WebService> getWebServiceProvider;

    private Provider<ContactsDB> getContactsDBProvider;

    /**
     * Feeds both getContactProvider and getSyncProvider, so contact reads and sync work on the
     * same PersistentContactProvider instance.
     */
    private Provider<PersistentContactProvider> getPersistentContactProvider;

    private Provider<ContactProvider> getContactProvider;

    private Provider<SyncProvider> getSyncProvider;

    private MembersInjector<ContactListFragment> contactListFragmentMembersInjector;

    private MembersInjector<ContactFiltersDialog> contactFiltersDialogMembersInjector;

    /**
     * The assert only runs when assertions are enabled; in practice the builder always comes from
     * Builder.build().
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: a provider field must be assigned before it is passed to a factory, because
     * the factory keeps the value it is given. For example, the persistent contact provider needs
     * the web, DB and preferences providers already set, or it would hold nulls.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck caches the first get() result, so the module method runs at most once per
        // component, however many injectors ask.
        this.getContactPreferencesProvider =
                DoubleCheck.provider(ContactsModule_GetContactPreferencesFactory.create(builder.contactsModule));

        this.startActivityMembersInjector =
                StartActivity_MembersInjector.create(getContactPreferencesProvider);

        this.connectActivityMembersInjector =
                ConnectActivity_MembersInjector.create(getContactPreferencesProvider);

        this.getFiltersProvider =
                DoubleCheck.provider(ContactsModule_GetFiltersProviderFactory.create(builder.contactsModule));

        this.getWebServiceProvider = DoubleCheck.provider(WebModule_GetWebServiceFactory.create(builder.webModule));

        this.getContactsDBProvider =
                DoubleCheck.provider(PersistenceModule_GetContactsDBFactory.create(builder.persistenceModule));

        this.getPersistentContactProvider =
                DoubleCheck.provider(
                        ContactsModule_GetPersistentContactProviderFactory.create(
                                builder.contactsModule,
                                getWebServiceProvider,
                                getContactsDBProvider,
                                getContactPreferencesProvider));

        this.getContactProvider =
                DoubleCheck.provider(
                        ContactsModule_GetContactProviderFactory.create(
                                builder.contactsModule, getPersistentContactProvider));

        // Built on the same cached persistent provider as getContactProvider, not on a new one.
        this.getSyncProvider =
                DoubleCheck.provider(
                        ContactsModule_GetSyncFactory.create(
                                builder.contactsModule, getPersistentContactProvider));

        this.contactListFragmentMembersInjector =
                ContactListFragment_MembersInjector.create(
                        getFiltersProvider,
                        getContactProvider,
                        getSyncProvider,
                        getContactPreferencesProvider);

        this.contactFiltersDialogMembersInjector =
                ContactFiltersDialog_MembersInjector.create(getFiltersProvider);
    }

    @Override
    public void inject(StartActivity activity) {
        startActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ConnectActivity activity) {
        connectActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ContactListFragment fragment) {
        contactListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ContactDetailsFragment fragment) {
        // The fragment has nothing to inject, so the no-op injector only satisfies the interface.
        MembersInjectors.<ContactDetailsFragment>noOp().injectMembers(fragment);
    }

    @Override
    public void inject(ContactFiltersDialog dialog) {
        contactFiltersDialogMembersInjector.injectMembers(dialog);
    }

    public static final class Builder {
        private ContactsModule contactsModule;

        private WebModule webModule;

        private PersistenceModule persistenceModule;

        private Builder() {
        }

        /**
         * Contacts and persistence modules take constructor arguments and must be supplied, while
         * WebModule has a no-argument constructor and is created here when absent.
         */
        public AppComponent build() {
            if (contactsModule == null) {
                throw new IllegalStateException(ContactsModule.class.getCanonicalName() + " must be set");
            }
            if (webModule == null) {
                this.webModule = new WebModule();
            }
            if (persistenceModule == null) {
                throw new IllegalStateException(PersistenceModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder contactsModule(ContactsModule contactsModule) {
            // A null argument fails at once with a NullPointerException, not later in build().
            this.contactsModule = Preconditions.checkNotNull(contactsModule);
            return this;
        }

        public Builder webModule(WebModule webModule) {
            this.webModule = Preconditions.checkNotNull(webModule);
            return this;
        }

        public Builder persistenceModule(PersistenceModule persistenceModule) {
            this.persistenceModule = Preconditions.checkNotNull(persistenceModule);
            return this;
        }
    }
}
