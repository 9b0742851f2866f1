/*
 * Shows a countdown in a text view, driven by time-tick events from the default EventBus rather
 * than by its own timer. startCountDown stores the end time and arms the view. The view subscribes
 * when it is attached to a window and unsubscribes on detach or stop. Each tick can fire the alarm
 * callback, then either redraws the remaining seconds or stops and reports the end.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountDownTextView extends AppCompatTextView{

    private long target;
    private int enterTimestamp;
    private boolean needCountDown = false;

    private long moreTarget = 0;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores state, because subscribing happens in onAttachedToWindow. Call this before the
     * view is attached, or no ticks arrive.
     */
    public void startCountDown(long target, int enterTimestamp) {
        this.target = target;
        this.enterTimestamp = enterTimestamp;
        needCountDown = true;
    }

    public void addMoreTargetTime(long mMoreTarget) {
        moreTarget = mMoreTarget;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // needCountDown survives a detach, so a view that is detached and then re-attached
        // subscribes again.
        if(needCountDown){
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void stopCountDown() {
        needCountDown = false;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void onDestroy() {
        stopCountDown();
    }

    private onOverListenter onOverListenter;

    public void setOnOverListenter(CountDownTextView.onOverListenter onOverListenter) {
        this.onOverListenter = onOverListenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeTick(CallbackTimeEvent event) {
        if (target == 0) return;
        // Divides by 1000 to turn milliseconds into seconds, the unit that target and moreTarget
        // are compared in.
        long countdownTimeStamp = event.getLocalTime() / 1000;
        // The check is an exact equality, so the alarm fires only when a tick lands on that very
        // second.
        if(moreTarget != 0 && onOverListenter != null && countdownTimeStamp == moreTarget){
            onOverListenter.onAlarmClock(moreTarget);
        }
        // Example: with target 1000, a tick at 940 s and enterTimestamp 0, last is 60 and gets
        // formatted. At 1000 s last is 0, so the countdown ends.
        long last = target - countdownTimeStamp;
        if (last <= enterTimestamp) {
            stopCountDown();
            if(onOverListenter != null)onOverListenter.onOver();
        } else {
            setText(Util.formatDate(last));
        }

    }


    public interface onOverListenter{
        void onOver();
        void onAlarmClock(long countdownTimeStamp);
    }

}
