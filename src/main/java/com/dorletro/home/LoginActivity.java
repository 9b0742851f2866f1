/*
 * Runs a login screen that signs users in by SMS code, by password (phone or email) or through a
 * third-party account, then sends them to the right next page. Click handlers check the input
 * locally and pass it to the presenter. The presenter answers through the view callbacks:
 * checkYunDaoResult and getSingInCodeResult drive the resend countdown, bindMobile asks for a
 * phone binding, and loginSuccess starts the routing chain. That chain runs go2Next, then
 * onCopWechatBindInfo, then go2MainProcess, and it reads the intent-derived fields fromDetail,
 * arrangeCourseId and isVisitorLogin plus the flags mReLogin and mRegister. initView returns the
 * presenter that initData and every later handler call.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.Interface.IOnCaptchaListener;
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.LoginDelayBean;
import com.dorletro.bean.LoginSuccessEvent;
import com.dorletro.bean.PopUpInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ShowWechatBean;
import com.dorletro.booking.BookingFragment;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.constant.Api;
import com.dorletro.constant.ModuleSwitch;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.CurriculumFragment;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.WebviewCaptchaDialog;
import com.dorletro.home.presenter.LoginPresenter;
import com.dorletro.home.view.LoginView;
import com.dorletro.home.view.PopUpInfoView;
import com.dorletro.manager.SDKInitManager;
import com.dorletro.personal.MyServiceActivity;
import com.dorletro.personal.PersonalFragment;
import com.dorletro.utils.SecurityUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LoginView so the presenter can call back into this screen, and PopUpInfoView so it
 * can deliver popup info requested after login.
 */
