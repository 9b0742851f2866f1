/*
 * Hosts the app's main screen: a five-tab bottom bar whose fragments are created lazily, added
 * hidden into one container and shown one at a time. Tab changes come from taps, from the "page"
 * extra of launch and new intents, and from EventBus switch events, and they all go through the
 * radio group's checked-change listener. On start the home tab is shown, then a root check, an
 * emulator check and a version check run one after another, each waiting for the previous warning
 * dialog to close. Each time the home tab is checked or the screen resumes on it, a presenter-held
 * step counter picks the next prompt. Agreement, marketing and pop-up dialogs, share images and
 * the eye-mode overlay service are raised here when the presenter reports back through the view
 * callbacks.
 */
package com.dorletro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lahm.library.EasyProtectorLib;
import com.dorletro.Interface.IOnDialogClickListener;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.PopUpInfoBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.PointParams;
import com.dorletro.common.WebViewActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.eye.EyeService;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.common.logincheck.RestartCheckEvent;
import com.dorletro.constant.Api;
import com.dorletro.constant.Config;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.CurriculumFragment;
import com.dorletro.dailyRead.DailyReadHomeFragment;
import com.dorletro.dailyRead.presenter.DailyReadHomePresenter;
import com.dorletro.dialog.AgreementUpdateDialog;
import com.dorletro.dialog.MarketingActivitiesDialog;
import com.dorletro.dialog.OperateMainPageDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.prelecture.GetTrialActivity;
import com.dorletro.home.presenter.MainPresenter;
import com.dorletro.home.view.MainView;
import com.dorletro.home.view.PopUpInfoView;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.PersonalFragment;
import com.dorletro.utils.DeviceUtils;
import com.dorletro.utils.Util;
import com.dorletro.widget.LevelUpgradeShareCutView;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SyvaNoActivity<MainPresenter> implements MainView, PopUpInfoView {

    @BindView(R.id.tab_RG)
    RadioGroup tab_RG;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.homeBtn)
    RadioButton homeBtn;
    @BindView(R.id.curriculumBtn)
    RadioButton curriculumBtn;
    @BindView(R.id.bookingBtn)
    RadioButton bookingBtn;
    @BindView(R.id.dailyReadBtn)
    RadioButton dailyReadBtn;
    @BindView(R.id.personalBtn)
    RadioButton personalBtn;
    @BindView(R.id.guideIv)
    ImageView guideIv;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    private HomeFragment homeFragment;
    private CurriculumFragment curriculumFragment;
    private BookingFragment bookingFragment;
    private PersonalFragment personalFragment;
    private DailyReadHomeFragment dailyReadHomeFragment;
    /**
     * Every fragment added through addFragment, in the order it was added; showFragment only shows
     * or hides fragments held in this list.
     */
    private List<SyvaNoFragment> fragmentList = new ArrayList<>();
    private static final int READ_PHONE_CODE = 14;
    private AgreementUpdateDialog agreementUpdateDialog;
    /**
     * Keeps the floating-badge exposure point to one save per data load; initData and
     * reLoginSuccess reset it to false.
     */
    private boolean showFloatingEventHasSave = false;
    /**
     * Time of the previous back press in epoch milliseconds; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastPressed;
    private long currPressed;
    /**
     * The pop-up dialog currently on screen, kept so a newer pop-up can dismiss it before
     * replacing it.
     */
    private OperateMainPageDialog mOperateMainPageDialog;
    private PopUpInfoBean.DataBean mDataBean;

    @Override
    public MainPresenter initView(Bundle savedInstanceState) {
        // Runs before the presenter exists, so it may only touch bound views; it depends on the
        // views already being bound when initView is called.
        initTabViewSize();
        return new MainPresenter(this, this);
    }

    /**
     * Gives each tab button its own selector drawable as a top icon, sized to an x50 by x50
     * square. The home button keeps the default selector loaded at the top of the loop, because
     * its case only breaks.
     */
    private void initTabViewSize() {
        RadioButton[] buttons = new RadioButton[]{homeBtn, curriculumBtn, bookingBtn, dailyReadBtn, personalBtn};
        for (RadioButton button : buttons) {
            Drawable drawable = getResources().getDrawable(R.drawable.home_page_tab_selector);
            switch (button.getId()) {
                case R.id.homeBtn:
                    break;
                case R.id.curriculumBtn:
                    drawable = getResources().getDrawable(R.drawable.schedule_tab_selector);
                    break;
                case R.id.bookingBtn:
                    drawable = getResources().getDrawable(R.drawable.book_tab_selector);
                    break;
                case R.id.dailyReadBtn:
                    drawable = getResources().getDrawable(R.drawable.dailyread_tab_selector);
                    break;
                case R.id.personalBtn:
                    drawable = getResources().getDrawable(R.drawable.my_tab_selector);
                    break;
            }
            // setCompoundDrawables draws with the drawable's own bounds, so without this setBounds
            // call the icon would have empty bounds and not show.
            drawable.setBounds(0, 0, (int) ResUtil.getDimen(this, R.dimen.x50), (int) ResUtil.getDimen(this, R.dimen.x50));
            button.setCompoundDrawables(null, drawable, null, null);
        }

    }

    @Override
    public void initData() {
        showFloatingEventHasSave = false;
        // The presenter's parameters are initialised before loadData is called.
        presenter.initParams();
        presenter.loadData();

        // The home fragment is created and added here rather than by the listener, because
        // initEvent has not yet attached the listener and nothing is checked yet.
        homeFragment = new HomeFragment();
        addFragment(homeFragment);
        showFragment(homeFragment);
        // Records this launch as the last login time, formatted by TimeUtils, in the "user"
        // preferences.
        SPUtils.getInstance("user").put("lastLoginTime", TimeUtils.millis2String(System.currentTimeMillis()));

        if (SPUtils.getInstance("user").getBoolean("isLogin")) {
            // Pop-up info is only requested for a logged-in user; the result comes back through
            // getPopUpInfo.
            presenter.getPopUpInfo(102);
        }
        // The 300 ms delay posts the root check onto the root layout's queue, so it runs after
        // this setup has returned.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRoot();
            }
        }, 300);
    }

    /**
     * 显示当前选中的导航标签
     * // home,curriculum,booking,dailyReadBtn,personal
     *
     * @param page
     */
    private void initPage(String page) {
        // A missing or empty extra leaves the current tab as it is; a string that matches none of
        // the cases is ignored as well.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        switch (page) {
            case "home":
                // check() fires the checked-change listener in initEvent, and that listener
                // creates and shows the fragment, so this switch only has to map names to button
                // ids.
                tab_RG.check(R.id.homeBtn);
                break;
            case "curriculum":
                tab_RG.check(R.id.curriculumBtn);
                break;
            case "booking":
                tab_RG.check(R.id.bookingBtn);
                break;
            case "dailyReadBtn":
                tab_RG.check(R.id.dailyReadBtn);
                break;
            case "personal":
                tab_RG.check(R.id.personalBtn);
                break;
        }

    }

    /**
     * 收到登录事件时重置通知步骤
     *
     * @param inLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InLoginEvent inLoginEvent) {
        // Sends the prompt sequence back to its start, so the prompts shown by
        // checkForNotification run again after a login.
        presenter.resetNotifyStep();
    }

    /**
     * 检测 并 显示各个提示
     */
    private void checkForNotification() {
        // The step is read from the presenter each time; this method only starts the work for the
        // current step, and the presenter later moves it on.
        int notifyStep = presenter.getNotifyStep();
        LogUtils.i(TAG, "notify step: " + notifyStep);

        switch (notifyStep) {
            case 1:
                presenter.checkAgreementStatus();
                break;
            // Step 2 only moves the counter on and calls this method again, so a step of 2 leads
            // straight to getNotifyStatus(true) for step 3.
            case 2:  //跳过该步骤
                presenter.setNotifyStep(notifyStep + 1);
                checkForNotification();
                break;
            case 3:
                // Steps 3 and 4 make the same call and differ only in the flag passed; any step
                // outside 1 to 5 does nothing.
                presenter.getNotifyStatus(true);
                break;
            case 4:
                presenter.getNotifyStatus(false);
                break;
            case 5:
                presenter.getDirectMiniProgram();
                break;
        }
    }

    @Override
    public void initEvent() {
        tab_RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The analytics hook is passed every checked change before the tab logic runs.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Stays null for an id that matches no case, and then nothing is shown or hidden.
                SyvaNoFragment baseFragment = null;
                switch (checkedId) {
                    case R.id.homeBtn:
                        // Each fragment is created and added at most once, the first time its tab
                        // is checked, and later checks reuse the same instance.
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            addFragment(homeFragment);
                        }
                        baseFragment = homeFragment;
                        // The prompt sequence runs on every switch to the home tab, as well as
                        // from onResume.
                        checkForNotification();
                        break;
                    case R.id.curriculumBtn:                    //课程表
                        if (curriculumFragment == null) {
                            curriculumFragment = new CurriculumFragment();
                            addFragment(curriculumFragment);
                        }
                        baseFragment = curriculumFragment;
                        break;
                    case R.id.bookingBtn:                       //约课
                        if (bookingFragment == null) {
                            bookingFragment = new BookingFragment();
                            addFragment(bookingFragment);
                        }
                        baseFragment = bookingFragment;
                        break;
                    case R.id.dailyReadBtn:
                        if (dailyReadHomeFragment == null) {
                            dailyReadHomeFragment = new DailyReadHomeFragment();
                            addFragment(dailyReadHomeFragment);
                        }
                        // A reload event for the daily-read fragment is posted every time this tab
                        // is checked, not only when the fragment is first created.
                        EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
                        baseFragment = dailyReadHomeFragment;
                        break;
                    case R.id.personalBtn:      //我的
                        if (personalFragment == null) {
                            personalFragment = new PersonalFragment();
                            addFragment(personalFragment);
                        }
                        baseFragment = personalFragment;
                        break;
                }
                if (baseFragment != null) {
                    showFragment(baseFragment);
                }

            }
        });
        // Runs after the listener is attached, so a "page" extra in the launch intent opens its
        // tab through the same path as a tap.
        initPage(getIntent().getStringExtra("page"));
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Reads the tab from the new intent passed in, which lets a running instance be sent to
        // another tab.
        initPage(intent.getStringExtra("page"));
    }

    @OnClick({R.id.guideIv})
    @Instrumented
    public void onClick(View view) {
        // The analytics hook is called with every click before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.guideIv:
                guideIv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The trial's result code from any request shows the old-account prompt. The request code
        // is not checked.
        if (resultCode == GetTrialActivity.ActivityCode) {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(this, getString(R.string.prelecture_old_account_hint), null
                    , getString(R.string.i_known));
            promptDialog.setOnClickListener(view -> promptDialog.cancel());

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The eye-mode service is only started when it is not already running, so repeated resumes
        // do not start it again.
        if (!Util.isServiceExisted(this, EyeService.class.getName())) {
            checkEyeMode();
        }
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        boolean isProxy = SPUtils.getInstance("user").getBoolean("isProxy");
        // A logged-in user who is not a proxy restarts the login-check service; anyone else gets
        // an InLoginEvent, which through onEvent resets the prompt steps.
        if (isLogin && !isProxy) { //登录 && 非代理用户
            restartCheckService(null);
        } else {
            EventBus.getDefault().post(new InLoginEvent());
        }
        changeStatusBarTextColor();
        CenterClock.getInstance().refreshTime(false);
        // The prompt sequence continues on resume only while the home tab is checked.
        if (tab_RG.getCheckedRadioButtonId() == R.id.homeBtn) {
            checkForNotification();
        }
        // When the presenter's static refresh flag is set and the daily-read fragment is visible,
        // the fragment is replaced by a new one. The flag is cleared first so the replacement
        // happens once per set.
        if (dailyReadHomeFragment != null && dailyReadHomeFragment.isVisible() && DailyReadHomePresenter.isRefreshHomeData) {
            DailyReadHomePresenter.isRefreshHomeData = false;
            if (dailyReadHomeFragment != null) {
                // The old fragment leaves fragmentList before its remove is committed, so
                // showFragment no longer tries to show or hide it.
                fragmentList.remove(dailyReadHomeFragment);
                getSupportFragmentManager().beginTransaction().remove(dailyReadHomeFragment).commitAllowingStateLoss();
                dailyReadHomeFragment = new DailyReadHomeFragment();
                addFragment(dailyReadHomeFragment);
            }
            // The fresh fragment was added hidden, so it is shown here and all other fragments in
            // the list are hidden.
            showFragment(dailyReadHomeFragment);
        }
    }

    /**
     * 检查ROOT权限
     */
    private void checkRoot() {
        // On a rooted device a warning dialog is shown and the emulator check waits for it to be
        // dismissed; otherwise the emulator check runs at once.
        if (EasyProtectorLib.checkIsRoot()) {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(this, "警告", "当前手机已经获取超级权限，请保护账号安全", null
                    , "继续");
            promptDialog.setOnClickListener(view -> promptDialog.cancel());
            promptDialog.setOnDismissListener(new PromptDialog.IOnDismissListener() {
                @Override
                public void onDismiss() {
                    checkEmulator();
                }
            });
        } else {
            checkEmulator();
        }
    }

    /**
     * 检查虚拟机
     */
    private void checkEmulator() {
        // Same pattern as checkRoot: the version check runs at once, or only after the emulator
        // warning dialog is dismissed.
        if (EasyProtectorLib.checkIsRunningInEmulator(getApplicationContext(), null)) {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(this, "警告", "当前手机已进入非信任环境运行，请保护账号安全", null
                    , "继续");
            promptDialog.setOnClickListener(view -> promptDialog.cancel());
            promptDialog.setOnDismissListener(new PromptDialog.IOnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.checkVersionInfo();
                }
            });
        } else {
            presenter.checkVersionInfo();
        }
    }


    /**
     * 改变状态栏字体颜色
     */
    private void changeStatusBarTextColor() {
        // Personal passes false as the second argument and the other four tabs pass true; when no
        // button is checked nothing is called.
        switch (tab_RG.getCheckedRadioButtonId()) {
            case R.id.homeBtn:
            case R.id.curriculumBtn:
            case R.id.bookingBtn:
            case R.id.dailyReadBtn:
                setTranslucent(0, true);
                break;
            case R.id.personalBtn:
                setTranslucent(0, false);
                break;
        }
    }

    /**
     * 判断护眼模式是否开启
     */
    private void checkEyeMode() {
        // The service only starts when the overlay permission is granted and eye mode is switched
        // on in the "setting" preferences.
        if ((PermissionsUtil.checkFloatPermission(this)) && SPUtils.getInstance("setting").getBoolean("eyeIsOpen", false)) {
            Intent mIntent = new Intent(this, EyeService.class);
            // The stored percentage maps to the blue channel with integer maths; the default 50
            // gives 255 - 12750 / 100 = 255 - 127 = 128, and 100 gives 0.
            int darkRatio = 255 - SPUtils.getInstance("setting").getInt("eyeProgress", 50) * 255 / 100;
            // The overlay colour has alpha 51 out of 255, with red and green kept near full, so
            // only the blue channel changes with the setting.
            mIntent.putExtra("color", Color.argb(51, 250, 249, darkRatio));
            // A failure to start the service is only logged as a warning, so resuming the screen
            // goes on.
            try {
                startService(mIntent);
            } catch (Exception e) {
                LogUtils.w("start service error");
            }
        }
    }

    /**
     * 切换导航标签
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFragment(MainSwitchEvent event) {
        // A null event is ignored; a name that matches no case is ignored as well.
        if (event == null) {
            return;
        }
        switch (event.getName()) {
            case "home":
                tab_RG.check(R.id.homeBtn);
                break;
            case "curriculum":
                tab_RG.check(R.id.curriculumBtn);
                // check() has already created the fragment through the listener when it was
                // missing. The delayed lambda reads the field when it runs, so the pending add
                // transaction can commit before switchPage is called, with 300 ms when the field
                // was null and 10 ms otherwise.
                tab_RG.postDelayed(() -> curriculumFragment.switchPage("curriculum"), curriculumFragment == null ? 300 : 10);
                break;
            case "calendar":
                // "calendar" opens the same tab as "curriculum" and differs only in the page
                // passed to switchPage.
                tab_RG.check(R.id.curriculumBtn);
                tab_RG.postDelayed(() -> curriculumFragment.switchPage("calendar"), curriculumFragment == null ? 300 : 10);
                break;
            case "booking":
                tab_RG.check(R.id.bookingBtn);
                break;
            case "dailyReadBtn":
                tab_RG.check(R.id.dailyReadBtn);
                break;
            case "personal":
                tab_RG.check(R.id.personalBtn);
                break;

        }
    }

    /**
     * 显示指定fragment，并隐藏其余fragment
     *
     * @param targetFragment
     */
    private void showFragment(SyvaNoFragment targetFragment) {
        // Each fragment gets its own transaction. commitAllowingStateLoss lets this run even after
        // the activity's state has been saved, for example from a delayed or event-driven call.
        for (int i = 0; i < fragmentList.size(); i++) {
            SyvaNoFragment fragment = fragmentList.get(i);
            if (fragment == targetFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                FragmentTransaction showTransaction = transaction.show(fragment);
                VdsAgent.onFragmentShow(transaction, fragment, showTransaction);
                showTransaction.commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        //每次选择后刷新状态栏字体颜色
        changeStatusBarTextColor();
    }

    /**
     * 添加Fragment到布局中，并隐藏
     *
     * @param fragment
     */
    private void addFragment(SyvaNoFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added and hidden in the same transaction, so it never shows before
        // showFragment picks it.
        FragmentTransaction addTransaction = transaction.add(R.id.frameLayout, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.frameLayout, fragment, addTransaction);
        addTransaction.hide(fragment).commitAllowingStateLoss();
        // Appending to the list is what later makes the fragment visible to showFragment.
        fragmentList.add(fragment);
    }

    @Override
    public void onAgreementNeedAgree(boolean isShowUserAgreement, boolean isShowPrivacyAgreement, boolean isShowChildrenAgreement,
                                     String content, long agreingUserAgreementUpdateTime, long agreingPrivacyAgreementUpdateTime, long agreingChildrenAgreementUpdateTime) {
        // While an agreement dialog is already showing, a second call is dropped so dialogs do not
        // stack.
        if (agreementUpdateDialog != null && agreementUpdateDialog.isShow()) return;

        // Only the agreements whose flags are true are marked as updated in the dialog.
        agreementUpdateDialog = new AgreementUpdateDialog.Builder(this)
                .addContent(content).updatePrivacyAgreement(isShowPrivacyAgreement).updateUserAgreement(isShowUserAgreement)
                .updateChildrenAgreement(isShowChildrenAgreement).setAgreementTextColor(Config.themeColorResId).setCountdown(10).show();
        agreementUpdateDialog.addOnShowAgreementListener(new AgreementUpdateDialog.OnStatusChangeListener() {
            @Override
            public void showAgreement(AgreementUpdateDialog.AgreementType agreementType) {
                showProtocol(agreementType);
            }

            @Override
            public void onDropOut() {
                // Dropping out releases login info, closes all activities and starts a new
                // MainActivity with NEW_TASK and CLEAR_TOP, then posts InLoginEvent so the prompt
                // steps reset.
                presenter.loginInfoRelease();
                Util.closeAllActivity();
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                EventBus.getDefault().post(new InLoginEvent());
            }

            @Override
            public void onAgree(boolean agreeAgreement, boolean agreePrivacy, boolean agreeLogOut) {
                // Each flag stores the matching update time passed to the outer method under the
                // "user" preferences; the third flag stores the children agreement time.
                if (agreeAgreement) {
                    SPUtils.getInstance("user").put("agreeUserAgreementUpdateTime", agreingUserAgreementUpdateTime);
                }
                if (agreePrivacy) {
                    SPUtils.getInstance("user").put("agreePrivacyAgreementUpdateTime", agreingPrivacyAgreementUpdateTime);
                }
                if (agreeLogOut) {
                    SPUtils.getInstance("user").put("agreeChildrenAgreementUpdateTime", agreingChildrenAgreementUpdateTime);
                }
            }
        });
    }


    /**
     * 每次点击退出的时候记录当前时间，如果在设定的时间内再次点击，则认为是准备退出。
     */
    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart kill the process; for example a press at 0 ms shows
        // the toast and a press at 1500 ms exits, while presses 2500 ms apart each only show the
        // toast.
        currPressed = System.currentTimeMillis();
        if (currPressed - lastPressed < 2000) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast toast = Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
        // Updated on every press, so each toast starts a fresh 2000 ms window.
        lastPressed = currPressed;
    }

    /**
     * Shows a guide image over the screen; a click on it hides it again through onClick.
     */
    public void showGuideIv(@DrawableRes int res) {
        guideIv.setImageResource(res);
        guideIv.setVisibility(View.VISIBLE);
    }

    /**
     * 检查是否登出
     *
     * @param restartCheckEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartCheckService(RestartCheckEvent restartCheckEvent) {
        // Called both for RestartCheckEvent and directly from onResume with null, so the event
        // argument is never read. A failure to start the service is logged and swallowed.
        try {
            startService(new Intent(this, LoginCheckService.class));
        } catch (Exception e) {
            LogUtils.w("start service error");
        }
    }

    @Override
    public int getLayoutRes() {
        // The tab group and other bound views come from this layout.
        return R.layout.activity_main;
    }


    @Override
    public void shareLevelUpgradeDialog(boolean isFriends, String title, String content, String columnName) {
        // The share card must be laid out before it can be drawn to a bitmap, so it is added to
        // the root layout invisible rather than gone.
        LevelUpgradeShareCutView shareCutView = new LevelUpgradeShareCutView(this);
        shareCutView.setData(title, content, columnName);
        shareCutView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(shareCutView, View.INVISIBLE);
        rootLayout.addView(shareCutView);
        // After 500 ms the card is captured, the image is shared to friends or to the circle
        // depending on isFriends, a matching share point is saved, and the card is removed.
        shareCutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = shareCutView.getBitmap();
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.setShareType(Constant.ShareType.IMAGE);
                shareContentBean.setTitle("立刻说");
                shareContentBean.setBitmap(bitmap);
                WeChatShareManager.getInstance().share(shareContentBean, (isFriends ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE), MainActivity.this);
                presenter.saveShareEvent((isFriends ? PointParams.BLOCK_ID.LEVEL_UPGRADE_SHARE_FRIEND : PointParams.BLOCK_ID.LEVEL_UPGRADE_SHARE_CIRCLE), PointParams.PAGE_ID.LEVEL_UPGRADE_SHARE);
                rootLayout.removeView(shareCutView);
            }
        }, 500);
    }

    @Override
    public void showActivityDialog(String imageUrl) {
        // The dialog's exposure point is saved when it is shown, and a click saves a click point
        // before opening the activity page.
        new MarketingActivitiesDialog.Builder(this).setUrl(imageUrl).addListener(new IOnDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onClick() {
                // The dialog path passes true as the first argument and the floating badge passes
                // false; the second argument is true only for clicks.
                presenter.saveBuryPoint(true, true);

                skipToH5(presenter.getActivityUrl());
            }
        }).show();
        presenter.saveBuryPoint(true, false);
    }

    @Override
    public void showActivityFloating(String url) {
        // Nothing happens before the home fragment exists, and then no exposure point is saved
        // either.
        if (homeFragment != null) {
            homeFragment.showActivityFloating(url);

            // The flag keeps the exposure point to one save per data load, however often the badge
            // URL is pushed.
            if (!showFloatingEventHasSave) {
                showFloatingEventHasSave = true;
                presenter.saveBuryPoint(false, false);
            }
        }
    }

    /**
     * 浮标被点击之后
     */
    public void onActivityFloatingClick() {
        // Saves the floating badge's click point, then opens the same activity URL as the dialog.
        presenter.saveBuryPoint(false, true);

        skipToH5(presenter.getActivityUrl());
    }

    /**
     * 跳转到H5
     *
     * @param url
     */
    private void skipToH5(String url) {
        // The query is appended to the given URL; with a base URL "base" the result is
        // base?luckdrawid=<id>&token=<userId>&identity=<androidId>&origin=102.
        String activityUrl;
        //活动H5附加参数：luckdrawid，token，identity，origin
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?");
        stringBuilder.append("luckdrawid=");
        stringBuilder.append(presenter.getLuckDrawId());
        stringBuilder.append("&");
        stringBuilder.append("token=");
        // The token parameter carries the user id, and the identity parameter carries the Android
        // id.
        stringBuilder.append(UserInstance.getUser().getUserId());
        stringBuilder.append("&");
        stringBuilder.append("identity=");
        stringBuilder.append(DeviceUtils.getAndroidId(this));
        stringBuilder.append("&");
        stringBuilder.append("origin=");
        stringBuilder.append(102);
        activityUrl = url + stringBuilder.toString();
        // The page opens with an empty title, needCheck set to false and needReturn set to true.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", activityUrl);
        intent.putExtra("title", "");
        intent.putExtra("needCheck", false);
        intent.putExtra("needReturn", true);
        startActivity(intent);
    }

    /**
     * 查看用户协议
     *
     * @param agreementType
     */
    private void showProtocol(AgreementUpdateDialog.AgreementType agreementType) {
        Intent intent = new Intent(MainActivity.this, WebViewDialogActivity.class);
        // The user agreement is the default branch, so every type other than privacy and children
        // opens it.
        switch (agreementType) {
            default:
                intent.putExtra("url", Api.profile_user_agreement);
                intent.putExtra("title", "用户协议");
                break;
            case privacy:
                intent.putExtra("url", Api.profile_agreement);
                intent.putExtra("title", "用户隐私保护政策");
                break;
            case children:
                intent.putExtra("url", Api.children_privacy_policy);
                intent.putExtra("title", "儿童隐私政策说明");
                break;
        }
        startActivity(intent);
        // The protocol page slides in from the bottom, which fits its dialog-style screen.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        // After a re-login the exposure flag is cleared and data reloaded, so the floating badge
        // can record a new exposure.
        showFloatingEventHasSave = false;
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        // The shared clock is stopped before super.onDestroy.
        CenterClock.getInstance().stop();
        super.onDestroy();
    }


    @Override
    public void getPopUpInfo(PopUpInfoBean.DataBean data) {
        // A pop-up is shown only with a positive type, non-empty data and at least one image URL;
        // any other response is ignored and the current dialog stays.
        if (data != null && data.getPopUpType() > 0 && !TextUtils.isEmpty(data.getData()) && data.getPopImgUrlList() != null && data.getPopImgUrlList().size() > 0) {
            // An older pop-up still on screen is dismissed before the new one replaces it in the
            // field.
            if (mOperateMainPageDialog != null && mOperateMainPageDialog.isShowing()) {
                mOperateMainPageDialog.dismissAllowingStateLoss();
            }
            mOperateMainPageDialog = new OperateMainPageDialog(data);
            mOperateMainPageDialog.show(getSupportFragmentManager());
            mDataBean = data;
        }
    }

}
