/*
 * Abstract presenter that adds two entry flows on top of app-version checking: entering a course
 * classroom and entering a meeting. Each flow posts a request and shows a loading dialog. On
 * success it reads an enter code from the response and hands it to PlatformLive to open the live
 * platform. When the status fails, specific response codes post ReLoadDataEvent messages through
 * EventBus so that listening screens reload their data. Transport errors show a "failed to enter"
 * toast.
 */
package com.dorletro.booking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoView;
import com.dorletro.common.PlatformLive;
import com.dorletro.constant.Api;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.presenter.AppVersionCheckPresenter;
import com.dorletro.personal.MeetingDetailActivity;
import com.dorletro.personal.MyMeetingListFragment;
import com.dorletro.personal.MyPreMeetingActivity;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses fix the concrete view type T that the dialogs and toasts go to.
 */
public abstract class EnterPlatformLivePresenter<T extends SyvaNoView> extends AppVersionCheckPresenter<T> {

    public EnterPlatformLivePresenter(T view) {
        super(view);
    }

    /**
     * 取得可进入教学平台的token
     *
     * @param arrangeCourseId 排课Id
     */
    public void enterClassroom(final Activity activity, String arrangeCourseId, boolean isNeedToken, String token, final ArrangeCourseInfoBean courseBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            // Check parameters are added before the optional token, inside the same try block.
            addCheckParams(object);
            // A caller-supplied token is sent only when isNeedToken is false and the token is
            // non-empty. For example, isNeedToken=true drops any token passed in.
            if (!isNeedToken && !TextUtils.isEmpty(token)) {
                object.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "enterClassroom..." + data);
                if (view == null) {
                    return;
                }
                // The dialog is dismissed before the status check, so it closes on both the
                // success and the failure branch.
                view.cancelLoadingDialog();
                // isOk selects the branch; the raw response is parsed again below to read either
                // the code or the data.
                boolean isOk = handleJsonForStatus(data, true);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!isOk) {
                        // Only this failure code refreshes the course detail, home pending-course,
                        // calendar and list screens. Any other failure code just returns.
                        if ("g0002036".equals(jsonObject.getString("code"))) {
                            EventBus.getDefault().post(new ReLoadDataEvent(CourseDetailActivity.class));
                            EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
                            EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
                            EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                        }
                        return;
                    }
                    // data must contain a string enterCode and an int mplatformType. If either is
                    // missing, a JSONException is thrown, the error is only logged, and nothing
                    // launches.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String enterCode = jsonData.getString("enterCode");
                    int mplatformType = jsonData.getInt("mplatformType");
                    handEnterData(activity, enterCode, mplatformType, courseBean);
                } catch (JSONException e) {
                    LogUtils.e("enter class room failed");
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast(R.string.failure_to_enter_the_classroom);
                    view.cancelLoadingDialog();
                }
            }
        }, Api.study_detail_enter, object.toString(), this);
    }

    private void handEnterData(Activity activity, String enterCode, int mplatformType, ArrangeCourseInfoBean courseBean) {
        // Without a course bean, no launch happens even though the server returned an enter code.
        if (courseBean == null) {
            return;
        }
        PlatformLive.platformLive(activity, courseBean, enterCode, mplatformType);
    }

    /**
     * 取得可进入会议的 token
     *
     * @param meetingId 会议Id
     */
    public void enterMeeting(final Activity activity, int meetingId, boolean isMyMeetings, int mPlatformType) {
        JSONObject object = new JSONObject();
        try {
            object.put("meetingId", meetingId);
            // Requests from the "my meetings" path carry only meetingId; other paths also carry
            // the check parameters.
            if (!isMyMeetings) {
                addCheckParams(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "enterClassroom..." + data);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                boolean isOk = handleJsonForStatus(data, true);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!isOk) {
                        String code = jsonObject.getString("code");
                        // The first two codes refresh the meeting list, meeting detail and
                        // pre-meeting screens. The third shows a "meeting ended" toast. Other
                        // codes do nothing beyond what handleJsonForStatus already did.
                        switch (code) {
                            case "mt0012":
                            case "mt0013":
                                EventBus.getDefault().post(new ReLoadDataEvent(MyMeetingListFragment.class));
                                EventBus.getDefault().post(new ReLoadDataEvent(MeetingDetailActivity.class));
                                EventBus.getDefault().post(new ReLoadDataEvent(MyPreMeetingActivity.class));
                                break;
                            case "g0000102":
                                view.showToast("会议已结束");
                                break;
                        }
                        return;
                    }
                    // Unlike the classroom flow, data is itself the enter code. The platform type
                    // comes from the caller, not from the response.
                    String enterCode = jsonObject.getString("data");
                    handEnterMeetingData(activity, enterCode, mPlatformType);
                } catch (JSONException e) {
                    LogUtils.e("enter class room failed");
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast(R.string.failure_to_enter_the_classroom);
                    view.cancelLoadingDialog();
                }
            }
        }, Api.get_meeting_enter_token, object.toString(), this);
    }

    private void handEnterMeetingData(Activity activity, String enterCode, int mplatformType) {
        // Launches through platformLiveTest with the enter code and the caller's platform type; no
        // course bean is involved.
        PlatformLive.platformLiveTest(activity, "", enterCode, mplatformType);
    }
}
