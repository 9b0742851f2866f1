/*
 * Loads a course list driven by a row of subject tags. loadData requests the tags for plineType,
 * and initSubjectList turns them into the shown row, selects the first one and requests page 1 of
 * courses. Later taps go through notifySubject, while refresh and loadMore page through the list.
 * subjectId and classType hold the current tag: initSubjectList, getShowList and notifySubject
 * write them, and getCourseList reads them for each request. setParams must run before loadData,
 * since the tag request reads plineType and the filter reads selectClassType.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.CourseTagBean;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.DemoCourseListView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoCourseListPresnter extends SyvaNoPresenter<DemoCourseListView> {
    private static final int PAGE_SIZE = 10;
    private int plineType = 0;
    private int pageIndex;
    private long levelType = 0;
    private String classType = "";
    /**
     * Stays -1 until a tag has been selected; getCourseList treats -1 as nothing to load and only
     * stops the refresh and load-more indicators.
     */
    private int subjectId = -1;
    /**
     * Full tag list from the last successful tag request, plus the more/collapse toggle for
     * plineType 1 and 2; getShowList derives the shown row from it, and notifySubject writes
     * selection flags back into it.
     */
    private List<DemoCourseSubjectBean> subjectBeans;
    private String selectClassType = "";//选中的菜单

    public DemoCourseListPresnter(DemoCourseListView demoCourseListView) {
        super(demoCourseListView);

    }

    /**
     * A classTypeValue of -1 leaves selectClassType empty, so getShowList keeps every tag. Any
     * other value keeps only tags whose class type equals its decimal text; for example, 3 keeps
     * tags with class type "3".
     */
    public void setParams(int plineType, long levelType, long classTypeValue) {
        this.plineType = plineType;
        this.levelType = levelType;
        selectClassType = classTypeValue == -1 ? "" : "" + classTypeValue;
    }

    @Override
    public void loadData() {
        // Only the tag request starts here; the first course page is requested from its success
        // callback through initSubjectList, so course loading never begins before a tag is chosen.
        getCourseTag();
    }

    /**
     * 获取推荐的列表
     *
     * @param pageIndex
     */
    private void getCourseList(final int pageIndex) {
        // A refresh or load-more that arrives before any tag is selected reaches here with
        // subjectId -1; stopping both indicators before returning keeps the pull gestures from
        // hanging.
        if (subjectId == -1) {
            view.finishLoadMore();//加载更多
            view.finishRefresh();//拖动刷新
            return;
            //防止请求2次
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classType", classType);
            JSONObject book = new JSONObject();
            book.put("classType", classType);
            jsonObject.put("studentBookClassType", book);
            JSONObject param = new JSONObject();
            jsonObject.put("bookCommonParameter", param);
            JSONArray ids = new JSONArray();
            jsonObject.put("courseSubjectIds", ids);

            // courseTypeIds carries the selected tag id only when it is positive; an id of 0 sends
            // an empty array.
            List<Integer> list = new ArrayList<Integer>();
            if (subjectId > 0) {
                list.add(subjectId);
            }
            JSONArray courseTypes = toJSONArray(list);
            jsonObject.put("courseTypeIds", courseTypes);
            jsonObject.put("labelIds", new JSONArray());//老师标签id
            jsonObject.put("keyWord", "");
            jsonObject.put("levelType", levelType);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", PAGE_SIZE);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
        }
        // The callback reads the pageIndex parameter, not the field, so a late response for page 2
        // is still reported as page 2 even if a refresh has since reset the field.
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getCourseList=" + result);
                if (view == null) {
                    return;
                }
                view.finishRefresh();//拖动刷新
                view.finishLoadMore();
                view.hideLoadingGif();
                String resultWithRKeys = resultAddR(result);
                handleJson(resultWithRKeys, true);
                try {
                    DemoCourseListBean courseListBean = GsonInstance.getGson().fromJson(resultWithRKeys, DemoCourseListBean.class);
                    if (courseListBean.isRstatus() && view != null) {//获取成功
                        DemoCourseListBean.RdataBean data = courseListBean.getRdata();
                        // An empty page counts as no courses only on page 1; an empty later page
                        // falls through and is reported with isLast true, since 0 is below
                        // PAGE_SIZE.
                        if (data == null || data.getList() == null || (pageIndex == 1 && data.getList().size() == 0)) {
                            //当前列表为空
                            view.showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
                            return;
                        } else {
                            view.hideErrorTips();
                        }
                        // A short page ends paging: with PAGE_SIZE 10, a page of 7 courses gives
                        // isLast true, while exactly 10 gives false, and the next loadMore may
                        // then return an empty page.
                        boolean isLast = (data.getList() == null || data.getList().size() < PAGE_SIZE);
                        view.onCourseList(pageIndex, isLast, data.getList());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.finishRefresh();//拖动刷新
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        }, Api.get_demo_course_list, jsonObject.toString(), this);
    }

    /**
     * 获取班级类型
     */
    private void getCourseTag() {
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
                LogUtils.i("getCourseTag", "result = " + result);
                handleJson(result, true);
                /**
                 * {"status":true,"data":[{"courseTypeId":1,"text":"小学","classType":"1,-1","courseTypeCategoryId":1}]}
                 */
                CourseTagBean tagBean = GsonInstance.getGson().fromJson(result, CourseTagBean.class);
                if (tagBean.isStatus()) {
                    List<CourseTagBean.DataBean> data = tagBean.getData();
                    // Rebuilt from scratch on each successful response, so a repeated loadData
                    // replaces earlier tags and selection flags instead of appending to them.
                    subjectBeans = new ArrayList<>();
                    for (CourseTagBean.DataBean bean : data) {
                        // The class type is stored as text so getShowList can compare it with
                        // selectClassType by string equality; a value such as "1,-1" only matches
                        // an identical filter string.
                        subjectBeans.add(new DemoCourseSubjectBean(bean.getCourseTypeId(), bean.getText(), "" + bean.getClassType()));
                    }
                    initSubjectList();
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
        }, Api.register_get_course_tag, jsonObject.toString(), this);
    }

    private void initSubjectList() {
        if (view == null) {//用户已经退出当前页
            return;
        }
        // Only plineType 1 and 2 get the toggle entry, inserted at index 2 of the full list;
        // List.add at index 2 needs at least two tags, otherwise it throws
        // IndexOutOfBoundsException.
        switch (plineType) {
            case 1:
            case 2:
                //只有这两类加入更多按钮
                DemoCourseSubjectBean item = new DemoCourseSubjectBean(true, "更多");
                subjectBeans.add(2, item);
                break;
            default:
                break;
        }
        // The first display is always collapsed, so at most 9 entries are shown.
        List<DemoCourseSubjectBean> list = getShowList(subjectBeans, false);
        // The first shown entry becomes the default selection and supplies subjectId and classType
        // for the first course request; if the filter leaves nothing on the first load, subjectId
        // stays -1 and getCourseList sends no request.
        if (list.size() >= 1) {//设置默认选中
            DemoCourseSubjectBean bean = list.get(0);
            bean.setSelect(true);
            subjectId = bean.getId();
            classType = bean.getClassType();
        }
        view.onSubjectList(list);
        pageIndex = 1;
        getCourseList(pageIndex);
    }

    /**
     * Builds the shown entries from list in list's order. isMore true means expanded and shows
     * every entry that passes the class-type filter, while false caps the result at 9. It also
     * mutates the shared beans: it sets the toggle's text and clears a selection that collapsing
     * would hide. It may also reset subjectId and classType to the first entry of list.
     */
    private List<DemoCourseSubjectBean> getShowList(List<DemoCourseSubjectBean> list, boolean isMore) {
        //isMore true显示更多
        List<DemoCourseSubjectBean> listSource = new ArrayList<>();
        int isSeletPostion = 0;//被重置的选中位置
        for (int i = 0; i < list.size(); i++) {
            DemoCourseSubjectBean subject = list.get(i);//菜单
            if (subject == null) {
                continue;
            }
            // i is the position in the full list, not in the result: collapsing while entry 12 is
            // selected clears its flag and records 12, which triggers the reset to the first entry
            // below.
            if (!isMore && i >= 9 && subject.isSelect()) {//选择的大于8个要重置,默认选择第一个
                subject.setSelect(false);
                isSeletPostion = i;
            }
            if (subject.isIsMore()) {
                subject.setText(isMore ? "收起" : "更多");
            }
            // The toggle always passes the filter; any other entry passes when no class type was
            // requested or when its class type text matches exactly.
            boolean hasTags = subject.isIsMore() || TextUtils.isEmpty(selectClassType) ||
                    selectClassType.equals(subject.getClassType());
            if (hasTags && (isMore || listSource.size() < 9)) {//显示更多//显示的条目小于9个根据类型进行设置
                listSource.add(subject);
            }
        }
        // Runs only when a selection beyond index 8 was cleared, so a collapse never leaves the
        // row without a selected entry. The changed id makes notifySubject refresh the course
        // list.
        if (!isMore && isSeletPostion >= 9 && list.size() > isSeletPostion) {
            //默认选择第一个
            DemoCourseSubjectBean bean = list.get(0);
            bean.setSelect(true);
            subjectId = bean.getId();
            classType = bean.getClassType();

        }
        // With fewer than 9 shown entries the toggle is removed: 5 tags plus the toggle at index 2
        // give 6 entries, so index 2 is dropped and 5 remain. A toggle at index 0 is kept, because
        // delIndex 0 also means none was found.
        if (listSource.size() < 9 && listSource.size() > 0) {//删除更多按钮
            int delIndex = 0;
            for (int i = 0; i < listSource.size(); i++) {
                DemoCourseSubjectBean bean = listSource.get(i);
                if (bean.isIsMore()) {
                    delIndex = i;
                }
            }
            if (delIndex > 0 && delIndex < listSource.size()) {
                listSource.remove(delIndex);
            }
        }


        return listSource;
    }

    /**
     * @param list
     * @param position
     */
    public void notifySubject(List<DemoCourseSubjectBean> list, int position) {
        // position indexes the list the view currently shows, as handed over by the last
        // onSubjectList call.
        DemoCourseSubjectBean bean = list.get(position);
        int old = subjectId;
        // A tap on the toggle only expands or collapses: the i-th shown entry's flag is copied to
        // the i-th entry of subjectBeans, then the row is rebuilt. It expands when the toggle
        // reads 更多 and collapses when it reads 收起.
        if (bean.isIsMore()) {//刷新数据,当前列表并设置taglist
            for (int i = 0; i < subjectBeans.size(); i++) {
                if (list.size() > i) {
                    subjectBeans.get(i).setSelect(list.get(i).isSelect());
                }
            }
            view.onSubjectList(getShowList(subjectBeans, "更多".equals(bean.getText())));
        } else {
            // Any other tap selects exactly that entry in the shown list and makes it the current
            // subject.
            for (int i = 0; i < list.size(); i++) {
                DemoCourseSubjectBean item = list.get(i);
                item.setSelect(i == position);
            }
            //避免listCopy删除bean
            List<DemoCourseSubjectBean> listCopy = new ArrayList<>();
            // The view receives a new list object holding the same beans, so replacing or clearing
            // the view's list leaves this list's contents untouched.
            listCopy.addAll(list);
            view.onSubjectList(listCopy);
            classType = bean.getClassType();
            subjectId = bean.getId();
        }

        //当id改变时才能刷新
        if (old != subjectId) {
            // Re-tapping the selected entry or expanding sends nothing, but a collapse that reset
            // the selection inside getShowList changes subjectId and so reloads page 1.
            refresh();
        }
    }

    public void refresh() {
        pageIndex = 1;
        getCourseList(pageIndex);
    }

    public void loadMore() {
        // The field advances before the request is sent; onError in getCourseList leaves it
        // unchanged.
        pageIndex++;
        getCourseList(pageIndex);

    }

    public String getClassType() {
        return classType;
    }

    public long getLevelType() {
        return levelType;
    }

    public long getSubjectId() {
        return subjectId;
    }
}
