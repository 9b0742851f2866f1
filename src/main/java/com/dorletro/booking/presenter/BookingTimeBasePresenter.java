/*
 * Base presenter for booking-time screens. It posts the chosen start time, with optional class,
 * teacher, package and course ids, and reports the outcome to a BookingTimeBaseView. Subclasses
 * fix the view type. A failed booking goes through handleBookCourseError before the view is told
 * about it.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.booking.view.BookingTimeBaseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BookingTimeBasePresenter<T extends BookingTimeBaseView> extends SyvaNoPresenter<T> {

    public BookingTimeBasePresenter(T view) {
        super(view);
    }

    /**
     * 预约课程
     * @param beginTime 选择的上课时间
     */
    public void confirmTime(final String beginTime,long classType, int teacherId,long packageId,int courseId,
                            final JuniorCourseListBean.DataBean.CourseListBean listBean) {

        JSONObject object = new JSONObject();
        try {
            object.put("beginTime",beginTime);
            // Ids of 0 or less are left out of the request. classType is sent as a string, e.g. 12
            // becomes "12".
            if (classType>0) object.put("classType", ""+classType);
            if (teacherId>0) object.put("teacherId",teacherId);
            if (packageId>0) object.put("packageId",packageId);
            if (courseId>0) object.put("courseId",courseId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view!=null)view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "confirmTime..." + responseInfo);
                if (view==null)return;
                // The dialog is closed before parsing, so it also closes when the body does not
                // parse.
                view.cancelLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo);
                    // Fields are read by hand with defaults: a missing status counts as failure,
                    // and a missing or null code or msg becomes an empty string. For example,
                    // {"status":false,"code":null} reports code "".
                    boolean status = json.has("status") ? json.getBoolean("status") : false;
                    String code = (json.has("code") && !json.isNull("code")) ? json.getString("code") : "";
                    String msg = (json.has("msg") && !json.isNull("msg")) ? json.getString("msg") : "";
                    if (status) {
                        view.bookTimeSuccess(beginTime,listBean);
                    }else {
                        handleBookCourseError(code, msg);
                        view.bookTimeFailure(code);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is only logged; neither bookTimeSuccess nor
                    // bookTimeFailure is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.handleRequestFailCode(failCode);
                view.cancelLoadingDialog();
            }
        },Api.book_book_time,object.toString(),this);
    }
}
