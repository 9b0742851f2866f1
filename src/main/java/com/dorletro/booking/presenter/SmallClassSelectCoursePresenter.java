/*
 * Drives the small-class course selection screen: each request method builds a JSON body, posts it
 * through RequestUtils, parses the reply with Gson or org.json, and pushes the result to the view.
 * loadData starts four independent requests: the first course page, recommended time slots,
 * subject options and course labels. The filter fields (day, hour, theme and label ids, isSubject,
 * courseId, packageId) are read by getCourseList on every page request. setParams must therefore
 * run before loadData, and enterFilter must update them before reloading page 1. The booking-quota
 * check is a chain: getMaxBookNumList finds this class type's monthly maximum, then
 * getClassTypeNum runs twice, first for the current month and then for the next.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.ClassTypeMonthMaxBookNumBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.RecommendCourseListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.booking.view.SmallClassSelectCourseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallClassSelectCoursePresenter extends SyvaNoPresenter<SmallClassSelectCourseView> {
    /**
     * Serves both as the requested page size and as the last-page test: a page with fewer than 10
     * items is treated as the final one.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * pageIndex is the 1-based course page last requested. labelPageIndex cycles through label
     * pages and is reset to 0 once the server's total is reached, so the next replaceLabels asks
     * for page 1 again.
     */
    private int pageIndex, labelPageIndex;
    /**
     * Held as a decimal string because setParams builds it from a long. getClassTypeNum and
     * getMaxBookNumList parse it back with Integer.parseInt.
     */
    private String classType;
    /**
     * Filled by getMaxBookNumList for the matching class type, then compared against both monthly
     * counts in getClassTypeNum.
     */
    private int classTypeMaxBookNum;

    /**
     * An empty string means the filter is not sent, because getCourseList adds "searchDate" and
     * "hour" only when non-empty.
     */
    private String selectDay = "";
    private String selectHour = "";
    /**
     * Chooses the request key for the theme ids: true sends "courseSubjectIds", false sends
     * "courseTypeIds". getSubjectList overwrites it from the server.
     */
    private boolean isSubject = true;
    private List<String> themeSelectValues = new ArrayList();
    private List<String> labelSelectValues = new ArrayList();
    /**
     * Last recommended-time payload, kept for getTimeSpace even when handleTimeData rejects it.
     */
    private RecomedSearchBean.DataBean timeDate;
    /**
     * courseId and packageId use -1 as "absent"; only positive values are added to request bodies.
     */
    private int courseId = -1;
    private long packageId = -1;
    /**
     * Today's date as yyyy-MM-dd, set only when handleTimeData gets all three dates; stays empty
     * otherwise.
     */
    private String today = "";

    /**
     * -1 marks "not yet fetched". getClassTypeNum reads the current-month field to decide which
     * month to query, and every end of the chain puts both back to -1.
     */
    private int classTypeCurrentMonthBookNum = -1;
    private int classTypeNextMonthBookNum = -1;

    public SmallClassSelectCoursePresenter(SmallClassSelectCourseView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // A full reload always restarts courses at page 1 and labels at page 1, with an empty
        // keyword.
        pageIndex = 1;
        getCourseList("", pageIndex);
        getRecommendTimeSearch(classType);
        getSubjectList(classType);
        labelPageIndex = 1;
        getCourseLabelList();
    }

    private void getCourseLabelList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", labelPageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCourseLabelList..." + response);
                if (view == null) {
                    return;
                }
                handleJson(response, true);
                CourseLablesListBean courseLablesListBean = GsonInstance.getGson().fromJson(response, CourseLablesListBean.class);
                CourseLablesListBean.DataBean data = courseLablesListBean.getData();
                if (data == null) {
                    return;
                }
                // Wraps the label pages, e.g. totalPage 3 and labelPageIndex 3 gives 0, so the
                // following replaceLabels increments to 1.
                if (data.getTotalPage() <= labelPageIndex) {
                    labelPageIndex = 0;
                }
                view.onLabelResult(data.getList());
            }

            // Failures are ignored, so a failed replaceLabels leaves labelPageIndex already
            // advanced.
            @Override
            public void onError(int code) {

            }
        }, Api.get_course_label, jsonObject.toString(), this);
    }

    public void getRecommendTimeSearch(String classType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classType", classType);
            if (packageId > 0) {
                jsonObject.put("packageId", packageId);
            }
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getRecommendTimeSearch..." + response);
                if (view == null) {
                    return;
                }
                handleJson(response, true);
                RecomedSearchBean recomedSearchBean = GsonInstance.getGson().fromJson(response, RecomedSearchBean.class);
                // Stored before conversion so getTimeSpace returns the raw payload even if the
                // converted list is null.
                timeDate = recomedSearchBean.getData();
                List<FilterTimeListBean> filterTimeListBeans = handleTimeData(timeDate);
                view.timeResult(filterTimeListBeans);
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
            }
        }, Api.get_recommend_time_search, jsonObject.toString(), this);
    }

    /**
     * Returns null if the payload or any of the three reference dates is missing, or if the slot
     * list is null. Otherwise it relabels the slots in place and returns that same list.
     */
    private List<FilterTimeListBean> handleTimeData(RecomedSearchBean.DataBean timeDate) {

        if (timeDate == null || TextUtils.isEmpty(timeDate.getToday()) || TextUtils.isEmpty(timeDate.getTomorrow()) || TextUtils.isEmpty(timeDate.getAfterTomorrow())) {
            return null;
        }
        // Each reference date goes through millis and is reformatted as yyyy-MM-dd, so it can be
        // compared as a string with each slot's value.
        today = TimeUtils.millis2String(TimeUtils.string2Millis(timeDate.getToday()), "yyyy-MM-dd");
        String tomorrow = TimeUtils.millis2String(TimeUtils.string2Millis(timeDate.getTomorrow()), "yyyy-MM-dd");
        String afterTomorrow = TimeUtils.millis2String(TimeUtils.string2Millis(timeDate.getAfterTomorrow()), "yyyy-MM-dd");

        List<FilterTimeListBean> timeList = timeDate.getTimeList();
        if (timeList == null) return null;
        for (FilterTimeListBean timeBean : timeList) {
            if (TextUtils.isEmpty(timeBean.getValue())) {
                continue;
            }
            String value = timeBean.getValue();
            if (value.equals(today)) {
                // view.getContext is safe here only because the calling callback has already
                // returned when view is null.
                timeBean.setText(ResUtil.getString(view.getContext(), R.string.today));
            } else if (value.equals(tomorrow)) {
                timeBean.setText(ResUtil.getString(view.getContext(), R.string.tomorrow));
            } else if (value.equals(afterTomorrow)) {
                timeBean.setText(ResUtil.getString(view.getContext(), R.string.afterTomorrow));
            }
            // Keeps only the text before the first "(", e.g. "Mon(12-05)" becomes "Mon". A null or
            // empty text becomes "". This runs after the today/tomorrow relabel, so it also
            // applies to those strings.
            timeBean.setText(TextUtils.isEmpty(timeBean.getText()) ? "" : timeBean.getText().split("\\(")[0]);
        }
        return timeDate.getTimeList();
    }

    public void getSubjectList(String classType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getSubjectList..." + response);
                if (view == null) {
                    return;
                }
                handleJson(response, true);
                SubjectListBean subjectListBean = GsonInstance.getGson().fromJson(response, SubjectListBean.class);
                SubjectListBean.DataBean data = subjectListBean.getData();
                if (data == null) {
                    return;
                }
                // Persisted so later getCourseList calls send the theme ids under the key the
                // server expects.
                isSubject = data.isSubject();
                view.onTypeResult(data.getRecommendSubjectOptionList());
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
            }
        }, Api.get_recommend_subject_list, jsonObject.toString(), this);
    }

    /**
     * The final pageIndex parameter shadows the field and is captured by the callback, so the
     * rollback in onError can tell which page actually failed.
     */
    protected void getCourseList(String courseName, final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", PAGE_SIZE);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("keyWord", courseName);
            if (!TextUtils.isEmpty(selectHour)) {
                jsonObject.put("hour", selectHour);
            }
            if (!TextUtils.isEmpty(selectDay)) {
                jsonObject.put("searchDate", selectDay);
            }
            // Label ids are always sent, as an empty array when no label is selected.
            jsonObject.put("labelIds", toJSONArray(labelSelectValues));
            // A single preselected course is sent as a one-element id list.
            if (courseId > 0) {
                List<Integer> courseIds = new ArrayList<>();
                courseIds.add(courseId);
                jsonObject.put("courseIds", toJSONArray(courseIds));
            }
            if (themeSelectValues.size() > 0) {
                jsonObject.put(isSubject ? "courseSubjectIds" : "courseTypeIds", toJSONArray(themeSelectValues));
            }
            // The class type is sent as a one-element list under "classTypes".
            List<String> classTypes = new ArrayList();
            classTypes.add(classType);
            jsonObject.put("classTypes", toJSONArray(classTypes));
            if (packageId > 0) {
                jsonObject.put("packageId", packageId);
            }

            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCourseList..." + response);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                handleJson(response, true);
                try {
                    RecommendCourseListBean recommendCourseListBean = GsonInstance.getGson().fromJson(response, RecommendCourseListBean.class);
                    if (!recommendCourseListBean.isStatus()) {
                        return;
                    }
                    if (view == null) {
                        return;
                    }
                    RecommendCourseListBean.DataBean data = recommendCourseListBean.getData();
                    // An empty list on page 1 shows the empty state. An empty list on a later page
                    // falls through and is reported with lastPage true, since 0 is less than
                    // PAGE_SIZE.
                    if (data == null || data.getList() == null || (pageIndex == 1 && data.getList().size() == 0)) {
                        view.onCourseListEmpty();
                        return;
                    }
                    view.hideErrorTips();

                    // E.g. 7 items gives lastPage true. Exactly 10 gives false, so one more page
                    // is requested even if it turns out empty.
                    boolean lastPage = data.getList() == null || data.getList().size() < PAGE_SIZE;
                    view.onRecommendCourse(pageIndex, lastPage, data.getList());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
                // Rolls the field back only if the failed page is still the current one. For
                // example, loadMore raises 2 to 3 and the request fails, so the field returns to
                // 2. If refresh reset it to 1 in the meantime, 3 differs from 1 and nothing
                // changes.
                if (pageIndex > 1 && pageIndex == SmallClassSelectCoursePresenter.this.pageIndex) {
                    SmallClassSelectCoursePresenter.this.pageIndex--;
                }
            }
        }, Api.get_recommend_course, jsonObject.toString(), this);
    }

    /**
     * 依次查询本月和下月该班型的已预约数量
     */
    public void getClassTypeNum() {
        JSONObject jsonObject = new JSONObject();
        // The first query in the chain uses the current time.
        String dateTime = TimeUtils.millis2String(System.currentTimeMillis());
        try {
            // A stored current-month count means this is the second step, so the date becomes the
            // first day of next month.
            if (classTypeCurrentMonthBookNum != -1) {
                Date nextMonth = getNextMonth(new Date(System.currentTimeMillis()));
                dateTime = TimeUtils.millis2String(nextMonth.getTime());
            }
            // The body is filled inside a catch-all. If classType does not parse, the remaining
            // keys are skipped and the request is still sent.
            jsonObject.put("classType", Integer.parseInt(classType));
            jsonObject.put("dateTime", dateTime);
            addCheckParams(jsonObject);
        } catch (Exception e) {
        }

        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getClassTypeNum..." + response);
                if (view == null) return;
                handleJson(response, true);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean status = object.getBoolean("status");
                    // A failed status ends the chain and clears both counts, so the next check
                    // starts again from the current month.
                    if (!status) {
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                        view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
                        classTypeCurrentMonthBookNum = -1;
                        classTypeNextMonthBookNum = -1;
                        return;
                    }
                    if (view == null) {
                        return;
                    }
                    // The first reply stores the current-month count and immediately starts the
                    // next-month query. The second reply finishes the check.
                    if (classTypeCurrentMonthBookNum == -1) {
                        classTypeCurrentMonthBookNum = object.getInt("data");
                        getClassTypeNum();
                    } else {
                        classTypeNextMonthBookNum = object.getInt("data");
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                        // First flag is true only when both months reached the maximum; second is
                        // true when the current month still has room. E.g. max 4, current 4, next
                        // 2 gives false and false: this month is full but next month is open.
                        view.onOverMaxNum(
                                classTypeCurrentMonthBookNum >= classTypeMaxBookNum && classTypeNextMonthBookNum >= classTypeMaxBookNum,
                                classTypeCurrentMonthBookNum < classTypeMaxBookNum,
                                classTypeMaxBookNum
                        );
                        view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
                        // Resets the sentinels so the next getClassTypeNum call begins with the
                        // current month again.
                        classTypeCurrentMonthBookNum = -1;
                        classTypeNextMonthBookNum = -1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
                view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
                // Errors also reset both counts, so a retry restarts the chain from the current
                // month.
                classTypeCurrentMonthBookNum = -1;
                classTypeNextMonthBookNum = -1;
            }
        }, Api.get_class_type_num, jsonObject.toString(), this);
    }

    public void getMaxBookNumList() {
        JSONObject jsonObject = new JSONObject();
        // The body carries only the check parameters; the server returns maxima for every class
        // type.
        addCheckParameter(jsonObject);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getMaxBookNumList..." + response);
                if (view == null) return;
                handleJson(response, true);
                try {
                    ClassTypeMonthMaxBookNumBean classTypeMonthMaxBookNumBean = GsonInstance.getGson().fromJson(response, ClassTypeMonthMaxBookNumBean.class);
                    if (!classTypeMonthMaxBookNumBean.isStatus()) {
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                        return;
                    }
                    if (view == null) {
                        return;
                    }
                    List<ClassTypeMonthMaxBookNumBean.DataBean> data = classTypeMonthMaxBookNumBean.getData();
                    // No maxima at all is reported as not over the limit, with a limit of 0.
                    if (data == null || data.size() == 0) {
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                        view.onOverMaxNum(
                                false,
                                true,
                                0
                        );
                        return;
                    }
                    // Parses the field into a local int of the same name for comparison with each
                    // entry.
                    int classType = Integer.parseInt(SmallClassSelectCoursePresenter.this.classType);
                    for (ClassTypeMonthMaxBookNumBean.DataBean dataBean : data) {
                        if (dataBean == null) {
                            continue;
                        }
                        if (classType == dataBean.getClassType()) {
                            classTypeMaxBookNum = dataBean.getMonthMaxBookNum();
                            // A maximum of 0 is handled like missing data: the empty tip and the
                            // same "not over, limit 0" result are shown, and no monthly counts are
                            // requested.
                            if (classTypeMaxBookNum == 0) {
                                view.hideLoadingGif();
                                view.finishRefresh();
                                view.finishLoadMore();
                                view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
                                view.onOverMaxNum(
                                        false,
                                        true,
                                        0
                                );
                            } else {
                                // A non-zero maximum starts the two-step count chain, which shows
                                // the loading indicator again and reports through onOverMaxNum.
                                getClassTypeNum();
                            }
                            return;
                        }
                    }
                    // Reached only when no entry matches this class type; it gives the same result
                    // as a zero maximum.
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
                    view.onOverMaxNum(
                            false,
                            true,
                            0
                    );

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (view == null) return;
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
                view.showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
            }
        }, Api.get_class_type_month_max_book_num, jsonObject.toString(), this);
    }

    /**
     * Restarts paging at page 1 with the current filters and the given keyword.
     */
    public void refresh(String courseName) {
        pageIndex = 1;
        getCourseList(courseName, pageIndex);
    }

    /**
     * The page index is raised before the request is sent and is rolled back if the request
     * fails.
     */
    public void loadMore(String keyWord) {
        pageIndex++;
        getCourseList(keyWord, pageIndex);
    }

    /**
     * The long class type is stored as its decimal string. A null model clears both courseId and
     * packageId to -1.
     */
    public void setParams(long classType, StudentBookClassTypeModel model) {
        this.classType = classType + "";
        this.courseId = model == null ? -1 : model.getCourseId();
        this.packageId = model == null ? -1 : model.getPackageId();
    }


    /**
     * Day and hour are replaced only by String values, so passing null keeps the previous
     * selection. Theme and label lists are replaced wholesale before page 1 is reloaded.
     */
    public void enterFilter(String keyWord, List<String> themeValues, List<String> labelValues, Object dayValue, Object timeValue) {
        if (dayValue != null && dayValue instanceof String)
            selectDay = (String) dayValue;
        if (timeValue != null && timeValue instanceof String)
            selectHour = (String) timeValue;
        themeSelectValues.clear();
        labelSelectValues.clear();
        themeSelectValues.addAll(themeValues);
        labelSelectValues.addAll(labelValues);
        pageIndex = 1;
        // The loading indicator is also shown inside getCourseList, so here it is shown twice.
        if (view != null)
            view.showLoadingGif();
        getCourseList(keyWord, pageIndex);
    }

    /**
     * Returns the raw payload stored by the recommended-time request, or null before any reply.
     */
    public RecomedSearchBean.DataBean getTimeSpace() {
        return timeDate;
    }

    /**
     * Requests the next label page. Thanks to the reset in the label callback, the count wraps
     * back to page 1 after the last page.
     */
    public void replaceLabels() {
        labelPageIndex++;
        getCourseLabelList();
    }


    /**
     * Returns midnight on the first day of the month after d, parsed in the default time zone.
     * Calendar months are 0-based, so month + 2 == 13 means December, which rolls into January of
     * the next year.
     */
    private static Date getNextMonth(Date d) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (month + 2 == 13) {
            year++;
            month = 0;
        } else {
            month = month + 1;
        }
        // Converts back to a 1-based month with the day fixed at 1, e.g. 0-based month 4 (May)
        // becomes "year-6-1".
        String dateStr = year + "-" + (month + 1) + "-" + 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(dateStr);
    }

    /**
     * Returns the day chosen in the last enterFilter call, or "" if none was chosen.
     */
    public String getSelectDay() {
        return selectDay;
    }

    /**
     * Empty until a recommended-time reply carrying all three reference dates has been handled.
     */
    public String getToday() {
        return today;
    }
}
