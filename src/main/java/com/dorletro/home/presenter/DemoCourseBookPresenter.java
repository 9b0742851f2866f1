/*
 * Books a demo lesson with one teacher: it shows the teacher's details and free time slots for a
 * chosen date, then books a slot. setParams must run before loadData or any booking, because every
 * request reads teacherId, classType, levelType and courseBean from it. loadData fetches the
 * teacher info and the times for mSearchDate, which defaults to today. Booking is a chain:
 * createDemo shows a loading dialog and posts register step 3, and on success calls confirmTime.
 * confirmTime posts the booking, reports bookTimeSuccess or bookTimeFailure, and cancels the
 * dialog.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.DemoCourseBookView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoCourseBookPresenter extends SyvaNoPresenter<DemoCourseBookView> {

    private int dayOffset = 0;  //相对当天的天数
    private int teacherId;
    private DemoCourseListBean.RdataBean.ListBean courseBean;
    /**
     * The last date requested, kept so refresh asks again for the same day.
     */
    private String mSearchDate;
    private String classType;
    /**
     * Sent twice when booking: at the top level and inside bookLevelType.
     */
    private long levelType = 0;
    private long courseTypeId;

    public DemoCourseBookPresenter(DemoCourseBookView view) {
        super(view);
    }

    /**
     * confirmTime reads courseBean.getId() without a null check and parses classType as an
     * integer, so both must be set before a booking.
     */
    public void setParams(int teacherId,  String classType, long levelType, DemoCourseListBean.RdataBean.ListBean courseBean, long courseTypeId) {
        this.teacherId = teacherId;
        this.classType = classType;
        this.levelType = levelType;
        this.courseBean = courseBean;
        this.courseTypeId = courseTypeId;
    }

    @Override
    public void loadData() {
        getTeacherInfo();
        // Only the first load chooses today's date; later loads reuse the date last passed to
        // getTeacherTime.
        if (TextUtils.isEmpty(mSearchDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mSearchDate = TimeUtils.millis2String(System.currentTimeMillis(), simpleDateFormat);
        }
        getTeacherTime(mSearchDate);
    }


    public void getTeacherTime(String searchDate) {
        // The date is stored before the request, so refresh asks again for it even if this request
        // fails.
        mSearchDate = searchDate;
        JSONObject object = new JSONObject();
        try {
            object.put("searchDate", searchDate);
            object.put("teacherId", teacherId);
            JSONObject classObject = new JSONObject();
            classObject.put("classType", classType);
            // courseId is included only when a course was given. classType goes out as a string
            // here, while confirmTime sends it as a parsed int.
            if (courseBean != null) {
                classObject.put("courseId", courseBean.getId());
            }
            object.put("bookClassType", classObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getTeacherTime..." + response);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                // The response passes through resultAddR before Gson parses it into the bean,
                // whose fields are read as Rstatus and Rdata.
                String jsonData = resultAddR(response);
                DemoTeacherTimeBean bean = GsonInstance.getGson().fromJson(jsonData, DemoTeacherTimeBean.class);
                List<DemoTeacherTimeBean.RdataBean> rdata = bean.getRdata();
                // A false status or a null list shows the "no time can book" tip; an empty but
                // non-null list still goes to onTimeList.
                if (bean.isRstatus() && rdata != null) {
                    view.onTimeList(rdata);
                } else {
                    view.showErrorTips(TipsType.empty, R.string.no_time_can_book);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                // A network error shows the same empty tip as having no free times.
                view.showErrorTips(TipsType.empty, R.string.no_time_can_book);
            }
        }, Api.get_demo_teacher_time, object.toString(), this);
    }

    private void getTeacherInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("teacherId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getTeacherInfo..." + response);
                if (view == null) {
                    return;
                }
                String jsonData = resultAddR(response);
                DemoTeacherInfoBean bean = GsonInstance.getGson().fromJson(jsonData, DemoTeacherInfoBean.class);
                if (bean.isRstatus()) {
                    view.onTeacherInfo(bean.getRdata());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_teacher_info, object.toString(), this);
    }

    /**
     * The loading gif is shown here and again inside getTeacherTime; both requests run side by
     * side.
     */
    public void refresh() {
        if (view != null) {
            view.showLoadingGif();
        }
        getTeacherInfo();
        getTeacherTime(mSearchDate);
    }


    /**
     * value is given without seconds; for example "10:30" is sent as "10:30:00". createCoupon is
     * always sent as true. Integer.parseInt throws NumberFormatException for a non-numeric
     * classType, and the JSONException catch does not handle it.
     */
    public void confirmTime(final String value, final long courseType) {
        JSONObject object = new JSONObject();
        try {
            object.put("time", value + ":00");
            object.put("teacherId", teacherId);
            object.put("levelType", levelType);
            object.put("createCoupon", true);
            JSONObject bookClass = new JSONObject();
            bookClass.put("classType", Integer.parseInt(classType));
            bookClass.put("courseId", courseBean.getId());
            bookClass.put("courseTypeId", courseType);
            object.put("bookClassType", bookClass);
            JSONObject bookLevel = new JSONObject();
            bookLevel.put("levelType", levelType);
            object.put("bookLevelType", bookLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "confirmTime..." + response);
                if (view == null) {
                    return;
                }
                // The dialog opened in createDemo is closed first, on every successful response.
                view.cancelLoadingDialog();
                try {
                    String result = resultAddR(response);
                    JSONObject json = new JSONObject(result);
                    // A missing Rstatus counts as failure. The message comes from Rmsg and falls
                    // back to msg, and a JSON null in either is treated as absent.
                    boolean status = json.has("Rstatus") ? json.getBoolean("Rstatus") : false;
                    String code = json.has("Rcode") && !json.isNull("Rcode") ? json.getString("Rcode") : "";
                    String message = "";
                    if (json.has("Rmsg") && !json.isNull("Rmsg")) {
                        message = json.getString("Rmsg");
                    } else if (json.has("msg") && !json.isNull("msg")) {
                        message = json.getString("msg");
                    }
                    if (status) {
                        view.bookTimeSuccess(value);
                    } else {
                        // A server message is shown directly. Only when there is none does
                        // handleBookCourseError get the Rcode, with an empty message.
                        if (!TextUtils.isEmpty(message)) {
                            view.showToast(message);
                        } else {
                            handleBookCourseError(code, message);
                        }
                        view.bookTimeFailure();
                    }

                } catch (JSONException e) {
                    // On a parse error the dialog is already closed, but neither bookTimeSuccess
                    // nor bookTimeFailure is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.showToast("订课失败");
                view.bookTimeFailure();
                view.cancelLoadingDialog();
            }
        }, Api.book_demo_course, object.toString(), this);
    }


    /**
     * 用户预约选课时间，创建demo
     */
    public void createDemo(final String value) {
        JSONObject object = new JSONObject();
        try {
            // Step 3 is recorded before the booking itself; only its success leads to confirmTime.
            object.put("step", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The view is passed to the status check, and the failure branch below calls
                // view only while it is still attached.
                if (handleJsonForStatus(response, view)) {
                    // Uses the courseTypeId from setParams. The loading dialog stays open until
                    // confirmTime's callback closes it.
                    confirmTime(value, courseTypeId);
                } else if (view != null) {
                    view.showToast("订课失败");
                    view.bookTimeFailure();
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.showToast("订课失败");
                view.cancelLoadingDialog();
                view.bookTimeFailure();
            }
        }, Api.register_step, object.toString(), this);
    }
}
