/*
 * Finds a contact row's avatar and title views and assigns them to the holder's fields; unbind
 * nulls them again.
 */
package com.norrorel.vkfbcontacts.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.views.AvatarView;

public class ContactsAdapter$ContactEntryHolder_ViewBinding<T extends ContactsAdapter.ContactEntryHolder> implements Unbinder {
    protected T target;

    public ContactsAdapter$ContactEntryHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the found view is not of the given type; the description
        // string feeds that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'imageView'", AvatarView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.textView = null;

        this.target = null;
    }
}
