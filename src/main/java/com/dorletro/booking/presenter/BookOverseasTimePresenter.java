/*
 * Runs the overseas-course booking screen: it loads the subjects for a class type, then the booked
 * and requested time slots one week at a time, and submits a booking. setParams must run before
 * loadData, or getSubject returns without sending a request. loadData shows the loading indicator,
 * requests the subject list and sets the week start to the start of today. getTime posts the week
 * from beginTime and caches the reply in timeBean. getTimeList and getDayList build the grid from
 * that cache, so they return empty lists until a getTime reply has arrived. setSelectSubject
 * supplies the teacher id that getTime sends and the subject that confirmTime sends.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.view.BookOverseasTimeView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dialog.OverseasBookTimeDialog;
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

public class BookOverseasTimePresenter extends SyvaNoPresenter<BookOverseasTimeView> {

    //科目list
    private List<OverseasCourseSubjectListBean.DataBean> subjectList;
    //预约时间弹窗
    private OverseasBookTimeDialog bookTimeDialog;
    //预约课程选中的老师id
    private List<Integer> teacherIds = new ArrayList<>();
    //预约课程选中的科目
    private OverseasCourseSubjectListBean.DataBean selectSubjectBean;
    //预约课程预约条件实体类
    private StudentBookCommonModel bookCommonModel;
    //预约课程类型实体类
    private StudentBookClassTypeModel bookClassTypeModel;
    //查询时间课程类型
    private long classType = 0;
    //当前查询开始时间毫秒值
    private long beginTime;
    //初始查询开始时间毫秒值
    private long startTime;
    //用户开通的合同列表
    private ArrayList<Integer> contractTypeIds;
    //一周时间总数毫秒值
    private long weekMs = 1000 * 60 * 60 * 24 * 7;
    //时间数据源
    private TimeListBean.DataBean timeBean;

    public BookOverseasTimePresenter(BookOverseasTimeView view) {
        super(view);

    }

    /**
     * 获取传递过来的参数
     *
     * @param bookCommonModel    预约课程预约条件实体类
     * @param bookClassTypeModel 预约课程类型实体类
     * @param classType          课程类型
     * @param contractTypeIds    用户开通的合同列表
     */
    public void setParams(StudentBookCommonModel bookCommonModel, StudentBookClassTypeModel bookClassTypeModel, long classType, ArrayList<Integer> contractTypeIds) {
        this.bookCommonModel = bookCommonModel;
        this.bookClassTypeModel = bookClassTypeModel;
        this.classType = classType;
        this.contractTypeIds = contractTypeIds;
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }
        getSubject();
        initBeginTime();
    }

    /**
     * 初始化开始时间
     */
    private void initBeginTime() {

        // Formatting with a date-only pattern and parsing the result back drops the time of day.
        // For example, a call at 14:35 gives the start of that same day.
        String begin = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        beginTime = TimeUtils.string2Millis(begin, "yyyy-MM-dd");
        // startTime keeps this first week start. getTime compares beginTime with it to decide
        // whether the previous-week button is shown.
        startTime = beginTime;
    }

    //按科目分类
    private void getSubject() {
        if (bookClassTypeModel == null) return;
        JSONObject object = new JSONObject();
        try {
            // The default classType of 0 leaves this key out, so the server gets no class type
            // filter.
            if (0 < classType) object.put("classType", classType);
            if (bookClassTypeModel.getCourseTypeId() > 0)
                object.put("courseTypeId", bookClassTypeModel.getCourseTypeId());
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getSubject..." + response);
                if (view != null) {
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                // handleJson runs on every reply before parsing. subjectList is cached and passed
                // to the view only when the status is true and the view is still attached.
                handleJson(response, true);
                OverseasCourseSubjectListBean bean = GsonInstance.getGson().fromJson(response, OverseasCourseSubjectListBean.class);
                if (bean.isStatus() && view != null) {
                    subjectList = bean.getData();
                    view.onSubjectListResult(subjectList);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_overseas_subject_list, object.toString(), this);
    }

    /**
     * 获取时间
     * 从当前查询开始时间起一周
     */
    public void getTime() {
        JSONObject object = new JSONObject();
        //获取参数信息
        try {
            String beginDateStr = TimeUtils.millis2String(beginTime, "yyyy-MM-dd HH:mm:ss");
            // The window runs exactly one week. If beginTime is the start of some day, endDate is
            // the start of the same weekday one week later.
            String endDateStr = TimeUtils.millis2String(beginTime + weekMs, "yyyy-MM-dd HH:mm:ss");
            object.put("beginDate", beginDateStr);
            object.put("endDate", endDateStr);

            JSONObject classTypeObject = new JSONObject();
            classTypeObject.put("classType", bookClassTypeModel.getClassType());
            // When no contract list was passed in, the contractTypeIds key is left out instead of
            // being sent as an empty array.
            if (contractTypeIds != null) {
                classTypeObject.put("contractTypeIds", toJSONArray(contractTypeIds));
            }
            classTypeObject.put("beginDate", beginDateStr);
            classTypeObject.put("endDate", endDateStr);

            object.put("classTypeModel", classTypeObject);

            // teacherIds stays empty until setSelectSubject runs, so before a subject is chosen an
            // empty array is sent.
            object.put("teacherIds", toJSONArrayInteger(teacherIds));
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
            // The button shows only after nextWeek has moved beginTime past the initial week. This
            // way the user cannot page back before the current week.
            view.showLastWeekSwitchBtn(beginTime > startTime);
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getTimeList..." + response);
                if (view != null) {
                    view.hideLoadingGif();
                }
                handleJson(response, true);
                TimeListBean bean = GsonInstance.getGson().fromJson(response, TimeListBean.class);
                if (bean.isStatus() && view != null) {
                    // Caches the reply that getTimeList and getDayList read. A failed or
                    // false-status reply leaves the previous week's cache in place.
                    timeBean = bean.getData();
                    view.timeResult(bean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_overseas_time_list, object.toString(), this);
    }

    /**
     * 获取时间表数据源
     */
    public List<ClassTimeBean> getTimeList() {
        // Builds the grid in hour-major order: every day for hour 0, then every day for hour 1,
        // and so on. With 7 days this makes 24 × 7 = 168 cells, each starting as neither booked
        // nor requested.
        List<ClassTimeBean> list = new ArrayList<>();
        if (timeBean == null) return list;
        //获取七天日期表数据源
        List<TimeListBean.DataBean.DateListBean> dayList = getDayList();
        for (int i = 0; i < 24; i++) {
            for (TimeListBean.DataBean.DateListBean date : dayList) {
                ClassTimeBean bean = new ClassTimeBean();
                bean.setRequirement(false);
                bean.setBook(false);
                bean.setTime(i);
                bean.setDate(date.getDate());
                list.add(bean);
            }
        }
        //添加预约数据
        List<ClassTimeBean> bookList = timeBean.getBookList();
        if (bookList != null) {
            for (ClassTimeBean classTimeBean : list) {
                for (ClassTimeBean bookBean : bookList) {
                    // A cell counts as booked when a booking has the same date and its times
                    // include the cell's hour. If several bookings match, the last one's class
                    // type and status flags win.
                    if (!TextUtils.isEmpty(classTimeBean.getDate()) && bookBean.getDate().equals(classTimeBean.getDate()) && bookBean.getTimes().contains(classTimeBean.getTime())) {
                        classTimeBean.setBook(true);
                        classTimeBean.setClassType(bookBean.getClassType());
                        classTimeBean.setClassTypeName(bookBean.getClassTypeName());
                        classTimeBean.setHasWaitting(bookBean.isHasWaitting());
                        classTimeBean.setHasTeaching(bookBean.isHasTeaching());
                        classTimeBean.setHasFinished(bookBean.isHasFinished());
                    }
                }
            }
        }
        //添加意向上课时间
        List<TimeListBean.DataBean.RequirementListBean> requirementList = timeBean.getRequirementList();
        if (requirementList != null) {
            for (ClassTimeBean classTimeBean : list) {
                for (TimeListBean.DataBean.RequirementListBean requirementListBean : requirementList) {
                    // Requested times match on date and one hour each. A matching cell is flagged
                    // as requested whether or not it is also booked.
                    if (!TextUtils.isEmpty(classTimeBean.getDate()) && classTimeBean.getDate().equals(requirementListBean.getDate()) && requirementListBean.getTime() == classTimeBean.getTime()) {
                        classTimeBean.setRequirement(true);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 选中课程
     */
    public void setSelectSubject(OverseasCourseSubjectListBean.DataBean subjectBean) {
        if (subjectBean == null) return;
        selectSubjectBean = subjectBean;
        // Clearing first keeps exactly one teacher id, the chosen subject's. A null argument is
        // ignored and the previous choice is kept.
        teacherIds.clear();
        teacherIds.add(subjectBean.getTeacherId());
    }

    /**
     * 获取选中的科目
     */
    public OverseasCourseSubjectListBean.DataBean getSelectSubjectBean() {
        return selectSubjectBean;
    }

    /**
     * 获取日期表的数据源
     */
    public List<TimeListBean.DataBean.DateListBean> getDayList() {
        List<TimeListBean.DataBean.DateListBean> list = new ArrayList<>();
        if (timeBean != null && timeBean.getDateList() != null) {
            for (TimeListBean.DataBean.DateListBean bean : timeBean.getDateList()) {
                // Entries with an empty date are skipped only for the today check. They are still
                // added to the returned list.
                if (TextUtils.isEmpty(bean.getDate())) continue;
                if (bean.getDate().equals(timeBean.getToday())) {
                    // The matching cached bean is changed in place, so today's week label stays
                    // replaced by the localized "today" text in later calls too.
                    bean.setWeek(ResUtil.getString(view.getContext(), R.string.today));
                }
            }
            list.addAll(timeBean.getDateList());
        }
        return list;
    }

    /**
     * 查询上周的课包课程的时间安排
     */
    public void lastWeek() {
        // No lower bound is enforced here; the view hides the button that calls this when
        // beginTime is not after startTime.
        beginTime -= weekMs;
        getTime();
    }

    /**
     * 查询下周的课包课程的时间安排
     */
    public void nextWeek() {
        beginTime += weekMs;
        getTime();
    }


    /**
     * 提交课程预约
     *
     * @param beginTime 预约时间
     * @param classType 预约课程类型
     * @param teacherId 老师id
     */
    public void confirmTime(final String beginTime, long classType, int teacherId) {
        // The beginTime parameter is the chosen slot string and hides the field of the same name;
        // the week window is not touched.
        JSONObject object = new JSONObject();
        try {
            object.put("time", beginTime);
            // classType is sent as a string here, unlike the numeric classType sent by getSubject.
            if (classType > 0) object.put("classType", classType + "");
            if (selectSubjectBean != null) {
                object.put("courseSubjectId", selectSubjectBean.getCourseSubjectId());
            }
            if (teacherId > 0) object.put("teacherId", teacherId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "confirmTime..." + response);
                if (view == null) return;
                view.cancelLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Missing or null fields fall back to false or an empty string, so a reply
                    // without status counts as a failure.
                    boolean status = json.has("status") ? json.getBoolean("status") : false;
                    String code = json.has("code") && !json.isNull("code") ? json.getString("code") : "";
                    String msg = json.has("msg") && !json.isNull("msg") ? json.getString("msg") : "";
                    if (status) {
                        // The submitted time string is passed back to the view.
                        view.bookTimeSuccess(beginTime);
                    } else {
                        // The error is handled here first, then the view gets the raw code to
                        // react to the failure.
                        handleBookCourseError(code, msg);
                        view.bookTimeFailure(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.submit_overseas_book, object.toString(), this);
    }
}
