/*
 * Loads one meeting's details and then enters its live session. setMeetingId must run before
 * loadData so the request carries the right id. The detail response records the platform type,
 * which onNext later passes to enterMeeting. enter only runs checkVersionInfo; the entry itself
 * happens in the onNext override.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;

import com.dorletro.bean.MeetingDetailBean;
import com.dorletro.booking.presenter.EnterPlatformLivePresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MyPreMeetingView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPreMeetingPresenter extends EnterPlatformLivePresenter<MyPreMeetingView> {
    private int platformType;
    /**
     * -1 means no meeting has been chosen, and onNext does nothing while the field holds that
     * value.
     */
    private long mMeetingId = -1;


    public MyPreMeetingPresenter(MyPreMeetingView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getMeetingDetail();
    }

    public void setMeetingId(long meetingId) {
        this.mMeetingId = meetingId;
        // Reset so that an earlier meeting's platform type is not reused before the new detail
        // arrives.
        this.platformType = 0;
    }

    private void getMeetingDetail() {
        JSONObject requestBean = new JSONObject();
        try {
            requestBean.put("id", mMeetingId);
            addCheckParams(requestBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingDialog();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getMeetingDetail result = " + result);
                if (view == null) {
                    return;
                }

                view.cancelLoadingDialog();

                handleJson(result, true);
                MeetingDetailBean meetingDetailBean = GsonInstance.getGson().fromJson(result, MeetingDetailBean.class);
                if (meetingDetailBean.isStatus()) {
                    if (meetingDetailBean.getData() != null) {
                        // Only overwritten when the response carries data; otherwise the 0 set by
                        // setMeetingId stays.
                        platformType = meetingDetailBean.getData().getMplatformType();
                    }
                    view.meetingDetailResult(meetingDetailBean.getData());
                }
            }

            @Override
            public void onError(int failCode) {
                LogUtils.i(TAG, "getMeetingDetail errorCode = " + failCode);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                view.handleRequestFailCode(failCode);
            }
        }, Api.get_meeting_detail, requestBean.toString(), this);
    }

    public void enter(){
        checkVersionInfo();
    }


    @Override
    protected void onNext(boolean isForceUpdating) {
        if (view == null || mMeetingId == -1) {
            return;
        }
        // The long id is narrowed to int for enterMeeting, and the isForceUpdating flag is not
        // used here.
        enterMeeting((Activity) view.getContext(), (int) mMeetingId, true, platformType);
    }
}
