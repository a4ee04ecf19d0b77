/*
 * The constructor writes straight into the fragment's package-visible fields.
 * findRequiredViewAsType throws when an id is missing from source or names a view of another type.
 * After unbind the fragment keeps its three strings, while its three view fields are null.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrorel.vkfbcontacts.R;

/**
 * Binds the list's views and its three strings. unbind clears the views and may run only once.
 */
public class ContactListFragment_ViewBinding<T extends ContactListFragment> implements Unbinder {
    protected T target;

    public ContactListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyState'", TextView.class);

        // The strings come from the source view's resources, so they follow that view's
        // configuration, such as its locale.
        Resources res = source.getResources();
        target.syncFailed = res.getString(R.string.sync_failed);
        target.syncFailedFormat = res.getString(R.string.sync_failed_details);
        target.lastSyncFormat = res.getString(R.string.action_sync_format);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyState = null;

        this.target = null;
    }
}
