/*
 * Callback through which a tapped contact's details are handed to a listener.
 */
package com.norrorel.vkfbcontacts.listeners;

import com.norrorel.vkfbcontacts.model.contact.ContactDetails;

public interface OnContactClickListener {

    void onContactClick(ContactDetails contactDetails);
}
