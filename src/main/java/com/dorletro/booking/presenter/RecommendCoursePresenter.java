/*
 * Drives a course search screen. It builds JSON POST bodies from the current filter state, sends
 * them through RequestUtils, parses each response with Gson and passes the result to the view.
 * loadData resets paging and fires five independent requests (courses, class types, dates and
 * times, subjects, labels), and their callbacks may arrive in any order. Filters stored by
 * enterFilter, and isSubject set by the subject response, shape every later course request. Course
 * pages and label pages are tracked separately: pageIndex is rolled back when a load fails, while
 * labelPageIndex wraps after the last label page so replaceLabels cycles through them.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.RecommendCourseListBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.booking.view.RecommendCourseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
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

public class RecommendCoursePresenter extends SyvaNoPresenter<RecommendCourseView> {

    /**
     * Serves both as the requested page size and as the end-of-list test: a page with fewer items
     * than this means there are no more pages.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based current course page; loadData, refresh and enterFilter all reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Can be set to 0 after the last label page is shown, so that the next increment in
     * replaceLabels asks for page 1 again.
     */
    private int labelPageIndex = 1;

    /**
     * Text form of the tab id, for example tabId 5 gives "5"; it stays null when setParams gets -1
     * until enterFilter picks a class type.
     */
    private String classType;
    private boolean isRecommend;

    /**
     * Sent as courseSubjectIds or courseTypeIds, depending on isSubject at the time of the course
     * request.
     */
    private List<String> themeSelectValues = new ArrayList<>();
    private List<String> labelSelectValues = new ArrayList<>();
    /**
     * An empty string means no filter, and the matching key is left out of the course request.
     */
    private String selectDay = "";
    private String selectHour = "";
    /**
     * Starts true until the subject list response arrives, so themes chosen before then are sent
     * as subject ids.
     */
    private boolean isSubject = true;

    public RecommendCoursePresenter(RecommendCourseView view) {
        super(view);
    }

    /**
     * Must run before loadData, because loadData reads classType for three of its requests.
     */
    public void setParams(long tabId, boolean isRecommend) {
        if (tabId != -1) {
            classType = tabId + "";
        }
        this.isRecommend = isRecommend;
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        // Asks for the first page with an empty keyword and whatever filters are already stored.
        getCourseList("", pageIndex);
        getRecommendSearch();
        getRecommendTimeSearch(classType);
        getSubjectList(classType);
        labelPageIndex = 1;
        getCourseLabelList();
    }

    /**
     * 获取标签列表，初始化获取第一页数据，后续换一批
     */
    private void getCourseLabelList() {
        JSONObject jsonBody = new JSONObject();
        try {
            // The label list uses its own page counter and a literal size of 10, independent of
            // the course paging.
            jsonBody.put("pageIndex", labelPageIndex);
            jsonBody.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonBody);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCourseLabelList..." + response);
                if (view == null) return;
                handleJson(response, true);
                CourseLablesListBean result = GsonInstance.getGson().fromJson(response, CourseLablesListBean.class);
                CourseLablesListBean.DataBean dataBean = result.getData();
                if (dataBean == null) return;
                // 已到最后一页时重置，下次换一批从第一页开始
                if (dataBean.getTotalPage() <= labelPageIndex) {
                    // Example: with totalPage 3 and labelPageIndex 3, the index becomes 0, so the
                    // next replaceLabels requests page 1.
                    labelPageIndex = 0;
                }
                // The current page's labels are still shown even when the index has just been
                // reset.
                view.onLabelResult(dataBean.getList());
            }

            @Override
            public void onError(int errorCode) {

            }
        }, Api.get_course_label, jsonBody.toString(), this);
    }

    /**
     * 根据栏目获取可选的时间和时间段
     *
     * @param classType 栏目id
     */
    public void getRecommendTimeSearch(String classType) {
        JSONObject jsonBody = new JSONObject();
        try {
            // When classType is null, org.json's put drops the key instead of storing a null
            // value.
            jsonBody.put("classType", classType);
            addCheckParams(jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getRecommendTimeSearch..." + response);
                if (view == null) return;
                handleJson(response, true);
                RecomedSearchBean result = GsonInstance.getGson().fromJson(response, RecomedSearchBean.class);
                RecomedSearchBean.DataBean dataBean = result.getData();
                // handleTimeData does its own null checks and may return null, which is then
                // passed on to the view.
                List<FilterTimeListBean> resultData = handleTimeData(dataBean);
                view.timeResult(resultData);
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                }
            }
        }, Api.get_recommend_time_search, jsonBody.toString(), this);
    }

    /**
     * 获取科目或者语言列表
     */
    public void getSubjectList(String classType) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonBody);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getSubjectList..." + response);
                if (view == null) return;
                handleJson(response, true);

                SubjectListBean result = GsonInstance.getGson().fromJson(response, SubjectListBean.class);
                SubjectListBean.DataBean dataBean = result.getData();
                if (dataBean == null) return;
                // Stored so that later course requests send themes under the matching key.
                isSubject = dataBean.isSubject();
                view.onTypeResult(dataBean.getRecommendSubjectOptionList());
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {

                }
            }
        }, Api.get_recommend_subject_list, jsonBody.toString(), this);
    }

    private void getRecommendSearch() {
        JSONObject jsonBody = new JSONObject();
        addCheckParams(jsonBody);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getRecommendSearch..." + response);
                if (view == null) return;
                handleJson(response, true);
                RecomedSearchBean result = GsonInstance.getGson().fromJson(response, RecomedSearchBean.class);
                RecomedSearchBean.DataBean dataBean = result.getData();
                if (dataBean == null) return;
                // Marks the entry whose value equals the current classType so the view can show it
                // preselected; nothing is marked while classType is null.
                for (RecomedSearchBean.DataBean.NameValueListBean nameValueListBean : dataBean.getNameValueList()) {
                    if (classType != null && classType.equals(nameValueListBean.getValue())) {
                        nameValueListBean.setSelected(true);
                    }
                }
                view.classTypeResult(dataBean.getNameValueList());
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {

                }
            }
        }, Api.get_recommend_search, jsonBody.toString(), this);
    }

    /**
     * Returns null when any of the three reference dates or the time list is missing. Otherwise it
     * relabels entries in place and returns the same list.
     */
    private List<FilterTimeListBean> handleTimeData(RecomedSearchBean.DataBean dataBean) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getToday()) || TextUtils.isEmpty(dataBean.getTomorrow()) || TextUtils.isEmpty(dataBean.getAfterTomorrow())) {
            return null;
        }
        // Reformats each server date to date-only form so it can be compared with each entry's
        // value string.
        String today = TimeUtils.millis2String(TimeUtils.string2Millis(dataBean.getToday()), "yyyy-MM-dd");
        String tomorrow = TimeUtils.millis2String(TimeUtils.string2Millis(dataBean.getTomorrow()), "yyyy-MM-dd");
        String afterTomorrow = TimeUtils.millis2String(TimeUtils.string2Millis(dataBean.getAfterTomorrow()), "yyyy-MM-dd");
        if (dataBean.getTimeList() == null) return null;
        for (FilterTimeListBean timeBean : dataBean.getTimeList()) {
            if (TextUtils.isEmpty(timeBean.getValue())) continue;
            String value = timeBean.getValue();
            // Entries matching today, tomorrow or the day after get a localized label; all other
            // entries keep the text they already have.
            if (value.equals(today)) {
                timeBean.setText(ResUtil.getString(view.getContext(), R.string.today));
            } else if (value.equals(tomorrow)) {
                timeBean.setText(ResUtil.getString(view.getContext(), R.string.tomorrow));
            } else if (value.equals(afterTomorrow)) {
                timeBean.setText(ResUtil.getString(view.getContext(), R.string.afterTomorrow));
            }
            // Runs for every entry with a value, cutting its text at the first "(", so "A(B)"
            // becomes "A" and a null text becomes "".
            timeBean.setText(TextUtils.isEmpty(timeBean.getText()) ? "" : timeBean.getText().split("\\(")[0]);
        }
        return dataBean.getTimeList();
    }

    /**
     * 获取课程列表
     */
    protected void getCourseList(String keyword, final int pageIndex) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("pageSize", PAGE_SIZE);
            jsonBody.put("pageIndex", pageIndex);
            jsonBody.put("keyWord", keyword);
            if (!TextUtils.isEmpty(selectHour)) {
                jsonBody.put("hour", selectHour);
            }
            if (!TextUtils.isEmpty(selectDay)) {
                jsonBody.put("searchDate", selectDay);
            }
            // Label ids are always sent, unlike hour and searchDate, which appear only when set.
            jsonBody.put("labelIds", toJSONArray(labelSelectValues));
            if (themeSelectValues.size() > 0) {
                // isSubject 时按科目筛选，否则按课程类型筛选
                String themePara = isSubject ? "courseSubjectIds" : "courseTypeIds";
                jsonBody.put(themePara, toJSONArray(themeSelectValues));
            }
            // Always a one-element list holding the current classType, which may be null.
            List<String> classTypes = new ArrayList<>();
            classTypes.add(classType);
            jsonBody.put("classTypes", toJSONArray(classTypes));
            addCheckParams(jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCourseList..." + response);
                // Indicators are stopped before parsing, so they end even when the status is false
                // or parsing fails.
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(response, true);
                try {
                    RecommendCourseListBean result = GsonInstance.getGson().fromJson(response, RecommendCourseListBean.class);
                    if (!result.isStatus() || view == null) return;
                    RecommendCourseListBean.DataBean dataBean = result.getData();
                    // A null list shows the empty tip on any page, but an empty list shows it only
                    // on page 1. An empty later page falls through and is reported as finished.
                    if (dataBean == null || dataBean.getList() == null) {
                        view.showErrorTips(TipsType.empty, R.string.no_course, true);
                        return;
                    } else if (pageIndex == 1 && dataBean.getList().size() == 0) {
                        view.showErrorTips(TipsType.empty, R.string.no_course, true);
                        return;
                    }
                    view.hideErrorTips();
                    boolean finished = false;
                    // Example: 7 items gives finished true, while exactly 10 gives false, so the
                    // next load-more may fetch an empty page that then reports finished.
                    if (dataBean.getList() == null || dataBean.getList().size() < PAGE_SIZE) {
                        finished = true;
                    }
                    view.onRecommendCourse(pageIndex, finished, dataBean.getList());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                // Rolls back only when the presenter is still on the failed page, so a refresh
                // that reset it to 1 in the meantime is kept. Example: a failed load of page 3
                // returns the index to 2. Page 1 is never rolled back.
                if (pageIndex > 1 && RecommendCoursePresenter.this.pageIndex == pageIndex) {
                    RecommendCoursePresenter.this.pageIndex -= 1;
                }
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_recommend_course, jsonBody.toString(), this);
    }

    /**
     * 下拉
     */
    public void refresh(String keyword) {
        // Keeps all stored filters; only the keyword and the page are reset.
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        getCourseList(keyword, pageIndex);
    }

    /**
     * 加载更多
     */
    public void loadMore(String keyword) {
        // The page is advanced before the request is sent and is rolled back in onError, so a
        // failed load-more asks for the same page on the next attempt.
        pageIndex += 1;
        getCourseList(keyword, pageIndex);
    }

    /**
     * 点击筛选按钮
     */
    public void enterFilter(String keyword, List<String> themeValues, List<String> labelValues, Object classTypeData, Object dateTimeData, Object timeLabelData) {
        // Each of the three Object arguments changes its setting only when it has the expected
        // type; any other value, including null, keeps the previous choice.
        if (classTypeData != null && classTypeData instanceof RecomedSearchBean.DataBean.NameValueListBean) {
            this.classType = ((RecomedSearchBean.DataBean.NameValueListBean) classTypeData).getValue();
        }
        if (dateTimeData != null && dateTimeData instanceof String) {
            this.selectDay = (String) dateTimeData;
        }
        if (timeLabelData != null && timeLabelData instanceof String) {
            this.selectHour = (String) timeLabelData;
        }
        // Themes and labels are replaced as a whole, and both lists must be non-null because
        // addAll throws on null.
        themeSelectValues.clear();
        labelSelectValues.clear();
        themeSelectValues.addAll(themeValues);
        labelSelectValues.addAll(labelValues);
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        getCourseList(keyword, pageIndex);
    }

    /**
     * 换一批标签
     */
    public void replaceLabels() {
        // After the wrap to 0 in the label callback, this increment yields page 1.
        labelPageIndex += 1;
        getCourseLabelList();
    }

}
