/*
 * Decides whether account cancellation can continue, then fetches the phone number to verify it.
 * hasValidContract posts first; if the reply succeeds and Rdata is true, the view shows a tips
 * dialog, and if Rdata is false, it chains into getStudentMobile. getStudentMobile posts again and
 * hands the mobile number and prefix to the view, or shows a hint when either is empty. Both
 * requests send a JSON body holding only the common check parameters.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.AccountCancelRuleView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelRulePresenter extends SyvaNoPresenter<AccountCancelRuleView> {


    public AccountCancelRulePresenter(AccountCancelRuleView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void hasValidContract() {
        JSONObject params = new JSONObject();
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.i(TAG, "hasValidContract..." + responseBody);
                if (view == null) {
                    return;
                }
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject("" + responseBody);
                    // A missing or JSON-null key counts as false. Example:
                    // {"Rstatus":true,"Rdata":null} gives Rdata false and moves on to
                    // getStudentMobile, while Rstatus false does nothing visible.
                    boolean Rstatus = jsonBody.has("Rstatus") && !jsonBody.isNull("Rstatus")? jsonBody.getBoolean("Rstatus") : false;
                    boolean Rdata= jsonBody.has("Rdata") && !jsonBody.isNull("Rdata") ? jsonBody.getBoolean("Rdata") :false;
                    if (Rstatus) {
                        if(Rdata){
                            view.showTipsDialog();
                        }else {
                            getStudentMobile();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // Failures go to the view's shared handler, and no follow-up request is made.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.has_valid_contract, params.toString(), this);
    }

    /**
     * 获取当前学生的手机号
     */
    public void getStudentMobile() {
        JSONObject params = new JSONObject();
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.i(TAG, "getStudentMobile..." + responseBody);
                if (view == null) {
                    return;
                }
                // The raw reply is passed through handleJson, and the fields below are read from
                // its result rather than from the raw body.
                String body = handleJson(responseBody, true);
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject(body);
                    // optString returns an empty string for a missing key, so an absent Mobile or
                    // Prefix falls into the hint branch instead of throwing.
                    String mobile = jsonBody.optString("Mobile");
                    String prefix = jsonBody.optString("Prefix");
                    if(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(prefix)){
                        view.showToast(R.string.account_cancel_tips2);
                    }else {
                        view.onPhoneNumberResult(mobile,prefix);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // Failures go to the view's shared handler.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_user_mobile, params.toString(), this);
    }

}
