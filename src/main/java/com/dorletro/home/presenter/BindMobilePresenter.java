/*
 * Drives a phone-binding screen through its BindMobileView: it requests verification codes,
 * submits the binding with a code, replaces an existing phone number and runs a captcha check.
 * Each method posts to an Api endpoint through RequestUtils and reports back through view
 * callbacks. A successful bind copies the profile from the reply's Rdata into the "user"
 * preferences and stores the area code in "setting" before calling loginSuccess. Failed binds are
 * first checked for two abnormal-login codes, which open a LoginAbnormalDialog and may upload
 * device info. The view field can be null whenever a callback arrives, so callbacks check it
 * before touching the screen.
 */
package com.dorletro.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.dialog.LoginAbnormalDialog;
import com.dorletro.home.view.BindMobileView;
import com.dorletro.utils.DeviceUtils;
import com.dorletro.utils.SecurityUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobilePresenter extends SyvaNoPresenter<BindMobileView> {

    public BindMobilePresenter(BindMobileView view) {
        super(view);
    }

    /**
     * 获取登录验证码
     */
    public void getBindCode(final String areaCode, String account) {
        // The body is a map, unlike the replace methods below, which post a JSON string. Captcha
        // here is always the fixed Api.CAPTCHA_DEF rather than a solved ticket as in checkYunDao.
        Map<String, Object> params = new HashMap<>();
        params.put("Account", account);
        params.put("Captcha", Api.CAPTCHA_DEF);
        params.put("Prefix", areaCode);
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "getSingInCode..." + json);
                // The view may have been detached while the request was in flight, and returning
                // here drops the result without a trace.
                if (view == null) {
                    return;
                }
                // Missing Rstatus or Rcode keep these defaults, so a body without Rstatus counts
                // as failure and shows the message for code 0.
                boolean status = false;
                int code = 0;
                try {
                    // Appending an empty string turns a null json into the text "null", which
                    // JSONObject rejects with a JSONException, so a null body ends in the catch
                    // with no view callback.
                    JSONObject obj = new JSONObject(json + "");
                    if (obj.has("Rstatus"))
                        status = obj.getBoolean("Rstatus");
                    if (obj.has("Rcode"))
                        code = obj.getInt("Rcode");
                    if (!status) {
                        view.showToast(ErrorMsg.getMsg(code));
                    }
                    // The view learns the outcome on both branches, while the toast above appears
                    // only on failure.
                    view.getCodeResult(status);
                    // The chosen area code is saved whether or not the send succeeded, but not
                    // when parsing failed or the request errored.
                    SPUtils.getInstance("setting").put("areaCode", areaCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                // A request error reports false just like a rejected reply, after a fixed toast.
                if (view != null) {
                    view.showToast("验证码发送失败");
                    view.getCodeResult(false);
                }
            }
        }, Api.send_SingIn_code, params, this);
    }

    /**
     * Device type sent as EquipmentType by updateEquipmentInfo.
     */
    private static final int EquipmentType_Android = 2;

    /**
     * 提交登录
     */
    public void submit(int loginType, final String unionId, final String areaCode, final String account, final String verCode) {
        // Unlike getBindCode, this needs the view before anything else because the device id below
        // is read from its context.
        if (view == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // LoginType is the fixed 105 whatever loginType is, and the argument only decides which
        // key carries unionId.
        params.put("LoginType", 105);
        params.put("Account", account);
        params.put("Code", verCode);
        params.put("Prefix", areaCode);
        params.put("UniqueId", DeviceUtils.getAndroidId(view.getContext()));
        // 101 puts unionId under QqUnionId and 102 under UnionId, while any other value sends no
        // union id at all.
        switch (loginType) {
            case 101:
                params.put("QqUnionId", unionId);
                break;
            case 102:
                params.put("UnionId", unionId);
                break;
        }
        addCheckParameter(params);
        view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                // the response carries the session token, so the body is not logged
                LogUtils.i(TAG, "submit...");
                // Both callbacks cancel the loading dialog, and the success one does so before any
                // parsing, so it closes even when the body cannot be parsed.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                boolean status = false;
                int code = 0;
                try {
                    JSONObject obj = new JSONObject(json + "");
                    if (obj.has("Rstatus"))
                        status = obj.getBoolean("Rstatus");
                    if (obj.has("Rcode"))
                        code = obj.getInt("Rcode");
                    if (status) {
                        JSONObject data = null;
                        if (obj.has("Rdata")) {
                            data = obj.getJSONObject("Rdata");
                        }
                        // A successful status without Rdata ends here: nothing is stored, and the
                        // view gets neither loginSuccess nor a toast.
                        if (data == null) {
                            return;
                        }
                        // Each field falls back to a default when absent, for example DeputyId -1,
                        // LanguageType 101 and TimeZoneValue 8, so every preference key below
                        // receives a value.
                        String user_id = "";
                        if (data.has("UserId")) {
                            user_id = data.getString("UserId");
                        }
                        String deputyToken = "";
                        if (data.has("DeputyToken")) {
                            deputyToken = data.getString("DeputyToken");
                        }
                        int deputyId = -1;
                        if (data.has("DeputyId")) {
                            deputyId = data.getInt("DeputyId");
                        }
                        int language = 101;
                        if (data.has("LanguageType")) {
                            language = data.getInt("LanguageType");
                        }
                        String timeZone = "";
                        if (data.has("TimeZone")) {
                            timeZone = data.getString("TimeZone");
                        }
                        double timeZoneValue = 8;
                        if (data.has("TimeZoneValue")) {
                            timeZoneValue = data.getDouble("TimeZoneValue");
                        }
                        // From here on a field is also skipped when it is JSON null, which keeps
                        // the default instead of failing in getInt, getString or getBoolean.
                        int plineType = -1;
                        if (data.has("StudentPlineType") && !data.isNull("StudentPlineType")) {
                            plineType = data.getInt("StudentPlineType");
                        }
                        int userType = 0;
                        if (data.has("UserType") && !data.isNull("UserType")) {
                            userType = data.getInt("UserType");
                        }
                        int StudentStageType = 0;
                        if (data.has("StudentStageType") && !data.isNull("StudentStageType")) {
                            StudentStageType = data.getInt("StudentStageType");
                        }

                        String UserTypeName = "";
                        if (data.has("UserTypeName") && !data.isNull("UserTypeName")) {
                            UserTypeName = data.getString("UserTypeName");
                        }

                        String CName = "";
                        if (data.has("CName") && !data.isNull("CName")) {
                            CName = data.getString("CName");
                        }


                        String EName = "";
                        if (data.has("EName") && !data.isNull("EName")) {
                            EName = data.getString("EName");
                        }


                        String Mobile = "";
                        if (data.has("Mobile") && !data.isNull("Mobile")) {
                            Mobile = data.getString("Mobile");
                        }

                        String Photo = "";
                        if (data.has("Photo") && !data.isNull("Photo")) {
                            Photo = data.getString("Photo");
                        }

                        String PhotoUrl = "";
                        if (data.has("PhotoUrl") && !data.isNull("PhotoUrl")) {
                            PhotoUrl = data.getString("PhotoUrl");
                        }

                        // IsRegister is not persisted and reaches the view only through
                        // loginSuccess.
                        boolean isRegister = false;
                        if (data.has("IsRegister") && !data.isNull("IsRegister")) {
                            isRegister = data.getBoolean("IsRegister");
                        }
                        boolean isStudent = false;
                        if (data.has("IsStudent") && !data.isNull("IsStudent")) {
                            isStudent = data.getBoolean("IsStudent");
                        }

                        // Each key is written separately to the "user" store, and isLogin is set
                        // only after all profile keys are written.
                        SPUtils.getInstance("user").put("UserId", user_id);
                        SPUtils.getInstance("user").put("DeputyToken", deputyToken);
                        SPUtils.getInstance("user").put("DeputyId", deputyId);
                        SPUtils.getInstance("user").put("Language", language);
                        SPUtils.getInstance("user").put("TimeZone", timeZone);
                        // The value is narrowed to float for storage: 5.5 survives exactly, and
                        // the default 8 becomes 8.0f.
                        SPUtils.getInstance("user").put("TimeZoneValue", (float) timeZoneValue);
                        SPUtils.getInstance("user").put("PlineType", plineType);

                        SPUtils.getInstance("user").put("UserType", userType);
                        SPUtils.getInstance("user").put("UserTypeName", UserTypeName);
                        SPUtils.getInstance("user").put("StudentStageType", StudentStageType);
                        SPUtils.getInstance("user").put("CName", CName);
                        SPUtils.getInstance("user").put("EName", EName);
                        SPUtils.getInstance("user").put("Mobile", Mobile);
                        SPUtils.getInstance("user").put("Photo", Photo);
                        SPUtils.getInstance("user").put("PhotoUrl", PhotoUrl);
                        SPUtils.getInstance("user").put("IsStudent", isStudent);

                        SPUtils.getInstance("user").put("isLogin", true);
                        // In this method the area code is kept only after a successful bind,
                        // whereas getBindCode saves it after any parsed reply.
                        SPUtils.getInstance("setting").put("areaCode", areaCode);
                        if (view != null) {
                            view.loginSuccess(isRegister, isStudent);
                        }
                    } else {
                        // Codes 2305 and 2303 are handled by the dialog instead of a toast, and
                        // all other failure codes fall through to the generic message.
                        if (checkAbnormalLogin(obj)) {
                            return;
                        }
                        if (view != null) {
                            view.showToast(ErrorMsg.getMsg(code));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // Nothing is stored on this path, and no status reaches the view beyond the
                    // toast.
                    view.showToast("绑定失败");
                    view.cancelLoadingDialog();
                }
            }
        }, Api.bind_submit, params, this);
    }

    /**
     * Returns true for codes 2303 and 2305 after showing the abnormal-login dialog. For 2305 it
     * also uploads device info, passing Rdata's UserId as the token, and skips the upload when
     * Rdata is absent. optInt and optJSONObject do not throw, so a missing or non-numeric Rcode
     * reads as 0 and returns false.
     */
    private boolean checkAbnormalLogin(JSONObject obj) {
        int code = obj.optInt("Rcode", 0);
        JSONObject data = obj.optJSONObject("Rdata");
        switch (code) {
            case 2305:
                showAbnormalDialog();
                if (data != null) {
                    updateEquipmentInfo(data.optString("UserId"));
                }
                return true;
            case 2303:
                showAbnormalDialog();
                return true;
        }
        return false;
    }

    /**
     * Does nothing without a view; the dialog is built on the view's context and shown at once.
     */
    private void showAbnormalDialog() {
        if (view == null) {
            return;
        }
        final LoginAbnormalDialog dialog = new LoginAbnormalDialog.Builder(view.getContext())
                .setUrl(Api.account_security_rules).show();

        dialog.setOnClickListener(new LoginAbnormalDialog.IOnClickListener() {
            @Override
            public void showUrl(String url) {
                // The context is cast to Activity two lines below, so this path requires a view
                // whose context is an Activity.
                Intent intent = new Intent(view.getContext(), WebViewDialogActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "立刻说账号安全规则");
                view.getContext().startActivity(intent);
                //该页面 由底部冒出，退出时，使用滑出效果
                ((Activity) view.getContext()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }

            @Override
            public void onClose() {
                // Closing the dialog also finishes the hosting screen, so binding cannot continue
                // after an abnormal-login reply.
                dialog.cancel();
                if (view != null) {
                    view.finishActivity();
                }
            }
        });
    }

    /**
     * Posts device details (IP, Android id, model, OS release, app version) with the given token.
     * The reply is only logged and errors are ignored, so callers get no result. No request is
     * sent without a view or when the app version name is empty.
     */
    public void updateEquipmentInfo(String token) {
        if (view == null) {
            return;
        }
        String ipAddress = DeviceUtils.getIPAddress(view.getContext());
        String deviceId = DeviceUtils.getAndroidId(view.getContext());
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String appVersion = AppUtils.getAppVersionName();
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("EquipmentType", EquipmentType_Android);
        params.put("UniqueId", deviceId);
        params.put("IpAddress", ipAddress);
        params.put("EquipmentModel", model);
        params.put("EquipmentVersion", version);
        params.put("AppVersion", appVersion);
        params.put("Token", token);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "updateEquipmentInfo..." + json);
            }

            @Override
            public void onError(int code) {
            }
        }, Api.app_update_user_equipment_info, params, this);
    }

    public void sendReplaceCheckCode(String areaCode, String newPhone) {
        // This body is a JSON string carrying the encrypted new number, and addCheckParams runs
        // inside the same try as the puts.
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", SecurityUtils.encrypt(newPhone));
            params.put("encrpt", true);
            params.put("prefix", areaCode);

            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "getSingInCode..." + json);
                if (view == null) {
                    return;
                }
                // The boolean from handleJsonForStatus goes to getCodeResult whatever it is.
                boolean success = handleJsonForStatus(json, true);
                view.getCodeResult(success);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast("验证码发送失败");
                    view.getCodeResult(false);
                }
            }
        }, Api.replace_mobile_send_check_code, params.toString(), this);
    }

    public void replace(final String newPhone, String verCode, final String areaCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", SecurityUtils.encrypt(newPhone));
            params.put("encrpt", true);
            params.put("code", verCode);
            params.put("prefix", areaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike sendReplaceCheckCode, addCheckParams is called outside the try, after all request
        // keys are in the object.
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG, "submit..." + json);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                boolean success = handleJsonForStatus(json, true);
                // Only a successful reply hands the plain newPhone and areaCode back to the view,
                // and failures produce no callback here.
                if (success) {
                    view.onReplaceSuccess(newPhone, areaCode);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                view.showToast("更换手机号失败");
            }
        }, Api.replace_modify_mobile, params.toString(), this);
    }


    /**
     * No request runs on load; requests start only when the view calls the public methods.
     */
    @Override
    public void loadData() {
    }

    /**
     * Sends the captcha result (CaptchaId, the ticket as Captcha, and Randstr) with the account
     * and area code, then passes Rstatus and any Rmsg to checkYunDaoResult.
     */
    public void checkYunDao(final String account, final String areaCode, final String securityId, final String randstr, final String verifyTicket) {
        Map<String, Object> params = new HashMap<>();
        params.put("Account", account);
        params.put("Prefix", areaCode);
        params.put("CaptchaId", securityId);
        params.put("Captcha", verifyTicket);
        params.put("Randstr", randstr);
        addCheckParameter(params);
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.d("");
                // An empty body or a detached view returns early, and the loading dialog stays
                // shown.
                if (view == null || TextUtils.isEmpty(json)) return;
                try {
                    JSONObject obj = new JSONObject(json);
                    // getBoolean is used without a has check, so a reply lacking Rstatus goes to
                    // the catch, and the view is not told.
                    boolean status = obj.getBoolean("Rstatus");
                    String msg = "";
                    if (obj.has("Rmsg")) msg = obj.getString("Rmsg");
                    view.cancelLoadingDialog();
                    view.checkYunDaoResult(status, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.d("");
                if (view != null) {
                    // The raw error code goes to the view, which decides how to report the
                    // failure.
                    view.handleRequestFailCode(code);
                }
            }
        }, Api.check_yundao, params, this);
    }
}
