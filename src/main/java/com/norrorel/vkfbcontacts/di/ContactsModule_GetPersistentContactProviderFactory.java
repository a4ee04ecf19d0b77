/*
 * Supplies PersistentContactProvider to Dagger. get() pulls the web service, database and
 * preferences from their Providers and hands them to the module method, which builds the combined
 * VK and Facebook provider and wraps it. Each direct get() therefore builds a fresh wrapper and
 * provider chain; sharing one instance depends on caching outside this class. A null result from
 * the module throws NullPointerException.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.contacts.providers.PersistentContactProvider;
import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.components.web.WebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsModule_GetPersistentContactProviderFactory implements Factory<PersistentContactProvider> {
  private final ContactsModule module;
  private final Provider<WebService> webServiceProvider;
  private final Provider<ContactsDB> dbProvider;
  private final Provider<ContactPreferences> preferencesProvider;
  
  /**
   * Parameters keep the same order as the module method's arguments, which get() relies on when it
   * passes them through.
   */
  public ContactsModule_GetPersistentContactProviderFactory(
      ContactsModule module, 
      Provider<WebService> webServiceProvider, 
      Provider<ContactsDB> dbProvider, 
      Provider<ContactPreferences> preferencesProvider) {  
    assert module != null;
    this.module = module;
    assert webServiceProvider != null;
    this.webServiceProvider = webServiceProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public PersistentContactProvider get() {    
    // Java evaluates arguments left to right, so the web service is resolved first, then the
    // database, then the preferences.
    return Preconditions.checkNotNull(
        module.getPersistentContactProvider(webServiceProvider.get(), dbProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentContactProvider> create(
      ContactsModule module, 
      Provider<WebService> webServiceProvider, 
      Provider<ContactsDB> dbProvider, 
      Provider<ContactPreferences> preferencesProvider) {    
    return new ContactsModule_GetPersistentContactProviderFactory(module, webServiceProvider, dbProvider, preferencesProvider);
  }
}
