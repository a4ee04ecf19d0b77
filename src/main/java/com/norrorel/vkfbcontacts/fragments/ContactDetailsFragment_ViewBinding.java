/*
 * Binds the views of a ContactDetailsFragment layout into the fragment's fields and routes clicks
 * on its four data rows to the fragment's onDataClick. The constructor finds each view by id in
 * source, casts it to the field's type and, for the birthday, phone, email and social rows, also
 * keeps the view here so that unbind can remove its listener. unbind clears the target's view
 * fields, then the listeners, then its own target reference. A second unbind call throws
 * IllegalStateException.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.views.AvatarView;
import com.norrorel.vkfbcontacts.views.ContactDataView;

public class ContactDetailsFragment_ViewBinding<T extends ContactDetailsFragment> implements Unbinder {
    protected T target;
    /**
     * These four views are held here as well as in the target, because unbind nulls the target's
     * fields before it removes the click listeners.
     */
    private View birthdayView;
    private View phoneView;
    private View emailView;
    private View socialView;

    public ContactDetailsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field in the exception that is thrown when the id is absent
        // from the layout or the view has the wrong type.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'avatarView'", AvatarView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrameLayout.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        // One lookup serves both the field and the click binding, so its description names both.
        View view = Utils.findRequiredView(source, R.id.birthday_data_view, "field 'birthdayDataView' and method 'onDataClick'");
        target.birthdayDataView = Utils.castView(view, R.id.birthday_data_view, "field 'birthdayDataView'", ContactDataView.class);
        birthdayView = view;
        // The debouncing listener keeps a quick second tap from calling onDataClick again before
        // clicks are re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDataClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_data_view, "field 'phoneDataView' and method 'onDataClick'");
        target.phoneDataView = Utils.castView(view, R.id.phone_data_view, "field 'phoneDataView'", ContactDataView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDataClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.email_data_view, "field 'emailDataView' and method 'onDataClick'");
        target.emailDataView = Utils.castView(view, R.id.email_data_view, "field 'emailDataView'", ContactDataView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDataClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.social_data_view, "field 'socialDataView' and method 'onDataClick'");
        target.socialDataView = Utils.castView(view, R.id.social_data_view, "field 'socialDataView'", ContactDataView.class);
        socialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDataClick(clickedView);
            }
        });
        // This is a plain string resolved once from the source view's resources, so unbind leaves
        // it in place.
        target.sendActionText = source.getResources().getString(R.string.send_mail_action);
    }

    @Override
    public void unbind() {
        // The target is copied to a local, and the null check turns a repeated unbind into an
        // exception instead of a NullPointerException further down.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatarView = null;
        target.header = null;
        target.nameTextView = null;
        target.birthdayDataView = null;
        target.phoneDataView = null;
        target.emailDataView = null;
        target.socialDataView = null;

        // The listeners are detached through the views held here, since the target's fields are
        // already null at this point.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        socialView.setOnClickListener(null);
        socialView = null;

        // Clearing the target marks the binding as released, so any later call fails the check
        // above.
        this.target = null;
    }
}
