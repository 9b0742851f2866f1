/*
 * Queries the server for the user's registration status and hands the parsed RegisterStatusBean to
 * a ResultListener, which is set through the constructor or the setter before getRegisterStatus is
 * called. A separate step, go2NextAccordingData, inspects a bean. If its data reports completion,
 * it builds a non-cancelable prompt dialog and returns false; otherwise it returns true. The
 * dialog text depends on the student stage type, which is read from preferences when the presenter
 * is built.
 */
package com.dorletro.home.presenter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;

import org.json.JSONObject;

/**
 * RegisterStatusPresenter注册信息查询
 */
public class RegisterStatusPresenter extends SyvaNoPresenter {

    private ResultListener mResultListener;
    /**
     * Read once, at construction, from the "user" preferences, so this instance does not see a
     * later change there.
     */
    private int mStudentStageType = SPUtils.getInstance("user").getInt("StudentStageType");

    public RegisterStatusPresenter(SyvaNoView view) {
        super(view);
    }

    public RegisterStatusPresenter(SyvaNoView view, ResultListener resultListener) {
        this(view);
        this.mResultListener = resultListener;
    }

    public void setmResultListener(ResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    /**
     * 获取注册状态信息，对应的是 RegisterStatusBean 类
     */
    public void getRegisterStatus() {
        JSONObject params = new JSONObject();
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getRegisterStatus..." + response);
                RegisterStatusBean registerStatusBean = GsonInstance.getGson().fromJson(response, RegisterStatusBean.class);
                if (registerStatusBean == null) {
                    if (mResultListener != null) {
                        mResultListener.onRegisterStatusFailed();
                    }
                    return;
                }
                // The listener is optional; with none set, a parsed result is dropped without any
                // callback.
                if (registerStatusBean.isRstatus() && mResultListener != null) {
                    mResultListener.onRegisterStatusSuccess(registerStatusBean);
                }
            }

            @Override
            public void onError(int errorId) {
                // Transport errors and empty replies reach onRegisterStatusFailed; a negative
                // Rstatus does not.
                if (mResultListener != null) {
                    mResultListener.onRegisterStatusFailed();
                }
            }
        }, Api.get_register_status, params.toString(), RegisterStatusPresenter.this);

    }


    /**
     * 根据bean类做出对应的数据处理
     */
    public boolean go2NextAccordingData(RegisterStatusBean registerStatusBean) {
        // Requires getRdata() to be non-null; pass a bean that came from a successful status
        // reply.
        if (registerStatusBean.getRdata().isComplateDemo()) { // true 说明 已试听完成
            PromptDialog promptDialog = new PromptDialog();
            int msgId;
            // A stage type of exactly 4 picks one message, and every other value picks the other.
            msgId = mStudentStageType == 4 ? R.string.prelecture_over_order_normal : R.string.prelecture_over_order_new;
            Context context = view.getContext();
            promptDialog.create(context, ResUtil.getString(context, msgId), null, ResUtil.getString(context, R.string.ok));
            // With cancel disabled, the dialog closes only through its button, whose listener
            // cancels it.
            promptDialog.setCanceleable(false);
            promptDialog.setOnClickListener(view -> promptDialog.cancel());
            return false;
        }
        return true;
    }


    @Override
    public void loadData() {

    }

    interface ResultListener {
        void onRegisterStatusSuccess(RegisterStatusBean registerStatusBean);

        void onRegisterStatusFailed();
    }

}
