/*
 * Immutable pair of a chosen contact source and a sort order; Lombok supplies getters, equals and
 * hashCode.
 */
package com.norrorel.vkfbcontacts.model.filters;

import lombok.Value;

@Value
public class ContactFilters {
    ContactSource source;

    ContactOrdering ordering;
}
