/*
 * Drives a screen that lists teachers available for booking, filtered by day, hour, labels and
 * teacher types and paged ten at a time. loadData fires the first teacher-list request together
 * with the day/time filter request, the label request and a locally built teacher-type list. Each
 * result goes back to the view through its callbacks. The chosen filters and the current page are
 * kept in fields, so refresh, loadMore and enterFilter all rebuild the same request body and
 * differ only in keyword and page. setParams must be called before loadData, since getTime and
 * getTeacherLabels read bookClassTypeModel without a null check.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.bean.TimeBean;
import com.dorletro.booking.view.BookTeacherListView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选老师列表页面的的逻辑层
 */

public class BookTeacherListPresenter extends SyvaNoPresenter<BookTeacherListView> {

    /**
     * Used both as the pageSize sent to the server and as the threshold for deciding that a
     * returned page is the last one.
     */
    private static final int PAGE_SIZE = 10;//每页显示的数量
    /**
     * Page last requested, 1-based; reset to 1 by loadData, refresh and enterFilter, and moved
     * back by one when a load-more request fails.
     */
    private int pageIndex;
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;

    /**
     * An empty string means no day or hour filter, and the key is then left out of the request.
     */
    private String selectDay = "";//当前筛选的选中项
    private String selectHour = "";
    /**
     * Stay null until enterFilter supplies them.
     */
    private List<String> labelSelectValues;
    private List<String> teacherTypeSelectValues;

    /**
     * Filled by handleTimeData once the time request succeeds; they stay empty strings until then.
     */
    private String today = "";
    private String beginDate = "";
    private String endDate = "";

    public BookTeacherListPresenter(BookTeacherListView v) {
        super(v);
    }

    public void setParams(StudentBookCommonModel bookCommonModel, StudentBookClassTypeModel bookClassTypeModel) {
        this.bookCommonModel = bookCommonModel;
        this.bookClassTypeModel = bookClassTypeModel;
    }

    @Override
    public void loadData() {
        // Starts from the first page so the list the view receives replaces anything shown before.
        pageIndex = 1;
        //显示等待框
        if (view != null) {
            view.showLoadingGif();
        }
        // The first load sends an empty keyword and whatever filters are currently stored.
        getTeacherList("", pageIndex);
        getTime();//筛选
        getTeacherType();
        getTeacherLabels();
    }

