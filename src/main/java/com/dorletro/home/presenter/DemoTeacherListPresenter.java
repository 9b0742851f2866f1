/*
 * Loads a pageable teacher list filtered by one label. loadData shows the loading animation and
 * requests the labels for plineType. The success callback prepends a 不限 entry with id 0, then
 * initTeacherTypeList selects the first entry and requests page 1. notifySubject, refresh and
 * loadMore request further pages. teacherTypeId is the filter state shared by the label handling
 * and getTeacherList, while classType and courseBean from setParams go into every request body.
 * setParams must run before loadData, because the label request reads plineType.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.bean.DemoTeacherTypeBean;
import com.dorletro.bean.TeacherTypeTagBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.DemoTeacherListView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoTeacherListPresenter extends SyvaNoPresenter<DemoTeacherListView> {
    private static final int PAGE_SIZE = 10;
    private int pageIndex;
    /**
     * Id of the selected label; 0 belongs to the 不限 entry and sends an empty labelIds array.
     */
    private int teacherTypeId = 0;
    private List<DemoTeacherTypeBean> teacherTypeBeans;

    private DemoCourseListBean.RdataBean.ListBean courseBean;
    private String classType;
    private int plineType;

    public DemoTeacherListPresenter(DemoTeacherListView demoTeacherListView) {
        super(demoTeacherListView);

    }

    public void setParams(String cType, int pType, DemoCourseListBean.RdataBean.ListBean bean) {
        classType = cType;
        plineType = pType;
        courseBean = bean;
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }
        getTeacherTag();
    }

    /**
     * 获取教师标签
     */
    private void getTeacherTag() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        try {
            jsonObject.put("plineType", plineType);
        } catch (JSONException e) {
            LogUtils.e("JSONException plineType:" + plineType);
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                LogUtils.i("getTeacherTag", "result = " + result);
                handleJson(result, true);
                TeacherTypeTagBean tagBean = GsonInstance.getGson().fromJson(result, TeacherTypeTagBean.class);
                if (tagBean.isStatus()) {
                    List<TeacherTypeTagBean.DataBean> data = tagBean.getData();
                    teacherTypeBeans = new ArrayList<>();
                    for (TeacherTypeTagBean.DataBean bean : data) {
                        teacherTypeBeans.add(new DemoTeacherTypeBean(bean.getText(), bean.getLableId()));
                    }
                    //加入不限
                    teacherTypeBeans.add(0, new DemoTeacherTypeBean("不限", 0));
                    initTeacherTypeList();
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.e("getPlines failed");
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.register_get_teacher_tag, jsonObject.toString(), this);
    }

    private void initTeacherTypeList() {
        if (view == null) {//用户已经退出当前页
            return;
        }

        // The list always holds at least the 不限 entry here, so the first load always starts
        // unfiltered with teacherTypeId 0.
        if (teacherTypeBeans.size() >= 1) {//设置默认选中
            DemoTeacherTypeBean bean = teacherTypeBeans.get(0);
            bean.setSelect(true);
            teacherTypeId = bean.getId();
        }
        view.onTeacherTypeList(teacherTypeBeans);
        pageIndex = 1;
        getTeacherList(pageIndex);
    }

    /**
     * 获取推荐的列表
     *
     * @param pageIndex
     */
    private void getTeacherList(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject bookClassType = new JSONObject();
            bookClassType.put("classType", classType);
            bookClassType.put("courseId", 0);
            bookClassType.put("courseTypeId", 0);
            bookClassType.put("hasRecommend", true);
            bookClassType.put("packageId", 0);

            JSONObject bookLevelType = new JSONObject();
            // The level fields are always sent as 0; only class type, course id, label and page
            // vary between requests.
            bookLevelType.put("applyLevel", 0);
            bookLevelType.put("levelType", 0);
            // courseId stays 0 unless setParams received a course, in which case that course's id
            // replaces it.
            if (courseBean != null) {
                bookClassType.put("courseId", courseBean.getId());
            }
            List<Integer> list = new ArrayList<Integer>();
            if (teacherTypeId > 0) {
                list.add(teacherTypeId);
            }
            JSONArray types = toJSONArrayInteger(list);
            jsonObject.put("labelIds", types);//标签id
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);
            jsonObject.put("bookClassType", bookClassType);
            jsonObject.put("bookLevelType", bookLevelType);
            jsonObject.put("keyword", "");
            jsonObject.put("hour", 0);
            jsonObject.put("date", "");
            jsonObject.put("teacherTypes", new JSONArray());
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTeacherList..." + result);
                if (view == null) {
                    return;
                }
                view.finishRefresh();//拖动刷新
                view.finishLoadMore();
                view.hideLoadingGif();
                String resultWithRKeys = resultAddR(result);
                handleJson(resultWithRKeys, true);
                DemoTeacherListBean teacherListBean = GsonInstance.getGson().fromJson(resultWithRKeys, DemoTeacherListBean.class);
                if (teacherListBean.isRstatus() && view != null) {//获取成功
                    DemoTeacherListBean.RdataBean data = teacherListBean.getRdata();
                    // Same paging rule as the course list: an empty page 1 shows the no-teacher
                    // tip, and any page shorter than PAGE_SIZE marks the end.
                    if (data == null || data.getList() == null || (pageIndex == 1 && data.getList().size() == 0)) {
                        //当前列表为空
                        view.showErrorTips(TipsType.empty, R.string.no_teacher, false);
                        return;
                    } else {
                        view.hideErrorTips();
                    }
                    boolean isLast = (data.getList() == null || data.getList().size() < PAGE_SIZE);
                    view.onTeacherList(pageIndex, isLast, data.getList());
                }
            }

            @Override
            public void onError(int code) {
                // A failed load-more steps the field back so the next loadMore asks for the same
                // page again: if page 3 fails, the field drops to 2 and loadMore then requests 3.
                // Nothing changes for page 1, or when a refresh has already moved the field to
                // another page.
                if (pageIndex > 1 && DemoTeacherListPresenter.this.pageIndex == pageIndex) {
                    DemoTeacherListPresenter.this.pageIndex--;
                }
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                view.finishRefresh();//拖动刷新
                view.finishLoadMore();
            }
        }, Api.get_demo_teacher_list, jsonObject.toString(), this);
    }


    public void notifySubject(List<DemoTeacherTypeBean> list, int position) {
        DemoTeacherTypeBean bean = list.get(position);
        int old = teacherTypeId;
           // Every entry is an ordinary label, so a tap always selects exactly the tapped one and
           // deselects the rest.
           for (int i = 0; i < list.size(); i++) {
                DemoTeacherTypeBean item = list.get(i);
                item.setSelect(i == position);
           }
        teacherTypeId = bean.getId();
        //避免listCopy删除bean
        List<DemoTeacherTypeBean> listCopy = new ArrayList<>();
        listCopy.addAll(list);
        view.onTeacherTypeList(listCopy);
        //当id改变时才能刷新
        if (old != teacherTypeId) {
            // Tapping the already selected label keeps the current list without a request.
            refresh();
        }

    }

    public void refresh() {
        pageIndex = 1;
        // Unlike loadMore, refresh shows the loading animation, which the success callback hides
        // again.
        if (view != null) {
            view.showLoadingGif();
        }
        getTeacherList(pageIndex);
    }

    public void loadMore() {
        // If this page fails, onError in getTeacherList undoes the increment.
        pageIndex++;
        getTeacherList(pageIndex);

    }
}
