/*
 * A button that reports a long press. A touch-down starts a one-second repeating timer; the first
 * tick calls onDown, and lifting or cancelling the touch stops the timer and calls onUp if onDown
 * was sent. Timer ticks run on a background thread but post their work to the view, so state
 * changes and callbacks happen on the UI thread. Every touch event still goes on to the
 * superclass.
 */
package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvaNo.weight.UnicodeButtonView;

import java.util.Timer;
import java.util.TimerTask;

public class RecodingTv extends UnicodeButtonView {
    private Timer timer;
    private boolean isLongDown = false;

    public RecodingTv(Context context) {
        super(context);
    }

    public RecodingTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecodingTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture stops the timer at once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A leftover long-press flag is reset without calling onUp before the new timer
                // starts.
                if (isLongDown) {
                    isLongDown = false;
                }
                startTime();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTime();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void stopTime() {
        if (isLongDown && onLongTouchListener != null) {
            onLongTouchListener.onUp();
        }
        isLongDown = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Tick limit for one press; ticks come once a second.
     */
    private final int MAX_DURATION = 30; //s

    private void startTime() {
        // Any earlier timer is cancelled, so each new press starts from a single fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            private int count = 0;

            @Override
            public void run() {
                post(() -> {
                    // count is 0 on the first tick and reaches 31 on the 32nd tick. That tick ends
                    // the press through stopTime, which calls onUp about 32 seconds after the
                    // touch-down.
                    if (count > MAX_DURATION) {
                        stopTime();
                        return;
                    }
                    // onDown fires only on the first tick of a press, because isLongDown stays
                    // true after it.
                    if (!isLongDown && onLongTouchListener != null) {
                        onLongTouchListener.onDown();
                    }
                    isLongDown = true;
                    count++;
                });
            }
        }, 1000, 1000);
    }

    private OnLongTouchListener onLongTouchListener;

    public void setOnLongTouchListener(OnLongTouchListener onLongTouchListener) {
        this.onLongTouchListener = onLongTouchListener;
    }

    public interface OnLongTouchListener {
        void onDown();

        void onUp();
    }
}