public class LoginActivity extends SyvaNoActivity<LoginPresenter> implements LoginView, PopUpInfoView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.numberTv)
    UnicodeTextView numberTv;
    @BindView(R.id.numberLayout)
    LinearLayout numberLayout;
    @BindView(R.id.userNameEt)
    UnicodeEditText userNameEt;
    @BindView(R.id.codeEt)
    UnicodeEditText codeEt;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.getCodeTv)
    UnicodeTextView getCodeTv;
    @BindView(R.id.codeLayout)
    LinearLayout codeLayout;
    @BindView(R.id.passwordEt)
    UnicodeEditText passwordEt;
    @BindView(R.id.passwordLayout)
    LinearLayout passwordLayout;
    @BindView(R.id.forgetPasswordTv)
    UnicodeTextView forgetPasswordTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.wxLoginTv)
    UnicodeTextView wxLoginTv;
    @BindView(R.id.qqLoginTv)
    UnicodeTextView qqLoginTv;
    @BindView(R.id.passwordTypeTv)
    UnicodeTextView passwordTypeTv;
    @BindView(R.id.registerLoginTypeTv)
    UnicodeTextView registerLoginTypeTv;

    /**
     * 登录成功后是否进入课程详情页
     */
    private boolean fromDetail = false;
    /**
     * Course id from the launching intent, forwarded to CourseDetailActivity or packed into
     * LoginDelayBean when fromDetail is set.
     */
    private String arrangeCourseId;

    /**
     * 密码登录还是验证码登录
     */
    private boolean isPasswordLogin = false;

    /**
     * 是否显示了登录密码
     */
    private boolean isShowPassword = false;
    /**
     * 游客登录，成功后返回上一页
     */
    private boolean isVisitorLogin = false;

    /**
     * Request codes that onActivityResult matches against; BIND_RESULT_CODE is used by bindMobile
     * and SELECT_COUNTRY by the area-code picker.
     */
    private static final int BIND_RESULT_CODE = 10;

    /**
     * With RESULT_OK this request saves login status and completes login, and with any other
     * result it clears the stored user.
     */
    private static final int SET_PASSWORD = 11;

    private static final int SELECT_COUNTRY = 13;

    /**
     * 登录后传给首页的 fromLogin 参数
     */
    private boolean mReLogin = false;
    /**
     * Set in loginSuccess and reset to false in go2Next after it has been read, so only the first
     * pass through the routing chain treats the login as a registration.
     */
    private boolean mRegister = false;

    @BindView(R.id.showPassword)
    UnicodeTextView showPassword;

    @Override
    protected boolean saveStatus() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter initView(Bundle savedInstanceState) {
        // When third-party login is switched off, both provider buttons are hidden, so their click
        // cases cannot be reached.
        if (ModuleSwitch.disableAuthLogin) {
            wxLoginTv.setVisibility(View.GONE);
            qqLoginTv.setVisibility(View.GONE);
        }
        // Restores the saved area code with a "+" prefix, and login strips the prefix again. When
        // nothing is saved, the layout's default label is kept.
        String areaCode = SPUtils.getInstance("setting").getString("areaCode");
        if (!TextUtils.isEmpty(areaCode)) {
            numberTv.setText("+" + areaCode);
        }
        return new LoginPresenter(this, this);
    }

    @Override
    public void initData() {
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        isVisitorLogin = getIntent().getBooleanExtra("isVisitorLogin", false);
        //风控拦截
        boolean isRiskManagement = getIntent().getBooleanExtra("isShowRiskManagement", false);
        String result = getIntent().getStringExtra("result");
        int riskCode = getIntent().getIntExtra("loginType", -1);
        // A risk-control launch passes the server result and a login type (-1 when absent) to the
        // abnormal-login check instead of the normal data load.
        if (isRiskManagement) {
            presenter.checkAbnormalLogin(result, riskCode);
        } else {
            presenter.loadData();
        }
    }


    @Override
    public void initEvent() {
    }

    @OnClick({R.id.forgetPasswordTv, R.id.getCodeTv, R.id.protocolTv, R.id.userProtocolTv, R.id.registerLoginTypeTv,
        R.id.loginBtn, R.id.childrenProtocolTv, R.id.numberLayout, R.id.wxLoginTv, R.id.qqLoginTv, R.id.showPassword,
        R.id.passwordTypeTv, R.id.skipTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.numberLayout:
                Intent intent = new Intent(this, CountrySelectActivity.class);
                // The picked code comes back in onActivityResult under SELECT_COUNTRY.
                startActivityForResult(intent, SELECT_COUNTRY);
                break;

            case R.id.getCodeTv:
                //获取验证码
                getSingInCode();
                break;
            case R.id.registerLoginTypeTv:
            case R.id.passwordTypeTv:
                // Both toggle buttons flip the same flag, and only one of them is visible at a
                // time. In password mode the username field accepts free text so an email fits,
                // and the code row and tips are hidden. The forgot-password link is shown, and the
                // toggle swaps to the button that switches back.
                isPasswordLogin = !isPasswordLogin;
                titleTv.setText(isPasswordLogin ? R.string.account_login : R.string.kj_login_title);
                userNameEt.setHint(isPasswordLogin ? "请输入手机号/邮箱" : "请输入手机号");
                userNameEt.setInputType(isPasswordLogin ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
                codeLayout.setVisibility(isPasswordLogin ? View.GONE : View.VISIBLE);
                tipsTv.setVisibility(isPasswordLogin ? View.GONE : View.VISIBLE);
                passwordLayout.setVisibility(isPasswordLogin ? View.VISIBLE : View.GONE);
                forgetPasswordTv.setVisibility(isPasswordLogin ? View.VISIBLE : View.GONE);
                passwordTypeTv.setVisibility(isPasswordLogin ? View.GONE : View.VISIBLE);
                registerLoginTypeTv.setVisibility(isPasswordLogin ? View.VISIBLE : View.GONE);
                break;
            case R.id.forgetPasswordTv:
                //跳转找回密码页面
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.userProtocolTv://用户协议
                showProtocol(Api.profile_user_agreement, "用户协议");
                break;
            case R.id.protocolTv://隐私政策
                showProtocol(Api.profile_agreement, "用户隐私保护政策");
                break;
            case R.id.childrenProtocolTv://儿童隐私政策
                showProtocol(Api.children_privacy_policy, "儿童隐私政策说明");
                break;
            case R.id.loginBtn://登录
                // The agreement markers are written on every login tap, before login() runs its
                // checks.
                saveAgreeAgreementTime();
                if (isPasswordLogin) {
                    // Type 100 means password and 105 means SMS code. login() uses the type to
                    // decide whether an email is accepted and which empty-input message to show.
                    login(100, passwordEt.getText().toString().trim());
                } else {
                    login(105, codeEt.getText().toString().trim());
                }
                break;
            case R.id.wxLoginTv:
                // Third-party login needs the agreement box ticked. Otherwise a prompt appears,
                // and confirming it ticks the box and resumes the same provider's login.
                if (!checkbox.isChecked()) {
                    showProtocolTipsDialog(false);
                    return;
                }
                otherLogin(false);
                break;
            case R.id.qqLoginTv:
                if (!checkbox.isChecked()) {
                    showProtocolTipsDialog(true);
                    return;
                }
                otherLogin(true);
                break;
            case R.id.showPassword:
                //显示密码
                isShowPassword = !isShowPassword;
                // Swapping the transformation method shows or masks the characters without
                // changing the field's text.
                if (isShowPassword) {
                    showPassword.setText(R.string.show_password_icon);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPassword.setText(R.string.un_show_password_icon);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.skipTv:
                // Skipping opens the main page with no login and closes this screen.
                Intent intentM = new Intent(this, MainActivity.class);
                startActivity(intentM);
                finish();
                break;
        }
    }

    /**
     * The loading dialog opens before the presenter call. qqLogin picks the provider, with true
     * for QQ and false for WeChat.
     */
    private void otherLogin(boolean qqLogin) {
        showLoadingDialog();
        saveAgreeAgreementTime();
        presenter.singIn(qqLogin);
    }

    /**
     * Stores -1 under each of the three agreement update-time keys in the "user" preferences.
     */
    private void saveAgreeAgreementTime() {
        SPUtils.getInstance("user").put("agreeUserAgreementUpdateTime", -1L);
        SPUtils.getInstance("user").put("agreePrivacyAgreementUpdateTime", -1L);
        SPUtils.getInstance("user").put("agreeChildrenAgreementUpdateTime", -1L);
    }

    /**
     * Opens the document in a web dialog that slides in from the bottom, titled with the given
     * text.
     */
    private void showProtocol(String url, String title) {
        Intent intent = new Intent(LoginActivity.this, WebViewDialogActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * The dialog text is built by addClickablePart, so each document title in it can be tapped.
     * The confirm listener ticks the checkbox, closes the dialog and calls otherLogin with the
     * same provider flag.
     */
    private void showProtocolTipsDialog(boolean isQQDialog) {
        PromptDialog protocolTipsDialog = new PromptDialog();
        protocolTipsDialog.create(this, "温馨提示", addClickablePart("是否已阅读并同意" + "《用户协议》《用户隐私保护政策》和《儿童隐私政策说明》"), null, "阅读并同意");
        protocolTipsDialog.setOnClickListener(v -> {
            checkbox.setChecked(true);
            protocolTipsDialog.cancel();
            otherLogin(isQQDialog);
        });
    }

    /**
     * Finds each bracketed title with indexOf and covers it with a ClickableSpan that opens the
     * matching document and is drawn orange without underline. With the prompt's text, the
     * 8-character lead-in puts the user agreement at 8..14, the privacy policy at 14..24 and,
     * after the 和 at 24, the children's policy at 25..35.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append(str);
        int idx = str.indexOf("《用户协议》");
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight keeps the tapped span from flashing a background color.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(LoginActivity.this.getResources().getColor(android.R.color.transparent));
                }
                showProtocol(Api.profile_user_agreement, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setUnderlineText(false);
            }
        }, idx, idx + "《用户协议》".length(), 0);

        int idx1 = str.indexOf("《用户隐私保护政策》");
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(LoginActivity.this.getResources().getColor(android.R.color.transparent));
                }
                showProtocol(Api.profile_agreement, "用户隐私保护政策");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setUnderlineText(false);
            }
        }, idx1, idx1 + "《用户隐私保护政策》".length(), 0);

        int idx2 = str.indexOf("《儿童隐私政策说明》");
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(LoginActivity.this.getResources().getColor(android.R.color.transparent));
                }
                showProtocol(Api.children_privacy_policy, "儿童隐私政策说明");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setUnderlineText(false);
            }
        }, idx2, idx2 + "《儿童隐私政策说明》".length(), 0);


        return spannableStr;
    }

    /**
     * 登录
     */
    private void login(int loginType, String codeOrPassword) {
        // The area label "+86" becomes "86", which isRightPhoneNumber compares against.
        String userName = userNameEt.getText().toString().trim();
        String countryCode = numberTv.getText().toString().trim().replaceAll("\\+", "");

        //判断电话号码的合法性
        if (!(loginType == 100 && userName.contains("@")) && !isRightPhoneNumber(userName, countryCode)) {
            return;
        }

        //对输入的密码或验证码做判空校验
        if (TextUtils.isEmpty(codeOrPassword)) {
            if (loginType == 100) {
                showToast(R.string.login_password_hint);
            } else if (loginType == 105) {
                showToast(R.string.login_code_hint);
            }
            return;
        }


        if (!checkbox.isChecked()) {
            showToast(R.string.agree_protocol_tips);
            return;
        }
        // Reaching this call means the phone or email check, the non-empty check and the agreement
        // check have all passed.
        presenter.singInForCodeOrPassword(loginType, countryCode, userName, codeOrPassword);
    }

    /**
     * Requesting a code first validates the phone and then shows a captcha dialog. Only a captcha
     * success calls the presenter, passing the ticket, random string and captcha value, while
     * close and failure just dismiss the dialog. The countdown starts later, in checkYunDaoResult.
     */
    private void getSingInCode() {
        String userName = userNameEt.getText().toString().trim();
        String countryCode = numberTv.getText().toString().trim().replaceAll("\\+", "");
        if (!isRightPhoneNumber(userName, countryCode)) {
            return;
        }
        WebviewCaptchaDialog webviewCaptchaDialog = new WebviewCaptchaDialog();
        webviewCaptchaDialog.show(this, new IOnCaptchaListener() {
            @Override
            public void onSuccess(String ticket, String randStr, String captcha) {
                webviewCaptchaDialog.dismiss();
                presenter.checkYunDao(userName, countryCode, ticket, randStr, captcha);
            }

            @Override
            public void onClose() {
                webviewCaptchaDialog.dismiss();
            }

            @Override
            public void onFailed() {
                webviewCaptchaDialog.dismiss();
            }
        });
    }


    /**
     * Rejects an empty name first. Otherwise area code 86 needs exactly 11 characters and any
     * other code needs 7 to 12, and in both cases a leading 0 is rejected. For example,
     * "13800000000" with 86 passes, while "0123456" with 44 passes the length rule but fails the
     * leading-zero rule.
     */
    private boolean isRightPhoneNumber(String userName, String countryCode) {
        if (TextUtils.isEmpty(userName)) {
            Toast toast = Toast.makeText(this, this.getResources().getText(R.string.login_username_hint), Toast.LENGTH_SHORT);
            toast.show();
            // The shown toast is also handed to the tracking agent.
            VdsAgent.showToast(toast);
            return false;
        } else if (!"86".equals(countryCode)) {
            if (userName.length() > 12 || userName.length() < 7) {
                showToast(R.string.login_oversea_warning);
                return false;
            }
        } else {
            if (userName.length() != 11) {
                showToast(R.string.phone_number_hint_11);
                return false;
            }
        }

        if (userName.startsWith("0")) {
            showToast("首位号码不能为0");
            return false;
        }

        return true;
    }

    /**
     * The single countdown timer shared by waitCode, its own task and onDestroy; it is null
     * whenever no countdown is running.
     */
    private Timer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops the timer thread from posting updates to views that no
        // longer exist.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Replaces any running countdown and ticks every 1000 ms starting at once. Each tick is posted
     * to the UI thread through getCodeTv, so the counter only changes there. time starts at 60 and
     * is decremented before display, so the label shows 59 down to 1. The tick that finds time at
     * 1 cancels the timer, re-enables the button and restores the send text.
     */
    public void waitCode() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int time = 60;

            @Override
            public void run() {
                getCodeTv.post(() -> {
                    if (time > 1) {
                        time--;
                        getCodeTv.setText("重新发送(" + time + ")s");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        getCodeTv.setEnabled(true);
                        getCodeTv.setText(ResUtil.getString(LoginActivity.this, R.string.send_code));
                    }

                });
            }
        }, 0, 1000);

    }

    /**
     * On success the button is disabled for the countdown. On failure a non-empty message is
     * toasted in the center and the button is left as it was.
     */
    @Override
    public void checkYunDaoResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            getCodeTv.setEnabled(false);
            waitCode();
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.getInstance().showInCenter(msg);
            }
        }
    }

    /**
     * Records the flags, refreshes the user, and requests popup types 102 and 101. A registration
     * is reported to analytics with the encrypted user id. Non-students and registrations go
     * straight to go2Next. A student with isFortressOnline runs the login check on a background
     * thread and continues at once. Any other student goes only to the presenter's check, and
     * go2Next is not called here.
     */
    @Override
    public void loginSuccess(boolean isReLogin, boolean isRegister, boolean isFortressOnline) {
        mReLogin = isReLogin;
        mRegister = isRegister;
        UserInstance.init(); //刷新人员资料

        presenter.getPopUpInfo(102);
        presenter.getPopUpInfo(101);

        if (mRegister) {
            //给友盟推送当前用户信息
            MobclickAgent.onProfileSignIn(SecurityUtils.encrypt(UserInstance.getUser().getUserId()));
        }

        if (!SPUtils.getInstance("user").getBoolean("IsStudent") || mRegister) {
            go2Next();
        } else {
            if (isFortressOnline) {
                ThreadUtils.runOnSubThread(() -> {
                    presenter.postUserLoginCheck(isFortressOnline);
                });
                go2Next();
            } else {
                presenter.postUserLoginCheck(false);
            }
        }
    }


    /**
     * 绑定手机号
     *
     * @param loginType 登录类型
     * @param unionId   三方账号 id
     */
    @Override
    public void bindMobile(int loginType, String unionId) {
        // A RESULT_OK reply from the binding page comes back in onActivityResult and finishes as
        // loginSuccess(true, isRegister, false).
        Intent intent = new Intent(this, BindMobileActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("UnionId", unionId);
        startActivityForResult(intent, BIND_RESULT_CODE);
    }


    /**
     * Initializes SDKs, starts the login check service, clears mRegister and broadcasts the reload
     * events. Stage type 4 then goes straight to go2MainProcess. Every other stage waits for the
     * WeChat bind info, which arrives in onCopWechatBindInfo.
     */
    @Override
    public void go2Next() {
        SDKInitManager.getInstance().init(getApplicationContext());
        startLoginCheckService();
        if (mRegister) {
            mRegister = false;
        }
        initLoginStatus();
        if (UserInstance.getUser().getStudentStageType() == 4) {
            go2MainProcess();
        } else {
            presenter.getCopWechatBindInfo();
        }
    }

    /**
     * Saves the login state through the presenter, then posts a reload event for each listed
     * fragment class. It also sets the static isReloginSuccess flags on three of those fragment
     * classes.
     */
    private void initLoginStatus() {
        presenter.saveLoginStatus();
        EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(CurriculumFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(PersonalFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        // The calendar event carries extra arguments, true and "getCalendarList", that the other
        // events do not.
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));

        ListFragment.isReloginSuccess = true;
        ScheduleCalendarFragment.isReloginSuccess = true;
        BookingFragment.isReloginSuccess = true;
    }

    @Override
    public void onCopWechatBindInfo(ShowWechatBean.DataBean dataBean) {
        // A null result counts the same as show being true. The routing fields are packed into
        // LoginDelayBean for MyServiceActivity, and this screen finishes without going through
        // go2MainProcess.
        if (dataBean == null || dataBean.getShow()) {
            Intent intent = new Intent(this, MyServiceActivity.class);
            intent.putExtra("fromPersonalPage", false);
            LoginDelayBean bean = new LoginDelayBean();
            bean.arrangeCourseId = arrangeCourseId;
            bean.fromDetail = fromDetail;
            bean.isVisitorLogin = isVisitorLogin;
            bean.mReLogin = mReLogin;
            intent.putExtra("delayBean", bean);
            startActivity(intent);
            finish();
        } else {
            go2MainProcess();
        }
    }

    /**
     * 进入下一步：课程详情页或首页，游客登录时返回上一页
     */
    private void go2MainProcess() {
        // Visitor login wins over everything else: it posts LoginSuccessEvent, returns RESULT_OK
        // to the caller and opens no new page. Otherwise fromDetail chooses the course page over
        // the main page, and only the main page receives mReLogin as fromLogin.
        Intent intent = new Intent();
        if (isVisitorLogin) {
            EventBus.getDefault().post(new LoginSuccessEvent());
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (fromDetail) {
            intent.setClass(this, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", arrangeCourseId);
        } else {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("fromLogin", mReLogin);
        }
        startActivity(intent);
        finish();
    }


    /**
     * Not started when the "user" preferences mark the session as proxy. A failure to start the
     * service is logged and ignored, so routing continues.
     */
    private void startLoginCheckService() {
        if (!SPUtils.getInstance("user").getBoolean("isProxy")) {
            try {
                startService(new Intent(this, LoginCheckService.class));
            } catch (Exception e) {
                LogUtils.w("start service error");
            }
        }
    }

    /**
     * A failed send re-enables the button, and a successful one starts the countdown.
     */
    @Override
    public void getSingInCodeResult(boolean isSuccess) {
        if (isSuccess) {
            waitCode();
        } else {
            getCodeTv.setEnabled(true);
        }
    }

    /**
     * Only RESULT_OK branches read data, and they do not call super. A non-OK result for
     * SET_PASSWORD releases the user and clears the "user" preferences, which undoes the partial
     * login. All other non-OK results go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BIND_RESULT_CODE:
                    boolean isRegister = data.getBooleanExtra("isRegister", false);
                    loginSuccess(true, isRegister, false);
                    break;
                case SELECT_COUNTRY:
                    String areaCode = data.getStringExtra("areaCode");
                    // The returned value is shown as it is, and login later strips any "+" from
                    // it.
                    numberTv.setText(areaCode);
                    break;
                case SET_PASSWORD:
                    presenter.saveLoginStatus();
                    // Saves login status before running loginSuccess as a re-login that is not a
                    // registration.
                    loginSuccess(true, false, false);
                    break;
            }
        } else if (requestCode == SET_PASSWORD) {
            UserInstance.release();
            SPUtils.getInstance("user").clear();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jumpBackNode();
    }

    /**
     * Always returns false; this screen takes no action on one-key login loading.
     */
    @Override
    public boolean cancelOneKeyLoginLoading(String response, int type) {
        return false;
    }

    /**
     * The popup data requested in loginSuccess arrives here and is not used by this screen.
     */
    @Override
    public void getPopUpInfo(PopUpInfoBean.DataBean dataBean) {

    }
}
