/*
 * Shows an offline prompt that counts down and then reconnects on its own. show() starts a Timer
 * that ticks once a second. Each tick moves to the main thread, writes the seconds left into the
 * content and, at zero, calls onDialogConfirm as if the button were pressed. Both buttons reset
 * the counter, cancel the timer and dismiss. Exit then reports leaving the room to the SDK
 * callback, and reload or the countdown reports a reconnect.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class OffLineDialog extends ConfirmDialog implements ConfirmDialog.OnConfirmListener {

    private Context mContext;
    /**
     * Trace with 5: ticks at 0, 1, 2, 3 and 4 s show 5, 4, 3, 2 and 1, each followed by a
     * decrement; the tick at 5 s shows 0 and confirms.
     */
    private final int MAX_SECOND = 5;
    private int mSecond = MAX_SECOND;
    private Timer mTimer;
    private TimerTask task;

    public OffLineDialog(Context context) {
        mContext = context;
        setBuilder(getBuilder());
    }

    private Builder getBuilder() {
        return new Builder()
                .title(mContext.getResources().getString(R.string.tips))
                .content(mContext.getResources().getString(R.string.off_line_tips))
                .confimText(mContext.getResources().getString(R.string.reload))
                .cancelText(mContext.getResources().getString(R.string.exit))
                .confimBtnColor(mContext.getResources().getColor(R.color.color_main))
                .cancelBtnIsShow(true)
                .listener(this);
    }

    @Override
    public boolean getIsCancelable() {
        return false;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onDialogCancel() {
        // The reset lets a later show start from 5 again, and cancelling stops further ticks from
        // firing the callback a second time.
        mSecond = MAX_SECOND;
        mTimer.cancel();
        dismiss();
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
        }
    }

    @Override
    public void onDialogConfirm() {
        mSecond = MAX_SECOND;
        mTimer.cancel();
        dismiss();
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onUnServerReConnect();
        }
    }

    @Override
    public void show(final FragmentManager fragmentManager) {
        super.show(fragmentManager);
        mSecond = MAX_SECOND;
        try {
            // A new Timer is created on each show because a cancelled java.util.Timer cannot
            // schedule more tasks.
            mTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's own background thread, and views may only be
                    // changed on the main thread, hence the post.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            setContent(mContext.getResources().getString(R.string.off_line_tips)
                                    + "\n" + mSecond + mContext.getResources().getString(R.string.try_auto_reconnection));
                            // The text is set before this check so that 0 is shown as the last
                            // value before reconnecting.
                            if (mSecond <= 0) {
                                onDialogConfirm();
                            } else {
                                mSecond--;
                            }
                        }
                    });
                }
            };
            mTimer.schedule(task, 0, 1000);
        } catch (Exception e) {
        }
    }
}
