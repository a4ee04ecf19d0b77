/*
 * Wires the connect screen's next, VK and Facebook buttons to the activity's handler methods, and
 * undoes that wiring on unbind. The constructor finds each required view in the source layout,
 * keeps it in a field and attaches a debouncing click listener that calls the matching method on
 * the target. The fields exist so that unbind can remove those listeners, and the target is
 * cleared last so a second unbind fails.
 */
package com.norrorel.vkfbcontacts.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorel.vkfbcontacts.R;

public class ConnectActivity_ViewBinding<T extends ConnectActivity> implements Unbinder {
    protected T target;

    private View view2131427432;

    private View view2131427430;

    private View view2131427431;

    public ConnectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the description string names the handler
        // for that error message.
        view = Utils.findRequiredView(source, R.id.button_next, "method 'onNext'");
        view2131427432 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_vk, "method 'onConnectVK'");
        view2131427430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectVK();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_fb, "method 'onConnectFB'");
        view2131427431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectFB();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind, or one after the target was cleared, is an error and not a no-op.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        view2131427432.setOnClickListener(null);
        view2131427432 = null;
        view2131427430.setOnClickListener(null);
        view2131427430 = null;
        view2131427431.setOnClickListener(null);
        view2131427431 = null;

        this.target = null;
    }
}
