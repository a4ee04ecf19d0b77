/*
 * Looks up the dialog's two radio groups and its Facebook radio button inside the given root view,
 * and routes that button's clicks to onFbSelected; unbind reverses each of these steps.
 * ButterKnife.bind in the dialog creates this binding.
 */
package com.norrorel.vkfbcontacts.fragments.dialogs;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorel.vkfbcontacts.R;

public class ContactFiltersDialog_ViewBinding<T extends ContactFiltersDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View radioSourceFbView;

  public ContactFiltersDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a RadioGroup; the quoted field
    // name appears in the error.
    target.sortingGroup = Utils.findRequiredViewAsType(source, R.id.sorting_radio_group, "field 'sortingGroup'", RadioGroup.class);
    target.sourceGroup = Utils.findRequiredViewAsType(source, R.id.source_radio_group, "field 'sourceGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radio_source_fb, "method 'onFbSelected'");
    radioSourceFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbSelected();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortingGroup = null;
    target.sourceGroup = null;

    radioSourceFbView.setOnClickListener(null);
    radioSourceFbView = null;

    this.target = null;
  }
}
