/*
 * Drives a screen that shows one teacher's bookable hours and books one of them. setParams must
 * run before loadData, because every request reads the teacher id, models and dates it stores.
 * loadData fetches the teacher's details and a time list (from one of two endpoints, chosen by
 * isSelectTimeBefore). The time list is kept in timeBean, which getDayList and getTimeList expand
 * into a grid of days by 24 hours. Choosing a cell calls getClassTypeListByTeacher, which records
 * beginTimeStr and filters the teacher's class types against courseTypeBean. juniorClass and
 * privateClass then put beginTimeStr and the cached teacher details into the next screen's intent,
 * while confirmTime books a time directly.
 */
package com.dorletro.booking.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.CheckReceiveJuniorMateialBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.SelectClassTypeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherClassTypeListBean;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.BookJuniorCourseActivity;
import com.dorletro.booking.BookSharedCourseActivity;
import com.dorletro.booking.view.BookTeacherTimeView;
import com.dorletro.common.CenterClock;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookTeacherTimePresenter extends HandleCourseTypePersenter<BookTeacherTimeView> {
    /**
     * Chooses the time-list endpoint in loadData: true posts only the teacher id to the "before"
     * endpoint, false posts the full level, class-type and date-range body.
     */
    private boolean isSelectTimeBefore;
    /**
     * 开始日期
     */
    private String beginDate;
    /**
     * 结束日期
     */
    private String endDate;

    private int teacherId;
    /**
     * Set by getClassTypeListByTeacher to "date HH:00:00" for the chosen cell and read by
     * juniorClass and privateClass; stays empty until a cell is chosen.
     */
    private String beginTimeStr = "";

    private TeacherClassTypeListBean teacherClassTypeListBean;
    /**
     * Data of the last successful time-list response; while it is null, getDayList and getTimeList
     * return empty lists.
     */
    private TimeListBean.DataBean timeBean;
    private StudentBookClassTypeModel bookClassTypeModel;
    private TeacherDetailBean teacherDetailBean;
    /**
     * Whitelist used by filterClassType; when it or its class-type list is null, no class type is
     * offered.
     */
    private BookingCourseTypeBean courseTypeBean;
    private long beginTime;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000, which fits in an int, so the product does not
     * overflow before it is widened to long.
     */
    private long weekMs = 7 * 24 * 60 * 60 * 1000;

    public BookTeacherTimePresenter(BookTeacherTimeView view) {
        super(view);
    }

    /**
     * Stores the values as given, without checks.
     */
    public void setParams(int teacherId, StudentBookCommonModel studentBookCommonModel, StudentBookClassTypeModel bookClassTypeModel,
                          boolean isSelectTimeBefore, BookingCourseTypeBean courseTypeBean,
                          String beginDate, String endDate) {
        this.teacherId = teacherId;
        this.studentBookCommonModel = studentBookCommonModel;
        this.bookClassTypeModel = bookClassTypeModel;
        this.isSelectTimeBefore = isSelectTimeBefore;
        this.courseTypeBean = courseTypeBean;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    @Override
    public void loadData() {
        // The loading gif is hidden only by the time-list callbacks; the teacher-info request
        // never hides it.
        if (view != null)
            view.showLoadingGif();
        initBeginTime();
        getTeacherInfo();
        if (isSelectTimeBefore)
            getTime();
        else
            getTeacherTime();
    }

    /**
     * 开始时间
     */
    private void initBeginTime() {
        // Formats the current time as a date only and parses it back, which drops the time of day:
        // any moment of a day becomes that day's 00:00 in the device's zone.
        beginTime = TimeUtils.string2Millis(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
    }

    /**
     * 获取老师时间
     */
    private void getTeacherTime() {
        JSONObject object = new JSONObject();
        try {
            // The level model is serialized by the inherited toJSONObject; bookClassType holds the
            // class-type model in the form built by getClassType.
            object.put("bookLevelType", toJSONObject(studentBookCommonModel));
            object.put("bookClassType", getClassType());
            // A positive class type is also sent at the top level, beside the copy inside
            // bookClassType.
            if (bookClassTypeModel != null && bookClassTypeModel.getClassType() > 0)
                object.put("classType", bookClassTypeModel.getClassType());
            object.put("teacherId", teacherId);
            // With no beginDate, the range starts at the full current timestamp from CenterClock;
            // otherwise it starts at midnight of the given date, e.g. "D" becomes "D 00:00:00".
            object.put("beginDate", TextUtils.isEmpty(beginDate) ? TimeUtils.millis2String(CenterClock.getInstance().getCurrTime(), "yyyy-MM-dd HH:mm:ss") : (beginDate + " 00:00:00"));
            if (!TextUtils.isEmpty(endDate))
                object.put("endDate", endDate + " 24:00:00");
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the body throws, the request still goes out with whatever keys were set
        // before the exception.
        requestTimeList(object, Api.get_time_list);
    }

    /**
     * {
     * "courseId":"",
     * "classType":"",
     * "courseTypeId":"",
     * "packageId":"",
     * "hasRecommend":""
     * }
     */
    private JSONObject getClassType() {
        // Serializes bookClassTypeModel and replaces each non-positive id (courseId, classType,
        // courseTypeId, packageId) with an empty string, so a 0 id is sent as "". If a
        // JSONException is thrown, an empty object is returned instead.
        try {
            JSONObject object = toJSONObject(bookClassTypeModel);

            if (bookClassTypeModel.getCourseId() <= 0) {
                object.put("courseId", "");
            }
            if (bookClassTypeModel.getClassType() <= 0) {
                object.put("classType", "");
            }
            if (bookClassTypeModel.getCourseTypeId() <= 0) {
                object.put("courseTypeId", "");
            }
            if (bookClassTypeModel.getPackageId() <= 0) {
                object.put("packageId", "");
            }
            // A hasRecommond key from the serialized model is dropped and its value is re-sent
            // under hasRecommend, so only the latter key reaches the server.
            if (object.has("hasRecommond")) {
                object.remove("hasRecommond");
            }
            object.put("hasRecommend", bookClassTypeModel.isHasRecommond());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * 课前选时间
     */
    private void getTime() {
        // The "before" endpoint needs only the teacher id plus the inherited check parameters.
        JSONObject object = new JSONObject();
        try {
            object.put("teacherId", teacherId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestTimeList(object, Api.get_teacher_time_before);
    }

    /**
     * Shared success and error handling for both time-list endpoints; both paths stop the loading
     * gif, refresh and load-more indicators when a view is attached.
     */
    private void requestTimeList(JSONObject object, String url) {
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "getTime..." + json);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(json, true);
                TimeListBean timeListBean = GsonInstance.getGson().fromJson(json, TimeListBean.class);
                // timeBean is replaced only on a true status with a view attached; otherwise the
                // previous grid data stays.
                if (timeListBean.isStatus() && view != null) {
                    timeBean = timeListBean.getData();
                    view.timeResult(timeListBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        }, url, object.toString(), this);
    }

    /**
     * Runs alongside the time-list request from loadData; its result is cached for juniorClass and
     * privateClass as well as shown through onTeacherDetail.
     */
    private void getTeacherInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("teacherId", teacherId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                LogUtils.i(TAG, "getTeacherDetail..." + json);
                handleJson(json, true);
                // The parsed detail is kept even when the status is false. juniorClass and
                // privateClass then read getData() from it only after null checks on the bean
                // and its data.
                teacherDetailBean = GsonInstance.getGson().fromJson(json, TeacherDetailBean.class);
                if (teacherDetailBean.isStatus() && view != null) {
                    view.onTeacherDetail(teacherDetailBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view != null)
                    view.handleRequestFailCode(code);
            }
        }, Api.get_teacher_Info, object.toString(), this);
    }

    /**
     * Relabels the entry whose date equals the server's today with the localized "today" string.
     * The beans inside timeBean are changed in place, so the label persists, and view must be
     * attached when such an entry exists. The returned list is new but holds the same bean
     * objects.
     */
    public List<TimeListBean.DataBean.DateListBean> getDayList() {
        List<TimeListBean.DataBean.DateListBean> dayList = new ArrayList<>();
        if (timeBean == null || timeBean.getDateList() == null) return dayList;
        for (TimeListBean.DataBean.DateListBean dateListBean : timeBean.getDateList()) {
            if (!TextUtils.isEmpty(dateListBean.getDate()) && dateListBean.getDate().equals(timeBean.getToday())) {
                dateListBean.setWeek(ResUtil.getString(view.getContext(), R.string.today));
            }
        }
        dayList.addAll(timeBean.getDateList());
        return dayList;
    }

    /**
     * Builds one cell per hour and day, ordered hour first: with 7 days there are 24 * 7 = 168
     * cells, and the cell for the third day (index 2) at hour 9 sits at 9 * 7 + 2 = 65. Every cell
     * starts neither booked nor a requirement.
     */
    public List<ClassTimeBean> getTimeList() {
        List<ClassTimeBean> timeList = new ArrayList<>();
        if (timeBean == null)
            return timeList;
        List<TimeListBean.DataBean.DateListBean> dayList = getDayList();
        for (int i = 0; i < 24; i++) {
            for (TimeListBean.DataBean.DateListBean dateListBean : dayList) {
                ClassTimeBean classTimeBean = new ClassTimeBean();
                classTimeBean.setRequirement(false);
                classTimeBean.setBook(false);
                classTimeBean.setTime(i);
                classTimeBean.setDate(dateListBean.getDate());
                timeList.add(classTimeBean);
            }
        }
        List<ClassTimeBean> bookList = timeBean.getBookList();
        if (bookList != null) {
            for (ClassTimeBean classTimeBean : timeList) {
                for (ClassTimeBean bookedBean : bookList) {
                    // A booking marks a cell when the dates match and either its single time
                    // equals the hour or its times list contains it, so a booking covering several
                    // hours marks each of them. When several bookings match one cell, the last
                    // one's class-type fields win.
                    if (!TextUtils.isEmpty(classTimeBean.getDate())) {
                        if (bookedBean.getDate().equals(classTimeBean.getDate())) {
                            if (bookedBean.getTime() == classTimeBean.getTime()
                                    || (bookedBean.getTimes() != null && bookedBean.getTimes().contains(classTimeBean.getTime()))) {
                                classTimeBean.setBook(true);
                                classTimeBean.setClassType(bookedBean.getClassType());
                                classTimeBean.setClassTypeName(bookedBean.getClassTypeName());
                                classTimeBean.setHasWaitting(bookedBean.isHasWaitting());
                                classTimeBean.setHasTeaching(bookedBean.isHasTeaching());
                                classTimeBean.setHasFinished(bookedBean.isHasFinished());
                            }
                        }
                    }
                }
            }
        }


        // A matching requirement sets the requirement flag and overwrites the booked flag with the
        // inverse of hasAvailable. A cell marked booked above therefore becomes unbooked when the
        // requirement still has availability.
        List<TimeListBean.DataBean.RequirementListBean> requirementList = timeBean.getRequirementList();
        if (requirementList != null) {
            for (ClassTimeBean classTimeBean : timeList) {
                for (TimeListBean.DataBean.RequirementListBean requirementListBean : requirementList) {
                    if (!TextUtils.isEmpty(classTimeBean.getDate())) {
                        if (classTimeBean.getDate().equals(requirementListBean.getDate())) {
                            if (requirementListBean.getTime() == classTimeBean.getTime()) {
                                classTimeBean.setRequirement(true);
                                classTimeBean.setBook(!requirementListBean.isHasAvailable());
                            }
                        }
                    }
                }
            }
        }

        // Booked wins over requirement: a requirement without availability ends up shown only as
        // booked, and no cell leaves with both flags set.
        for (ClassTimeBean classTimeBean : timeList) {
            if (classTimeBean.isBook()) {
                classTimeBean.setRequirement(false);
            }
        }

        return timeList;
    }

    public void getClassTypeListByTeacher(ClassTimeBean bean) {
        // Zero-pads the hour to two digits: 9 gives "09:00:00" and 14 gives "14:00:00", so
        // beginTimeStr reads "date 09:00:00".
        String time = (bean.getTime() < 10 ? ("0" + bean.getTime()) : (bean.getTime() + "")) + ":00:00";
        beginTimeStr = bean.getDate() + " " + time;
        JSONObject object = new JSONObject();
        try {
            object.put("bookTime", beginTimeStr);
            object.put("teacherId", teacherId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is cancelled in both callbacks, except when the view has gone by the time the
        // response arrives.
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "getClassTypeListByTeacher..." + json);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                handleJson(json, true);
                teacherClassTypeListBean = GsonInstance.getGson().fromJson(json, TeacherClassTypeListBean.class);
                // The chosen cell is passed back with the filtered list, so the view can pair the
                // selected class type with that cell.
                if (teacherClassTypeListBean.isStatus()) {
                    view.classTypeResult(filterClassType(teacherClassTypeListBean.getData()), bean);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
            }
        }, Api.get_class_type_list_by_teacher, object.toString(), this);
    }

    /**
     * 过滤课程列表
     */
    private List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> filterClassType(List<TeacherClassTypeListBean.DataBean> list) {
        // Keeps each entry of courseTypeBean's list that matches a teacher entry on both classType
        // and packageId, in courseTypeBean's order. The break stops an entry being added twice
        // when the teacher list holds duplicates. For example, with the entries (1, 5) and (2, 5)
        // and a teacher offering only (2, 5), the result holds just the second entry.
        List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> newList = new ArrayList<>();
        if (list == null) return newList;
        if (courseTypeBean == null || courseTypeBean.getData() == null || courseTypeBean.getData().getClassTypeInfoList() == null)
            return newList;
        for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfoListBean : courseTypeBean.getData().getClassTypeInfoList()) {
            for (TeacherClassTypeListBean.DataBean dataBean : list) {
                if (dataBean.getClassType() == classTypeInfoListBean.getClassType() && dataBean.getPackageId() == classTypeInfoListBean.getPackageId()) {
                    newList.add(classTypeInfoListBean);
                    break;
                }
            }
        }
        return newList;
    }


    /**
     * Opens BookJuniorCourseActivity with the booking models, the time from beginTimeStr and the
     * teacher id. The model in the extras is the parameter, which shadows the field of the same
     * name. Teacher names and type are filled only once the teacher details have loaded; view must
     * be attached because the intent needs its context.
     */
    @Override
    protected Intent juniorClass(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo, StudentBookClassTypeModel bookClassTypeModel, long classType) {
        Intent intent = new Intent(view.getContext(), BookJuniorCourseActivity.class);
        intent.putExtra("BookCommonModel", studentBookCommonModel);
        intent.putExtra("BookClassTypeModel", bookClassTypeModel);
        intent.putExtra("classType", classType);
        intent.putExtra("title", title);
        intent.putExtra("selectTimeBefore", true);
        intent.putExtra("productTypeName", classTypeInfo.getProductTypeName());
        TeacherTimeBookBean bookBean = new TeacherTimeBookBean();
        bookBean.setBeginTime(beginTimeStr);
        bookBean.setTeacherId(teacherId);
        if (teacherDetailBean != null && teacherDetailBean.getData() != null) {
            bookBean.setTeacherCname(teacherDetailBean.getData().getCName());
            bookBean.setTeacherEname(teacherDetailBean.getData().getEName());
            bookBean.setTeacherTypeName(teacherDetailBean.getData().getTeacherTypeName());
        }
        intent.putExtra("teacherTimeBean", bookBean);
        return intent;
    }

    /**
     * Same extras as juniorClass, without productTypeName, but targets BookSharedCourseActivity.
     */
    @Override
    protected Intent privateClass(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo, StudentBookClassTypeModel bookClassTypeModel, long classType) {
        Intent intent = new Intent(view.getContext(), BookSharedCourseActivity.class);
        intent.putExtra("BookCommonModel", studentBookCommonModel);
        intent.putExtra("BookClassTypeModel", bookClassTypeModel);
        intent.putExtra("classType", classType);
        intent.putExtra("title", title);
        intent.putExtra("selectTimeBefore", true);
        TeacherTimeBookBean bookBean = new TeacherTimeBookBean();
        bookBean.setBeginTime(beginTimeStr);
        bookBean.setTeacherId(teacherId);
        if (teacherDetailBean != null && teacherDetailBean.getData() != null) {
            bookBean.setTeacherCname(teacherDetailBean.getData().getCName());
            bookBean.setTeacherEname(teacherDetailBean.getData().getEName());
            bookBean.setTeacherTypeName(teacherDetailBean.getData().getTeacherTypeName());
        }
        intent.putExtra("teacherTimeBean", bookBean);

        return intent;
    }

    /**
     * Posts a booking for the given time and does nothing when no class-type model is set.
     * classType is sent as a string, while teacherId, packageId and courseId are sent as numbers,
     * and each is added only when positive.
     */
    public void confirmTime(String time) {
        if (bookClassTypeModel == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beginTime", time);
            if (bookClassTypeModel.getClassType() > 0) {
                jsonObject.put("classType", "" + bookClassTypeModel.getClassType());
            }
            if (teacherId > 0) {
                jsonObject.put("teacherId", teacherId);
            }
            if (bookClassTypeModel.getPackageId() > 0) {
                jsonObject.put("packageId", bookClassTypeModel.getPackageId());
            }

            if (bookClassTypeModel.getCourseId() > 0) {
                jsonObject.put("courseId", bookClassTypeModel.getCourseId());
            }
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "confirmTime..." + json);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing status counts as failure, and a missing or null code or msg
                    // becomes "", so the error handler always receives strings.
                    boolean status = jsonObject.has("status") ? jsonObject.getBoolean("status") : false;
                    String code = jsonObject.has("code") && !jsonObject.isNull("code") ? jsonObject.getString("code") : "";
                    String msg = jsonObject.has("msg") && !jsonObject.isNull("msg") ? jsonObject.getString("msg") : "";
                    if (status) {
                        view.bookTimeSuccess(time);
                    } else {
                        // The inherited handler runs first, then the view is told of the failure
                        // with the same code.
                        handleBookCourseError(code, msg);
                        view.bookTimeFailure(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.book_book_time, jsonObject.toString(), this);
    }

    /**
     * Asks whether junior teaching material can be claimed for the given subject, with a fixed
     * classType and upLevelReceive false. This request uses addCheckParameterLowercase instead of
     * addCheckParams, called after the try block.
     */
    public void checkJuniorReceiveTeachingBook(String courseSubjectId) {
        JSONObject object = new JSONObject();
        try {
            object.put("classType", 65536);
            object.put("courseSubjectId", courseSubjectId);
            object.put("upLevelReceive", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameterLowercase(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.d("");
                if (view == null)
                    return;
                try {
                    JSONObject object = new JSONObject(json);
                    // getBoolean throws when status is missing; the catch then reports false with
                    // no bean, so when a view is attached each response path gives exactly one
                    // result.
                    boolean status = object.getBoolean("status");
                    if (status) {
                        // Only the data object is parsed into the bean, and it is passed on
                        // together with the true status.
                        CheckReceiveJuniorMateialBean receiveMateialBean = GsonInstance.getGson().fromJson(object.getJSONObject("data").toString(), CheckReceiveJuniorMateialBean.class);
                        view.checkReceiveMateialResult(status, receiveMateialBean);
                    } else {
                        view.checkReceiveMateialResult(false, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                   view.checkReceiveMateialResult(false,null);
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.d("");
                if (view != null)
                    view.checkReceiveMateialResult(false,null);
            }
        }, Api.check_receive_teaching_book, object.toString(), this);
    }
}
