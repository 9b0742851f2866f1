/*
 * Shows a number that counts down once per second with a fade, then reports the end through
 * CountListener. startCount starts a java.util.Timer whose task runs on a background thread and
 * passes every visible change to the given Activity's UI thread. release stops the timer; it is
 * also called when the count ends, so the owner can stop the count early.
 */
package com.dorletro.widget.dailyRead;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends RelativeLayout {
    private Timer mTimer;
    private int mCountNumber;
    private int mCountColor;
    private int mCountSize;
    private TextView mTvNum;
    private CountListener mListener;

    public CountDownView(Context context) {
        // Chains to the three-argument constructor with null attributes and a defStyleAttr of -1,
        // so the defaults below apply.
        this(context,null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // This TypedArray is never recycled.
        mCountNumber = ta.getInteger(R.styleable.CountDownView_cdvCountNumber,3);
        mCountColor = ta.getColor(R.styleable.CountDownView_cdvCountColor,0);
        mCountSize = ta.getDimensionPixelSize(R.styleable.CountDownView_cdvCountSize,0);

        initView(context);
    }

    public void setOnCountListener(CountListener listener){
        this.mListener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_countdown,this,true);

        mTvNum = findViewById(R.id.tv_num);
        mTvNum.setText(mCountNumber + "");
        // The size was read as a pixel size, so it is applied in pixels.
        mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCountSize);
        mTvNum.setTextColor(mCountColor);
    }

    public void startCount(Activity activity){
        // Always restarts at 3, whatever cdvCountNumber was set to.
        this.mCountNumber = 3;
        // The local copy lets the task cancel its own timer even after release has set mTimer to
        // null.
        final Timer timer = mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Trace: the ticks at 0, 1000 and 2000 ms show 3, 2 and 1; the tick at 3000 ms
                // sees 0, posts countEnd and cancels the timer.
                if (mCountNumber > 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countDown();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countEnd();
                        }
                    });
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    private void countEnd() {
        if(mListener != null){
            // The listener runs before the timer is released and before 0 is shown.
            mListener.onEnd();
        }
        release();
        mTvNum.setText("0");
        // An alpha of 1 to 1 with fill-after replaces the last fade, leaving 0 fully visible.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,1);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        mTvNum.startAnimation(alphaAnimation);
    }

    public void release() {
        // Because the field is nulled, a second call does nothing.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void countDown() {
        mTvNum.setText(mCountNumber + "");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        mTvNum.startAnimation(alphaAnimation);
        // Decremented after display, so each tick shows the value from before that tick.
        mCountNumber--;
    }

    public interface CountListener{
        void onEnd();
    }
}
