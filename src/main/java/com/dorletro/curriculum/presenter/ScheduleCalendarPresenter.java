/*
 * Supplies a ScheduleCalendarView with the booked-course calendar for one month and the span of
 * months the calendar may show. setParams must run first: it stores the month string that
 * getCalendarList sends and that the range request falls back to, and it sets an initial one-month
 * range. loadData runs only when the stored login flag is set, and it then asks for both the
 * booking date range and the calendar list. The range response replaces the initial range through
 * notifyRange, and cancelClass unbooks a course and reports the result to the view.
 */
package com.dorletro.curriculum.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.curriculum.view.ScheduleCalendarView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleCalendarPresenter extends SyvaNoPresenter<ScheduleCalendarView> {

    /**
     * Selected month as a "yyyy-MM" string, sent as searchDate and, with "-01" appended, used as
     * the default bound of the range.
     */
    private String mDate;

    public ScheduleCalendarPresenter(ScheduleCalendarView view) {
        super(view);
    }

    public void setParams(String date) {
        this.mDate = date;
        // Min and max are the same month here, so the view first gets that month up to the start
        // of the next one.
        Date d = TimeUtils.string2Date(mDate, "yyyy-MM");
        notifyRange(d, d);
    }

    @Override
    public void loadData() {
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        if (!isLogin)
            return;
        getStuBookDateRange();
        getCalendarList();
    }

    private void getStuBookDateRange() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getStuBookDateRange..." + result);
                String jsonStr = handleJson(result, true);
                try {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        // Index 0 holds the earliest date and index 1 the latest. A missing
                        // element falls back to the first day of the selected month, so a
                        // one-element array gives a range from that date's month to the selected
                        // month.
                        String dateMin = jsonArray.length() > 0 ? jsonArray.getString(0) : (mDate + "-01");
                        String dateMax = jsonArray.length() > 1 ? jsonArray.getString(1) : (mDate + "-01");
                        // An empty string in the array stops here and keeps the range already
                        // shown.
                        if (TextUtils.isEmpty(dateMin) || TextUtils.isEmpty(dateMax))
                            return;
                        Date d1 = TimeUtils.string2Date(dateMin, "yyyy-MM-dd");
                        Date d2 = TimeUtils.string2Date(dateMax, "yyyy-MM-dd");
                        notifyRange(d1, d2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null)
                    view.handleRequestFailCode(code);
            }
        }, Api.get_book_date_range, jsonObject.toString(), this);

    }

    /**
     * Converts two dates into month-start bounds in milliseconds: the minimum is the start of
     * dateMin's month, and the maximum is the start of the month after dateMax.
     */
    private void notifyRange(Date dateMin, Date dateMax) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateMin);
        int yearMin = calendar.get(Calendar.YEAR);
        int monthMin = calendar.get(Calendar.MONTH) + 1;
        // Months below 10 get a leading zero so the string matches "yyyy-MM"; for example, month 3
        // becomes "03".
        long min = TimeUtils.string2Millis(yearMin + "-" + (monthMin >= 10 ? "" : "0") + monthMin, "yyyy-MM");
        calendar.setTime(dateMax);
        //最大值加1可以全量覆盖
        calendar.add(Calendar.MONTH, 1);
        // Calendar.add carries into the year, so a maximum in month 12 yields month 1 of the next
        // year.
        int yearMax = calendar.get(Calendar.YEAR);
        int monthMax = calendar.get(Calendar.MONTH) + 1;
        long max = TimeUtils.string2Millis(yearMax + "-" + (monthMax >= 10 ? "" : "0") + monthMax, "yyyy-MM");
        view.bookDateRange(min, max);
    }

    /**
     * Requests the calendar entries for mDate. The refresh and loading indicators are stopped on
     * both outcomes, and results are passed on only when the parsed status is true.
     */
    public void getCalendarList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchDate", mDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCalendarList..." + result);
                // Without a view nothing is done, including stopping the indicators.
                if (view == null)
                    return;
                view.finishRefresh();
                view.hideLoadingGif();
                ScheduleCalendarBean scheduleCalendarBean = GsonInstance.getGson().fromJson(result, ScheduleCalendarBean.class);
                if (scheduleCalendarBean != null && scheduleCalendarBean.isStatus()) {
                    if (view != null)
                        view.onScheduleCalendarListResult(scheduleCalendarBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                    view.hideLoadingGif();
                    view.finishRefresh();
                }
            }
        }, Api.get_calendar_list, jsonObject.toString(), this);
    }

    /**
     * Same unbook request as the list screen, keyed by begin time and class type; a network error
     * shows a toast and closes the dialog without calling cancelResult.
     */
    public void cancelClass(ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean courseBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beginTime", courseBean.getBeginTime());
            jsonObject.put("classType", courseBean.getClassType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "cancelClass..." + result);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                boolean isCancel = handleJsonForStatus(result, true);
                view.cancelResult(isCancel);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast(R.string.failed_cancel);
                    view.cancelLoadingDialog();
                }
            }
        }, Api.study_detail_unbook, jsonObject.toString(), this);
    }


}
