/*
 * Converts in both directions between the filter layout's radio button ids and the ContactOrdering
 * and ContactSource values. The dialog uses the FromRadioId pair to read the user's selection and
 * the radioIdFrom pair to show stored filters. An unmatched id or enum value gives an empty
 * Optional, so callers decide what to do with it.
 */
package com.norrorel.vkfbcontacts.fragments.dialogs;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.model.filters.ContactOrdering;
import com.norrorel.vkfbcontacts.model.filters.ContactSource;
import com.annimon.stream.Optional;

public class FiltersToViewMapping {

    /**
     * Any other id, including -1 when no button is checked, gives an empty result.
     */
    public static Optional<ContactOrdering> orderingFromRadioId(int id) {
        switch (id) {
            case R.id.radio_sort_ascending:
                return Optional.of(ContactOrdering.ORDERING_ASCENDING);
            case R.id.radio_sort_descending:
                return Optional.of(ContactOrdering.ORDERING_DESCENDING);
            default:
                return Optional.empty();
        }
    }

    public static Optional<ContactSource> sourceFromRadioId(int id) {
        switch (id) {
            // The "all" button stands for SOURCE_ANY; these three ids must match the buttons in
            // the layout's source group.
            case R.id.radio_source_all:
                return Optional.of(ContactSource.SOURCE_ANY);
            case R.id.radio_source_vk:
                return Optional.of(ContactSource.SOURCE_VK);
            case R.id.radio_source_fb:
                return Optional.of(ContactSource.SOURCE_FB);
            default:
                return Optional.empty();

        }
    }

    public static Optional<Integer> radioIdFromOrdering(ContactOrdering ordering) {
        // A switch on an enum reads its ordinal, so a null ordering throws NullPointerException
        // instead of reaching the default branch.
        switch (ordering) {
            case ORDERING_ASCENDING:
                return Optional.of(R.id.radio_sort_ascending);
            case ORDERING_DESCENDING:
                return Optional.of(R.id.radio_sort_descending);
            default:
                return Optional.empty();

        }
    }

    /**
     * As with ordering, a null source throws here, and the default branch is reached only by
     * source values not listed.
     */
    public static Optional<Integer> radioIdFromSource(ContactSource source) {
        switch (source) {
            case SOURCE_ANY:
                return Optional.of(R.id.radio_source_all);
            case SOURCE_FB:
                return Optional.of(R.id.radio_source_fb);
            case SOURCE_VK:
                return Optional.of(R.id.radio_source_vk);
            default:
                return Optional.empty();

        }
    }
}
