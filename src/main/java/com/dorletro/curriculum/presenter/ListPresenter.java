/*
 * Drives a paged, filterable course list for a ListsView. loadData requests the filter options and
 * page 1, while refresh, loadMore and the two notifyData overloads change the stored filters or
 * page and then call getCourseList again. Each list response goes through handleData, which either
 * shows an empty-state tip or passes a page of results with an all-loaded flag. The filter fields
 * and pageIndex are shared state read each time a request body is built, so a change takes effect
 * on the next request. cancelClass posts an unbook request, and enterClassroom runs
 * checkVersionInfo and keeps the course for the onNext override to open.
 */
package com.dorletro.curriculum.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseListBean;
import com.dorletro.bean.FilterTypeBean;
import com.dorletro.booking.presenter.EnterPlatformLivePresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.view.ListsView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPresenter extends EnterPlatformLivePresenter<ListsView> {

    /**
     * Page size sent with each list request; handleData also uses it as the threshold, where a
     * page with fewer items than this marks the list as fully loaded.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page last requested: loadData, refresh and notifyData set it back to 1, loadMore
     * raises it, and a failed later page lowers it again.
     */
    private int pageIndex;
    /**
     * Filter values, each sent only when non-empty; a null or empty value leaves that filter out
     * of the request body.
     */
    private String classType;
    private String classStatus;
    private String attendanceType;
    private String plineType;
    private String searchKeyword = "";

    public ListPresenter(ListsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getCourseType();
        pageIndex = 1;
        getCourseList(pageIndex);
    }

    /**
     * Fetches the filter options; the response goes through handleJson before it is parsed as
     * FilterTypeBean, and the view gets the data only when the status flag is true.
     */
    public void getCourseType() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCourseType..." + result);
                handleJson(result, true);
                FilterTypeBean filterType = GsonInstance.getGson().fromJson(result, FilterTypeBean.class);
                if (filterType.isStatus() && view != null)
                    view.courseType(filterType.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.schedule_get_corse_type, jsonObject.toString(), this);
    }

    public void refresh() {
        pageIndex = 1;
        getCourseList(pageIndex);
    }

    /**
     * Builds the body from the current filters plus pageIndex and PAGE_SIZE. The parameter shadows
     * the field, so the callbacks see the page this request asked for, not whatever the field
     * holds when they run.
     */
    private void getCourseList(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(classType))
                jsonObject.put("classType", classType);
            if (!TextUtils.isEmpty(classStatus))
                jsonObject.put("arrangeCourseStatusType", classStatus);
            if (!TextUtils.isEmpty(attendanceType)) {
                jsonObject.put("attendanceType", attendanceType);
            }

            if (!TextUtils.isEmpty(plineType))
                jsonObject.put("plineType", plineType);

            if (!TextUtils.isEmpty(searchKeyword))
                jsonObject.put("searchKeyWord", searchKeyword);

            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);

            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a page-1 load shows the loading animation; both outcomes still stop the refresh and
        // load-more indicators.
        if (view != null && pageIndex == 1)
            view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                LogUtils.i(TAG, "getCourseList..." + result);
                handleJson(result, true);
                handleData(pageIndex, result);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
                // Undoes loadMore's increment so the same page is asked for next time, but only if
                // no newer request has moved the counter. If page 3 fails while the field is still
                // 3, the field becomes 2; if a refresh has already reset it to 1, it stays 1.
                if (pageIndex > 1 && ListPresenter.this.pageIndex == pageIndex)
                    ListPresenter.this.pageIndex--;
            }
        }, Api.schedule_get_course_list, jsonObject.toString(), this);
    }

    /**
     * Turns a list response into a view call; a false status returns without any view update.
     */
    private void handleData(int pageIndex, String result) {
        CourseListBean courseListBean = GsonInstance.getGson().fromJson(result, CourseListBean.class);
        if (!courseListBean.isStatus())
            return;
        CourseListBean.DataBean dataBean = courseListBean.getData();
        // No data, or a first page reporting zero total pages, shows the empty-state tip instead
        // of results; a later page with zero total pages still goes on.
        if (dataBean == null || (pageIndex == 1 && dataBean.getTotalPage() == 0)) {
            if (view != null)
                view.showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
            return;
        }
        boolean isLoadAll = false;
        // Fewer than PAGE_SIZE items means there is no further page. For example, 7 items on page
        // 3 sets isLoadAll, while exactly 10 leaves it false, so the next load returns an empty
        // list that then sets it.
        if (dataBean.getList() == null || dataBean.getList().size() < PAGE_SIZE) {
            isLoadAll = true;
        }
        if (view != null)
            view.courseResult(dataBean.getPageIndex(), isLoadAll, courseListBean.getData().getList());
    }

    /**
     * Replaces the keyword and all four filters and reloads from page 1. Only the first element of
     * each list is used, and a null or empty list clears that filter.
     */
    public void notifyData(String content, List<String> classTypeList, List<String> classStatusList,
                           List<String> attendanceTypeList, List<String> plineTypeList) {
        pageIndex = 1;
        classType = "";
        attendanceType = "";
        plineType = "";
        searchKeyword = content;
        classType = classTypeList != null && classTypeList.size() > 0 ? classTypeList.get(0)
                : "";
        classStatus = classStatusList != null && classStatusList.size() > 0 ? classStatusList.get(0) : "";
        attendanceType = attendanceTypeList != null && attendanceTypeList.size() > 0 ? attendanceTypeList.get(0) : "";
        plineType = plineTypeList != null && plineTypeList.size() > 0 ? plineTypeList.get(0) : "";

        getCourseList(pageIndex);
    }

    /**
     * Changes only the keyword, keeping the current filters, and reloads from page 1.
     */
    public void notifyData(String content) {
        searchKeyword = content;
        pageIndex = 1;
        getCourseList(pageIndex);
    }

    /**
     * The counter moves forward before the request is made; a failed load moves it back, so the
     * next loadMore asks for that page again.
     */
    public void loadMore() {
        pageIndex++;
        getCourseList(pageIndex);
    }

    /**
     * Asks the server to unbook the course identified by its begin time and class type. The
     * loading dialog is closed on both outcomes, and a network error shows a toast instead of
     * calling cancelResult.
     */
    public void cancelClass(ArrangeCourseInfoBean courseBean) {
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
                boolean isSuccess = handleJsonForStatus(result, true);
                view.cancelResult(isSuccess);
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

    /**
     * Course kept by enterClassroom for onNext; it stays set after use.
     */
    private ArrangeCourseInfoBean enterCourseBean;

    /**
     * Starts the version check and remembers the course that onNext will open.
     */
    public void enterClassroom(Activity activity, ArrangeCourseInfoBean enterCourseBean) {
        checkVersionInfo();
        this.enterCourseBean = enterCourseBean;
    }

    @Override
    protected void onNext(boolean continued) {
        // Does nothing without a view or a course chosen through enterClassroom; the view's
        // context must be an Activity for the cast below.
        if (view == null)
            return;
        if (enterCourseBean == null)
            return;
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        // The arrangement id is sent as a string, and the login flag comes from the "user"
        // preferences rather than from UserInstance.
        enterClassroom((Activity) view.getContext(),
                "" + enterCourseBean.getArrangeCourseId(),
                isLogin,
                UserInstance.getUser().getUserId(),
                enterCourseBean
        );
    }

    /**
     * Resets every filter and the keyword but leaves pageIndex alone and starts no request; the
     * next request built sends no filters.
     */
    public void clearParams() {
        this.classType = "";
        this.classStatus = "";
        this.attendanceType = "";
        this.plineType = "";
        this.searchKeyword = "";
    }

}
