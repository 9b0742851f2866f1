/*
 * Drives code-based login and captcha checking for the reset-password screen. getSingInCode
 * requests a verification code, singInForCode logs in with account and code, and checkYunDao
 * submits a captcha check. Each method builds a parameter map, adds the shared check parameters,
 * and posts it through RequestUtils with this presenter as owner, then reads Rstatus, Rcode, Rmsg
 * or Rdata from the JSON reply. Results go back through ResetPasswordView callbacks. The view is
 * null-checked because replies arrive asynchronously and may come after it is gone.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.home.view.ResetPasswordView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码Presenter
 */
public class ResetPasswordPresenter extends SyvaNoPresenter<ResetPasswordView> {

    public ResetPasswordPresenter(ResetPasswordView view) {
        super(view);
    }

    /**
     * 获取单点登录验证码
     *
     * @param account 账号 手机号
     */
    public void getSingInCode(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("Account", account);
        // The captcha field carries a fixed default from Api, not user input.
        params.put("Captcha", Api.CAPTCHA_DEF);
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {

            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getSingInCode..." + response);
                if (view == null) {
                    return;
                }
                // Concatenating with "" turns a null response into the text "null", which fails to
                // parse; control then lands in the catch block and no view callback runs.
                String result = response + "";
                try {
                    JSONObject object = new JSONObject(result);
                    // Missing fields default to failure and code 0, so a reply without Rstatus is
                    // treated as a failed send and shows the message for code 0.
                    boolean rstatus = false;
                    if (object.has("Rstatus")) {
                        rstatus = object.getBoolean("Rstatus");
                    }
                    int rcode = 0;
                    if (object.has("Rcode")) {
                        rcode = object.getInt("Rcode");
                    }
                    if (!rstatus) {
                        view.showToast(ErrorMsg.getMsg(rcode));
                    }
                    // The view learns the outcome in both cases; on failure it has already shown
                    // the error toast.
                    view.getSingInCodeResult(rstatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast("验证码发送失败");
                    view.getSingInCodeResult(false);
                }
            }

        }, Api.send_check_code, params, ResetPasswordPresenter.this);
    }


    /**
     * 单点登录
     *
     * @param account
     * @param code
     */
    public void singInForCode(String account, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("Account", account);
        params.put("Code", code);
        params.put("LoginType", 105);
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "singIn..." + response);
                // Closing the loading dialog before parsing means it goes away whatever the reply
                // holds, even an unparsable one.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                String result = response + "";
                try {
                    JSONObject object = new JSONObject(result);
                    boolean rstatus = false;
                    if (object.has("Rstatus")) {
                        rstatus = object.getBoolean("Rstatus");
                    }
                    int rcode = 0;
                    if (object.has("Rcode")) {
                        rcode = object.getInt("Rcode");
                    }
                    if (rstatus) {
                        // Rdata is passed on as a string, and loginSuccess receives an empty
                        // string when the field is absent.
                        String data = "";
                        if (object.has("Rdata")) {
                            data = object.getString("Rdata");
                        }
                        if (view != null) {
                            view.loginSuccess(data);
                        }

                    } else {
                        if (view != null) {
                            // A failed login shows the mapped Rcode message; with no Rcode in the
                            // reply, the code 0 message is used.
                            view.showToast(ErrorMsg.getMsg(rcode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorId) {
                LogUtils.e(TAG, "onError..." + errorId);
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("重置密码失败");
                }
            }
        }, Api.check_account_code, params, this);
    }

    @Override
    public void loadData() {

    }


    /**
     * 验证云盾
     *
     * @param account     账号
     * @param prefix      前缀
     * @param captchaId   验证码ID
     * @param randStr     验证随机串
     * @param aCaptchaStr 验证码文字
     */
    public void checkYunDao(final String account, String prefix, final String captchaId, final String randStr, final String aCaptchaStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Account", account);
        params.put("Prefix", prefix);
        params.put("CaptchaId", captchaId);
        params.put("Captcha", aCaptchaStr);
        params.put("Randstr", randStr);
        addCheckParameter(params);
        // This dialog is closed in onSuccess once a non-empty reply parses.
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    LogUtils.d("");
                                    if(view==null||TextUtils.isEmpty(response)){
                                        return;
                                    }
                                    try {
                                        JSONObject object=new JSONObject(response);
                                        // Rstatus is required here, unlike in the other replies:
                                        // getBoolean throws when it is absent, which sends control
                                        // to the catch block before the dialog is closed.
                                        boolean status=object.getBoolean("Rstatus");
                                        String msg="";
                                        if(object.has("Rmsg")){
                                            msg=object.getString("Rmsg");
                                        }
                                        view.cancelLoadingDialog();
                                        view.checkYunDaoResult(status,msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(int errorId) {
                                    LogUtils.d("");
                                    if (view != null) {
                                        // Transport failures go to the view's general error-code
                                        // handling instead of a fixed toast.
                                        view.handleRequestFailCode(errorId);
                                    }
                                }
                            }
                , Api.check_yundao, params, this);
    }
}
