/*
 * Supplies FiltersProvider to Dagger by calling the module's provider method on every get() and
 * throwing NullPointerException on a null result. Since the module creates a new
 * FiltersProviderPrefs each time, sharing must come from whoever caches the factory's output.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsModule_GetFiltersProviderFactory implements Factory<FiltersProvider> {
  private final ContactsModule module;
  
  public ContactsModule_GetFiltersProviderFactory(ContactsModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public FiltersProvider get() {    
    return Preconditions.checkNotNull(
        module.getFiltersProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FiltersProvider> create(ContactsModule module) {    
    return new ContactsModule_GetFiltersProviderFactory(module);
  }
}
