/*
 * Copies four dependencies into a ContactListFragment's fields from Dagger Provider objects. The
 * constructor or the create factory stores one Provider per field. injectMembers then calls get()
 * on each provider and assigns the result, in the order filters, contacts, sync, preferences. The
 * static inject* methods do the same for a single field with a caller-supplied Provider, so one
 * field can be set without building an injector. Each get() happens at injection time, so whether
 * the fragment receives a shared or a fresh object depends on the Provider passed in.
 */
package com.norrorel.vkfbcontacts.fragments;

import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.SyncProvider;
import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactListFragment_MembersInjector implements MembersInjector<ContactListFragment> {
  private final Provider<FiltersProvider> filtersProvider;

  private final Provider<ContactProvider> contactProvider;

  private final Provider<SyncProvider> syncProvider;

  private final Provider<ContactPreferences> contactPreferencesProvider;

  public ContactListFragment_MembersInjector(
      Provider<FiltersProvider> filtersProvider,
      Provider<ContactProvider> contactProvider,
      Provider<SyncProvider> syncProvider,
      Provider<ContactPreferences> contactPreferencesProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider is stored and fails later with a NullPointerException at get().
    assert filtersProvider != null;
    this.filtersProvider = filtersProvider;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
    assert syncProvider != null;
    this.syncProvider = syncProvider;
    assert contactPreferencesProvider != null;
    this.contactPreferencesProvider = contactPreferencesProvider;
  }

  /**
   * Works the same as the constructor but returns the interface type, so callers depend only on
   * MembersInjector.
   */
  public static MembersInjector<ContactListFragment> create(
      Provider<FiltersProvider> filtersProvider,
      Provider<ContactProvider> contactProvider,
      Provider<SyncProvider> syncProvider,
      Provider<ContactPreferences> contactPreferencesProvider) {
    return new ContactListFragment_MembersInjector(
        filtersProvider, contactProvider, syncProvider, contactPreferencesProvider);
  }

  @Override
  public void injectMembers(ContactListFragment instance) {
    // A null target is rejected before any provider is asked for a value, so no get() runs for a
    // null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so ContactListFragment must keep these four fields non-private
    // and reachable from this package.
    instance.filtersProvider = filtersProvider.get();
    instance.contactProvider = contactProvider.get();
    instance.syncProvider = syncProvider.get();
    instance.contactPreferences = contactPreferencesProvider.get();
  }

  /**
   * Single-field variant that resolves the given provider at once; it has no null check on
   * instance, so a null fragment shows up as a NullPointerException at the assignment.
   */
  public static void injectFiltersProvider(
      ContactListFragment instance, Provider<FiltersProvider> filtersProvider) {
    instance.filtersProvider = filtersProvider.get();
  }

  public static void injectContactProvider(
      ContactListFragment instance, Provider<ContactProvider> contactProvider) {
    instance.contactProvider = contactProvider.get();
  }

  public static void injectSyncProvider(
      ContactListFragment instance, Provider<SyncProvider> syncProvider) {
    instance.syncProvider = syncProvider.get();
  }

  public static void injectContactPreferences(
      ContactListFragment instance, Provider<ContactPreferences> contactPreferencesProvider) {
    instance.contactPreferences = contactPreferencesProvider.get();
  }
}
