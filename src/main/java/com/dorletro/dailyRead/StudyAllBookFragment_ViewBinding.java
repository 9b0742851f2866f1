/*
 * Sets StudyAllBookFragment's recyclerView from the view with id R.id.recycler under the given
 * root, and clears it again in unbind().
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * Binds the level's list of StudyAllBookFragment. The lookup is required, so a layout without the
 * id fails here rather than later as a null field.
 */
public class StudyAllBookFragment_ViewBinding implements Unbinder {
    private StudyAllBookFragment target;

    @UiThread
    public StudyAllBookFragment_ViewBinding(StudyAllBookFragment target, View source) {
        this.target = target;

        // The field name and the id differ: the field is recyclerView, the id is recycler, and the
        // quoted name is what an error message shows.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyAllBookFragment target = this.target;
        // A second unbind() throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
