/*
 * Dagger-style injector that sets the connect activity's preferences field from a provider.
 */
package com.norrorel.vkfbcontacts.activities;

import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectActivity_MembersInjector implements MembersInjector<ConnectActivity> {
  private final Provider<ContactPreferences> contactPreferencesProvider;

  public ConnectActivity_MembersInjector(
      Provider<ContactPreferences> contactPreferencesProvider) {
    // Only checked when assertions are enabled; otherwise a null provider fails later, at
    // injection time.
    assert contactPreferencesProvider != null;
    this.contactPreferencesProvider = contactPreferencesProvider;
  }

  public static MembersInjector<ConnectActivity> create(
      Provider<ContactPreferences> contactPreferencesProvider) {
    return new ConnectActivity_MembersInjector(contactPreferencesProvider);
  }

  @Override
  public void injectMembers(ConnectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes the value from the provider on each injection, so whether activities share one
    // preferences object depends on the provider's scope.
    instance.contactPreferences = contactPreferencesProvider.get();
  }

  /**
   * Static variant that sets the same field without the null check on the instance.
   */
  public static void injectContactPreferences(
      ConnectActivity instance, Provider<ContactPreferences> contactPreferencesProvider) {
    instance.contactPreferences = contactPreferencesProvider.get();
  }
}