    /**
     * 获取老师列表，默认显示全部老师
     * 筛选后加载老师列表，显示筛选的老师
     * 上拉刷新可以加载更多老师
     */
    private void getTeacherList(String words, final int pageIndex) {
        JSONObject jsonHttpParams = new JSONObject();
        try {
            // Only non-empty day and hour values are sent, so the server applies no time filter
            // when nothing is picked.
            if (!TextUtils.isEmpty(selectDay)) {
                jsonHttpParams.put("date", selectDay);
            }
            if (!TextUtils.isEmpty(selectHour)) {
                jsonHttpParams.put("hour", selectHour);
            }
            jsonHttpParams.put("bookLevelType", toJSONObject(bookCommonModel));//课程的类型
            jsonHttpParams.put("bookClassType", getClassType());//老师可教的课程类型
            jsonHttpParams.put("labelIds", toJSONArray(labelSelectValues));//标签
            jsonHttpParams.put("teacherTypes", toJSONArray(teacherTypeSelectValues));
            jsonHttpParams.put("pageIndex", pageIndex);
            jsonHttpParams.put("pageSize", PAGE_SIZE);
            jsonHttpParams.put("keyword", words);
            // If a put throws, the exception is only printed and the request is still sent with
            // the keys added so far.
            addCheckParams(jsonHttpParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTeacherList..." + result);
                if (view != null) {
                    // Loading, pull-down and pull-up indicators are all cleared on any success,
                    // whichever action started the request.
                    view.hideLoadingGif();
                    view.finishRefresh();//隐藏下拉状态
                    view.finishLoadMore();//隐藏上拉状态
                }

                handleJson(result, true);
                final SelectTeacherListBean selectTeacherListBean = GsonInstance.getGson().fromJson(result, SelectTeacherListBean.class);
                if (selectTeacherListBean.isStatus()) {
                    if (view != null) {
                        SelectTeacherListBean.DataBean data = selectTeacherListBean.getData();
                        if (data != null && data.getList() != null && data.getList().size() != 0) {
                            view.hideErrorTips();
                            // A full page may have more after it, while a short one ends the list:
                            // with 10 per page, 7 returned items mark the last page and 10 do not.
                            boolean isLastPage = data.getList() == null || data.getList().size() < PAGE_SIZE;//当前页小于每页数量，则没有下一页了
                            view.onTeacherList(pageIndex, isLastPage, data.getList());
                        } else {
                            // An empty result on a later page shows no tip, so the items already
                            // listed stay as they are.
                            if (pageIndex == 1) {//当前的第一页都没返回
                                view.showErrorTips(TipsType.empty, R.string.no_teacher, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // The pageIndex parameter holds the page this request asked for, while the field
                // holds the latest page. The field is moved back only if no newer request has
                // reset or advanced it. Example: page 3 fails while the field is still 3, so it
                // drops to 2; if a refresh has already set it to 1, it is left alone.
                if (pageIndex > 1 && BookTeacherListPresenter.this.pageIndex == pageIndex) {
                    BookTeacherListPresenter.this.pageIndex--;
                }
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.get_teacher_list, jsonHttpParams.toString(), this);

    }

    /**
     * 老师的课程类型
     */
    private JSONObject getClassType() {
        // With no class-type model the server gets an empty object instead of a missing key.
        if (bookClassTypeModel == null) {
            return new JSONObject();
        }
        try {
            JSONObject jsonObject = toJSONObject(bookClassTypeModel);
            // Non-positive ids are sent as empty strings, not as 0 or negative numbers; a courseId
            // of 0, for example, goes out as "".
            if (bookClassTypeModel.getCourseId() <= 0) {
                jsonObject.put("courseId", "");
            }
            if (bookClassTypeModel.getClassType() <= 0) {
                jsonObject.put("classType", "");
            }
            if (bookClassTypeModel.getCourseTypeId() <= 0) {
                jsonObject.put("courseTypeId", "");
            }
            if (bookClassTypeModel.getPackageId() <= 0) {
                jsonObject.put("packageId", "");
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 老师类型的文字列表，在筛选弹窗里点击老师类型时要显示
     */
    private void getTeacherType() {
        // The labels are read from string resources through the view's context, so nothing is
        // built once the view is gone.
        if (view == null) {
            return;
        }
        List<LabelBean> teacherTypeList = new ArrayList<>();
        // The codes "1" to "4" are the values returned as teacherTypeSelectValues and sent as
        // teacherTypes in the list request.
        LabelBean labelBean1 = new LabelBean("1", ResUtil.getString(view.getContext(), R.string.teacher_cn));
        LabelBean labelBean2 = new LabelBean("2", ResUtil.getString(view.getContext(), R.string.teacher_en));
        LabelBean labelBean3 = new LabelBean("3", ResUtil.getString(view.getContext(), R.string.my_follow));
        LabelBean labelBean4 = new LabelBean("4", ResUtil.getString(view.getContext(), R.string.near_teacher));
        teacherTypeList.add(labelBean1);
        teacherTypeList.add(labelBean2);
        teacherTypeList.add(labelBean3);
        teacherTypeList.add(labelBean4);
        view.onTypeResult(teacherTypeList);
    }

    /**
     * 筛选的时间值
     */
    private void getTime() {
        //有packageId时筛选时间需要带上packageId
        JSONObject json = new JSONObject();
        try {
            // classType is always sent, and packageId only when it is positive.
            if (bookClassTypeModel.getPackageId() > 0) {
                json.put("packageId", bookClassTypeModel.getPackageId());
            }
            json.put("classType", bookClassTypeModel.getClassType());
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTime..." + result);
                handleJson(result, true);
                TimeBean timeBean = GsonInstance.getGson().fromJson(result, TimeBean.class);
                if (timeBean.isStatus()) {
                    if (view != null) {
                        TimeBean.DataBean data = timeBean.getData();
                        // Also records today, beginDate and endDate as a side effect; it can
                        // return null, which is handed to filterTime unchanged.
                        List<FilterTimeListBean> filterTimeList = handleTimeData(data);
                        view.filterTime(filterTimeList);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_teacher_search_type, json.toString(), this);
    }

    /**
     * 处理时间数据
     */
    private List<FilterTimeListBean> handleTimeData(TimeBean.DataBean dataBean) {
        // All three reference days must be present, otherwise no list is produced and the stored
        // dates stay as they were.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getToday()) || TextUtils.isEmpty(dataBean.getTomorrow()) || TextUtils.isEmpty(dataBean.getAfterTomorrow())) {
            return null;
        }
        // Entries are changed in place and the same list is returned, so the view receives these
        // relabelled objects.
        for (FilterTimeListBean timeBean : dataBean.getTimeList() == null ? new ArrayList<FilterTimeListBean>() : dataBean.getTimeList()) {
            // Entries with no value are skipped entirely, so they keep their text untrimmed and
            // get no day label.
            if (TextUtils.isEmpty(timeBean.getValue())) {
                continue;
            }
            String value = timeBean.getValue();
            // Only entries matching today, tomorrow or the day after get a relative name; later
            // days keep their detail name.
            if (value.equals(dataBean.getToday())) {
                timeBean.setDetailName(ResUtil.getString(view.getContext(), R.string.today));
            } else if (value.equals(dataBean.getTomorrow())) {
                timeBean.setDetailName(ResUtil.getString(view.getContext(), R.string.tomorrow));
            } else if (value.equals(dataBean.getAfterTomorrow())) {
                timeBean.setDetailName(ResUtil.getString(view.getContext(), R.string.afterTomorrow));
            }
            // Keeps the text before the first "(", so "Fri(x)" becomes "Fri"; text without a
            // bracket is kept whole, and a missing text becomes "".
            timeBean.setText(TextUtils.isEmpty(timeBean.getText()) ? "" : timeBean.getText().split("\\(")[0]);
        }
        //选中的时间范围：从列表第一天到最后一天
        if (dataBean.getTimeList() != null && dataBean.getTimeList().size() > 0) {
            List<FilterTimeListBean> timeDataList = dataBean.getTimeList();
            // The selectable range runs from the first to the last entry, in the order the server
            // returned them.
            beginDate = timeDataList.get(0).getValue();
            endDate = timeDataList.get(timeDataList.size() - 1).getValue();
        }
        today = dataBean.getToday();
        return dataBean.getTimeList();
    }

    /**
     * 老师标签列表
     */
    private void getTeacherLabels() {
        JSONObject json = new JSONObject();
        try {
            json.put("classType", bookClassTypeModel.getClassType());
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTeacherLabels..." + result);
                // Unlike the other requests, this result is not passed through handleJson before
                // parsing.
                if (view == null) {
                    return;
                }
                TeacherLabelListBean teacherLabelListBean = GsonInstance.getGson().fromJson(result, TeacherLabelListBean.class);
                if (teacherLabelListBean.isStatus()) {
                    view.onLabelResult(teacherLabelListBean.getData());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_user_label_list, json.toString(), this);
    }

    /**
     * 往下拉
     */
    public void refresh(String words) {
        // Keeps the stored filters and goes back to page 1 with the given keyword.
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        getTeacherList(words, pageIndex);
    }

    /**
     * 往上滑
     */
    public void loadMore(String words) {
        // The field is advanced before the request and is rolled back in onError. The next
        // load-more after a failure therefore asks for the same page again.
        getTeacherList(words, ++pageIndex);
    }

    /**
     * 筛选完成后的回调
     */
    public void enterFilter(String mSelectDay, String selectHour, String key, List<String> teacherTypeSelectValues, List<String>
            mLabelSelectValues) {
        // These become the stored filters, which later refresh and loadMore calls reuse; the key
        // is used only for this request.
        selectDay = mSelectDay;
        this.selectHour = selectHour;
        this.teacherTypeSelectValues = teacherTypeSelectValues;
        labelSelectValues = mLabelSelectValues;
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        getTeacherList(key, pageIndex);
    }

    /**
     * 获取天数偏移量
     */
    public int getDayOffset(TimeBean.DataBean dataBean) {
        // Returns the index of the matching entry minus one, so a match at index 3 gives 2 and a
        // match at index 0 gives -1. With no selected day, no list or no match the result is 0. If
        // several entries match, the last one wins.
        int offset = 0;
        if (dataBean == null || dataBean.getTimeList() == null) {
            return offset;
        }
        // Works on the dataBean it is given, not on the list stored by handleTimeData.
        for (int i = 0; i < dataBean.getTimeList().size(); i++) {
            FilterTimeListBean bean = dataBean.getTimeList().get(i);
            if (!TextUtils.isEmpty(selectDay) && selectDay.equals(bean.getValue())) {
                offset = i - 1;
            }
        }
        return offset;
    }

    /**
     * 获取今天
     */
    public String getToday() {
        return today;
    }

    /**
     * 开始时间
     */
    public String getBeginDate() {
        return beginDate;
    }

    /**
     * 结束时间
     */
    public String getEndDate() {
        return endDate;
    }
}
