/*
 * Loads the video for one arranged course and hands it to the view. setParams must supply the
 * course id before loadData, which sends a single request and shows a loading animation until the
 * response or an error arrives.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.dorletro.booking.view.StudyDetailVideoView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyDetailVideoPresenter extends SyvaNoPresenter<StudyDetailVideoView> {
    private String arrangeCourseId;

    public StudyDetailVideoPresenter(StudyDetailVideoView view) {
        super(view);
    }

    public void setParams(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }


    @Override
    public void loadData() {
        getVideo();
    }


    private void getVideo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getVideo..." + result);
                // handleJson runs before the view check, so its handling happens even after the
                // view is gone.
                handleJson(result, true);
                if (view == null) return;
                view.hideLoadingGif();
                VideoDataBean bean = GsonInstance.getGson().fromJson(result, VideoDataBean.class);
                // A false status leaves the view without data, with only the loading animation
                // hidden.
                if (!bean.isStatus()) return;
                view.videoData(bean.getData());

            }

            @Override
            public void onError(int errorNo) {
                if (view == null) return;
                view.hideLoadingGif();
                // Errors go to the view together with a no-network message read from string
                // resources.
                view.handleRequestFailCode(errorNo, ResUtil.getString(view.getContext(), R.string.study_video_no_network));
            }
        }, Api.study_detail_get_video, jsonObject.toString(), this);
    }

}
