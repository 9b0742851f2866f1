/*
 * Flat list positions are mapped to (group, child) pairs by walking the groups in order each time.
 * Each group counts one row, plus its children when the group is in the expanded set. Group rows
 * get TYPE_GROUP and take this adapter as their click listener. toggleGroup updates the set and
 * sends change, insert and remove notifications for the exact rows, so RecyclerView can animate
 * the children in or out.
 */
package com.syvaNo.adapter.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.ChildViewHolder;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter over groups that can be expanded: the list shows each group's row and,
 * when the group is expanded, its children right below it. All groups start collapsed; a click
 * on a group row toggles it. Positions given to and by this adapter are flat positions in the
 * shown list. The expanded state belongs to the group objects, so the list may change between
 * notifications.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    protected final List<? extends ExpandableGroup> groups;
    /**
     * The set works by identity, so two distinct group objects stay separate even if they compare
     * equal, and expansion follows the object even if it moves in the list.
     */
    private final Set<ExpandableGroup> expanded =
            Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    private int groupCount() {
        return groups == null ? 0 : groups.size();
    }

    private boolean isExpanded(int groupIndex) {
        return expanded.contains(groups.get(groupIndex));
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /**
     * [group index, child index] of a flat position; child index -1 for a group row.
     */
    private int[] unflatten(int flatPosition) {
        // Example with groups A (collapsed), B (expanded, 2 children) and C: flat 0 gives [0,-1],
        // 1 gives [1,-1], 2 gives [1,0], 3 gives [1,1] and 4 gives [2,-1].
        int pos = 0;
        for (int g = 0; g < groupCount(); g++) {
            if (pos == flatPosition) return new int[]{g, -1};
            pos++;
            if (isExpanded(g)) {
                int count = groups.get(g).getItemCount();
                // A position among this group's children maps to its offset from the first child
                // row.
                if (flatPosition < pos + count) return new int[]{g, flatPosition - pos};
                pos += count;
            }
        }
        // A position past the last shown row ends up here.
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        // Each group adds its own row, and an expanded group also adds its children, e.g. 3 groups
        // with one expanded group of 2 children give 5 rows.
        int count = groupCount();
        for (int g = 0; g < groupCount(); g++) {
            if (isExpanded(g)) count += groups.get(g).getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Only group holders get the click hook; child rows have no click handling here.
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] index = unflatten(position);
        ExpandableGroup group = groups.get(index[0]);
        if (index[1] == -1) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // expand or collapse is called on every bind, so a recycled holder shows the state of
            // the group it now holds.
            if (isExpanded(index[0])) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, index[1]);
        }
    }

    /**
     * 该位置（组所在行）的组是否展开
     */
    public boolean isGroupExpanded(int flatPosition) {
        return isExpanded(unflatten(flatPosition)[0]);
    }

    /**
     * 展开或收起该位置（组所在行）的组，返回操作后是否为展开
     */
    public boolean toggleGroup(int flatPosition) {
        int[] index = unflatten(flatPosition);
        // This steps back from a child row to its group's row, e.g. flat 3 with child index 1
        // gives 3 - 2 = 1. For a group row, index[1] is -1, so the position stays the same.
        int groupFlatPosition = flatPosition - (index[1] + 1);
        ExpandableGroup group = groups.get(index[0]);
        int count = group.getItemCount();
        boolean expand = !expanded.contains(group);
        if (expand) {
            expanded.add(group);
        } else {
            expanded.remove(group);
        }
        // The group row is rebound so that its holder's expand or collapse runs.
        notifyItemChanged(groupFlatPosition);
        // The children start right after the group row; for an empty group, only its own row is
        // changed.
        if (count > 0) {
            if (expand) {
                notifyItemRangeInserted(groupFlatPosition + 1, count);
            } else {
                notifyItemRangeRemoved(groupFlatPosition + 1, count);
            }
        }
        return expand;
    }

    @Override
    public void onGroupClick(int flatPosition) {
        // A click that arrives while the row has no adapter position gives NO_POSITION and is
        // ignored.
        if (flatPosition != RecyclerView.NO_POSITION) {
            toggleGroup(flatPosition);
        }
    }
}
