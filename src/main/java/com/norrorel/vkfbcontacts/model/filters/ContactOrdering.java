/*
 * The two sort directions for the contact list, ascending or descending.
 */
package com.norrorel.vkfbcontacts.model.filters;

public enum ContactOrdering {
    ORDERING_ASCENDING,
    ORDERING_DESCENDING
}
