/*
 * Lists shared courses page by page, with subject and label filters, keyword search and a pickable
 * label page. loadData resets both page counters and fires three independent requests: the first
 * course page, the subject list and the first label page. refresh, loadMore and enterFilter all
 * lead to getCourseList. enterFilter also stores the filter lists, which later refresh and
 * loadMore calls send again. getCourseList needs bookCommonMode from setParams, or it sends
 * nothing.
 */
package com.dorletro.booking.presenter;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CourseSubjectListBean;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.booking.view.BookShareCourseView;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookShareCoursePresenter extends BookingTimeBasePresenter<BookShareCourseView> {
    private static final int PAGE_SIZE = 10;
    private StudentBookCommonModel bookCommonMode;
    private int pageIndex = 1;
    private int labelPageIndex = 1;
    /**
     * The default of -1 means no class type filter: the classType key is sent only when this is
     * zero or more.
     */
    private long classType = -1;
    /**
     * When true and a teacher time bean was given, course requests are limited to that bean's
     * teacher.
     */
    private boolean selectTimeBefore = false;
    private TeacherTimeBookBean teacherTimeBookBean;//老师时间安排对象
    protected List<String> subjectSelectValues;
    protected List<String> labelSelectValues;


    public BookShareCoursePresenter(BookShareCourseView view) {
        super(view);
    }

    public void setParams(StudentBookCommonModel bookCommonMode, long classType, boolean selectTimeBefore, TeacherTimeBookBean teacherTimeBookBean) {
        this.bookCommonMode = bookCommonMode;
        this.classType = classType;
        this.selectTimeBefore = selectTimeBefore;
        this.teacherTimeBookBean = teacherTimeBookBean;
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        if (view != null) view.showLoadingGif();
        getCourseList("", pageIndex);
        getSubjectList();
        labelPageIndex = 1;
        getCourseLabelList();
    }

    private void getCourseLabelList() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", labelPageIndex);
            object.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCourseLabelList..." + response);
                if (view == null) return;
                handleJson(response, true);
                CourseLablesListBean bean;
                try {
                    bean = GsonInstance.getGson().fromJson(response, CourseLablesListBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                if (bean == null) return;
                CourseLablesListBean.DataBean dataBean = bean.getData();
                if (dataBean == null) return;
                // Once the last label page has been shown, the index resets to 0 so the next
                // replaceLabels call wraps to page 1. For example, with 3 pages replaceLabels
                // shows 2, then 3, then 1.
                if (dataBean.getTotalPage() <= labelPageIndex) labelPageIndex = 0;
                view.onLabelResult(dataBean.getList());
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_course_label, object.toString(), this);
    }

    private void getSubjectList() {
        JSONObject object = new JSONObject();
        try {
            if (classType >= 0) object.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getSubjectList..." + response);
                if (view == null) return;
                CourseSubjectListBean bean = GsonInstance.getGson().fromJson(response, CourseSubjectListBean.class);
                // Subjects reach the view only for a true status with data. Other replies are
                // dropped without notice.
                if (bean.isStatus() && bean.getData() != null) {
                    view.onSubjectResult(bean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_course_subject_list, object.toString(), this);
    }

    /**
     * requestPageIndex is captured by the callback, so its result is matched to the page that was
     * actually requested. A null filter list is passed through toJSONArray as is.
     */
    protected void getCourseList(final String keyWord, final int requestPageIndex) {
        if (bookCommonMode == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("applyLevel", bookCommonMode.getApplyLevel());
            object.put("levelType", bookCommonMode.getLevelType());
            object.put("courseTypeIds", toJSONArray(subjectSelectValues));
            object.put("labelIds", toJSONArray(labelSelectValues));
            object.put("pageIndex", requestPageIndex);
            object.put("pageSize", PAGE_SIZE);
            object.put("keyWord", keyWord);
            // teacherId is added only when both conditions hold. Otherwise courses from every
            // teacher are requested.
            if (selectTimeBefore && teacherTimeBookBean != null) {
                object.put("teacherId", teacherTimeBookBean.getTeacherId());
            }
            if (classType >= 0) {
                object.put("classType", classType);
            }
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCourseList..." + response);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(response, true);
                try {
                    BookShareCourseListBean bean = GsonInstance.getGson().fromJson(response, BookShareCourseListBean.class);
                    if (bean.isStatus() && view != null) {
                        BookShareCourseListBean.DataBean dataBean = bean.getData();
                        // An empty or missing page shows the "no related courses" tip only for
                        // page 1. Empty later pages return without calling onCourseList.
                        if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() == 0) {
                            if (requestPageIndex == 1)
                                view.showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
                            return;
                        }
                        view.hideErrorTips();
                        // A page shorter than PAGE_SIZE marks the end. For example, 7 items out of
                        // 10 tells the view there are no more pages to load.
                        boolean isOver = dataBean.getList() == null || dataBean.getList().size() < PAGE_SIZE;
                        view.onCourseList(requestPageIndex, isOver, dataBean.getList());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                // The counter is rolled back only when the failed page is still the current one
                // and not page 1. If refresh has reset pageIndex to 1 meanwhile, a late failure of
                // page 3 leaves it alone.
                if (requestPageIndex > 1 && pageIndex == requestPageIndex) pageIndex--;
                if (view != null) view.handleRequestFailCode(code);
            }
        }, Api.get_course_list, object.toString(), this);
    }

    public void refresh(String keyWord) {
        pageIndex = 1;
        if (view != null) view.showLoadingGif();
        getCourseList(keyWord, pageIndex);
    }

    /**
     * pageIndex is incremented before the request and rolled back if it fails, so a retry fetches the same page.
     */
    public void loadMore(String keyWord) {
        pageIndex++;
        getCourseList(keyWord, pageIndex);
    }

    public void enterFilter(String keyWord, List<String> subjectSelectValues, List<String> labelSelectValues) {
        // These lists are kept and sent with every later course request until enterFilter is
        // called again.
        this.subjectSelectValues = subjectSelectValues;
        this.labelSelectValues = labelSelectValues;
        pageIndex = 1;
        if (view != null) view.showLoadingGif();
        getCourseList(keyWord, pageIndex);
    }

    public void replaceLabels() {
        // Moves on to the next label page. The label callback wraps the index back to page 1 after
        // the last page.
        labelPageIndex++;
        getCourseLabelList();
    }
}
