/*
 * Runs the splash and entry screen. It reads launch extras and an optional deep link to decide
 * where to go next. If a saved promo image exists, it shows the image with a skip button and a
 * five-second countdown. It makes sure the user agrees to the agreements before continuing. It
 * then either routes straight to a target screen or starts one-key phone login through
 * PhoneNumberAuthHelper. Login results come back from LoginPresenter through the LoginView
 * callbacks and lead to the main flow. The shared fields nodeType, timer, isPlaceActivity and the
 * login flags tie these steps together, so their order matters.
 */
package com.dorletro.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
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
import com.dorletro.common.WebViewActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.CurriculumFragment;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.AgreementHintDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.presenter.LoginPresenter;
import com.dorletro.home.view.LoginView;
import com.dorletro.home.view.PopUpInfoView;
import com.dorletro.manager.SDKInitManager;
import com.dorletro.personal.MyPreMeetingActivity;
import com.dorletro.personal.MyServiceActivity;
import com.dorletro.personal.PersonalFragment;
import com.dorletro.utils.UrlUtil;
import com.dorletro.utils.Util;
import com.dorletro.wxapi.RedirectWechatUtil;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.ActivityUtils;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ImageLoadingRequestListener;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the view for LoginPresenter, which is created in initView. It receives login results
 * through LoginView and PopUpInfoView, and handles taps on the skip button and the promo image as
 * the click listener.
 */
public class WelcomeActivity extends SyvaNoActivity<LoginPresenter> implements LoginView, PopUpInfoView, View.OnClickListener {



    public static int AppSurveyItemOptionId = -1;
    /**
     * Request codes sent with startActivityForResult and checked in onActivityResult; the two
     * values must stay distinct.
     */
    private static final int SET_PASSWORD = 11;
    private static final int SELECT_PLACE = 12;
    @BindView(R.id.btn_second)
    Button btn_second;
    @BindView(R.id.btn_jumoover)
    Button btn_jumoover;
    public static int AppSurveyItemId = -1;
    private ImageView imageView;
    /**
     * Set to true only when a "classdetail" deep link carries parameters.
     */
    private boolean isDetail = false;
    private boolean isLogin;
    /**
     * Empty unless a deep link names a node; toWhere switches on it, so an empty value falls
     * through to the login branch.
     */
    private String nodeType = "";
    private String arrangeCourseId;
    private String mMeetingId;
    private String token;
    private boolean mReLogin = false;
    private boolean mRegister = false;
    /**
     * Filled in onResume from the first cached start-page entry and read in onClick to pick the
     * promo target; it stays null when no promo was parsed, and onClick then does nothing.
     */
    private PopUpInfoBean.DataBean popUpDataBean;
    /**
     * When true, a successful login only posts LoginSuccessEvent and returns RESULT_OK to the
     * caller instead of opening a new screen.
     */
    private boolean isVisitorLogin = false;
    /**
     * When true, a successful login reopens CourseDetailActivity with arrangeCourseId instead of
     * MainActivity.
     */
    private boolean fromDetail = false;

