/*
 * A row view that inflates its own layout, binds three child views and then applies the
 * description and optional action icon given as XML attributes through init. setText hands
 * optional main text to ViewUtils, which also sets the visibility of the whole row;
 * setIconResource swaps the icon.
 */
package com.norrorel.vkfbcontacts.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.util.ViewUtils;
import com.annimon.stream.Optional;

public class ContactDataView extends LinearLayout {
	@BindView(R.id.text_main)
	TextView mainTextView;
	@BindView(R.id.text_secondary)
	TextView secondaryTextView;
	@BindView(R.id.image_action)
	ImageView actionImage;

	/**
	 * Default passed to getResourceId, so a missing actionIcon attribute comes back as -1 and init
	 * hides the icon.
	 */
	private final int NO_RESOURCE = -1;

	public ContactDataView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// Inflation must come before bind, because binding looks up the three ids among the
		// children added here.
		inflate(getContext(), R.layout.entry_contact_data, this);
		ButterKnife.bind(this);

		TypedArray array = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ContactDataView, 0, 0);

		try {
			String descr = array.getString(R.styleable.ContactDataView_description);
			int resId = array.getResourceId(R.styleable.ContactDataView_actionIcon, NO_RESOURCE);

			init(descr, resId);
		} finally {
			array.recycle();
		}

		setClickable(true);
	}

	public void init(String description, @DrawableRes int iconResId) {
		secondaryTextView.setText(description);

		if (iconResId == NO_RESOURCE) {
			// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
			actionImage.setVisibility(INVISIBLE);
		} else {
			setIconResource(iconResId);
		}
	}

	public void setText(Optional<String> text) {
		ViewUtils.bindOptionalToTextView(text, mainTextView);
		ViewUtils.updateViewVisibility(text, this);
	}

	public void setIconResource(@DrawableRes int resId) {
		actionImage.setImageResource(resId);
	}
}
