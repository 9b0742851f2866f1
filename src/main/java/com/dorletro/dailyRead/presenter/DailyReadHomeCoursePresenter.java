/*
 * Drives the daily-reading home course screen: it loads the study status for the view, fetches the
 * test report through a SelfEvaluationPresenter built on the same view, and starts activation
 * through ExecuteTtnPresenter with itself as the callback. The study status request shows the
 * loading dialog only when asked and closes it on every response while the view is still attached.
 * After a successful activation it shows a toast and posts a ReLoadDataEvent aimed at
 * DailyReadHomeFragment so that screen reloads its data; a failure only shows a toast.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TtnStudyStatusBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.dailyRead.DailyReadHomeFragment;
import com.dorletro.dailyRead.view.DailyReadHomerCourseView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DailyReadHomeCoursePresenter extends SyvaNoPresenter<DailyReadHomerCourseView> implements ExecuteTtnPresenter.IExecute {

    /**
     * Created once with this presenter's view; report results reach the view through it, not
     * through this class.
     */
    private SelfEvaluationPresenter mEvaluationPresenter;

    public DailyReadHomeCoursePresenter(DailyReadHomerCourseView view) {
        super(view);
        mEvaluationPresenter = new SelfEvaluationPresenter(view);
    }

    @Override
    public void loadData() {

    }

    public void getTestReport() {
        mEvaluationPresenter.getReportInfo(-1);
    }

    public void getStudyStatus(boolean showLoading) {
        JSONObject params = new JSONObject();
        // The request body holds only the check params, with no other fields.
        addCheckParams(params);
        if (view != null && showLoading) {
            view.showLoadingDialog();
        }
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(TAG, "getStudyStatus..." + data);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                handleJson(data, true);
                TtnStudyStatusBean bean = GsonInstance.getGson().fromJson(data, TtnStudyStatusBean.class);
                // A failed status still calls the view, passing null, so onStudyStatus must accept
                // null.
                if (bean.isStatus()) {
                    view.onStudyStatus(bean.getData());
                } else {
                    view.onStudyStatus(null);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
            }
        };
        RequestUtils.doPost(callback, Api.ttn_get_study_status, params.toString(), this);
    }

    public void executeTtn() {
        // A new ExecuteTtnPresenter is made for each call and reports back through onExecuted.
        ExecuteTtnPresenter presenter = new ExecuteTtnPresenter(view, this);
        presenter.executeTtn();
    }

    @Override
    public void onExecuted(boolean ok) {
        if (ok) {
            ToastUtils.getInstance().showInCenter("已激活冻结服务期");
            // The toast appears either way, but the reload event is posted only while a view is
            // attached.
            if (view != null) {
                EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
            }
        } else {
            ToastUtils.getInstance().showInCenter("激活失败");
        }
    }
}
