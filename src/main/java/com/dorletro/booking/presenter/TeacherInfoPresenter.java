/*
 * Lets a teacher-info screen follow or unfollow a teacher, and inherits the translation request
 * from TranslationPresenter. loadData does nothing, so the screen calls changeTeacherFllowState
 * directly.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.booking.view.TeacherInfoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInfoPresenter extends TranslationPresenter<TeacherInfoView> {
    public TeacherInfoPresenter(TeacherInfoView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * Sends the teacher id as fUserId; isFollow is the state before the toggle, so a successful
     * status reports the opposite state to the view, while a false status or a request error shows
     * the failure toast.
     */
    public void changeTeacherFllowState(int teacherId, boolean isFollow) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fUserId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "followTeacher..." + result);
                if (view == null) return;
                if (handleJsonForStatus(result, view))
                    view.followResult(!isFollow);
                else
                    view.showToast(R.string.tiper_fail);
            }

            @Override
            public void onError(int errorNo) {
                if (view != null) view.showToast(R.string.tiper_fail);

            }
        }, Api.shared_favorite, jsonObject.toString(), this);
    }
}
