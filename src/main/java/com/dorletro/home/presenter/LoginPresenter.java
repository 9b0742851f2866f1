/*
 * Drives the login screen, from restoring a saved session to signing in, handling abnormal-login
 * responses and reporting the device afterwards. Code, password, one-key and third-party logins
 * each fill a parameter map and converge on singInRequest, which posts to Api.singIn, turns the
 * Rdata part of the response into a UserBean, persists it in the "user" preferences and reports
 * back through the view. Failed logins go through checkAbnormalLogin, which can open a secondary
 * check dialog whose buttons re-enter the login methods with isDouble set and the checkUserId from
 * the response. After login, postUserLoginCheck validates the stored user and, on app entry,
 * chains into updateEquipmentInfo, whose success calls view.go2Next. Every request callback checks
 * for a detached view before touching it.
 */
package com.dorletro.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ShowWechatBean;
import com.dorletro.common.UserBean;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.constant.Api;
import com.dorletro.constant.ErrorMsg;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.LoginAbnormalDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.SecondaryCheckDialog;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.home.view.LoginView;
import com.dorletro.home.view.PopUpInfoView;
import com.dorletro.utils.DeviceUtils;
import com.dorletro.utils.SecurityUtils;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginPresenter extends ThirdPartyLoginPresenter<LoginView> {
    /**
     * 设备类型：Android
     */
    private static final int EquipmentType_Android = 2;

    /**
     * 是否重新登录，默认 7 天 604800 秒
     */
    private long spaceTime = 604800;
    /**
     * Holds the user parsed from the latest successful login response; saveLoginStatus does
     * nothing while it is null, so marking the session as logged in only takes effect after
     * singInRequest has succeeded at least once on this presenter.
     */
    private UserBean mUserBean;
    /**
     * 首页弹窗
     */
    private PopUpInfoPresenter mPopUpInfoPresenter;

    /**
     * The pop-up presenter is only built when a PopUpInfoView is supplied; getPopUpInfo checks for
     * null, so a presenter made without one ignores pop-up requests.
     */
    public LoginPresenter(LoginView view, PopUpInfoView popUpInfoView) {
        super(view);
        if (popUpInfoView != null) {
            mPopUpInfoPresenter = new PopUpInfoPresenter(popUpInfoView);
        }
    }


    @Override
    public void loadData() {
        long timeSpace;
        // The elapsed time is taken in seconds so it can be compared with spaceTime; for example,
        // a last operation eight days ago gives 691200 seconds, which is above 604800 (7 × 24 ×
        // 3600), so the saved user data is wiped.
        long lastOperatingTime = SPUtils.getInstance("setting").getLong("last_operating_time");

        /*当前时间 - 上次操作时间*/
        timeSpace = (System.currentTimeMillis() - lastOperatingTime) / 1000;

        if (timeSpace > spaceTime) {
            /*上次操作时间大于spaceTime 重新登陆*/
            SPUtils.getInstance("user").clear();
        }

        // The isLogin flag is only written by saveLoginStatus, so a session survives here only
        // when that flag was saved and the time check above did not clear it.
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        if (isLogin) {
            if(view != null) view.loginSuccess(false, false, isLogin);

        }else{
            // Any partial user data is dropped when the flag is missing, for example after a login
            // by a newly registered user whose status was never saved.
            SPUtils.getInstance("user").clear();

        }
    }

    /**
     * 获取短信验证码
     * @param areaCode 区号
     * @param account 手机号码
     */
    public void getSingInCode(String areaCode, String account){
        // The account is sent as typed here, unlike the login request, which encrypts it.
        Map<String, Object> map = new HashMap<>();
        map.put("Account", account);
        map.put("Captcha",  Api.CAPTCHA_DEF);
        map.put("Prefix", areaCode);
        // The shared check parameters are merged into the same map just before it is posted.
        addCheckParameter(map);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getSingInCode..."+response);
                if(view == null) return;
                try {
                    JSONObject jsonObject = new JSONObject("" +response);

                    // A missing Rstatus counts as failure and a missing Rcode becomes 0 before it
                    // is turned into a message by ErrorMsg.
                    boolean rstatus = jsonObject.has("Rstatus") ? jsonObject.getBoolean("Rstatus"):false;
                    int rcode = jsonObject.has("Rcode") ? jsonObject.getInt("Rcode"):0;
                    if(!rstatus) view.showToast(ErrorMsg.getMsg(rcode));

                    view.getSingInCodeResult(rstatus);

                    // The area code is remembered whenever the response parses, whether or not the
                    // code was sent.
                    SPUtils.getInstance("setting").put("areaCode", areaCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                // On a network error the view gets both a toast and a false result, so it can
                // re-enable its send button.
                if(view == null) return;
                view.showToast("验证码发送失败");
                view.getSingInCodeResult(false);
            }
        }, Api.send_SingIn_code, map,this);

    }

    /**
     * Plain entry point for the login form: no second check and an empty checkUserId, so
     * singInRequest adds no double-check fields.
     */
    public void singInForCodeOrPassword(int loginType, String areaCode, String account, String verification){
        singInForCodeOrPassword(loginType, areaCode, account, verification, false, "");
    }

    /**
     * 验证码/密码登录
     * @param loginType
     * @param areaCode
     * @param account
     * @param verification
     */
    public void singInForCodeOrPassword(int loginType, String areaCode, String account, String verification, boolean isDouble, String checkUserId){
        // The loading dialog opened here is closed in both callbacks of singInRequest.
        if(view != null) view.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // The account travels encrypted, matching the IsEncrpt flag that singInRequest adds to
        // every login request.
        String encrypt= SecurityUtils.encrypt(account);
        map.put("Account", encrypt);
        map.put("Prefix", areaCode);
        map.put("AppSurveyItemId", WelcomeActivity.AppSurveyItemId);
        map.put("AppSurveyItemOptionId", WelcomeActivity.AppSurveyItemOptionId);
        // Type 105 sends the verification value as Code and type 100 as Password; any other type
        // sends neither, leaving only account, prefix and survey ids.
        switch (loginType){
            case 105:
                map.put("Code", verification);
                break;
            case 100:
                map.put("Password", verification);
                break;
            default:
                break;
        }
        singInRequest(map, loginType, verification, isDouble, checkUserId);
    }

    /**
     * 一键登录
     */
    public void signInForOnkey(String accessToken){
        Map<String, Object> map = new HashMap<>();
        map.put("AppSurveyItemId", WelcomeActivity.AppSurveyItemId);
        map.put("AppSurveyItemOptionId", WelcomeActivity.AppSurveyItemOptionId);
        map.put("AppAccessToken", accessToken);
        // One-key login is submitted as type 107 with only the access token and survey ids, no
        // loginCode and no second check.
        singInRequest(map, 107, "", false, "");
    }

    /**
     * 第三方登录
     * @param loginType
     * @param loginCode
     */
    public void singInForOther(int loginType, String loginCode, boolean isDouble, String checkUserId){
        Map<String, Object> map = new HashMap<>();
        map.put("AppSurveyItemId", WelcomeActivity.AppSurveyItemId);
        map.put("AppSurveyItemOptionId", WelcomeActivity.AppSurveyItemOptionId);
        // Type 102 sends the code as UnionId and type 101 as QqUnionId; other types add no
        // identity field.
        switch (loginType){
            case 102:
                map.put("UnionId", loginCode);
                break;
            case 101:
                map.put("QqUnionId", loginCode);
                break;
            default:
                break;
        }
        // The loginCode is passed on so that a failed first attempt can hand it to
        // view.bindMobile.
        singInRequest(map, loginType, loginCode, isDouble, checkUserId);

    }

    /**
     * 登录请求
     * @param params
     * @param loginType
     * @param loginCode 第三方登录 微信 & QQ
     */
    private void singInRequest(Map<String, Object> params, int loginType, String loginCode, boolean isDouble, String checkUserId){
        // Every login request gets its type, the device id and the encryption flag here, so
        // callers only add their own credentials.
        params.put("LoginType", loginType);
        // The device id is read through view.getContext(), so this method expects a view to be
        // attached when it is called.
        params.put("UniqueId", DeviceUtils.getAndroidId(view.getContext()));
        params.put("IsEncrpt", true);
        // The double-check fields are added only when isDouble is true, as on the code login from
        // the secondary check dialog.
        if(isDouble) {
            params.put("StuDoubleCheck", isDouble);
            params.put("CheckUserId", checkUserId);
        }
        addCheckParameter(params);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "singIn..."+response);

                if(view == null) return;
                // The loading dialog is closed before parsing, so it goes away on success, on
                // failure and when the JSON cannot be parsed.
                view.cancelLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(""+response);
                    boolean rstatus = jsonObject.has("Rstatus")?jsonObject.getBoolean("Rstatus"):false;
                    int rcode = jsonObject.has("Rcode") ? jsonObject.getInt("Rcode") : 0;
                    if(rstatus){
                        JSONObject Rdata = jsonObject.has("Rdata") ? jsonObject.getJSONObject("Rdata") : null;
                        // A true status without Rdata ends here, without storing a user or telling
                        // the view.
                        if(Rdata == null) return;
                        mUserBean = new UserBean();
                        mUserBean.setUserId(Rdata.has("UserId")?Rdata.getString("UserId"):"");
                        mUserBean.setDeputyToken(Rdata.has("DeputyToken") ? Rdata.getString("DeputyToken") : "");
                        // Missing fields fall back to defaults: language 101, deputy id -1, an
                        // empty time zone and a time-zone value of 8, stored as 8.0f.
                        mUserBean.setLanguageType(Rdata.has("LanguageType") ? Rdata.getInt("LanguageType") : 101);
                        mUserBean.setDeputyId(Rdata.has("DeputyId") ? Rdata.getInt("DeputyId") : -1);
                        mUserBean.setTimeZone(Rdata.has("TimeZone") ? Rdata.getString("TimeZone") : "");
                        mUserBean.setTimeZoneValue((float) (Rdata.has("TimeZoneValue") ? Rdata.getDouble("TimeZoneValue") : 8));
                        // From this field on a value is also replaced by its default when the key
                        // is present but JSON null; the earlier fields only default on a missing
                        // key.
                        mUserBean.setPlineType(Rdata.has("StudentPlineType") && !Rdata.isNull("StudentPlineType") ? Rdata.getInt("StudentPlineType") : -1);
                        mUserBean.setUserType(Rdata.has("UserType") && !Rdata.isNull("UserType") ? Rdata.getInt("UserType") : -1);
                        mUserBean.setStudentStageType(Rdata.has("StudentStageType") && !Rdata.isNull("StudentStageType") ? Rdata.getInt("StudentStageType") : -1);
                        mUserBean.setUserTypeName(Rdata.has("UserTypeName") && !Rdata.isNull("UserTypeName") ? Rdata.getString("UserTypeName") : "");
                        mUserBean.setCName(Rdata.has("CName") && !Rdata.isNull("CName") ? Rdata.getString("CName") : "");
                        mUserBean.setEName(Rdata.has("EName") && !Rdata.isNull("EName") ? Rdata.getString("EName") : "");
                        String MobileEncrypt = Rdata.has("Mobile") && !Rdata.isNull("Mobile") ? Rdata.getString("Mobile") : "";
                        // Mobile arrives encrypted and is decrypted before it is kept; when it is
                        // absent or null, decrypt receives an empty string.
                        String MobileDecrypt = SecurityUtils.decrypt(MobileEncrypt);
                        mUserBean.setMobile(MobileDecrypt);
                        mUserBean.setPhoto(Rdata.has("Photo") && !Rdata.isNull("Photo") ? Rdata.getString("Photo") : "");
                        mUserBean.setPhotoUrl(Rdata.has("PhotoUrl") && !Rdata.isNull("PhotoUrl") ? Rdata.getString("PhotoUrl") : "");
                        mUserBean.setRegister(Rdata.has("IsRegister") && !Rdata.isNull("IsRegister") ? Rdata.getBoolean("IsRegister") : false);
                        mUserBean.setStudent(Rdata.has("IsStudent") && !Rdata.isNull("IsStudent") ? Rdata.getBoolean("IsStudent") : false);
                        mUserBean.setGray(Rdata.has("IsGray") && !Rdata.isNull("IsGray") ? Rdata.getBoolean("IsGray") : false);

                        //保存用户相关信息
                        SPUtils instance = SPUtils.getInstance("user");
                        // The profile goes into the "user" preferences, the same file loadData
                        // clears on expiry and reads isLogin from.
                        instance.put("UserId", mUserBean.getUserId());
                        instance.put("DeputyToken", mUserBean.getDeputyToken());
                        instance.put("DeputyId", mUserBean.getDeputyId());
                        instance.put("Language", mUserBean.getLanguageType());
                        instance.put("TimeZone", mUserBean.getTimeZone());
                        instance.put("TimeZoneValue", mUserBean.getTimeZoneValue());
                        instance.put("PlineType", mUserBean.getPlineType());
                        instance.put("UserType", mUserBean.getUserType());
                        instance.put("StudentStageType", mUserBean.getStudentStageType());
                        instance.put("UserTypeName", mUserBean.getUserTypeName());
                        instance.put("CName", mUserBean.getCName());
                        instance.put("EName", mUserBean.getEName());
                        instance.put("Mobile", mUserBean.getMobile());
                        instance.put("Photo", mUserBean.getPhoto());
                        instance.put("PhotoUrl", mUserBean.getPhotoUrl());
                        instance.put("IsStudent", mUserBean.isStudent());
                        instance.put("hasSetPassword", mUserBean.isHasSetPassword());
                        instance.put("isGray", mUserBean.isGray());

                        // The language is also copied to the "setting" preferences, which loadData
                        // never clears, so it outlives a logout or an expired session.
                        SPUtils.getInstance("setting").put("Language", mUserBean.getLanguageType());

                        SPUtils.getInstance("setting").put("areaCode", (String) params.get("Prefix"));
                        // 不是新用户 保存登录状态
                        if(!mUserBean.isRegister()) saveLoginStatus();
                        // For a user whose IsRegister is true the login flag is not saved, so the
                        // next loadData clears the "user" data unless saveLoginStatus is called in
                        // the meantime.
                        view.loginSuccess(true, mUserBean.isRegister(), false);

                    }else{
                        // Failures first go to checkAbnormalLogin; only when it returns false does
                        // this choose between binding a mobile and showing a toast.
                        if(!checkAbnormalLogin(response, loginType)) {
                            // A first, non-double attempt of type 102 or 101 asks the view to bind
                            // a mobile with the third-party code; for example, type 102 with
                            // isDouble false and an ordinary error code calls bindMobile(102,
                            // code).
                            if (!isDouble && loginType == 102) {
                                view.bindMobile(loginType, loginCode);
                            } else if(!isDouble && loginType == 101) {
                                view.bindMobile(loginType, loginCode);
                            } else{
                                // Every other failed login, including all double-check retries,
                                // only shows the message for Rcode.
                                view.showToast(ErrorMsg.getMsg(rcode));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                // Network failures log the code and show a generic failure toast after closing the
                // loading dialog.
                LogUtils.e(TAG, "onError..."+code);
                if(view == null) return;
                view.cancelLoadingDialog();
                view.showToast("登录失败");

            }
        }, Api.singIn, params, this);
    }

    /**
     * 判断是否是异常登录结果
     * @param response
     * @param type 登录类型
     * @return true: 异常
     */
    public boolean checkAbnormalLogin(String response, int type){
        // The view gets the first look at the response; if cancelOneKeyLoginLoading returns true,
        // the result counts as abnormal and nothing below runs.
        if(view.cancelOneKeyLoginLoading(response, type)) return true;
        try {
            JSONObject jsonObject = new JSONObject( "" + response);
            // optInt and optJSONObject are used, so missing fields do not throw; Rcode defaults to
            // 0 and Rdata can be null.
            int rcode = jsonObject.optInt("Rcode",0);
            JSONObject Rdata = jsonObject.optJSONObject("Rdata");

            // Codes 2304, 2305, 2303 and 2306 each open a dialog and return true, so the caller
            // shows nothing more; any other code returns false and leaves the failure to the
            // caller.
            switch (rcode){
                case 2304:
                    // The area code falls back to "86" when it is missing, empty or the literal
                    // text "null".
                    String Mprefix = Rdata.optString("Mprefix", "86");
                    if(TextUtils.isEmpty(Mprefix) || "null".equals(Mprefix)) Mprefix = "86";
                    String mobile = Rdata.optString("Mobile");
                    String UserId = Rdata.optString("UserId");
                    String Mobile = SecurityUtils.decrypt(mobile);
                    boolean isBindWechat = Rdata.optBoolean("IsBindWechat", false);
                    boolean isBindQq = Rdata.optBoolean("IsBindQq", false);
                    // The alternate login offered in the dialog depends on the request type: 101
                    // with IsBindWechat set offers 102, 102 with IsBindQq set offers 101, and
                    // anything else passes -1.
                    if(type == 101 && isBindWechat){
                        showSecondaryCheckDialog(Mprefix, Mobile, 102, UserId); // 绑定了微信
                    } else if(type == 102 && isBindQq){
                        showSecondaryCheckDialog(Mprefix, Mobile, 101, UserId); // 绑定了QQ
                    }else {
                        showSecondaryCheckDialog(Mprefix, Mobile, -1, UserId);
                    }
                    return true;
                case 2305:
                    showAbnormalDialog();
                    // The device is reported as an abnormal update: the UserId from Rdata is sent
                    // as Token instead of the check parameters, and go2Next is not called
                    // afterwards.
                    if(Rdata != null) updateEquipmentInfo(false, true, Rdata.optString("UserId"));
                    return true;
                case 2303:
                    showAbnormalDialog();
                    return true;
                case 2306: // 绑定了其他类型
                    showTipsDialog(type);
                    return true;
                default:
                    return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*绑定了其他类型*/
    private void showTipsDialog(int type) {
        // Types 102, 101 and 105 each pick a label for the message; any other type leaves the
        // label empty.
        String tips = "";
        switch (type) {
            case 102:
                tips = "微信";
                break;
            case 101:
                tips = "QQ";
                break;
            case 105:
                tips = "手机号";
                break;
        }

        String content = "您的账号已绑定其他"+tips+"，请使用该" + tips + "账号进行验证";

        // The prompt's only button just dismisses it.
        PromptDialog cancelDialog = new PromptDialog().create(view.getContext(), content, null, "我知道了");
        cancelDialog.setOnClickListener(isCancel -> cancelDialog.cancel());
    }

    /**
     * 显示二次验证提示框
     */
    private void showSecondaryCheckDialog(String areaCode, String mobile, int otherLoginType, String checkUserId){
        if(view == null)  return;
        SecondaryCheckDialog checkDialog =
                new SecondaryCheckDialog.Builder(view.getContext()).setMobile(mobile).setAreaCode(areaCode).setOtherLoginType(otherLoginType).show() ;
        checkDialog.setOnClickListener(new SecondaryCheckDialog.IOnClickListener() {
            @Override
            public void onCancel() {
                checkDialog.cancel();
            }

            @Override
            public void onLogin(String mPrefix, String mobile, String code) {
                // An empty code shows a hint toast and keeps the dialog open.
                if(TextUtils.isEmpty(code)){
                    view.showToast(R.string.login_code_hint);
                    return;
                }
                checkDialog.cancel();
                // The retry is a type 105 code login with isDouble true and the checkUserId from
                // the abnormal response, so singInRequest adds StuDoubleCheck and CheckUserId, and
                // a further failure ends in a toast rather than a binding request.
                singInForCodeOrPassword(105, mPrefix, mobile, code, true, checkUserId);
            }

            @Override
            public void onOtherLogin(boolean isQQLogin) {
                checkDialog.cancel();
                showLoadingDialog();
                // The alternate third-party login goes to the inherited singIn with the
                // double-check flag set and the same checkUserId.
                singIn(isQQLogin,true, checkUserId);
            }

            @Override
            public void getCode() {
                // getCode receives no arguments, so the code is always requested for the area code
                // and mobile taken from the abnormal response.
                getSingInCode(areaCode, mobile);
            }
        });

    }

    /**
     * 显示异常操作窗口
     */
    private void showAbnormalDialog() {
        if(view == null)  return;

        // The dialog gets the account-security rules URL, which its link sends back through
        // showUrl.
        LoginAbnormalDialog dialog = new LoginAbnormalDialog.Builder(view.getContext()).setUrl(Api.account_security_rules).show();
        dialog.setOnClickListener(new LoginAbnormalDialog.IOnClickListener() {
            @Override
            public void onClose() {
                dialog.cancel();
            }

            @Override
            public void showUrl(String url) {
                // The cast below needs the view's context to be an Activity so the slide-up
                // transition can be set.
                Intent intent = new Intent(view.getContext(), WebViewDialogActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "立刻说账号安全规则");
                view.getContext().startActivity(intent);
                ((Activity)view.getContext()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

            }
        });
    }

    /**
     * 用户登录验证接口
     * @param isLogin  true 新登录 false 进入应用
     */
    public void postUserLoginCheck(boolean isLogin) {
        if(view == null) return;

        // The check uses the user currently held by UserInstance, not mUserBean, so it also works
        // when the session was restored by loadData.
        UserBean user = UserInstance.getUser();
        String androidId = DeviceUtils.getAndroidId(view.getContext());

        HashMap<String, Object> map = new HashMap<>();
        map.put("LastLoginTime", user.getLastLoginTime());
        map.put("UniqueId", androidId);
        map.put("IsLogin", true);
        map.put("UserType", user.getUserType());
        map.put("UserId", user.getUserId());
        addCheckParameter(map);

        // The loading dialog is shown only on app entry (isLogin false).
        if (view != null && !isLogin) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "checkUserLoginStatus..." + result);

                try {
                    if (view == null) return;

                    view.cancelLoadingDialog();
                    JSONObject jsonObject = new JSONObject(result + "");
                    // Here Rstatus, Rcode and Rmsg also tolerate JSON null values, falling back to
                    // false, 0 and an empty string.
                    boolean status = jsonObject.has("Rstatus") && !jsonObject.isNull("Rstatus") ? jsonObject.getBoolean("Rstatus") : false;
                    int Rcode = jsonObject.has("Rcode") && !jsonObject.isNull("Rcode") ? jsonObject.getInt("Rcode") : 0;
                    String Rmsg = jsonObject.has("Rmsg") && !jsonObject.isNull("Rmsg") ? jsonObject.getString("Rmsg") : "";

                    if (!status) {
                        // An empty Rmsg or the text "null" is replaced by the ErrorMsg text for
                        // Rcode.
                        if (TextUtils.isEmpty(Rmsg) || "null".equals(Rmsg)) Rmsg = ErrorMsg.getMsg(Rcode);

                        // After a fresh login the error waits in a dialog and login data is
                        // released only on confirmation; on app entry a toast is shown and the
                        // data is released at once.
                        if (isLogin) {
                            checkErrResult(Rmsg);
                        } else {
                            view.showToast(Rmsg);
                            loginInfoRelease();
                        }
                        return;
                    }

                    // On app entry a successful check continues with the device update, whose
                    // success calls go2Next; after a fresh login nothing further happens here.
                    if (!isLogin) updateEquipmentInfo(isLogin, false, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
            }
        }, Api.check_login_status, map, this);
    }

    /**
     * 显示错误信息，确认后释放登录信息
     * @param msg  错误信息
     */
    public void checkErrResult(String msg) {
        // An empty message shows no dialog, and the login data is not released.
        if(TextUtils.isEmpty(msg))return;
        PromptDialog dialog = new PromptDialog();
        dialog.create(view.getContext(), msg, null, ResUtil.getString(view.getContext(), R.string.ok));
        dialog.setOnClickListener(isCancel -> {
            dialog.cancel();
            loginInfoRelease();
        });
    }

    /**
     * 更新设备信息
     */
    public void updateEquipmentInfo(boolean isLogin, boolean isAbnormalUpdate, String accessToken){
        // Shared by the app-entry path, which moves on to the next screen, and the abnormal-login
        // path, which only reports the device.
        if(view == null) return;

        String ipAddress = DeviceUtils.getIPAddress(view.getContext());
        String androidId = DeviceUtils.getAndroidId(view.getContext());
        String equipmentModel = Build.MODEL;
        String equipmentVersion = Build.VERSION.RELEASE;
        String appVersion = AppUtils.getAppVersionName();
        // Without an app version name the method returns before showing a dialog or sending
        // anything.
        if(TextUtils.isEmpty(appVersion)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("EquipmentType", EquipmentType_Android);
        map.put("UniqueId", androidId);
        map.put("IpAddress", ipAddress);
        map.put("EquipmentModel", equipmentModel);
        map.put("EquipmentVersion", equipmentVersion);
        map.put("AppVersion", appVersion);
        // An abnormal update sends the given value as Token in place of the shared check
        // parameters.
        if(isAbnormalUpdate){
            map.put("Token",accessToken);
        }else {
            addCheckParameter(map);
        }
        if (!isLogin) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "updateEquipmentInfo..."+result);
                if(view == null) return;
                // go2Next runs only for the normal app-entry update, where isLogin and
                // isAbnormalUpdate are both false.
                view.cancelLoadingDialog();
                //isAbnormalUpdate 是否异常登录的更新
                if(!isLogin && !isAbnormalUpdate) view.go2Next();

            }

            @Override
            public void onError(int code) {
                if(view == null) return;
                view.cancelLoadingDialog();
            }
        }, Api.app_update_user_equipment_info, map, this);
    }

    @Override
    public void onUnionIdResult(int type, String code, String name, boolean isDouble, String checkUserId) {
        // Third-party authorization results are sent on as logins, with the double-check flag and
        // checkUserId carried through.
        singInForOther(type, code, isDouble, checkUserId);
    }

    @Override
    public void onAuthorizationErrorOrCancel() {
        // The loading dialog shown for the authorization is closed when it fails or is cancelled.
        if(view != null)view.cancelLoadingDialog();
    }

    //保存登录状态
    public void saveLoginStatus(){
       if(mUserBean == null) return;
        //登录成功
        SPUtils.getInstance("user").put("isLogin", true);
    }

    public void getCopWechatBindInfo() {
        JSONObject params = new JSONObject();
        // This request builds a JSONObject and posts it as a string, using addCheckParams rather
        // than the map-based addCheckParameter used by the other requests.
        addCheckParams(params);

        if(view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG,"getCopWechatBindInfo..."+result);
                if(view == null) return;
                view.cancelLoadingDialog();
                handleJson(result, true);
                ShowWechatBean wechatBean = GsonInstance.getGson().fromJson(result, ShowWechatBean.class);
                // A false status hands null to the view, so it receives a call either way.
                if (wechatBean.getStatus()) {
                    view.onCopWechatBindInfo(wechatBean.getData());
                } else {
                    view.onCopWechatBindInfo(null);
                }
            }

            @Override
            public void onError(int code) {
                if(view == null) return;
                view.cancelLoadingDialog();
            }
        }, Api.is_bind_cop_wechat, params.toString(), this);
    }

    /*设置弹窗*/
    public void getPopUpInfo(int location) {
        // Does nothing when the presenter was built without a PopUpInfoView.
        if (mPopUpInfoPresenter != null) {
            mPopUpInfoPresenter.getPopUpInfo(location);
        }
    }

    /**
     * 云导校验
     * @param account
     * @param prefix
     * @param captchaId
     * @param randstr
     * @param captcha
     */
    public void checkYunDao(String account, String prefix, String captchaId, String randstr, String captcha) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Account", account);
        map.put("Prefix", prefix);
        map.put("CaptchaId", captchaId);
        map.put("Captcha", captcha);
        map.put("Randstr", randstr);
        addCheckParameter(map);
        // Language 101 and TimeZone 8 are put after addCheckParameter, so they replace any
        // same-named entries it added, and any DeputyId entry is taken out.
        map.put("Language", 101);
        map.put("TimeZone", 8);
        map.remove("DeputyId");

        if(view != null) view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("");
                if (view == null || TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("Rstatus");
                    String Rmsg = jsonObject.has("Rmsg") ? jsonObject.getString("Rmsg"):"";
                    view.cancelLoadingDialog();
                    view.checkYunDaoResult(status, Rmsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                LogUtils.d("");
                if(view == null) return;
                // The failure code goes to the view's handler before the loading dialog is closed.
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.check_yundao, map, this);
    }

}
