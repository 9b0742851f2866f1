/*
 * Fetches the learning-map list and the full course list. loadData shows a loading gif and
 * requests the map list. getTtnAllTopicList uses a loading dialog instead, and shows a centered
 * toast when no data comes back. Both requests send only the fields addCheckParams adds, and both
 * callbacks return early when the view is null.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.StudyMapListBean;
import com.dorletro.bean.TtnAllTopicBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.StudyMapView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;

import org.json.JSONObject;

public class StudyMapPresenter extends SyvaNoPresenter<StudyMapView> {
    public StudyMapPresenter(StudyMapView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // The gif is shown here, not inside getTtnLevelTopicList. A direct call to that method
        // therefore sends the request without showing the gif, though its callbacks still hide it.
        if (view != null)
            view.showLoadingGif();
        getTtnLevelTopicList();
    }

    //学习地图数据
    public void getTtnLevelTopicList() {
        JSONObject jsonObject = new JSONObject();
        // The body starts empty, so only what addCheckParams adds is sent.
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTtnLevelTopicList..." + result);
                if (view == null)
                    return;
                view.hideLoadingGif();
                handleJson(result, true);
                StudyMapListBean studyMapListBean = GsonInstance.getGson().fromJson(result, StudyMapListBean.class);
                // The map list goes to the view only when status is true and data is present;
                // otherwise the gif is just hidden.
                if (studyMapListBean.isStatus() && studyMapListBean.getData() != null) {
                    view.onTopicListResult(studyMapListBean.getData());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, Api.get_level_topic_list, jsonObject.toString(), this);
    }

    //所有课程数据
    public void getTtnAllTopicList() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        if (view != null)
            view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getTtnAllTopicList..." + result);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                handleJson(result, true);
                TtnAllTopicBean allTopicBean = GsonInstance.getGson().fromJson(result, TtnAllTopicBean.class);
                if (allTopicBean.getStatus() && allTopicBean.getData() != null) {
                    // Unlike the map list, the whole bean is passed, not only its data.
                    view.onAllTopicListResult(allTopicBean);
                } else {
                    // This message goes through ToastUtils directly rather than the view, and
                    // appears when status is false or data is missing.
                    ToastUtils.getInstance().showInCenter("暂无学习资料");
                }
            }

            @Override
            public void onError(int code) {
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                // Network failures close the dialog and leave handling of the code to the view.
                view.handleRequestFailCode(code);
            }
        }, Api.get_all_topic_list, jsonObject.toString(), this);
    }
}
