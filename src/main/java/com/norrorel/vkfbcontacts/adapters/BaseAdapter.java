/*
 * Generic list adapter that turns input items into display entries through the subclass's mapping
 * and serves them by position. Each setData call replaces all entries and triggers a full redraw.
 */
package com.norrorel.vkfbcontacts.adapters;

import android.support.v7.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<InputType, EntryType, HolderType extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<HolderType> {

    private final List<EntryType> entries = new ArrayList<>();

    public void setData(List<InputType> data) {
        // Cleared before parsing, so if parseData throws, the adapter is left empty rather than
        // holding old rows.
        entries.clear();
        List<EntryType> newEntries = parseData(data);
        entries.addAll(newEntries);
        // Reports a whole-list change; there are no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    protected EntryType getEntryForIndex(int index) {
        return entries.get(index);
    }

    protected List<EntryType> parseData(List<InputType> data) {
        // Maps each input one-to-one and in order, so entry index equals input index.
        return Stream.of(data)
                .map(this::mapToEntry)
                .collect(Collectors.toList());
    }

    protected abstract EntryType mapToEntry(InputType src);

    protected interface OnItemClickListener{
        void onItemClick(int position);
    }
}
