/*
 * Fetches the video list of one meeting and hands it to the view. loadData posts the meeting id
 * stored by setParams to the meeting-video endpoint and shows a loading animation while the
 * request runs. On success the response is parsed into a VideoDataBean, and its data reaches the
 * view only when the status flag is true. On error the animation is hidden and the code is
 * reported with a no-network message.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.MeetingVideoListView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingVideoListPresenter extends SyvaNoPresenter<MeetingVideoListView> {

    /**
     * Stays -1 until setParams is called, and loadData sends whatever value is stored, so
     * setParams has to run before loadData.
     */
    private int meetingId = -1;

    public MeetingVideoListPresenter(MeetingVideoListView view) {
        super(view);
    }

    public void setParams(int meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    public void loadData() {
        getMeetingVideoList();
    }

    private void getMeetingVideoList() {
        JSONObject content = new JSONObject();
        try {
            content.put("meetingId", meetingId);
            addCheckParams(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != view) {
            view.showLoadingGif();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String resultStr) {
                LogUtils.i(TAG, "getVideo..." + resultStr);
                // handleJson runs before the view check, so the response is processed even when no
                // view is attached.
                handleJson(resultStr, true);
                if (null == view) {
                    return;
                }
                view.hideLoadingGif();
                VideoDataBean videoDataBean = GsonInstance.getGson().fromJson(resultStr, VideoDataBean.class);
                // A false status returns after the loading animation is already hidden, leaving
                // the view's list unchanged.
                if (!videoDataBean.isStatus()) {
                    return;
                }
                view.videoData(videoDataBean.getData());
            }

            @Override
            public void onError(int code) {
                if (null != view) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code, ResUtil.getString(view.getContext(), R.string.study_video_no_network));
                }
            }
        }, Api.get_meeting_video_list, content.toString(), this);

    }

}
