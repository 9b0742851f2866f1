/*
 * Runs one activation request and reports a boolean outcome to its IExecute listener. The outcome
 * is the handleJsonForStatus result on a response, and false on any network error.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONObject;

public class ExecuteTtnPresenter extends SyvaNoPresenter {

    private IExecute listener;

    public ExecuteTtnPresenter(SyvaNoView view,IExecute listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void loadData() {

    }

    public void executeTtn(){
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG,"executeTtn"+s);
                // When the view is null on a response, the listener is not told anything; onError,
                // by contrast, always notifies it.
                if (view==null)return;
                handleJson(s,true);
                // handleJson runs first, and then the status check decides the value reported.
                boolean isExecuted = handleJsonForStatus(s,true);
                if (listener!=null)listener.onExecuted(isExecuted);
            }

            @Override
            public void onError(int i) {
                // There is no view check here, so the listener receives false even after the view
                // is gone.
                if (listener!=null)listener.onExecuted(false);
            }
        }, Api.execute_ttn,jsonObject.toString(),this);
    }

    /**
     * Package-private, so only classes in this package, such as DailyReadHomeLevelPresenter, can
     * implement it.
     */
    interface IExecute{
        void onExecuted(boolean isExecuted);
    }
}
