/*
 * Supplies SyncProvider to Dagger. get() resolves a PersistentContactProvider through the injected
 * Provider and passes it through the module's getSync method, which returns that same object. A
 * null result throws NullPointerException. The factory caches nothing, so identity with the
 * ContactProvider binding depends on both factories receiving a Provider that returns one shared
 * instance.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.contacts.SyncProvider;
import com.norrorel.vkfbcontacts.components.contacts.providers.PersistentContactProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsModule_GetSyncFactory implements Factory<SyncProvider> {
  private final ContactsModule module;
  private final Provider<PersistentContactProvider> contactProvider;
  
  public ContactsModule_GetSyncFactory(
      ContactsModule module, Provider<PersistentContactProvider> contactProvider) {  
    assert module != null;
    this.module = module;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
  }
  
  @Override
  public SyncProvider get() {    
    // The dependency is fetched on each call before the module method runs.
    return Preconditions.checkNotNull(
        module.getSync(contactProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds the factory from a module and the dependency's Provider.
   */
  public static Factory<SyncProvider> create(
      ContactsModule module, Provider<PersistentContactProvider> contactProvider) {    
    return new ContactsModule_GetSyncFactory(module, contactProvider);
  }
}
