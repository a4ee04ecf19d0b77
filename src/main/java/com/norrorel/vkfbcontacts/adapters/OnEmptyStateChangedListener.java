package com.norrorel.vkfbcontacts.adapters;

/**
 * Callback told whether the contact list currently has no entries.
 */
public interface OnEmptyStateChangedListener {
    void setEmpty(boolean emptyState);
}
