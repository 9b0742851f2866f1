/*
 * Drives the old-number check that comes before changing a mobile number. sendReplaceCheckCode
 * asks the server to send a code to the current number, sendCode submits that code for
 * verification, and checkYunDao checks a captcha result. Phone numbers go through
 * SecurityUtils.encrypt before sending, with an encrpt flag set beside them. Each request reports
 * through its own view callback (getCodeResult, rightMobile, checkYunDaoResult). Every callback
 * first checks that the view is still attached.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.home.view.PrechangeMobileView;
import com.dorletro.utils.SecurityUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号前验证
 */
public class PreChangeMobilePresenter extends SyvaNoPresenter<PrechangeMobileView> {

    public PreChangeMobilePresenter(PrechangeMobileView view) {
        super(view);
    }

    /**
     * 验证老手机号
     *
     * @param prefix
     * @param mobile 老手机号
     * @param code   验证码
     */
    public void sendCode(int prefix, String mobile, String code) {


        JSONObject params = new JSONObject();
        try {
            // Set together with the encrypted mobile below; sendReplaceCheckCode sends the same
            // pair.
            params.put("encrpt", true);
            params.put("mobile", SecurityUtils.encrypt(mobile));
            params.put("prefix", prefix);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        if (view != null) {
            view.showLoadingDialog();
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "modifyMobile..." + response);
                if (view == null) return;
                view.cancelLoadingDialog();
                boolean result = handleJsonForStatus(response, true);
                // On a completed request the view gets the status result, true or false, directly
                // as the verification outcome.
                view.rightMobile(result);

            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                // A failed request still reports false, so the view gets an outcome. It also gets
                // an empty-state tip and the fail code for its own handling.
                view.rightMobile(false);
                view.cancelLoadingDialog();
                view.showErrorTips(TipsType.empty, R.string.no_data, false);
                view.handleRequestFailCode(errorCode);
            }
        }, Api.verify_old_code_verify, params.toString(), this);
    }

    /**
     * 发送验证是否修改手机验证码
     *
     * @param prefix
     * @param mobile
     */
    public void sendReplaceCheckCode(int prefix, String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", SecurityUtils.encrypt(mobile));
            params.put("encrpt", true);
            params.put("prefix", prefix);
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No loading dialog is shown for this request, so neither callback cancels one.
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "sendReplaceCheckCode..." + response);
                if (view == null) return;
                boolean result = handleJsonForStatus(response, true);
                view.getCodeResult(result);
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                // A failed request shows a toast and reports false, the same result the view sees
                // for a rejected status.
                view.showToast("验证码发送失败");
                view.getCodeResult(false);
            }
        }, Api.send_check_old_code, params.toString(), this);
    }

    /**
     * 验证云到验证码
     *
     * @param account
     * @param prefix
     * @param sessionId
     * @param randstr
     * @param captcha
     */
    public void checkYunDao(String account, String prefix, String sessionId, String randstr,
                            String captcha) {
        // Keys are capitalized and sent as a map through addCheckParameter, unlike the JSON bodies
        // of the other two requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Account", account);
        params.put("Prefix", prefix);
        params.put("CaptchaId", sessionId);
        params.put("Captcha", captcha);
        params.put("Randstr", randstr);
        addCheckParameter(params);
        if (view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("");
                // An empty body or a detached view ends the callback with nothing reported to the
                // view.
                if (view == null || TextUtils.isEmpty(result)) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when Rstatus is missing, which lands in the catch below
                    // with no result reported. A missing Rmsg defaults to an empty string.
                    boolean Rstatus = jsonObject.getBoolean("Rstatus");
                    String Rmsg = jsonObject.has("Rmsg") ? jsonObject.getString("Rmsg") : "";
                    view.cancelLoadingDialog();
                    view.checkYunDaoResult(Rstatus, Rmsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.d("");
                if (view == null) return;
                // The loading dialog is cancelled on error, then the error code handling runs.
                view.cancelLoadingDialog();
                view.handleRequestFailCode(errorCode);
            }
        }, Api.check_yundao, params, this);
    }

    @Override
    public void loadData() {

    }
}
