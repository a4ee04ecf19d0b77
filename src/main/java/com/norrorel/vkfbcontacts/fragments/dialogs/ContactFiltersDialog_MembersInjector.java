/*
 * Fills the dialog's filtersProvider field from a Dagger Provider. The constructor or create
 * stores the provider, and injectMembers calls get() and assigns the result each time it runs. The
 * static injectFiltersProvider sets the same field from a caller-supplied provider without needing
 * an injector.
 */
package com.norrorel.vkfbcontacts.fragments.dialogs;

import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFiltersDialog_MembersInjector implements MembersInjector<ContactFiltersDialog> {
  private final Provider<FiltersProvider> filtersProvider;

  public ContactFiltersDialog_MembersInjector(Provider<FiltersProvider> filtersProvider) {
    assert filtersProvider != null;
    this.filtersProvider = filtersProvider;
  }

  public static MembersInjector<ContactFiltersDialog> create(
      Provider<FiltersProvider> filtersProvider) {
    return new ContactFiltersDialog_MembersInjector(filtersProvider);
  }

  @Override
  public void injectMembers(ContactFiltersDialog instance) {
    // A null dialog is rejected before get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.filtersProvider = filtersProvider.get();
  }

  public static void injectFiltersProvider(
      ContactFiltersDialog instance, Provider<FiltersProvider> filtersProvider) {
    instance.filtersProvider = filtersProvider.get();
  }
}