    /**
     * One timer shared by the two-second delay in goNext and the countdown in startBackwards;
     * every navigation path cancels it so toWhere does not run twice, and onDestroy releases it.
     */
    private Timer timer;
    /**
     * Created in onKeyLoginSdkInit, which runs from goNext; loginSuccess, cancelOneKeyLoginLoading
     * and onActivityResult dereference it, so it must be created before any of them run.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;


    @Override
    public LoginPresenter initView(Bundle savedInstanceState) {
        // Lays the content out as if fullscreen so the splash image can cover the status bar area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        imageView = findViewById(R.id.imageView);
        return new LoginPresenter(this,this);
    }

    @Override
    public void initData() {
        // These extras are read before the deep link, so a "classdetail" link with parameters
        // overwrites arrangeCourseId.
        isVisitorLogin = getIntent().getBooleanExtra("isVisitorLogin", false);
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");

        //外部应用通过url跳转过来的H5界面跳转过来的
        final String data = getIntent().getDataString();
        // A deep link must start with the app's own scheme-and-host prefix; any other data string
        // is ignored and nodeType stays empty.
        if (!TextUtils.isEmpty(data)) {
            if (data.startsWith("likeshuo://www.likeshuo.com/")) {
                UserInstance.init();
                UrlUtil.UrlEntity urlEntity = UrlUtil.parse(data);
                // With no node name, the method returns before nodeType is set, so navigation
                // later takes the default login path.
                if (TextUtils.isEmpty(urlEntity.nodeName)) {
                    return;
                }
                nodeType = urlEntity.nodeName;
                // Each known node stores only the parameters that toWhere later needs; unknown
                // nodes keep nodeType but match no case in toWhere.
                switch (nodeType) {
                    case "classdetail":
                        if (urlEntity.params != null) {
                            isDetail = true;
                            arrangeCourseId = urlEntity.params.get("ArrangeCourseId");
                            // Missing parameters are turned into empty strings so the extras
                            // passed on in toWhere are never null.
                            arrangeCourseId = TextUtils.isEmpty(arrangeCourseId) ? "" : arrangeCourseId;
                            token = urlEntity.params.get("Token");
                            token = TextUtils.isEmpty(token) ? "" : token;
                            // Missing Language falls back to 101 and missing TimeZone to 8. For
                            // example, TimeZone=5.5 gives 5.5f, while a non-numeric value throws
                            // NumberFormatException here, because this method catches nothing.
                            int languageType = TextUtils.isEmpty(urlEntity.params.get("Language")) ? 101 : Integer.parseInt(urlEntity.params.get("Language"));
                            float timeZoneValue = TextUtils.isEmpty(urlEntity.params.get("TimeZone")) ? 8 : Float.parseFloat(urlEntity.params.get("TimeZone"));
                            // The link's Token value is stored as the user id on the shared user
                            // instance.
                            UserInstance.getUser().setUserId(token);
                            UserInstance.getUser().setLanguageType(languageType);
                            UserInstance.getUser().setTimeZoneValue(timeZoneValue);
                        }
                        break;
                    case "videoconference":
                        if (urlEntity.params != null) {
                            mMeetingId = urlEntity.params.get("meetingid");
                            mMeetingId = TextUtils.isEmpty(mMeetingId) ? "" : mMeetingId;
                        }
                        break;
                    case "home":
                        break;
                }
            }
        }
    }

    @Override
    public boolean changeStatusBarTranslucent() {
        return true;
    }

    @Override
    protected boolean saveStatus() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initEvent() {
        btn_jumoover.setOnClickListener(this);
        imageView.setOnClickListener(this);

    }



    /**
     * Countdown value shown on btn_second; it is reset to 5 each time a promo image loads and
     * decremented once per second by startBackwards.
     */
    private int mSeconds = 5;
    /**
     * False only on the first onResume, which runs the promo and agreement flow; after that, a
     * resume only restarts a visible countdown.
     */
    private boolean isPlaceActivity = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPlaceActivity) {
            //显示运营首页小图片
            if (SPUtils.getInstance("user").getBoolean("isLogin")
                    && !TextUtils.isEmpty(SPUtils.getInstance("pop_up_info").getString("operate_start_page_info"))) {
                try {
                    String operate_start_page_info = SPUtils.getInstance("pop_up_info").getString("operate_start_page_info");
                    JSONArray arr = new JSONArray(operate_start_page_info);
                    if (arr.length() > 0) {

                        // Only the first array entry and the first image URL are used; an empty
                        // URL returns without calling checkAgreement, so the flow stops here.
                        popUpDataBean = GsonInstance.getGson().fromJson(arr.get(0).toString(), PopUpInfoBean.DataBean.class);
                        String url = popUpDataBean.getPopImgUrlList().get(0);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                         // Both listener callbacks end in checkAgreement, so the flow continues
                         // whether or not the image loads.
                         new ImageLoadBuilder(this)
                                .addListener(new ImageLoadingRequestListener() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // Hiding the skip button makes goNext schedule its fixed
                                        // two-second jump instead of waiting for the countdown.
                                        btn_jumoover.setVisibility(View.GONE);
                                        btn_second.setVisibility(View.GONE);
                                        checkAgreement();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // The countdown starts here only if the agreement is
                                        // already accepted; otherwise onAgree starts it once the
                                        // user accepts.
                                        btn_jumoover.setVisibility(View.VISIBLE);
                                        btn_second.setVisibility(View.VISIBLE);
                                        mSeconds = 5;
                                        btn_second.setText(mSeconds + "s");
                                        if (SPUtils.getInstance("setting").getBoolean("agree_agreement", false)) {
                                            startBackwards();
                                        }
                                        checkAgreement();
                                        return false;
                                    }
                                })
                                .load(url)
                                .into(imageView)
                                .needCache(true)
                                .error(R.drawable.welcome)
                                .build();
                    } else {
                        checkAgreement();
                    }
                } catch (Exception e) {
                    LogUtils.d("");
                    checkAgreement();
                }
            } else {
                checkAgreement();
            }
        } else {
            // On a later resume, such as after returning from PlaceActivity, the countdown
            // restarts from the current mSeconds only if it was showing and a timer had been
            // created.
            if (btn_second.getVisibility() == View.VISIBLE && timer != null) {
                startBackwards();
            }
        }

        // Set after the first pass so later resumes do not reload the image or show the agreement
        // dialog again.
        isPlaceActivity = true;
    }

    /**
     * 弹出协议提示
     */
    private void checkAgreement() {
        // The accepted state is kept under "agree_agreement" in the "setting" preferences; until
        // it is true, goNext runs only from onAgree.
        if (!SPUtils.getInstance("setting").getBoolean("agree_agreement", false)) {
            AgreementHintDialog.Builder dialog = new AgreementHintDialog.Builder(this);
            dialog.show().addOnShowAgreementListener(new AgreementHintDialog.OnStatusChangeListener() {
                @Override
                public void showAgreement(AgreementHintDialog.AgreementType type) {
                    switch (type) {
                        case user:
                            showProtocol(Api.profile_user_agreement, "用户协议");
                            break;
                        case privacy:
                            showProtocol(Api.profile_agreement, "用户隐私保护政策");
                            break;
                        case child:
                            showProtocol(Api.children_privacy_policy, "儿童隐私政策说明");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDropOut() {
                    PromptDialog dialog = new PromptDialog();
                    dialog.create(WelcomeActivity.this, "用户使用影响范围说明", "不同意将无法使用立刻说APP，是否确认关闭。", "是，残忍退出", "继续留下");
                    // Confirming closes every activity and exits the app; in both cases the prompt
                    // is dismissed.
                    dialog.setOnClickListener(confirm -> {
                        if (confirm) {
                            Util.closeAllActivity();
                            AppUtils.exitApp();
                        }
                        dialog.cancel();
                    });
                }

                @Override
                public void onAgree() {
                    // Saving acceptance first keeps the dialog from appearing again on later
                    // launches.
                    SPUtils.getInstance("setting").put("agree_agreement", true);
                    if (btn_second.getVisibility() == View.VISIBLE) {
                        startBackwards();
                    }
                    goNext();
                }
            });
        } else {
            goNext();
        }

    }

    /**
     * Opens an agreement page as a dialog-style web activity that slides in from the bottom.
     */
    private void showProtocol(String webUrl,String title){
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("url",webUrl);
        intent.putExtra("title",title);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void goNext() {
        String authSdkInfo = "YOUR_AUTH_SDK_INFO";
        // Prepares the one-key login helper and its listener before any navigation, because the
        // SELECT_PLACE result and login callbacks rely on mPhoneNumberAuthHelper.
        onKeyLoginSdkInit(authSdkInfo);
        boolean isHomeExist = ActivityUtils.isActivityExistsInStack(MainActivity.class);
        // Without a visible skip button, nothing else will call toWhere, so a timer does so after
        // 2000 ms; with the button shown, the countdown or a tap triggers it.
        if (btn_jumoover.getVisibility() == View.GONE) {

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, not the UI thread.
                    toWhere();
                }
            }, 2000);
        }
    }

    /**
     * Routes by nodeType: deep-link nodes open their target and finish, and the default case
     * either loads data for a saved login or asks the user to pick a place first.
     */
    private void toWhere() {
        Intent intent = new Intent();
        switch (nodeType) {
            case "classdetail":
                //课程详情
                intent.setClass(this, CourseDetailActivity.class);
                intent.putExtra("fromUrl", true);
                intent.putExtra("ArrangeCourseId", arrangeCourseId);
                intent.putExtra("Token", token);
                startActivity(intent);
                finish();
                break;
            case "videoconference":
                //进入教室
                intent.setClass(this, MyPreMeetingActivity.class);
                intent.putExtra("meeting_id", mMeetingId);
                startActivity(intent);
                finish();
                break;
            case "home":
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                // The login flag is read again at navigation time, so the value from the time of
                // the tap or timer decides the branch.
                isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
                if (isLogin) {
                    presenter.loadData();
                } else {
                    // Marking this here keeps onResume from restarting the promo flow when
                    // PlaceActivity returns.
                    isPlaceActivity = true;
                    //去选择报读机构页面
                    intent.setClass(this, PlaceActivity.class);
                    // A RESULT_OK for SELECT_PLACE continues in onActivityResult by checking
                    // whether one-key login is available.
                    startActivityForResult(intent, SELECT_PLACE);
                }
                break;
        }
    }


    /**
     * 初始化一键登录SDK
     * @param authSdkInfo 电话一键登录key
     */
    public void onKeyLoginSdkInit(String authSdkInfo) {
        //Designate to initialize the SDK.
        mTokenResultListener = new TokenResultListener() {

            // Result codes are compared as strings from TokenRet; each one takes its own branch
            // and unlisted codes do nothing.
            @Override
            public void onTokenSuccess(String s) {
                Log.e(TAG, "获取token成功" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    switch (tokenRet.getCode()) {
                        case "600000":
                            Log.i("WelcomeActivity", "获取token成功：" + s);
                            String token = tokenRet.getToken();
                            getResultWithToken(token);
                            // Clearing the listener after a token is taken stops further callbacks
                            // for this attempt.
                            mPhoneNumberAuthHelper.setAuthListener(null);
                            break;
                        case "600024":
                            // For this code, the auth page is set up and a login token is
                            // requested with a 5000 ms timeout, which calls this listener again.
                            configAuthPage();
                            mPhoneNumberAuthHelper.getLoginToken(WelcomeActivity.this, 5000);
                            break;
                        case "600001":
                            Log.i("WelcomeActivity", "唤起授权页成功：" + s);
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "失败获取token：" + s);
                try {
                    // For this code the activity simply closes; any other failure opens
                    // LoginActivity and closes the auth page.
                    if ("700000".equals(TokenRet.fromJson(s).getCode())) {
                        finish();
                    }else {
                        //没有一键登录
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                }catch (Exception e){e.printStackTrace();}
                // Runs even when parsing fails, so the listener is always detached after a
                // failure.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // The key is passed to the helper after it is created with the listener, and the listener
        // stays in force until a callback clears it.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true); //打开日志，关闭日志不影响功能，可以大幅减少日志，
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);
    }

    /**
     * 一键登录界面UI设置
     */
    public void configAuthPage(){
        // Removing earlier custom layouts and views keeps them from piling up when this runs more
        // than once.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        int screenOrientation;
        // SCREEN_ORIENTATION_BEHIND is used only on API level 26 (Build.VERSION_CODES.O); every
        // other level gets sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        //add bottom textview
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_onekey, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The added layout's skip view leaves login and opens MainActivity
                        // directly.
                        view.findViewById(R.id.tv_jump).setOnClickListener(v -> {
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            WelcomeActivity.this.startActivity(intent);
                            WelcomeActivity.this.finish();
                        });
                    }
                })
                .build());

        // Sizes and offsets come from dimension resources in pixels and are converted to dp by
        // ConvertUtils.px2dp before being passed to the builder.
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true) //nav hidden,dark mode value is same to light mode value
                .setLogoHidden(true) //logo hidden,dark mode value is same to light mode value
                .setLightColor(true) //是否为白色主题
                .setStatusBarColor(Color.TRANSPARENT) //状态栏颜色
                .setStatusBarUIFlag(1) //状态栏是否沉浸 0:非沉浸 1:沉浸
                .setWebNavColor(ResUtil.getColor(WelcomeActivity.this, R.color.themeColor)) //webViewNav颜色
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(ConvertUtils.px2dp(ResUtil.getDimen(WelcomeActivity.this, R.dimen.x65))) //电话号码字体大小
                .setNumberColor(ResUtil.getColor(this, R.color.gr_333)) //电话号码颜色
                .setNumFieldOffsetY(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.y280))) //电话号码Y偏移位置
                .setSloganTextSizeDp(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.x30))) //LOGO标语字体大小
                .setSloganTextColor(ResUtil.getColor(this, R.color.gr_bbb)) //LOGO标语颜色
                .setSloganOffsetY(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.y380))) //logo标语Y偏移位置
                .setLogBtnText(ResUtil.getString(WelcomeActivity.this, R.string.local_number_login)) //登录按钮的文案
                .setLogBtnTextColor(Color.WHITE) //登录按钮颜色
                .setLogBtnTextSizeDp(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.x32))) //登录按钮字体大小
                .setLogBtnOffsetY(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.y480))) //按钮的Y轴偏移量
                .setLogBtnMarginLeftAndRight(40) //登录按钮左边距
                .setLogBtnHeight(50) //登录按钮高度
                .setLogBtnBackgroundDrawable(getResources().getDrawable(R.drawable.green_tr_bg_shape_r80)) //登录按钮背景
                .setSwitchAccText(ResUtil.getString(WelcomeActivity.this, R.string.other_login)) //切换账号文案
                .setSwitchAccTextColor(ResUtil.getThemeColor(WelcomeActivity.this, R.attr.themeColor)) //切换账号文案颜色
                .setSwitchAccTextSizeDp(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.x32))) //切换账号字体大小
                .setSwitchOffsetY(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.y620))) //Y轴偏移量
                .setLightColor(true) //是否为白色主题
                .setAppPrivacyOne(ResUtil.getString(WelcomeActivity.this, R.string.lks_the_user_agreement), Api.profile_user_agreement) //APP隐私一文案和url(必填)
                .setAppPrivacyTwo(ResUtil.getString(WelcomeActivity.this, R.string.lks_the_privacy_agreement), Api.profile_agreement)//APP隐私二文案和url(必填)
                .setAppPrivacyThree(ResUtil.getString(this, R.string.children_privacy_policy), Api.children_privacy_policy) //APP隐私三文案和url
                .setAppPrivacyColor(ResUtil.getColor(WelcomeActivity.this, R.color.gr_bbb),
                    Color.parseColor("#FFF8962E")) //隐私条款字体颜色 底部协议文字颜色 底部协议点击后文字颜色
                .setPrivacyOffsetY(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.y700))) // 隐私条款距顶部Y偏移量
                    //可以对字体大小赋值 协议文字，协议名字和协议URL必须全部赋值,顺序依次对应
                .setPrivacyTextSize(13)
                .setUncheckedImgPath("check_default")
                .setCheckedImgPath("check_selected")
                .setPrivacyConectTexts(new String[]{"&", "&", "&"})
                .setProtocolLayoutGravity(Gravity.LEFT) // 协议容器 重心
                .setProtocolGravity(Gravity.LEFT) // 协议重心
                .setCheckBoxHeight(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.x30))) //勾选框高度
                .setCheckBoxWidth(ConvertUtils.px2dp(ResUtil.getDimen(this, R.dimen.x30)))
                    //动画配置
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(screenOrientation)
                .create());
    }

    /**
     * user当前新手机号的登录
     * @param token
     */
    public void getResultWithToken(String token) {

        // Hands the one-key token to the presenter, which answers through loginSuccess or
        // cancelOneKeyLoginLoading.
        presenter.signInForOnkey(token);
    }

    @Override
    public void checkYunDaoResult(boolean isSuccess, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending delay or countdown so toWhere does not run after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    @Override
    public void loginSuccess(boolean mReLogin,boolean mRegister, boolean isLogin) {
        // The auth page is closed before the shared user instance is rebuilt from saved data.
        mPhoneNumberAuthHelper.quitLoginPage();
        this.mReLogin = mReLogin;
        this.mRegister = mRegister;
        UserInstance.init();
        // Only for a student who did not just register is the login-check call made; with isLogin
        // it runs on a background thread while navigation continues, and without it navigation
        // waits for the presenter's result.
        if (SPUtils.getInstance("user").getBoolean("IsStudent")&&!mRegister) {
            if(isLogin){
                ThreadUtils.runOnSubThread(()->{
                    presenter.postUserLoginCheck(isLogin);
                });
                go2Next();
            }else {
                presenter.postUserLoginCheck(false);
            }
        } else {
            go2Next();
        }
        // Pop-up info is requested with 101 only when the saved login flag is set.
        if(SPUtils.getInstance("user").getBoolean("isLogin"))
        presenter.getPopUpInfo(101);
    }


    @Override
    public void go2Next() {
        // SDK initialization is posted to the UI thread because this method may be called from a
        // background thread.
        runOnUiThread(() ->
                SDKInitManager.getInstance().init(getApplicationContext()));
        if(mRegister){
            mRegister = false;
        }
        initLoginStatus();
        startLoginCheckService();
        // A stage of 4 goes straight to the main flow; any other stage first asks the presenter
        // for bind info, which returns through onCopWechatBindInfo.
        int stage = UserInstance.getUser().getStudentStageType();
        if (stage == 4) {
            go2MainProcess();
        }else{
            presenter.getCopWechatBindInfo();
        }
    }

    private void initLoginStatus() {
        // After saving the login, every listed fragment is told to reload, and the static flags
        // mark a fresh login for fragments that are not yet listening.
        presenter.saveLoginStatus();
        EventBus.getDefault().post(new ReLoadDataEvent(CurriculumFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(PersonalFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        // The calendar reload also carries a flag and a method name for ScheduleCalendarFragment
        // to act on.
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true,"getCalendarList"));
        ListFragment.isReloginSuccess = true;
        ScheduleCalendarFragment.isReloginSuccess = true;
        BookingFragment.isReloginSuccess = true;
    }
    /**
     * Chooses the exit for a finished login: a visitor login returns a result, a detail launch
     * reopens the course, and anything else opens MainActivity with the relogin flag.
     */
    private void go2MainProcess() {
        Intent intent = new Intent();
        if (isVisitorLogin) {
            EventBus.getDefault().post(new LoginSuccessEvent());
            setResult(RESULT_OK);
            finish();
            return;
        } else if (fromDetail) {
            intent.setClass(this, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", arrangeCourseId);
        } else {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("fromLogin", mReLogin);
        }
        startActivity(intent);
        finish();
    }

    private void startLoginCheckService() {
        //代理商登录不启动轮循接口
        if (!SPUtils.getInstance("user").getBoolean("isProxy")) {
            try {
                startService(new Intent(this, LoginCheckService.class));
            } catch (Exception e) {
                LogUtils.w("start service error");
            }
        }
    }

    @Override
    public void bindMobile(int loginType, String unionId) {

    }

    @Override
    public boolean cancelOneKeyLoginLoading(String response, int type) {
        // Passes the raw response and login type to LoginActivity, then closes the auth page's
        // loading indicator and page before finishing.
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("isShowRiskManagement", true);
        intent.putExtra("result", response);
        intent.putExtra("loginType", type);
        startActivity(intent);
        mPhoneNumberAuthHelper.hideLoginLoading();
        mPhoneNumberAuthHelper.quitLoginPage();
        finish();
        //默认没有完成，一键登录后销毁,true为完成
        return true;
    }

    @Override
    public void onCopWechatBindInfo(ShowWechatBean.DataBean bean) {
        // The main flow is entered only when a non-null bean reports show as false; a null bean
        // opens MyServiceActivity.
        if(bean!=null&&!bean.getShow()){
            go2MainProcess();
        }else{
            Intent intent = new Intent(this, MyServiceActivity.class);
            intent.putExtra("fromPersonalPage",false);
            // LoginDelayBean carries the routing flags so MyServiceActivity can finish the same
            // navigation that go2MainProcess would have done.
            LoginDelayBean delayBean  = new LoginDelayBean();
            delayBean.arrangeCourseId= arrangeCourseId;
            delayBean.fromDetail = fromDetail;
            delayBean.isVisitorLogin = isVisitorLogin;
            delayBean.mReLogin = mReLogin;
            intent.putExtra("delayBean",delayBean);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取短信验证码的结果
     *
     * @param isSuccess
     */
    @Override
    public void getSingInCodeResult(boolean isSuccess) {

    }

    @Override
    public void getPopUpInfo(PopUpInfoBean.DataBean dataBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful SET_PASSWORD result logs in with mReLogin true and isLogin false; a
        // successful SELECT_PLACE result starts the one-key login availability check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SET_PASSWORD:
                    //设置密码成功
                    presenter.saveLoginStatus();
                    loginSuccess(true, false, false);
                    break;
                case SELECT_PLACE:
                    mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
                    break;
            }
        } else {
            // A cancelled or failed password setup releases the user instance and clears all saved
            // user data.
            if (requestCode == SET_PASSWORD) {
                UserInstance.release();
                SPUtils.getInstance("user").clear();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Replaces any running timer with a 1 s repeating countdown; for example, starting from 5 the
     * label shows 4s, 3s, 2s, 1s, then 0s, and toWhere runs about five seconds after start.
     */
    private void startBackwards() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement happens on the timer thread, while label updates and navigation
                // are posted to the main thread.
                mSeconds--;
                if (mSeconds <= 0) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public synchronized void run() {
                            btn_second.setText(mSeconds + "s");
                            toWhere();
                            // The timer is cancelled after toWhere, so the countdown stops once
                            // navigation has been triggered.
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    });

                } else {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public synchronized void run() {
                            btn_second.setText(mSeconds + "s");
                        }
                    });

                }

            }
        }, 1000, 1000);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_jumoover:
                // Skipping cancels the countdown before navigating, so toWhere is not called again
                // when it reaches zero.
                if (timer != null) {
                    timer.cancel();
                }
                toWhere();
                break;
            case R.id.imageView:
                try {
                    // A promo tap does anything only when the bean has a positive type and
                    // non-empty JSON data with a "path" key; any parse error is caught and logged.
                    if (popUpDataBean != null) {
                        int operatePopUpType = popUpDataBean.getPopUpType();
                        if (operatePopUpType > 0 && !TextUtils.isEmpty(popUpDataBean.getData())) {
                            String data = popUpDataBean.getData();
                            JSONObject object = new JSONObject(data);
                            String path = object.getString("path");
                            switch (operatePopUpType) {
                                // Each handled type opens its target and cancels the timer; an
                                // unlisted type is ignored and the countdown keeps running.
                                case 102:
                                    //内链接跳转
                                    Intent intent = new Intent(this, WebViewActivity.class);
                                    intent.putExtra("url", path);
                                    intent.putExtra("isTitle", true);
                                    intent.putExtra("isExit2Main", true);
                                    startActivity(intent);
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    break;
                                case 103:
                                    //微信小程序跳转
                                    RedirectWechatUtil wechatUtil = RedirectWechatUtil.getInstance();
                                    wechatUtil.initContext(this);
                                    wechatUtil.redirect2Mimiprogram(object.getString("xcxId"), path);

                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    break;
                                case 104:
                                    //淘宝跳转
                                    if (AppUtils.checkApkExist(this, "com.taobao.taobao")) {
                                        Intent taobaoIntent = new Intent();
                                        taobaoIntent.setAction("Android.intent.action.VIEW");
                                        Uri uri = Uri.parse(path);
                                        taobaoIntent.setData(uri);
                                        taobaoIntent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                                        startActivity(taobaoIntent);
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                    } else {
                                        ToastUtils.getInstance().showS("请安装淘宝客户端");

                                    }
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("");
                }
                break;
        }
    }
}
