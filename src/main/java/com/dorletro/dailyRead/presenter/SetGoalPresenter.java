/*
 * Fetches the study target options and saves the chosen target. loadData posts for the target
 * config. When the parsed StudyTargetBean reports success with data, that data goes to
 * onQueryConfigResutl. saveTarget posts the chosen level id and calls onSaveTargetSuccess when
 * handleJsonForStatus accepts the reply. Neither request shows a loading dialog. Neither reacts to
 * a transport error, so the view gets no callback in that case.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.StudyTargetBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.SetGoalView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGoalPresenter extends SyvaNoPresenter<SetGoalView> {

    public SetGoalPresenter(SetGoalView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getStudyTargetConfig();
    }

    private void getStudyTargetConfig() {
        JSONObject jo = new JSONObject();
        addCheckParams(jo);
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getStudyTargetConfig..." + result);
                if (view == null) return;
                // handleJson sees every reply before it is parsed. The bean's own status and data
                // then decide whether the view is called.
                handleJson(result, true);
                StudyTargetBean bean = GsonInstance.getGson().fromJson(result, StudyTargetBean.class);
                if (bean.isStatus() && bean.getData() != null) {
                    view.onQueryConfigResutl(bean.getData());
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        };
        RequestUtils.doPost(callback, Api.get_study_target_config, jo.toString(), this);
    }

    /**
     * The index is sent unchanged under toLevelId: saveTarget(3) posts {"toLevelId":3} with the
     * check parameters.
     */
    public void saveTarget(int index) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("toLevelId", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jo);
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "saveTarget..." + result);
                if (view == null) return;
                // The view is told of success only when handleJsonForStatus returns true;
                // otherwise nothing further happens here.
                if (handleJsonForStatus(result, true)) {
                    view.onSaveTargetSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        };
        RequestUtils.doPost(callback, Api.save_study_target, jo.toString(), this);
    }
}
