/*
 * Loads one month of attendance data for the statistics screen. It sends two independent POSTs
 * with the same searchDate: one for the calendar and one for the summary figures. The calendar
 * reply hides the loading indicator. handData then flags the neighbours of punched days before the
 * list goes to onCalendarListResult. The summary reply goes to onStatisticsResult. Calling
 * setSearchDate before loadData changes the month for both requests.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.AttendanceDateBean;
import com.dorletro.bean.AttendanceStatisticsListBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.AttendanceStatisticsView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceStatisticsPresenter extends SyvaNoPresenter<AttendanceStatisticsView> {
    /**
     * Defaults to the current month from CenterClock, in "yyyy-MM" form, which is the format sent
     * as "searchDate".
     */
    private String searchDate = TimeUtils.millis2String(CenterClock.getInstance().getCurrTime(),"yyyy-MM");

    public AttendanceStatisticsPresenter(AttendanceStatisticsView view) {
        super(view);
    }


    @Override
    public void loadData() {
        // Only the calendar request hides this indicator, on both success and error. The summary
        // request never touches it.
        if (view != null)
            view.showLoadingGif();
        getAttendanceStatistics(searchDate);
        getStatistics(searchDate);
    }

    public void setSearchDate(String searchDate){
        this.searchDate=searchDate;
    }

    private void getStatistics(String date){
        JSONObject object = new JSONObject();
        try {
            object.put("searchDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getStatistics..." +  result);
                if (view == null) return;
                // Summary errors are ignored, and a JSON failure here only prints a stack trace,
                // so the view keeps its old figures.
                result = handleJson(result, true);
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    int maxConDays = jsonObject.optInt("longestContinuousPunch");
                    int allPunchDays = jsonObject.optInt("punchRecordDays");
                    int allPunch = jsonObject.optInt("punchCount");
                    JSONArray imgArray = jsonObject.optJSONArray("punchPhotos");
                    List<String> imgList = new ArrayList<>();
                    // optJSONArray returns null when "punchPhotos" is missing, and the list then
                    // stays empty.
                    for(int i = 0;imgArray != null && i < imgArray.length();i++) {
                        imgList.add("" + imgArray.getString(i));
                    }
                    String punchRecordRate = jsonObject.optString("punchRecordRate");
                    view.onStatisticsResult(maxConDays, allPunchDays, punchRecordRate, allPunch, imgList);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int code) {
            }
        }, Api.get_punch_record_detail, object.toString(), this);
    }

    public void getAttendanceStatistics(String date) {
        JSONObject object = new JSONObject();
        try {
            object.put("searchDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getAttendanceStatistics..." +  result);
                if (view == null) return;
                view.hideLoadingGif();
                AttendanceStatisticsListBean attendanceSetBean = GsonInstance.getGson().fromJson(result, AttendanceStatisticsListBean.class);
                // A missing status or missing data leaves the calendar unchanged, although the
                // loader was already hidden above.
                if (attendanceSetBean != null && attendanceSetBean.isStatus() && attendanceSetBean.getData() != null) {
                    view.onCalendarListResult(handData(attendanceSetBean.getData()));
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
            }

        }, Api.get_punch_record_calendar, object.toString(), this);
    }

    /**
     * 解析数据，查看 左右两个区域是否有打卡
     */
    private List<AttendanceDateBean> handData(List<AttendanceDateBean> list) {
        // The list is read as rows of seven days: index % 7 == 0 starts a row and index % 7 == 6
        // ends it, so no marks cross rows. For example, a punch at 7 marks only 8 with hasLeft,
        // and a punch at 13 marks only 12 with hasRight. The list is changed in place and the same
        // list is returned.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHasPunch()) {
                if (i > 0 && i % 7 != 0 ) {
                    list.get(i - 1).setHasRight(true);
                }
                if (i < list.size() - 1 && i % 7 != 6) {
                    list.get(i+1).setHasLeft(true);
                }
            }
        }
        return list;
    }
}
