/*
 * Changes the user's password: the new password is encrypted with SecurityUtils and posted with a
 * user token and check parameters. The token is either the given one or the current user's id. A
 * loading dialog covers the request. The response's Rstatus decides between setPasswordSuccess and
 * failure toasts, and a network error also shows a failure toast.
 */
package com.dorletro.home.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.constant.UserInstance;
import com.dorletro.home.view.PasswordSetView;
import com.dorletro.utils.SecurityUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSetPresenter extends SyvaNoPresenter<PasswordSetView> {
    public PasswordSetPresenter(PasswordSetView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void updatePassword(String newPassword, boolean isTokenUpdate, String token) {
        Map<String, Object> params = new HashMap<>();
        if (isTokenUpdate) {
            // A token-based update sends the supplied token; otherwise the current user's id is
            // sent in the same UserToken field. With "" + token, a null token is sent as the text
            // "null".
            params.put("UserToken", "" + token);
        } else {
            params.put("UserToken", "" + UserInstance.getUser().getUserId());
        }
        // Sent with the Password field, which holds the encrypted value rather than the plain
        // text.
        params.put("IsEncrpt", true);
        // 对密码进行加密
        params.put("Password", SecurityUtils.encrypt(newPassword));
        // Check parameters are added last, after every request field is in the map.
        addCheckParameter(params);

        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "updatePassword result=" + response);
                if (view == null)
                    return;
                view.cancelLoadingDialog();
                try {
                    JSONObject object = new JSONObject("" + response);
                    // A missing Rstatus counts as failure and a missing Rcode stays 0.
                    boolean rStatus = false;
                    if (object.has("Rstatus")) {
                        rStatus = object.getBoolean("Rstatus");
                    }
                    int rcode = 0;
                    if (object.has("Rcode")) {
                        rcode = object.getInt("Rcode");
                    }
                    if (rStatus) {
                        view.setPasswordSuccess();
                    } else {
                        view.showToast("密码设置失败");
                        if (view != null)
                            view.showToast(ErrorMsg.getMsg(rcode));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                // Both the loading dialog and a failure toast are handled here, because the
                // success callback is not called on error.
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("密码设置失败");
                }
            }
        }, Api.update_password, params, this);
    }
}
