/*
 * Loads and saves a study plan over HTTP POST. loadData fetches the plan config. When the parsed
 * StudyPlanBean reports success with data, its day and week values go to the view. savePlan posts
 * a minute count and a day count and shows a loading dialog until the reply arrives. Both requests
 * add the check parameters before sending. On a transport error, both close the dialog and pass
 * the error code to the view.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.StudyPlanBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.view.LearningFrequencyView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningFrequencyPresenter extends SyvaNoPresenter<LearningFrequencyView> {

    public LearningFrequencyPresenter(LearningFrequencyView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getStudyPlanConfig();
    }

    private void getStudyPlanConfig() {
        JSONObject jo = new JSONObject();
        addCheckParams(jo);
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getStudyPlanConfig..." + result);
                // The view may be detached by the time the reply arrives; the callback then does
                // nothing.
                if (view == null) return;
                // handleJson sees the raw reply first. The parsed bean's status and data then
                // decide separately whether the view gets the plan.
                handleJson(result, true);
                StudyPlanBean bean = GsonInstance.getGson().fromJson(result, StudyPlanBean.class);
                if (bean.isStatus() && bean.getData() != null) {
                    view.onStudyPlanResult(bean.getData().getDay(), bean.getData().getWeek());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(errorCode);
            }
        };
        RequestUtils.doPost(callback, Api.get_study_plan_config, jo.toString(), this);
    }

    /**
     * The values map to keys by meaning, not by position: savePlan(20, 5) sends
     * {"day":5,"minute":20} plus the check parameters.
     */
    public void savePlan(int minute, int study_day_count) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("day", study_day_count);
            jo.put("minute", minute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jo);
        // The dialog is shown only when a view is attached. Every callback path below checks the
        // view again before touching it.
        if (view != null) {
            view.showLoadingDialog();
        }
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "savePlan..." + result);
                if (view == null) return;
                // The dialog closes before the status check, so it closes whether or not the save
                // succeeded. saveSuccess runs only when handleJsonForStatus returns true.
                view.cancelLoadingDialog();
                if (handleJsonForStatus(result, true)) {
                    view.saveSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(errorCode);
            }
        };
        RequestUtils.doPost(callback, Api.save_study_plan, jo.toString(), this);
    }
}
