/*
 * Forwards a click on a course cover view to the owning CourseListBaseAdapter, tagged with the row
 * position it was built for, so the adapter can look up that row's item and notify its own
 * listener.
 */
package com.dorletro.curriculum.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CourseCoverClickListener implements View.OnClickListener {

    private final CourseListBaseAdapter adapter;
    private final int position;

    CourseCoverClickListener(CourseListBaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent hook first, then handed to the adapter with the
        // captured position.
        VdsAgent.onClick(this, v);
        adapter.onCoverClicked(position, v);
    }
}
