/*
 * Builds the drop-down menu of classroom actions from the pop_classroom_more layout and routes
 * every item's click to the shared ClassroomUserClickListener instance. The SDK callback, when
 * registered, decides whether the network-switch and error-report items appear. show positions the
 * popup horizontally centred under its anchor.
 */
package com.dorletro.platform.dialog;

import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.dialog.BasePopupWindow;

public class ClassroomMenuPopupWindow extends BasePopupWindow {
    /**
     * Bound in init from mView, so they are null until the base class has inflated the layout and
     * called init.
     */
    UnicodeTextView tv_optimal_net, tv_error_report, tv_exit_classroom;

    public ClassroomMenuPopupWindow(View parentView, View... views) {
        super(parentView, views);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_classroom_more;
    }

    @Override
    public void init() {
        tv_optimal_net = mView.findViewById(R.id.tv_optimal_net);
        tv_error_report = mView.findViewById(R.id.tv_error_report);
        tv_exit_classroom = mView.findViewById(R.id.tv_exit_classroom);

        tv_optimal_net.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_error_report.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_exit_classroom.setOnClickListener(ClassroomUserClickListener.getInstance());
        // Without a registered SDK callback both items keep whatever visibility the layout gives
        // them; the exit item is never hidden here.
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            tv_optimal_net.setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetSupportSwitchNetNode() ? View.VISIBLE : View.GONE);
            tv_error_report.setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetSupportErrorReport() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show(View parentView, View[] views, int[] location) {
        int whiteWidth = getWidth();
        int parentWith = parentView.getWidth();
        // Centring offset, e.g. anchor 300 px and popup 200 px gives (300-200)/2 = 50; Math.abs
        // makes a wider popup (400 px) also shift right by 50 rather than left.
        int xoff = Math.abs((parentWith - whiteWidth) / 2);
        // Drops the popup 10 px below the anchor; the views and location arguments are not used.
        showAsDropDown(parentView, xoff, 10);
    }

    @Override
    public void dismiss(View parentView, View... views) {

    }
}
