/*
 * Drives account cancellation through three POST requests: sending an SMS code, submitting that
 * code to cancel the account, and checking a captcha. Each method fills a parameter map, adds the
 * common check parameters, then posts with this presenter. The callbacks parse Rstatus plus Rcode
 * or Rmsg from the JSON reply and report to the view. Every callback first checks that a view is
 * attached, so a reply with no view is dropped.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.personal.view.AccountCancelView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelPresenter extends SyvaNoPresenter<AccountCancelView> {
    public AccountCancelPresenter(AccountCancelView view) {
        super(view);
    }

    /**
     * Nothing is loaded up front; all work starts from the three request methods.
     */
    @Override
    public void loadData() {

    }

    public void getMobileCode(String mobile, String prefix) {
        Map<String, Object> params = new HashMap<>();
        params.put("Account", mobile);
        params.put("Captcha", Api.CAPTCHA_DEF);
        params.put("Prefix", prefix);
        // Adds the presenter's common check parameters to the same map before it is posted.
        addCheckParameter(params);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.i(TAG, "getSingInCode..." + responseBody);
                if (view == null) {
                    return;
                }
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject("" + responseBody);
                    // A missing Rstatus counts as failure and a missing Rcode as 0. A body that is
                    // not JSON throws JSONException, which is only printed, so the view then gets
                    // no result.
                    boolean Rstatus = jsonBody.has("Rstatus") ? jsonBody.getBoolean("Rstatus") : false;
                    int Rcode= jsonBody.has("Rcode") ? jsonBody.getInt("Rcode") :0;
                    if (!Rstatus) {
                        view.showToast(ErrorMsg.getMsg(Rcode));
                    }
                    // Reached on both outcomes, after any error toast, so the view learns whether
                    // the code was sent.
                    view.getSingInCodeResult(Rstatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // On a request failure, shows a fixed toast and reports false, so the view
                    // handles it like a refused send.
                    view.showToast("验证码发送失败");
                    view.getSingInCodeResult(false);
                }
            }
        }, Api.send_mobile_code, params, this);

    }

    public void cancelAccount(String mobile, String code,String prefix) {
        Map<String, Object> params = new HashMap<>();
        params.put("Account", mobile);
        params.put("Code", code);
        params.put("Prefix",prefix);
        addCheckParameter(params);
        // The loading dialog opens only when a view is attached. Both callbacks close it whenever
        // a view is present.
        if(view!=null){
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.i(TAG, "getSingInCode..." + responseBody);
                if (view == null) {
                    return;
                }
                // Closed before parsing, so the dialog goes away even if the body fails to parse.
                view.cancelLoadingDialog();
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject("" + responseBody);
                    boolean Rstatus = jsonBody.has("Rstatus") ? jsonBody.getBoolean("Rstatus") : false;
                    int Rcode= jsonBody.has("Rcode") ? jsonBody.getInt("Rcode") :0;
                    // Success is reported only through cancelAccountSuccess. Failure shows the
                    // message that ErrorMsg maps from Rcode.
                    if (Rstatus) {
                        view.cancelAccountSuccess();
                    } else {
                        view.showToast(ErrorMsg.getMsg(Rcode));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast("账号注销失败");
                    view.cancelLoadingDialog();
                }
            }
        }, Api.cancel_account, params, this);
    }

    /**
     * The ticket is sent under CaptchaId and appid under Captcha, so the field names differ from
     * the argument names.
     */
    public void checkYunDao(String account, String prefix, String ticket, String randstr, String appid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Account", account);
        params.put("Prefix", prefix);
        params.put("CaptchaId", ticket);
        params.put("Captcha", appid);
        params.put("Randstr", randstr);
        addCheckParameter(params);
        if(view!=null){
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.d("");
                // Only a non-empty body is parsed, and only while a view is attached.
                if (view != null && !TextUtils.isEmpty(responseBody)) {
                    JSONObject jsonBody = null;
                    try {
                        jsonBody = new JSONObject(responseBody);
                        // Unlike the other two handlers, Rstatus is read without a default, so a
                        // reply lacking it throws and is only printed. A missing Rmsg becomes an
                        // empty string.
                        boolean Rstatus = jsonBody.getBoolean("Rstatus");
                        String Rmsg = jsonBody.has("Rmsg") ? jsonBody.getString("Rmsg") : "";
                        view.cancelLoadingDialog();
                        view.checkYunDaoResult(Rstatus, Rmsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(int code) {
                LogUtils.d("");
                if (view != null) {
                    // Errors go to the view's shared handler with the failure code instead of a
                    // fixed toast.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.check_yundao, params, this);
    }
}
