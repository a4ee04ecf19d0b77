/*
 * Saves and restores the contact details fragment's optional contact and birth date in a Bundle,
 * each through its own bundler registered under the field's name. The keys passed to the helper
 * must match the map keys so the right bundler is found. Restore reads both fields before handing
 * the bundle to the parent injector, while save calls the parent first.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.os.Bundle;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.serialization.bundler.ContactDetailsOptionalBundler;
import com.norrorel.vkfbcontacts.serialization.bundler.DateOptionalBundler;
import com.annimon.stream.Optional;

import icepick.Bundler;
import icepick.Injector;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ContactDetailsFragment$$Icepick<T extends ContactDetailsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    BUNDLERS.put("contactDetails", new ContactDetailsOptionalBundler());
    BUNDLERS.put("birthDate", new DateOptionalBundler());
  }

  private static final Injector.Helper H = new Injector.Helper("com.norrorel.vkfbcontacts.fragments.ContactDetailsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep their initial empty values.
    if (state == null) {
      return;
    }
    target.contactDetails = (Optional<ContactDetails>)H.getWithBundler(state, "contactDetails");
    target.birthDate = (Optional<Date>)H.getWithBundler(state, "birthDate");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "contactDetails", target.contactDetails);
    H.putWithBundler(state, "birthDate", target.birthDate);
  }
}
