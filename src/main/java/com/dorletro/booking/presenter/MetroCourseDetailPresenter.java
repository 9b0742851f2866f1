/*
 * Loads the bookable sessions of one course and books a chosen session for MetroCourseDetailView.
 * setParams supplies the course id and the optional class type that getCourseList reads;
 * bookCourse takes its arranged-course id and begin time as arguments. Both requests show a
 * loading dialog, post JSON through RequestUtils, close the dialog in each callback that finds a
 * non-null view, and report results or failure codes to the view. loadData is empty, so the view
 * drives both calls itself.
 */
package com.dorletro.booking.presenter;

import com.google.gson.JsonSyntaxException;
import com.dorletro.bean.BookingRecommendCourseBean;
import com.dorletro.booking.view.MetroCourseDetailView;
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

public class MetroCourseDetailPresenter extends SyvaNoPresenter<MetroCourseDetailView> {
    private int courseId;
    /**
     * -1 means no class-type filter; getCourseList only sends a class type greater than zero.
     */
    private long classType = -1;

    public MetroCourseDetailPresenter(MetroCourseDetailView view) {
        super(view);
    }

    public void setParams(int courseId, long classType) {
        this.courseId = courseId;
        this.classType = classType;
    }

    public void getCourseList() {
        JSONObject jsonObject = new JSONObject();
        try {
            List<Integer> courseIds = new ArrayList<>();
            courseIds.add(courseId);
            List<Long> classTypes = new ArrayList<>();
            // A class type of -1 or 0 leaves classTypes empty, so the body carries classTypes: []
            // alongside courseIds: [courseId].
            if (classType > 0) {
                classTypes.add(classType);
            }
            jsonObject.put("classTypes", toJSONArray((Object) classTypes));
            jsonObject.put("courseIds", toJSONArray((Object) courseIds));
            // Only the first page of up to 100 entries is requested; no further pages are fetched.
            jsonObject.put("pageIndex", 1);
            jsonObject.put("pageSize", 100);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != view) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getRecommendCourse..." + response);
                if (null == view) {
                    return;
                }
                view.cancelLoadingDialog();
                handleJson(response, true);
                try {
                    BookingRecommendCourseBean bean = GsonInstance.getGson().fromJson(response
                            , BookingRecommendCourseBean.class);
                    if (!bean.isStatus()) {
                        return;
                    }
                    if (null == view) {
                        return;
                    }
                    BookingRecommendCourseBean.DataBean data = bean.getData();
                    // A missing data block or list leaves the view untouched rather than passing
                    // it null.
                    if (null == data || null == data.getList()) {
                        return;
                    }
                    view.onCourseListResult(data.getList());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null == view) {
                    return;
                }
                view.handleRequestFailCode(errorCode);
                view.cancelLoadingDialog();
            }
        }, Api.get_recommend_course, jsonObject.toString(), this);
    }

    /**
     * 预约课程
     *
     * @param arrangeCourseId arrangeCourseId
     * @param beginTime beginTime
     */
    public void bookCourse(final String beginTime, int arrangeCourseId) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCheckParams(object);
        if (null != view) {
            view.showLoadingDialog();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "bookCourse..." + response);
                if (null == view) {
                    return;
                }
                view.cancelLoadingDialog();

                boolean bookSucc = handleJsonForStatus(response, view);
                if (bookSucc) {
                    // beginTime is not sent to the server; it is only handed back to the view on
                    // success.
                    view.bookSuccess(beginTime);
                } else {
                    // bookFailure is called first, then the raw response is parsed again for code
                    // and msg, each defaulting to an empty string, and both go to
                    // handleBookCourseError.
                    view.bookFailure();
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.has("code") && !object.isNull("code") ? object.getString("code") : "";
                        String errMsg = object.has("msg") && !object.isNull("msg") ? object.getString("msg") : "";
                        handleBookCourseError(code, errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null == view) {
                    return;
                }
                // A transport error follows the same order as a rejected booking: bookFailure
                // first, then the dialog closes and the error code is handled.
                view.bookFailure();
                view.cancelLoadingDialog();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.book_recommend, object.toString(), this);
    }

    @Override
    public void loadData() {

    }
}
