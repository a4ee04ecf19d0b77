/*
 * Shows contacts in a list where each row has a coloured avatar with the contact's name, the name
 * as a title and, if one exists, a photo loaded with Picasso. Contacts are wrapped into preview
 * entries through the base adapter. Each holder reports taps by adapter position, and the adapter
 * resolves that position to a contact for the click listener. After every data replacement the
 * adapter tells the empty-state listener whether the list is empty.
 */
package com.norrorel.vkfbcontacts.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.listeners.OnContactClickListener;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.views.AvatarView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactsAdapter extends BaseAdapter<ContactDetails, ContactsAdapter.ContactPreviewEntry, ContactsAdapter.ContactEntryHolder> {

    private final OnContactClickListener contactClickListener;
    private final OnEmptyStateChangedListener onEmptyStateChangedListener;

    public ContactsAdapter(OnContactClickListener contactClickListener, OnEmptyStateChangedListener onEmptyStateChangedListener) {
        this.contactClickListener = contactClickListener;
        this.onEmptyStateChangedListener = onEmptyStateChangedListener;
    }

    @Override
    public void setData(List<ContactDetails> data) {
        super.setData(data);
        // Runs after the superclass has refilled the entries, so the listener sees the new count.
        checkEmpty();
    }

    @Override
    public ContactEntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_contact_list, parent, false);
        // The holder gets this adapter's click method as its callback, so taps are resolved
        // against the current entries.
        return new ContactEntryHolder(view, this::onItemClick);
    }

    @Override
    public void onBindViewHolder(ContactEntryHolder holder, int position) {
        ContactPreviewEntry entry = getEntryForIndex(position);
        holder.bindData(entry);
    }

    @Override
    protected ContactPreviewEntry mapToEntry(ContactDetails src) {
        return new ContactPreviewEntry(src);
    }

    final void onItemClick(int position) {
        // A row tapped after a full refresh and before the next layout has no position yet.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ContactPreviewEntry entry = getEntryForIndex(position);
        // Passes the full contact, not the preview entry, to the listener.
        contactClickListener.onContactClick(entry.getContact());
    }

    /**
     * Also returns the state, so callers can both notify the listener and branch on the result.
     */
    public boolean checkEmpty() {
        boolean empty = isEmpty();
        onEmptyStateChangedListener.setEmpty(empty);
        return empty;
    }

    /**
     * Row holder that binds its views through ButterKnife and forwards taps as adapter positions.
     */
    static class ContactEntryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_title)
        TextView textView;

        @BindView(R.id.contact_image)
        AvatarView imageView;

        public ContactEntryHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((view) -> {
                // Position is read at tap time, not bind time, so a recycled holder reports the
                // row it currently shows.
                listener.onItemClick(getAdapterPosition());
            });
        }

        public void bindData(ContactPreviewEntry entry) {
            // Colour and initials are set first, so a contact with no photo, or one still loading,
            // still shows a filled avatar.
            imageView.setBackgroundColor(entry.getContact().getColor());
            imageView.setName(entry.getTitle());

            textView.setText(entry.getTitle());

            // A recycled row may still show, or still be loading, the photo of its last contact.
            Picasso.with(itemView.getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            // The image URI is optional; with none, the drawable stays null after the reset above.
            entry.getContact().getImageUri().ifPresent((uri) -> {
                Picasso.with(itemView.getContext()).load(uri).into(imageView);
            });
        }
    }

    /**
     * Display wrapper whose title is read once from the contact's name when the entry is built.
     */
    static class ContactPreviewEntry {
        private final String title;
        private final ContactDetails contact;

        public String getTitle() {
            return title;
        }

        public ContactDetails getContact() {
            return contact;
        }

        public ContactPreviewEntry(ContactDetails contact) {
            this.contact = contact;
            this.title = contact.getName();
        }

    }
}
