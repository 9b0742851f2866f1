/*
 * Holds a title and a list of children; a null list counts as zero children, which the adapter
 * relies on when it counts rows and toggles groups.
 */
package com.syvaNo.adapter.expandablerecyclerview.models;

import java.util.List;

/**
 * A group of an ExpandableRecyclerViewAdapter: a title and its child items.
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
