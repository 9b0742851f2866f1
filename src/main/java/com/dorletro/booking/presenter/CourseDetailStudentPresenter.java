/*
 * Loads the classmates and the study partners of one scheduled course, and shows both through the
 * same view callback. setParams must be called first. Until then arrangeCourseId is null, and
 * JSONObject.put with a null value leaves the key out of the request. Each load posts the course
 * id plus the check parameters, and shows a loading gif while it waits. Partner responses have a
 * different shape, so they are converted into StudentBean objects before reaching the view.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.ArrangeCoursePartnerBean;
import com.dorletro.bean.StudentBean;
import com.dorletro.booking.view.CourseDetailStudentView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情中同学列表和学伴列表的presenter
 */

public class CourseDetailStudentPresenter extends SyvaNoPresenter<CourseDetailStudentView> {
    /**
     * Shared by both list requests; stays null until setParams runs.
     */
    private String arrangeCourseId;

    public CourseDetailStudentPresenter(CourseDetailStudentView view) {
        super(view);
    }

    public void setParams(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    /**
     * Does nothing, so the lists load only when a caller invokes loadStudentList or
     * loadPartnerList.
     */
    @Override
    public void loadData() {

    }

    public void loadStudentList() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must run before object.toString() is taken as the request body below, or the added
        // parameters would not be sent.
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "loadStudentList..." + data);
                // The view may have been released while the request was in flight; nothing is
                // touched in that case, including the loading gif.
                if (view == null) {
                    return;
                }
                // Only the part returned by handleJson is parsed as the classmate list.
                String dataJson = handleJson(data, true);
                List<StudentBean> studentList = StudentBean.listForJson(GsonInstance.getGson(), dataJson);
                view.onStudentList(studentList);
                view.hideLoadingGif();
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.showToast("获取同学列表失败");
                }
            }
        }, Api.study_detail_get_student, object.toString(), this);
    }

    public void loadPartnerList() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "loadPartnerList..." + data);
                if (view == null) {
                    return;
                }
                // The return value of handleJson is ignored here. The whole response is parsed
                // instead, and getData yields the partner entries.
                handleJson(data, true);
                ArrangeCoursePartnerBean partnerBean = GsonInstance.getGson().fromJson(data, ArrangeCoursePartnerBean.class);
                // Passing partners through onStudentList lets the view render them exactly like
                // classmates.
                view.onStudentList(dataTransform(partnerBean.getData()));
                view.hideLoadingGif();
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast("获取学伴列表失败");
                    view.hideLoadingGif();
                }
            }
        }, Api.study_detail_get_partner, object.toString(), this);
    }

    /**
     * 课程同学接口和学伴接口数据结构不统一，为了以同一个方法显示界面，需要进行数据结构转换
     */
    private List<StudentBean> dataTransform(List<ArrangeCoursePartnerBean.DataBean> dataBeanList) {
        List<StudentBean> studentList = new ArrayList<>();
        // A null input gives an empty, non-null list, so the view never receives null from the
        // partner path.
        if (dataBeanList == null) {
            return studentList;
        }
        // Builds one StudentBean per partner entry, copying name, photo and mobile while keeping
        // the server's order.
        for (ArrangeCoursePartnerBean.DataBean dataBean : dataBeanList) {
            StudentBean studentBean = new StudentBean();
            studentBean.setEName(dataBean.getEname());
            studentBean.setCName(dataBean.getEname());
            studentBean.setPhoto(dataBean.getPhoto());
            studentBean.setMobile(dataBean.getMobile());
            studentList.add(studentBean);
        }
        return studentList;
    }
}
