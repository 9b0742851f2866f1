/*
 * Signs the current account in as another user and later switches back, each time by posting a
 * request and rewriting the local "user" preference store from the reply. getProxyUserInfo sends
 * the target user id with the caller's user type, while signOutProxy sends only the check
 * parameters. Both success paths read the same envelope (Rstatus, Rcode, Rdata), clear the "user"
 * store, write the new identity fields, and reset two "setting" entries. Only then do they notify
 * the view and apply the returned language.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.constant.UserInstance;
import com.dorletro.personal.view.ProxySignInView;
import com.dorletro.utils.Util;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback below tests view for null before using it, so with a cleared view the stores are
 * still rewritten but no screen update happens.
 */
public class ProxySignInPresenter extends SyvaNoPresenter<ProxySignInView> {

    public ProxySignInPresenter(ProxySignInView view) {
        super(view);
    }

    /**
     * Requests the profile of lookUserId and on success replaces the stored session with that
     * user, recording the current user's id under DeputyToken.
     */
    public void getProxyUserInfo(String lookUserId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("LookUserId", lookUserId);
        params.put("UserType", UserInstance.getUser().getUserType());
        // The check parameters are added after LookUserId and UserType, so all of them travel in
        // the one map sent to Api.get_proxy_user_info.
        addCheckParameter(params);

        // The dialog is closed at the start of both onSuccess and onError, so every reply ends it,
        // even when parsing fails later.
        showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {

                LogUtils.i(TAG, "getProxyUserInfo..." + result);
                cancelLoadingDialog();

                try {
                    // Concatenating with "" turns a null result into the text "null", which is not
                    // a JSON object, so the constructor throws and the catch below prints it with
                    // no view callback.
                    JSONObject mainJson = new JSONObject("" + result);

                    // A missing Rstatus counts as failure and takes the else branch with the fixed
                    // proxy error text.
                    boolean status = mainJson.has("Rstatus") ? mainJson.getBoolean("Rstatus") : false;
                    int statusCode = mainJson.has("Rcode") ? mainJson.getInt("Rcode") : 0;

                    if (status) {
                        JSONObject dataJson = mainJson.has("Rdata") ? mainJson.getJSONObject("Rdata") : null;
                        // A successful reply without Rdata returns quietly: the dialog is already
                        // closed, the stored session is untouched and the view hears nothing.
                        if (dataJson == null) return;
                        // These first five keys fall back only when absent; for example, a reply
                        // carrying only UserId "u1" stores Language 101, DeputyId -1, an empty
                        // TimeZone and TimeZoneValue 8.0f.
                        String userId = dataJson.has("UserId") ? dataJson.getString("UserId") : "";
                        int languageType = dataJson.has("LanguageType") ? dataJson.getInt("LanguageType") : 101;
                        int deputyId = dataJson.has("DeputyId") ? dataJson.getInt("DeputyId") : -1;
                        String timeZone = dataJson.has("TimeZone") ? dataJson.getString("TimeZone") : "";
                        double timeZoneValue = dataJson.has("TimeZoneValue") ? dataJson.getDouble("TimeZoneValue") : 8;
                        // From here on, a key that is present but JSON null also takes the
                        // default, so "StudentPlineType": null stores PlineType -1 and "UserType":
                        // null stores 0.
                        int plineType = dataJson.has("StudentPlineType") && !dataJson.isNull("StudentPlineType") ? dataJson.getInt("StudentPlineType") : -1;

                        int userType = dataJson.has("UserType") && !dataJson.isNull("UserType") ? dataJson.getInt("UserType") : 0;
                        int studentStageType = dataJson.has("StudentStageType") && !dataJson.isNull("StudentStageType") ? dataJson.getInt("StudentStageType") : 0;
                        String userTypeName = dataJson.has("UserTypeName") && !dataJson.isNull("UserTypeName") ? dataJson.getString("UserTypeName") : "";
                        String cName = dataJson.has("CName") && !dataJson.isNull("CName") ? dataJson.getString("CName") : "";
                        String eName = dataJson.has("EName") && !dataJson.isNull("EName") ? dataJson.getString("EName") : "";
                        String mobile = dataJson.has("Mobile") && !dataJson.isNull("Mobile") ? dataJson.getString("Mobile") : "";
                        String photo = dataJson.has("Photo") && !dataJson.isNull("Photo") ? dataJson.getString("Photo") : "";
                        String photoUrl = dataJson.has("PhotoUrl") && !dataJson.isNull("PhotoUrl") ? dataJson.getString("PhotoUrl") : "";

                        SPUtils userSPUtils = SPUtils.getInstance("user");
                        // Clearing first means any key not rewritten below is gone from the "user"
                        // store afterwards, so a new session key has to be added to the write
                        // lists of both methods.
                        userSPUtils.clear();

                        userSPUtils.put("UserId", userId);
                        // The current user's id is read from UserInstance after the clear above
                        // and stored as DeputyToken; signOutProxy later overwrites it with the
                        // DeputyToken from its own reply.
                        userSPUtils.put("DeputyToken", UserInstance.getUser().getUserId());
                        userSPUtils.put("DeputyId", deputyId);
                        userSPUtils.put("Language", languageType);
                        userSPUtils.put("TimeZone", timeZone);
                        // Narrowed from double to float before storing; values such as 8 or 5.5
                        // are exact in float.
                        userSPUtils.put("TimeZoneValue", (float) timeZoneValue);
                        userSPUtils.put("PlineType", plineType);
                        userSPUtils.put("UserType", userType);
                        userSPUtils.put("UserTypeName", userTypeName);
                        userSPUtils.put("StudentStageType", studentStageType);
                        userSPUtils.put("CName", cName);
                        userSPUtils.put("EName", eName);
                        userSPUtils.put("Mobile", mobile);
                        userSPUtils.put("Photo", photo);
                        userSPUtils.put("PhotoUrl", photoUrl);
                        userSPUtils.put("isLogin", true);
                        // A proxy session is always stored with isGray false, whereas signOutProxy
                        // takes IsGray from the reply.
                        userSPUtils.put("isGray", false);

                        // Only setAlias and Language change in the "setting" store; it is not
                        // cleared, so its other entries survive the switch.
                        SPUtils.getInstance("setting").put("setAlias", false);
                        SPUtils.getInstance("setting").put("Language", languageType);

                        // The view is told of success before the language is applied, and both
                        // steps are skipped with a null view even though the stores were already
                        // rewritten.
                        if (view != null) {
                            view.onProxyLoginSuccess();
                            Util.applyLanguage(languageType, view.getContext());
                        }

                    } else {
                        // A failure shows a fixed proxy-login error string, not a message for the
                        // returned code.
                        if (view != null)
                            view.showToast(R.string.proxy_login_error_tips);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                cancelLoadingDialog();

                if (view != null) {
                    // Transport errors pass only the numeric code to the view, and no stored data
                    // changes.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_proxy_user_info, params, this);
    }

    /**
     * Nothing loads on start; both requests run only when the screen calls them.
     */
    @Override
    public void loadData() {

    }


    /**
     * Ends the proxy session. The server reply carries the identity to return to, including its
     * own DeputyToken and IsGray, and it is written the same way as in getProxyUserInfo.
     */
    public void signOutProxy() {
        HashMap<String, Object> params = new HashMap<>();
        addCheckParameter(params);

        // Unlike getProxyUserInfo, this opens and closes the dialog through the view, so with a
        // null view no dialog is shown.
        if (view != null)
            view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "signOutProxy..." + result);
                if (view != null)
                    view.cancelLoadingDialog();

                try {
                    JSONObject mainJson = new JSONObject("" + result);

                    // Here a false or missing Rstatus shows ErrorMsg's text for Rcode, using 0
                    // when Rcode is absent.
                    boolean status = mainJson.has("Rstatus") ? mainJson.getBoolean("Rstatus") : false;
                    int statusCode = mainJson.has("Rcode") ? mainJson.getInt("Rcode") : 0;

                    if (status) {
                        JSONObject dataJson = mainJson.has("Rdata") ? mainJson.getJSONObject("Rdata") : null;
                        if (dataJson == null) return;
                        String userId = dataJson.has("UserId") ? dataJson.getString("UserId") : "";
                        String deputyToken = dataJson.has("DeputyToken") ? dataJson.getString("DeputyToken") : "";
                        int languageType = dataJson.has("LanguageType") ? dataJson.getInt("LanguageType") : 101;
                        int deputyId = dataJson.has("DeputyId") ? dataJson.getInt("DeputyId") : -1;
                        String timeZone = dataJson.has("TimeZone") ? dataJson.getString("TimeZone") : "";
                        double timeZoneValue = dataJson.has("TimeZoneValue") ? dataJson.getDouble("TimeZoneValue") : 8;
                        int plineType = dataJson.has("StudentPlineType") && !dataJson.isNull("StudentPlineType") ? dataJson.getInt("StudentPlineType") : -1;

                        int userType = dataJson.has("UserType") && !dataJson.isNull("UserType") ? dataJson.getInt("UserType") : 0;
                        int studentStageType = dataJson.has("StudentStageType") && !dataJson.isNull("StudentStageType") ? dataJson.getInt("StudentStageType") : 0;
                        String userTypeName = dataJson.has("UserTypeName") && !dataJson.isNull("UserTypeName") ? dataJson.getString("UserTypeName") : "";
                        String cName = dataJson.has("CName") && !dataJson.isNull("CName") ? dataJson.getString("CName") : "";
                        String eName = dataJson.has("EName") && !dataJson.isNull("EName") ? dataJson.getString("EName") : "";
                        String mobile = dataJson.has("Mobile") && !dataJson.isNull("Mobile") ? dataJson.getString("Mobile") : "";
                        String photo = dataJson.has("Photo") && !dataJson.isNull("Photo") ? dataJson.getString("Photo") : "";
                        String photoUrl = dataJson.has("PhotoUrl") && !dataJson.isNull("PhotoUrl") ? dataJson.getString("PhotoUrl") : "";
                        boolean isGray = dataJson.has("IsGray") && !dataJson.isNull("IsGray") ? dataJson.getBoolean("IsGray") : false;

                        SPUtils userSPUtils = SPUtils.getInstance("user");
                        // This uses the same clear-then-write order as getProxyUserInfo, so keys
                        // left out below vanish.
                        userSPUtils.clear();


                        userSPUtils.put("UserId", userId);
                        userSPUtils.put("DeputyToken", deputyToken);
                        userSPUtils.put("DeputyId", deputyId);
                        userSPUtils.put("Language", languageType);
                        userSPUtils.put("TimeZone", timeZone);
                        userSPUtils.put("TimeZoneValue", (float) timeZoneValue);
                        userSPUtils.put("PlineType", plineType);
                        userSPUtils.put("UserType", userType);
                        userSPUtils.put("UserTypeName", userTypeName);
                        userSPUtils.put("StudentStageType", studentStageType);
                        userSPUtils.put("CName", cName);
                        userSPUtils.put("EName", eName);
                        userSPUtils.put("Mobile", mobile);
                        userSPUtils.put("Photo", photo);
                        userSPUtils.put("PhotoUrl", photoUrl);
                        userSPUtils.put("isLogin", true);
                        userSPUtils.put("isGray", isGray);

                        SPUtils.getInstance("setting").put("setAlias", false);
                        SPUtils.getInstance("setting").put("Language", languageType);

                        if (view != null) {
                            // Success calls proxySignOutSuccess first, then applies the returned
                            // language with the view's context.
                            view.proxySignOutSuccess();
                            Util.applyLanguage(languageType, view.getContext());
                        }

                    } else {
                        if (view != null)
                            view.showToast(ErrorMsg.getMsg(statusCode));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                // The dialog is closed only when a view exists, in the same block that passes on
                // the failure code.
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.get_deputy_user_info, params, this);
    }
}
