/*
 * Shows the dialog_stream_switch layout with a tips text and a spinner, and returns false for both
 * cancel queries so the back key and outside taps do not close it.
 */
package com.dorletro.platform.dialog;

import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorletro.platform.R;
import com.syvaNo.dialog.BaseDialogFragment;

public class StreamSwitchTipsDialog extends BaseDialogFragment {
    private TextView tv_tips;
    private SpinKitView load;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_stream_switch;
    }

    @Override
    public void findbyIdFinished() {
        // The super call runs first so the base class's own view setup is done before these two
        // views are looked up.
        super.findbyIdFinished();
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
        load = (SpinKitView) mView.findViewById(R.id.load);

    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }
}
