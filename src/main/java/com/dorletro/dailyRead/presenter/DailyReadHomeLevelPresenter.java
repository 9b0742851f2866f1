/*
 * Serves the level home screen. Report lookup is delegated to an EvaluationReportPresenter that
 * shares this view, and activation runs through a one-shot ExecuteTtnPresenter that reports back
 * through onExecuted.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.dailyRead.view.DailyReadHomeLevelView;
import com.syvaNo.util.ToastUtils;

public class DailyReadHomeLevelPresenter extends SyvaNoPresenter<DailyReadHomeLevelView> implements ExecuteTtnPresenter.IExecute {
    private final EvaluationReportPresenter evaluationReportPresenter;

    public DailyReadHomeLevelPresenter(DailyReadHomeLevelView view) {
        super(view);
        // The helper is built on the same view, so its loading-dialog and error handling act on
        // this screen.
        evaluationReportPresenter = new EvaluationReportPresenter(view);
    }

    @Override
    public void loadData() {

    }

    public void getReport(){
        if (evaluationReportPresenter!=null){
            evaluationReportPresenter.setOnQueryReportResultListener(new EvaluationReportPresenter.IOnQueryReportCallback() {
                @Override
                public void onResult(EvaluationReportInfoBean.DataBean dataBean) {
                    if (view!=null)
                        view.onGetReportInfoResult(dataBean);
                }
            });
            // -1 is sent as the topic id, and the listener set just above must already be in place
            // for the result to be delivered.
            evaluationReportPresenter.getReportInfo(-1);
        }
    }

    public void executeTtn(){
         // A new helper is created for each call, and its outcome returns through onExecuted.
         new ExecuteTtnPresenter(view,this).executeTtn();
    }

    @Override
    public void onExecuted(boolean success) {
        // Only success notifies the view; a failure shows a toast and leaves the view unchanged.
        if (success){
            ToastUtils.getInstance().showInCenter("已激活冻结服务期");
            if (view!=null)view.onExecute(true);
        }else ToastUtils.getInstance().showInCenter("激活失败");
    }
}
