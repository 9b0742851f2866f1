/*
 * Keeps an app-wide clock in the server's time zone. getTimeZone posts the user's token, language,
 * time zone and deputy token, and a successful reply seeds a local one-second ticker and a
 * one-shot ten-minute resync. Each tick rebuilds a "date HH:mm:ss" string, stores its millis in
 * currTime and posts CallbackTimeEvent when EventBus has a subscriber. Ticks also refetch at
 * 00:00:00, and each successful reply replaces both timers. stop cancels both, and only a later
 * getTimeZone call starts them again.
 */
package com.dorletro.common;

import android.text.TextUtils;

import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.bean.CallbackTimeZoneBeanEvent;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.personal.PersonalFragment;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterClock {

    private static String TAG = "CenterClock";

    private Timer refreshTimer;

    private Timer timer;

    /**
     * -1 means no server time has arrived yet, and getCurrTime then falls back to device time.
     */
    private long currTime = -1;

    private CenterClock() {
    }

    public static CenterClock getInstance() {
        return CenterClockHolder.mCenterClock;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void refreshTime(boolean isUpdate) {
        getTimeZone(isUpdate);
    }


    public void getTimeZone(boolean isUpdate) {
        JSONObject object = new JSONObject();
        try {
            String token = UserInstance.getUser().getUserId();
            object.put("token", TextUtils.isEmpty(token) ? "" : token);
            int language = UserInstance.getUser().getLanguageType();
            // -1 and -1.0 mark unset values, which are left out of the request.
            if (language != -1) {
                object.put("language", language);
            }
            double timeZone = UserInstance.getUser().getTimeZoneValue();
            if (timeZone != -1.0) {
                object.put("timeZone", timeZone);
            }
            String depToken = UserInstance.getUser().getDeputyToken();
            if (!TextUtils.isEmpty(depToken)) {
                object.put("deputyToken", depToken);
            }
            object.put("likeshuoType", Api.PLATFORM_TYPE);
            // A logged-out user sends an empty token even when a user id is stored.
            boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
            if (!isLogin) {
                object.put("token", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IRequestCallback iRequestCallback = new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getTimeZone..." + s);
                TimeZoneBean timeZoneBean = GsonInstance.getGson().fromJson(s, TimeZoneBean.class);
                // Replies that fail to parse, have a false status or carry no data are ignored, as
                // are request errors, so any running timers keep going. isUpdate only decides
                // whether the toast is shown.
                if (timeZoneBean != null && timeZoneBean.isStatus() && timeZoneBean.getData() != null) {
                    if (isUpdate) {
                        ToastUtils.getInstance().showInCenter("时区更新成功");
                    }
                    timeZoneUpdate(timeZoneBean.getData());
                }
            }

            @Override
            public void onError(int i) {

            }
        };

        RequestUtils.doPost(iRequestCallback, Api.get_student_time_zone, object.toString(), this);
    }

    private void timeZoneUpdate(TimeZoneBean.DataBean dataBean) {
        // Integer.parseInt throws NumberFormatException if these server fields are not plain
        // integers.
        int mHour = Integer.parseInt(dataBean.getLocalHour());
        int mMinute = Integer.parseInt(dataBean.getLocalMinute());
        int mSecond = Integer.parseInt(dataBean.getLocalSecond());
        startTimer(dataBean.getLocalDate(), mHour, mMinute, mSecond);
        // Restarting the refresh timer here makes the ten-minute resync count from each successful
        // reply.
        startRefreshTimer();
        EventBus.getDefault().post(new CallbackTimeZoneBeanEvent(dataBean));
    }

    private void startTimer(final String date, final int mHour, final int mMinute, final int mSecond) {
        // Locking on PersonalFragment.class serializes timer replacement with any other code that
        // locks the same class.
        synchronized (PersonalFragment.class) {
            String showDate = date + " " + formatTimeZone(mHour) + ":" +
                    formatTimeZone(mMinute) + ":" +
                    formatTimeZone(mSecond);

            // Publishes the start time at once, because the first tick comes one second later.
            callback(showDate);

            // Cancelling the previous ticker keeps two tasks from advancing the clock at the same
            // time.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();

            timer.schedule(new TimerTask() {
                // Each task keeps its own copy of the counters, seeded from the server values.
                int hour = mHour;
                int minute = mMinute;
                int second = mSecond;

                @Override
                public void run() {
                    // From 23:59:59 one tick gives second 60→0, minute 60→0 and hour 24→0, which
                    // is 00:00:00 and triggers the resync below. The date string is not advanced
                    // here, so the shown date changes only when a new reply arrives.
                    second++;
                    if (second == 60) {
                        second = 0;
                        minute++;
                    }
                    if (minute == 60) {
                        minute = 0;
                        hour++;
                    }
                    if (hour >= 24) {
                        hour = 0;
                    }
                    // resync with the server at midnight
                    if (hour == 0 && minute == 0 && second == 0) {
                        getTimeZone(false);
                    }

                    String dateText = date + " " + formatTimeZone(hour) + ":" + formatTimeZone(minute) + ":" + formatTimeZone(second);
                    callback(dateText);
                }
            }, 1000, 1000);
        }
    }

    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        // 600000 ms is ten minutes. schedule without a period runs once, and the reply from that
        // call schedules the next run.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getTimeZone(false);
            }
        }, 600000);
    }

    public long getCurrTime() {
        return currTime == -1 ? System.currentTimeMillis() : currTime;
    }

    private void callback(String text) {
        // Parses the shown text back to epoch millis for getCurrTime and for the posted event.
        currTime = TimeUtils.string2Millis(text, "yyyy-MM-dd HH:mm:ss");
        if (EventBus.getDefault().hasSubscriberForEvent(CallbackTimeEvent.class)) {
            EventBus.getDefault().post(new CallbackTimeEvent(currTime));
        }
    }


    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    public String formatTimeZone(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }


    /**
     * The holder class creates the single instance on first use of getInstance, and class
     * initialization ensures only one is made.
     */
    private static class CenterClockHolder {
        public static CenterClock mCenterClock = new CenterClock();
    }
}
