/*
 * Asks the server for the user's registration status and passes a successful result to a
 * GetTrialStep01View. A loading dialog stays up while the post to Api.get_register_status is in
 * flight.
 */
package com.dorletro.home.prelecture.presenter;

import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.prelecture.view.GetTrialStep01View;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import org.json.JSONObject;

public class GetTrialStep01Presenter extends SyvaNoPresenter<GetTrialStep01View> {
    public GetTrialStep01Presenter(GetTrialStep01View view) {
        super(view);
    }

    /**
     * Builds the body from addCheckParams alone, shows the dialog, then posts; the answer arrives
     * in the callback rather than as a return value.
     */
    public void getRegisterStatus() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                cancelLoadingDialog();
                LogUtils.i(TAG, "getRegisterStatus..." + result);
                // A reply that comes after the screen is gone (view null) ends here.
                if (view == null) return;
                result = resultAddR(result);
                RegisterStatusBean bean = GsonInstance.getGson().fromJson(result, RegisterStatusBean.class);

                // Only a true Rstatus reaches the view; a false one leaves the screen unchanged
                // apart from the closed dialog.
                if (bean.isRstatus()) {
                    view.registerStatus(bean);
                }
            }

            @Override
            public void onError(int code) {
                // On failure the dialog is closed and the numeric code goes to the view's own
                // error handling.
                if(view!=null){
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_register_status, jsonObject.toString(), this);
    }


    @Override
    public void loadData() {

    }
}
