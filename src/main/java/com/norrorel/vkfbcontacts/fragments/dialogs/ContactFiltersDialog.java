/*
 * Shows a dialog with two radio groups, one for contact ordering and one for contact source, and
 * saves the chosen pair through FiltersProvider. onCreateDialog inflates the layout, binds the
 * views, injects filtersProvider and subscribes to the stored filters, so the radio buttons
 * reflect the current values. The views must exist before loading runs, because loaded values are
 * written into them. Pressing OK reads both checked ids, maps them with FiltersToViewMapping into
 * a ContactFilters and hands it to setFilters; Cancel only closes. The load subscription is kept
 * in a field and released in onDestroyView.
 */
package com.norrorel.vkfbcontacts.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;
import com.norrorel.vkfbcontacts.di.DIHelper;
import com.norrorel.vkfbcontacts.model.filters.ContactFilters;
import com.norrorel.vkfbcontacts.model.filters.ContactOrdering;
import com.norrorel.vkfbcontacts.model.filters.ContactSource;
import com.annimon.stream.Optional;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class ContactFiltersDialog extends DialogFragment{

    /**
     * Set by the DIHelper injection inside configureViews, not at construction, so it is null
     * until onCreateDialog runs.
     */
    @Inject
    FiltersProvider filtersProvider;

    @BindView(R.id.sorting_radio_group)
    RadioGroup sortingGroup;
    @BindView(R.id.source_radio_group)
    RadioGroup sourceGroup;

    /**
     * Root of the inflated filter layout, created in configureViews and handed to the AlertDialog
     * as its custom view.
     */
    private View root;
    /**
     * Handle on the stream started in loadFilters, kept only so onDestroyView can unsubscribe it.
     */
    private Subscription filtersSubscription;

    /**
     * Attaches a new dialog through the caller's FragmentManager under the tag
     * "ContactFiltersDialog"; a null caller is rejected before any transaction begins.
     */
    public static void showDialog(Fragment caller){
        if (caller == null){
            throw new IllegalArgumentException("No sender specified. Can't show dialog");
        }

        FragmentManager manager = caller.getFragmentManager();
        ContactFiltersDialog dialog = new ContactFiltersDialog();
        FragmentTransaction transaction = manager.beginTransaction();
        dialog.show(transaction, "ContactFiltersDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Must run before setView so root is already inflated; it also starts loading, which
        // checks the radio buttons once values arrive.
        configureViews();
        // OK calls updateFilters; the negative button has no listener, so cancelling just
        // dismisses and leaves the stored filters unchanged.
        return builder
                .setTitle(R.string.action_filter)
                .setView(root)
                .setPositiveButton(android.R.string.ok,(dialogInterface, i) -> updateFilters())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }


    /**
     * Choosing the Facebook source only shows an informational toast; the selection is still read
     * later by getCurrentFilters like any other source.
     */
    @OnClick(R.id.radio_source_fb)
    void onFbSelected(){
        Toast.makeText(getContext(), R.string.facebook_filter_info, Toast.LENGTH_LONG).show();
    }

    protected void configureViews(){
        // Inflated with a null parent because the AlertDialog, not a container, hosts this view.
        root = getActivity().getLayoutInflater().inflate(R.layout.filter_layout, null);
        ButterKnife.bind(this, root);
        // Injection comes after binding and before loadFilters, which needs filtersProvider to be
        // set.
        DIHelper.getAppComponent(getActivity()).inject(this);
        loadFilters();
    }

    /**
     * Builds filters from the radio groups' current state. getCheckedRadioButtonId returns -1 when
     * nothing is checked, which maps to an empty Optional. If either side is empty, the stream
     * errors instead of emitting a partial ContactFilters. For example, ascending checked with no
     * source checked gives an error with "Not all filters set".
     */
    private Observable<ContactFilters> getCurrentFilters(){
        int sortingId = sortingGroup.getCheckedRadioButtonId();
        int sourceId = sourceGroup.getCheckedRadioButtonId();
        Optional<ContactOrdering> ordering = FiltersToViewMapping.orderingFromRadioId(sortingId);
        Optional<ContactSource> source = FiltersToViewMapping.sourceFromRadioId(sourceId);

        if (source.isPresent() && ordering.isPresent()){
            return Observable.just(new ContactFilters(source.get(),ordering.get()));
        }else{
            return Observable.error(new IllegalArgumentException("Not all filters set"));
        }

    }

    /**
     * A missing selection skips setFilters, because flatMap never runs on an error. That case and
     * a failure inside setFilters reach the same callback, which only logs, so the user sees no
     * message.
     */
    private void updateFilters(){
        getCurrentFilters()
                .flatMap(filters -> filtersProvider.setFilters(filters, getContext()))
                .subscribe(
                        ignore -> Timber.i("Filters updated"),
                        throwable -> Timber.e("Error updating filters"));
    }

    /**
     * Each emission calls processFilters, so the radio selection follows the stored values for as
     * long as the subscription lives.
     */
    private void loadFilters(){
        filtersSubscription = filtersProvider
                .getFilters(getContext())
                .subscribe(this::processFilters,
                        throwable -> Timber.e("Error loading filters"));
    }

    @Override
    public void onDestroyView() {
        // The filters stream does not complete, so the dialog's views would stay subscribed.
        filtersSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Maps the stored enums back to radio ids and checks them; an unmapped value gives an empty
     * Optional and leaves that group as it was. check() does not fire the button's click listener,
     * so loading the Facebook source shows no toast.
     */
    final void processFilters(ContactFilters filters){
        FiltersToViewMapping.radioIdFromOrdering(filters.getOrdering())
                .ifPresent(id -> sortingGroup.check(id));

        FiltersToViewMapping.radioIdFromSource(filters.getSource())
                .ifPresent(id -> sourceGroup.check(id));
    }
}
