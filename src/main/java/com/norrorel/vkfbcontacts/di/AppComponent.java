/*
 * The Dagger component for the whole app, assembled from the contacts, web and persistence
 * modules. Each inject method fills the @Inject fields of one activity or fragment type. Because
 * of @Singleton, each singleton-scoped binding yields one instance per component instance.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.activities.ConnectActivity;
import com.norrorel.vkfbcontacts.activities.StartActivity;
import com.norrorel.vkfbcontacts.fragments.ContactDetailsFragment;
import com.norrorel.vkfbcontacts.fragments.ContactListFragment;
import com.norrorel.vkfbcontacts.fragments.dialogs.ContactFiltersDialog;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContactsModule.class, WebModule.class, PersistenceModule.class})
public interface AppComponent {
    // Dagger injects by the declared parameter type, so each screen class needs its own method and
    // fields declared only in a subclass are skipped.
    void inject(ConnectActivity activity);
    void inject(StartActivity activity);

    void inject(ContactDetailsFragment fragment);
    void inject(ContactListFragment fragment);
    void inject(ContactFiltersDialog fragment);
}
