/*
 * Binds ExaminationRecordActivity's titleTv, recordRV and refreshLayout to the views with matching
 * ids, looked up in the window's decor view unless another source view is passed. Each lookup
 * throws if its view is missing or not of the expected class, so all three fields are set once the
 * constructor returns.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExaminationRecordActivity_ViewBinding implements Unbinder {
    private ExaminationRecordActivity target;

    @UiThread
    public ExaminationRecordActivity_ViewBinding(ExaminationRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExaminationRecordActivity_ViewBinding(ExaminationRecordActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        target.recordRV = Utils.findRequiredViewAsType(source, R.id.recordRV, "field 'recordRV'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and then clears target before nulling the activity's fields, so a second unbind
        // finds null and throws. Nulling the fields means the activity no longer holds the views.
        ExaminationRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.recordRV = null;
        target.refreshLayout = null;
    }
}
