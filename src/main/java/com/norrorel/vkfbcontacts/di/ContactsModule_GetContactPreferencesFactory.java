/*
 * Supplies ContactPreferences to Dagger by calling the module's provider method on each get() and
 * throwing NullPointerException if it returns null. The factory keeps no instance, so any
 * single-instance behaviour must come from whoever caches its result.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsModule_GetContactPreferencesFactory implements Factory<ContactPreferences> {
  private final ContactsModule module;
  
  public ContactsModule_GetContactPreferencesFactory(ContactsModule module) {  
    // Checked only when the runtime enables assertions; otherwise a null module fails later, in
    // get().
    assert module != null;
    this.module = module;
  }
  
  @Override
  public ContactPreferences get() {    
    return Preconditions.checkNotNull(
        module.getContactPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactPreferences> create(ContactsModule module) {    
    return new ContactsModule_GetContactPreferencesFactory(module);
  }
}
