/*
 * Fills ContactDataView's three bound fields by finding each id under the source view and casting
 * it, failing if a view is missing or of another type. unbind clears these fields again.
 */
package com.norrorel.vkfbcontacts.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrorel.vkfbcontacts.R;

public class ContactDataView_ViewBinding<T extends ContactDataView> implements Unbinder {
  protected T target;

  @UiThread
  public ContactDataView_ViewBinding(T target, View source) {
    this.target = target;

    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.text_main, "field 'mainTextView'", TextView.class);
    target.secondaryTextView = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'secondaryTextView'", TextView.class);
    target.actionImage = Utils.findRequiredViewAsType(source, R.id.image_action, "field 'actionImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTextView = null;
    target.secondaryTextView = null;
    target.actionImage = null;

    // Dropping the reference releases the view and marks the bindings as cleared for the check
    // above.
    this.target = null;
  }
}
