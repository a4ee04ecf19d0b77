/*
 * Binds optional values to views: text is set only when present, keeping any earlier text
 * otherwise, and visibility is VISIBLE when present, GONE when empty.
 */
package com.norrorel.vkfbcontacts.util;

import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Optional;

public class ViewUtils {
    public static void bindOptionalToTextView(Optional<String> optional, TextView textView) {
        optional.ifPresent(textView::setText);
    }

    public static <T> void updateViewVisibility(Optional<T> optional, View view) {
        view.setVisibility(optional.isPresent() ? View.VISIBLE : View.GONE);
    }
}
