/*
 * "More" menu popup with network-switch, error-report and exit-classroom entries. init binds the
 * three entries and shows or hides the first two according to what the room manager says it
 * supports. All three entries send their clicks to the shared UserClickListener instance. show
 * places the popup below its anchor, shifted sideways.
 */
package com.dorletro.platformSaas.dialog;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.Interface.UserClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.syvaNo.dialog.BasePopupWindow;

public class MorePopupWindow extends BasePopupWindow {

    private TextView tv_optimal_net;
    private TextView tv_error_report;
    private TextView tv_exit_classroom;

    public MorePopupWindow(View parent, View... rightViews) {
        super(parent, rightViews);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_more_saas;
    }

    @Override
    public void show(View parent, View[] rightViews, int[] rightViewIds) {
        // Takes half the width difference as an absolute value; for example, an anchor 400 wide
        // and a popup 200 wide give 100. The 10 is a fixed gap below the anchor.
        int xOff = Math.abs((parent.getWidth() - getWidth()) / 2);
        showAsDropDown(parent, xOff, 10);
        VdsAgent.showAsDropDown(this, parent, xOff, 10);
    }

    @Override
    public void init() {
        tv_optimal_net = (TextView) mView.findViewById(R.id.tv_optimal_net);
        tv_error_report = (TextView) mView.findViewById(R.id.tv_error_report);
        tv_exit_classroom = (TextView) mView.findViewById(R.id.tv_exit_classroom);

        // With no room manager, both entries keep the visibility set in the layout.
        if (CallbackManager.getInstance().roomSDKManage != null) {
            int optimalNetVisibility = CallbackManager.getInstance().roomSDKManage.getSupportSwitchNetNode() ? View.VISIBLE : View.GONE;
            tv_optimal_net.setVisibility(optimalNetVisibility);
            VdsAgent.onSetViewVisibility(tv_optimal_net, optimalNetVisibility);
            int errorReportVisibility = CallbackManager.getInstance().roomSDKManage.getSupportErrorReport() ? View.VISIBLE : View.GONE;
            tv_error_report.setVisibility(errorReportVisibility);
            VdsAgent.onSetViewVisibility(tv_error_report, errorReportVisibility);
        }


        // Clicks are handled outside this popup by the one shared UserClickListener instance.
        tv_optimal_net.setOnClickListener(UserClickListener.getInstance());
        tv_error_report.setOnClickListener(UserClickListener.getInstance());
        tv_exit_classroom.setOnClickListener(UserClickListener.getInstance());
    }

    @Override
    public void dismiss(View parent, View... rightViews) {

    }


}
