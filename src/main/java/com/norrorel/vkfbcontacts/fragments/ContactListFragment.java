/*
 * Shows the contact list in a RecyclerView that follows a contact stream filtered by the current
 * filters, and starts syncs from pull-to-refresh, from the menu, or on a fresh start when the list
 * is empty. configureViews first enables the options menu, then sets up the refresh layout and the
 * recycler, and then subscribes. Each list the stream emits goes to the adapter, and the scroll
 * position saved in onSaveInstanceState is restored once, after the first emission. The adapter
 * calls back into goToDetails when a contact is tapped, which opens ContactDetailsFragment on the
 * back stack, and into setNoData to show or hide the empty-state text. Both subscriptions are
 * bound to the lifecycle.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.activities.ConnectActivity;
import com.norrorel.vkfbcontacts.adapters.ContactsAdapter;
import com.norrorel.vkfbcontacts.components.contacts.ContactProvider;
import com.norrorel.vkfbcontacts.components.contacts.SyncProvider;
import com.norrorel.vkfbcontacts.components.filtering.provider.FiltersProvider;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;
import com.norrorel.vkfbcontacts.di.DIHelper;
import com.norrorel.vkfbcontacts.fragments.dialogs.ContactFiltersDialog;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.annimon.stream.Optional;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class ContactListFragment extends BaseFragment {

    /**
     * This is the Bundle key under which the layout manager's scroll state is saved and read back.
     */
    private static final String LAYOUT_MANAGER_STATE = "layout_manager_state";

    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.empty_state) TextView emptyState;

    @BindString(R.string.sync_failed) String syncFailed;
    @BindString(R.string.sync_failed_details) String syncFailedFormat;
    @BindString(R.string.action_sync_format) String lastSyncFormat;

    @Inject SyncProvider syncProvider;
    @Inject ContactProvider contactProvider;
    @Inject ContactPreferences contactPreferences;
    @Inject FiltersProvider filtersProvider;

    /**
     * Holds the saved scroll state until the first contact list arrives, and is emptied after that
     * one use so later updates don't jump back.
     */
    private Optional<Parcelable> layoutManagerState = Optional.empty();

    /**
     * The contact stream is filled in on first use. The reference holding itself is a marker for a
     * null result, so the stream is built only once.
     */
    private final AtomicReference<Object> contactsObservable = new AtomicReference();

    private final ContactsAdapter adapter = new ContactsAdapter(this::goToDetails, this::setNoData);

    /**
     * Uses double-checked locking: a read without the lock, then a second read inside the
     * synchronized block, so concurrent callers build only one stream.
     */
    private Observable<List<ContactDetails>> getContactsObservable() {
        Object value = contactsObservable.get();
        if (value == null) {
            synchronized (contactsObservable) {
                value = contactsObservable.get();
                if (value == null) {
                    // switchMap starts a new contact query for each filter set that getFilters
                    // emits and drops the output of the previous query.
                    Observable<List<ContactDetails>> actualValue = filtersProvider.getFilters(getContext())
                            .switchMap(filters -> contactProvider.getContacts(Optional.of(filters)));
                    // A null result is stored as the marker, so the build is not retried.
                    value = actualValue == null ? contactsObservable : actualValue;
                    contactsObservable.set(value);
                }
            }
        }
        // The marker maps back to null; any other value is the stream itself, cast without a
        // check.
        return value == contactsObservable ? null : (Observable<List<ContactDetails>>) value;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contact_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The three handled items return true. Any other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.action_connect:
                startActivity(new Intent(getActivity(), ConnectActivity.class));
                ret = true;
                break;
            case R.id.action_sync:
                sync();
                ret = true;
                break;
            case R.id.action_filter:
                ContactFiltersDialog.showDialog(this);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem syncItem = menu.findItem(R.id.action_sync);
        Optional<String> lastStr = contactPreferences.getLastSync(getContext());
        // The title keeps its default when no last-sync time has been stored; otherwise the stored
        // time is placed into lastSyncFormat.
        lastStr.ifPresent(str -> syncItem.setTitle(String.format(lastSyncFormat, str)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected int getTitleId() {
        return R.string.screen_contact_list_name;
    }

    @Override
    protected void configureComponents(final Bundle savedInstanceState) {
        DIHelper.getAppComponent(getActivity()).inject(this);
    }

    @Override
    protected void configureViews(final View root, final Bundle savedInstanceState) {
        // A null bundle means the fragment was freshly created, not restored.
        final Optional<Bundle> savedInstanceStateOpt = Optional.ofNullable(savedInstanceState);
        setHasOptionsMenu(true);
        configureRefreshLayout();
        configureRecycler(savedInstanceStateOpt);
        // Passing false on restore, such as after rotation, keeps the fragment from starting a
        // sync again.
        loadData(!savedInstanceStateOpt.isPresent());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout manager is set in configureRecycler, so it is present whenever the views were
        // configured.
        outState.putParcelable(LAYOUT_MANAGER_STATE, recyclerView.getLayoutManager().onSaveInstanceState());
    }

    private void configureRecycler(Optional<Bundle> savedInstanceStateOpt) {
        // The result is empty when there is no bundle or the key is missing.
        layoutManagerState = savedInstanceStateOpt.flatMap(savedState -> getRecyclerState(savedState));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    Optional<Parcelable> getRecyclerState(final Bundle savedInstanceState) {
        return Optional.ofNullable(savedInstanceState.getParcelable(LAYOUT_MANAGER_STATE));
    }

    /**
     * Runs after every emission, but only the first one finds a state to apply.
     */
    private void restoreRecyclerState() {
        layoutManagerState.ifPresent(state -> recyclerView.getLayoutManager().onRestoreInstanceState(state));
        layoutManagerState = Optional.empty();
    }

    private void configureRefreshLayout() {
        refreshLayout.setOnRefreshListener(this::sync);
        refreshLayout.setColorSchemeResources(R.color.primary);
    }

    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void loadData(boolean firstRun) {
        subscribeToDataUpdates();
        // A sync starts only on a fresh creation, and only when the adapter holds no contacts
        // right after subscribing.
        if (adapter.checkEmpty() && firstRun) {
            sync();
        }
    }

    private void subscribeToDataUpdates() {
        // An error is only logged. In RxJava the subscription then ends, so no further lists
        // arrive unless this method runs again.
        getContactsObservable().compose(this.<List<ContactDetails>>bindToLifecycle())
                .subscribe(
                        contacts -> {
                            adapter.setData(contacts);
                            restoreRecyclerState();
                        },
                        error -> Timber.e("Error loading contacts")
                );
    }

    void sync() {
        // The spinner is shown first, and both the success and the error callback hide it again.
        setRefreshing(true);
        syncProvider.sync(getContext()).compose(bindToLifecycle()).subscribe(
                ignore -> {
                    setRefreshing(false);
                    Timber.i("Sync successful");
                },
                error -> {
                    setRefreshing(false);
                    showSyncError();
                }
        );
    }

    private void showSyncError() {
        final Context context = getContext();
        Optional<String> lastStr = contactPreferences.getLastSync(context);
        // If a last-sync time is stored, the toast shows syncFailed followed by syncFailedFormat
        // filled with that time; otherwise it shows syncFailed alone.
        String msg = lastStr
                .map(time -> syncFailed + String.format(syncFailedFormat, time))
                .orElse(syncFailed);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    void goToDetails(final ContactDetails preview) {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        final Fragment fragment = ContactDetailsFragment.withContact(preview);
        // The tag is used for both the fragment and the back stack entry, and adding to the back
        // stack lets Back return to this list.
        ft.replace(R.id.contacts_container, fragment, "FragmentDetails");
        ft.addToBackStack("FragmentDetails");
        ft.commit();
    }

    void setNoData(boolean empty) {
        // INVISIBLE hides the text but keeps its space in the layout.
        emptyState.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }

}
