/*
 * Counts down whole seconds on a background Timer and shows the time left as text such as "30S".
 * Below ten seconds it switches the text colour, background and icon to a warning style. start
 * copies the seconds into freeTime and schedules a task that fires every second after a one-second
 * delay. Each tick lowers freeTime unless paused and posts the new text to the UI thread; once the
 * count goes below zero the tick cancels the timer and posts onEnd to the listener. pause and
 * resume only flip a flag that the tick checks, so the timer keeps firing while paused.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

public class TopicCountdownView extends RelativeLayout {
    private static final int WARN = 10;
    private ImageView icon;
    private int second = 30;
    private int freeTime = 0;
    private Timer timer;
    private UnicodeTextView timeTv;
    private ViewGroup layout;
    private IOnCountdownEndListener listener;

    private boolean isPause = false;

    public TopicCountdownView(Context context) {
        super(context);
        initView(context);
    }

    public TopicCountdownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public TopicCountdownView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.topic_countdown_view_layout, this);
        layout = findViewById(R.id.layout);
        timeTv = findViewById(R.id.timeTv);
        icon = findViewById(R.id.icon);
    }

    public void setCountDownTime(int second) {
        this.second = second;
        timeTv.setText(second + "S");
    }

    public void start() {
        start(second);
    }

    public void start(int second) {
        setCountDownTime(second);
        // freeTime is the live count that ticks lower. second keeps the starting value that
        // start() with no argument reuses.
        this.freeTime = this.second;
        if (timer == null) {
            timer = new Timer();
        }
        // With second = 30 the ticks show 29 down to 0, reaching 0 at 30 s, and the 31st tick
        // (freeTime −1) ends the countdown. If a timer already exists, start adds a second task to
        // it, and both tasks lower the same freeTime.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A paused tick does not lower the count, so each paused tick pushes the end back
                // by one second.
                if (isPause) return;
                freeTime--;
                if (freeTime >= 0) {
                    notifyTime(freeTime);
                } else {
                    // The timer is cancelled from inside its own task, so no more ticks run. The
                    // listener call is posted so that it runs on the UI thread.
                    release();
                    if (listener != null) {
                        post(() -> listener.onEnd());
                    }
                }
            }
        }, 1000, 1000);
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * This is called on the timer thread, so the view changes are posted to the UI thread. The
     * warning style is set whenever the time is below WARN, and nothing here sets it back, not
     * even a later start.
     */
    private void notifyTime(int time) {
        timeTv.post(() -> {
            if (time < WARN) {
                timeTv.setTextColor(getResources().getColor(R.color.red6));
                layout.setBackgroundResource(R.drawable.countdown_warn_bg_shape);
                icon.setImageResource(R.drawable.countdown_warn_icon);
            }
            timeTv.setText(time + "S");
        });
    }

    public interface IOnCountdownEndListener {
        public void onEnd();
    }

    public void setOnCountdownEndListener(IOnCountdownEndListener listener) {
        this.listener = listener;
    }

    public void pause(){
        this.isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    /**
     * The last tick leaves freeTime at −1, so the result is clamped to 0.
     */
    public int getFreeTime() {
        return freeTime > 0 ? freeTime:0;
    }
}
