/*
 * Shows a meeting's details, cancels a booking and enters the meeting's live room through
 * EnterPlatformLivePresenter. setParams must run before loadData, because the detail request sends
 * meetingId. platformType is reset by setParams and then filled in from the detail response. Enter
 * starts the base class's checkVersionInfo, and the onNext hook overridden here enters the meeting
 * using the stored id and platform type.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;

import com.dorletro.bean.MeetingDetailBean;
import com.dorletro.booking.presenter.EnterPlatformLivePresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MeetingDetailView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetailPresenter extends EnterPlatformLivePresenter<MeetingDetailView> {
    /**
     * Starts at 0. It is overwritten by getMplatformType() from a successful detail response whose
     * data is non-null, and is passed to enterMeeting.
     */
    private int platformType;
    /**
     * -1 marks "not set". onNext does nothing while it is -1, while a detail request made before
     * setParams would send -1 as the id.
     */
    private int meetingId = -1;

    public MeetingDetailPresenter(MeetingDetailView view) {
        super(view);
    }

    public void setParams(int id) {
        this.meetingId = id;
        // Resetting here keeps a platform type from an earlier meeting from being used before the
        // new detail arrives.
        platformType = 0;
    }


    @Override
    public void loadData() {
        getMeetingDetail();
    }


    /**
     * 获取会议详情
     */
    private void getMeetingDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", meetingId);
            // Because addCheckParams is inside the try, a failing put above it would also skip the
            // check fields.
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (view != null) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "result=" + result);
                if (view == null) return;
                view.finishRefresh();
                view.hideLoadingGif();
                handleJson(result, true);
                MeetingDetailBean bean = GsonInstance.getGson().fromJson(result, MeetingDetailBean.class);
                if (bean.isStatus()) {
                    if (bean.getData() != null) {
                        platformType = bean.getData().getMplatformType();
                    }
                    // The view is called whenever the status is true, even when data is null, so
                    // meetingDetailResult must accept null.
                    view.meetingDetailResult(bean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.finishRefresh();
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, Api.get_meeting_detail, object.toString(), this);
    }


    /*
     * 取消预约
     * */

    public void cancelMeeting(int id) {
        JSONObject object = new JSONObject();
        try {
            // Cancels the id passed in, not the stored meetingId.
            object.put("id", id);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.cancelLoadingDialog();
                // handleJsonForStatus(result, true) turns the response into a success flag, and
                // only true triggers cancelSuccess.
                boolean status = handleJsonForStatus(result, true);
                if (status) {
                    view.cancelSuccess();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                // A network error only closes the dialog. Unlike the detail request, it does not
                // pass the code to the view.
                view.cancelLoadingDialog();

            }
        }, Api.cancel_meeting, object.toString(), this);
    }

    public void Enter() {
        checkVersionInfo();
    }

    @Override
    protected void onNext(boolean showTips) {
        if (view != null) {
            if (meetingId != -1) {
                // The view's context is cast to Activity, so the view must be hosted in an
                // Activity. The third argument is always false here.
                enterMeeting((Activity) view.getContext(), meetingId, false, platformType);
            }
        }
    }
}
