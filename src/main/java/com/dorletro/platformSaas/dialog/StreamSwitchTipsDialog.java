/*
 * Shows a non-cancelable tip with a countdown, then asks the room SDK to switch its stream server.
 * show starts a java.util.Timer that ticks on a background thread and posts each tick to the main
 * thread. When the count ends, the timer is cancelled, the tip text changes, and
 * startSwitchstreamServer is called if a room SDK manager is registered. dismiss cancels the
 * timer.
 */
package com.dorletro.platformSaas.dialog;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.dialog.BaseDialogFragment;
import com.syvaNo.util.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class StreamSwitchTipsDialog extends BaseDialogFragment {
    private TextView tv_tips;
    private TextView tv_count_down;
    /**
     * Seconds left, shown in tv_count_down; it is set back to 3 when the switch fires.
     */
    private int mSecond = 3;
    private Timer mTimer;


    public StreamSwitchTipsDialog() {}

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_stream_switch_saas;
    }

    @Override
    public void findbyIdFinished() {
        super.findbyIdFinished();
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
        tv_count_down = (TextView) mView.findViewById(R.id.tv_count_down);
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public synchronized void show(FragmentManager manager) {
        super.show(manager);
        LoggerUtils.i(TAG + ".show");
        try {
            // Count down once per second, then switch the stream server
            mTimer = new Timer();
            // The first tick comes after 1000 ms, then one every 1000 ms.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public synchronized void run() {
                            // Starting from 3, tick 1 shows "2S" and tick 2 shows "1S". Tick 3
                            // finds 1, resets to 3 and switches, so the switch happens about three
                            // seconds after show.
                            if (mSecond == 1) {
                                mSecond = 3;
                                cancelTimer();
                                if (CallbackManager.getInstance().roomSDKManage != null) {
                                    tv_tips.setText(getResources().getString(R.string.bad_network_switching_networks_));
                                    CallbackManager.getInstance().roomSDKManage.startSwitchstreamServer();
                                }
                                return;
                            }

                            mSecond--;

                            tv_count_down.setText(mSecond + "S");

                        }
                    });
                }
            }, 1000, 1000);
        } catch (Exception e) {
            // If the timer cannot be scheduled, the countdown is skipped and the switch happens
            // immediately.
            LoggerUtils.e(TAG + ".show -- e = " + e.getMessage());
            mSecond = 3;
            if (CallbackManager.getInstance().roomSDKManage != null) {
                tv_tips.setText(getResources().getString(R.string.bad_network_switching_networks_));
                CallbackManager.getInstance().roomSDKManage.startSwitchstreamServer();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops further ticks once the dialog is closed.
        cancelTimer();
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why show creates a new Timer
     * each time.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            try {
                mTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
