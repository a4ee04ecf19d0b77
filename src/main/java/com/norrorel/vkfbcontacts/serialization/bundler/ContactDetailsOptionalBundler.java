/*
 * Ties the Optional bundler to ContactDetails, so present values are stored as Parceler-wrapped
 * Parcelables.
 */
package com.norrorel.vkfbcontacts.serialization.bundler;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;

public class ContactDetailsOptionalBundler extends ParcelableOptionalBundler<ContactDetails> {
}
