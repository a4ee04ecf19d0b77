/*
 * Supplies ContactProvider to Dagger. get() first asks the injected Provider for a
 * PersistentContactProvider, then passes it through the module's binding method and rejects a null
 * result. Whether repeated calls give the same object depends on the Provider handed in, since
 * this class caches nothing.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.PersistentContactProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsModule_GetContactProviderFactory implements Factory<ContactProvider> {
  private final ContactsModule module;
  private final Provider<PersistentContactProvider> contactProvider;
  
  public ContactsModule_GetContactProviderFactory(
      ContactsModule module, Provider<PersistentContactProvider> contactProvider) {  
    assert module != null;
    this.module = module;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
  }
  
  @Override
  public ContactProvider get() {    
    // The dependency is resolved before the module method runs; a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getContactProvider(contactProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds the factory from a module and the dependency's Provider.
   */
  public static Factory<ContactProvider> create(
      ContactsModule module, Provider<PersistentContactProvider> contactProvider) {    
    return new ContactsModule_GetContactProviderFactory(module, contactProvider);
  }
}
