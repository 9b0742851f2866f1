/*
 * Gives presenter-backed activities shared screen behaviour. loadView binds the optional hint,
 * loading, back and refresh views, and the show and hide methods switch between them: showing the
 * loading layout hides the hint, and showing a tip hides the loading layout. Request failure codes
 * either open NetErrorActivity for a result, which onActivityResult turns into reloadData, or show
 * a toast. EventBus subscribers send reload, login-success and logout events to overridable hooks,
 * or to a sign-out that clears login data and restarts at MainActivity. onSaveInstanceState stores
 * the process id, so checkIsReStart can tell when the activity is restored into a new process and
 * relaunch from WelcomeActivity.
 */
package com.dorletro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.LoginSuccessEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.logincheck.OutLoginEvent;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.LoginAbnormalDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.utils.Util;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.ActivityUtils;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity for screens built on SyvaNoPresenter. It binds the shared hint, loading and
 * pull-to-refresh views by id. Any of them may be absent from a layout, so every use is
 * null-checked.
 */
public abstract class SyvaNoActivity<T extends SyvaNoPresenter> extends BaseActivity<T> implements SyvaNoView {
    /**
     * Process-wide flag, so only the first restored activity in a new process triggers the
     * restart. It is read and written under the SyvaNoActivity class lock.
     */
    private static boolean isFirst = true;
    /**
     * Target of the loading animation. showLoadingGif needs both this view and lksLoadingLayout to
     * be present before it shows anything.
     */
    ImageView lksLoadingIv;
    /**
     * Any view with the backTv id; when it exists, a click on it goes to onBackPressed.
     */
    View backTv;
    LinearLayout hintContentLayout;
    /**
     * Container for error and empty tips. When it is null, showErrorTips returns at once and
     * hideErrorTips does nothing.
     */
    RelativeLayout hintLayout;
    ImageView stateTipsIv;
    TextView stateTipsTv;
    private RelativeLayout lksLoadingLayout;
    /*下拉刷新*/
    private SmartRefreshLayout refreshLayout;
    /**
     * Request code for NetErrorActivity. A RESULT_OK reply with this code triggers reloadData in
     * onActivityResult.
     */
    private static final int NET_ERROR_REQUEST = 11;
    /**
     * True between onResume and onPause. onLogout uses it to drop logout events that carry no
     * message while this screen is in the background.
     */
    private boolean isForground=false;

    @Override
    protected void loadView() {
        //顶部提示
        hintLayout = findViewById(R.id.hintLayout);
        hintContentLayout = findViewById(R.id.hintContentLayout);
        stateTipsIv = findViewById(R.id.stateTipsIv);
        stateTipsTv = findViewById(R.id.stateTipsTv);
        /*加载中*/
        lksLoadingIv = findViewById(R.id.lksLoadingIv);
        lksLoadingLayout = findViewById(R.id.lksLoadingLayout);

        backTv = findViewById(R.id.backTv);
        if (backTv != null)
            backTv.setOnClickListener(v -> onBackPressed());
        /*下拉*/
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    /**
     * 接管状态栏
     */
    public void uniteStatusBar(@ColorInt int statusBarColor, boolean lightMode) {
        // From Lollipop the bar colour can be set directly. The light-status-bar flag asks for
        // dark icons, and the platform honours it only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
            if (lightMode) {
                //设置深色状态栏图标
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //设置浅色状态栏图标
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot colour the bar, so statusBarColor and lightMode are ignored here and
            // the bar is made translucent instead.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void checkIsReStart(@Nullable Bundle savedInstanceState) {
        // The class lock makes the isFirst check and update one step across activities being
        // recreated, so two restores cannot both start WelcomeActivity.
        synchronized (SyvaNoActivity.class) {
            if (savedInstanceState != null && isFirst) {
                // Example: a bundle saved by pid 1200 and restored in pid 1350 counts as changed.
                // A bundle with no pid reads -1 and does not count.
                if (processIsChange(savedInstanceState) && isFirst) {
                    isFirst = false;
                    // The order matters: open activities are closed and WelcomeActivity is started
                    // before killProcess ends the current process, so nothing after this call
                    // runs.
                    Util.closeAllActivity();
                    Intent intent = new Intent(this, WelcomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of each gesture
        // and not on every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            hideKeyboard(event, v, this);
        }
        // An IllegalArgumentException from the view hierarchy is logged, and the event is reported
        // as unhandled (false) instead of crashing the activity.
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the soft keyboard when the focused view is an EditText and the touch falls outside its
     * bounds in the window. Any other focus, including null, is left alone. Example: an EditText
     * at (100, 400) sized 300x80 spans x 100..400, so a tap at raw x 50 hides the keyboard.
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if ((view instanceof EditText)) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bottom = top + view.getHeight();
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getY() < top || event.getRawY() > bottom) {
                    // 点击在输入框区域之外，隐藏软键盘

                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when a pid was saved and it differs from the current pid. -1 is the
     * default when the key is absent.
     */
    private boolean processIsChange(Bundle savedInstanceState) {
        int pid = savedInstanceState.getInt("pid", -1);
        return pid != -1 && pid != Process.myPid();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The super call can throw IllegalStateException. It is caught and logged, and in that
        // case the pid is not stored.
        try {
            super.onSaveInstanceState(outState);
            // processIsChange compares against the pid written here after a restore.
            if (outState != null)
                outState.putInt("pid", Process.myPid());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean changeStatusBarTranslucent() {
        // Default for every subclass: a white bar with dark icons on Lollipop and later.
        uniteStatusBar(Color.WHITE, true);
        return false;
    }

    /**
     * 显示错误提示的布局
     *
     * @param resId
     * @param type
     */
    @Override
    public void showErrorTips(TipsType type, @StringRes int resId) {
        // Activities default to centred tip content (contentTop false), while SyvaNoFragment
        // defaults to top-aligned content.
        showErrorTips(type, resId, false);
    }

    /**
     * @param type        提示类型 error 异常 empty为空
     * @param resId       提示文字
     * @param contentTop  提示内容布局是否距离 顶部 false 居中 true 居顶
     *                    注意：contentTop=true 布局父容器必须是 ReLativeLayout
     */
    @Override
    public void showErrorTips(TipsType type, @StringRes int resId, boolean contentTop) {

        // Without a hint container the icon and text are not set, and the loading layout keeps its
        // current visibility.
        if (this.hintLayout == null) return;
        // A later call with contentTop false does not remove the ALIGN_PARENT_TOP rule added here.
        // The cast needs RelativeLayout.LayoutParams, or it throws ClassCastException.
        if (this.hintContentLayout != null && contentTop == true) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.hintContentLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.hintContentLayout.setLayoutParams(layoutParams);
        }
        hintLayout.setVisibility(View.VISIBLE);
        // A type that matches neither case leaves the current icon unchanged.
        if (stateTipsIv != null)//提示图标
            switch (type) {
                case error:
                    stateTipsIv.setImageResource(R.drawable.error);
                    break;
                case empty:
                    stateTipsIv.setImageResource(R.drawable.empty);
                    break;
            }
        if (stateTipsTv != null)//提示文字
            stateTipsTv.setText(ResUtil.getString(this, resId));
        // Showing a tip hides the loading layout, so the two states never appear together.
        if (lksLoadingLayout != null)//加载动画
            lksLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏错误提示布局
     */
    @Override
    public void hideErrorTips() {
        if (this.hintLayout != null)
            this.hintLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载Gif
     */
    @Override
    public void showLoadingGif() {
        // Both views are needed. Each call makes the loading drawable load into lksLoadingIv
        // again, with caching on.
        if (lksLoadingLayout != null && lksLoadingIv != null) {
            lksLoadingLayout.setVisibility(View.VISIBLE);
            new ImageLoadBuilder(this)
                    .load(R.drawable.loading)
                    .needCache(true)
                    .into(lksLoadingIv)
                    .build();
        }
        // The hint layout is hidden even when the loading views are missing.
        if (hintLayout != null)
            this.hintLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载Gif
     */
    @Override
    public void hideLoadingGif() {
        if (lksLoadingLayout != null)
            lksLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * lks错误码统一处理
     *
     * @param rCode
     */
    @Override
    public void handleRequestFailCode(int rCode, String errorMsg) {
        // Codes other than the three listed are ignored here.
        switch (rCode) {
            case RequestUtils.ERROR_NO_NETWORK:
                // This lock matches the one in SyvaNoFragment. Together with the isShow flag,
                // which is set right after the start, it keeps a second network-error screen from
                // opening.
                synchronized (SyvaNoFragment.class) {
                    if (!NetErrorActivity.isShow) {
                        Intent intent = new Intent(this, NetErrorActivity.class);
                        intent.putExtra("isDisconnect", true);
                        intent.putExtra("msg", errorMsg);
                        startActivityForResult(intent, NET_ERROR_REQUEST);
                        NetErrorActivity.isShow = true;
                    }
                }
                break;
            case RequestUtils.ERROR_EXCEPTION:
            case RequestUtils.ERROR_UNKNOWN:
                showToast("获取内容失败");
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isForground=true;
        //记录用户最后操作的时间
        if (saveStatus()) {
            SPUtils.getInstance("setting").put("last_operating_time", System.currentTimeMillis());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForground=false;
    }

    /**
     * Returns true by default, so every screen records its resume time unless a subclass overrides
     * this.
     */
    protected boolean saveStatus() {
        return true;
    }

    /**
     * Convenience overload that passes an empty message, which goes on to NetErrorActivity.
     */
    public void handleRequestFailCode(int rCode) {
        handleRequestFailCode(rCode, "");
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK replies act: 11 reloads data, 12 calls refresh and 14 finishes this
        // activity. super still runs for every result.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case NET_ERROR_REQUEST:
                    reloadData();
                    break;
                case 12:
                    refresh();
                    break;
                case 14:
                    finish();
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 通知重载
     *
     * @param reLoadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReLoadDataEvent reLoadEvent) {
        // Events are matched by exact class, so a subclass of the target class does not react. A
        // named method is reloaded only when isOnlyReLoadMethod is set and the name is not empty;
        // otherwise the full reloadData runs.
        if (getClass().equals(reLoadEvent.getaClass()))
            if (reLoadEvent.isOnlyReLoadMethod() && !TextUtils.isEmpty(reLoadEvent.getMethodName()))
                reloadData(reLoadEvent.getMethodName());
            else
                reloadData();
    }

    /**
     * 登陆成功回调
     *
     * @param loginSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(LoginSuccessEvent loginSuccessEvent) {
        // Every subscribed screen receives this event whatever its class, and passes it to the
        // reLoginSuccess hook.
        reLoginSuccess();
    }

    /**
     * 通知重载
     */
    @Override
    public void reloadData() {

    }

    /**
     * 通知重载
     */
    public void reloadData(String methodName) {

    }


    /**
     * 登录成功回调
     */
    protected void reLoginSuccess() {

    }

    /**
     * 刷新 一般用于刷新需要登录的接口
     */
    protected void refresh() {

    }


    /**
     * 结束下拉加载UI
     */
    @Override
    public void finishRefresh() {
        // finishRefresh, finishLoadMore and setEnableLoadMore all do nothing when the layout has
        // no refreshLayout.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * 结束加载更多UI
     */
    @Override
    public void finishLoadMore() {
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    /**
     * 设置是否可加载
     *
     * @param enable
     */
    @Override
    public void setEnableLoadMore(boolean enable) {
        if (refreshLayout != null)
            refreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void onNetStateChange(boolean isConnected, boolean isWifi) {
        super.onNetStateChange(isConnected, isWifi);
        // When the network comes back, data reloads unless NetErrorActivity is on top. In that
        // case its RESULT_OK reply drives the reload through onActivityResult.
        if (isConnected && !Util.NetErrorActivityIsTop())//  网络没有处于显示情况则刷新
            reloadData();
    }

    public String stringRes(@StringRes int resId) {
        return ResUtil.getString(this, resId);
    }

    public int colorRes(@ColorRes int resId) {
        return ResUtil.getColor(this, resId);
    }

    /**
     * 显示登录dialog
     */
    public void showLoginDialog() {
        //登陆
        PromptDialog promptDialog = new PromptDialog();
        // The text size is the x36 dimension converted from px to dp. Cancel uses the shared
        // string, and confirm opens WelcomeActivity as a visitor login.
        promptDialog.create(this, "需要登录才能操作哦",
                ConvertUtils.px2dp((int) ResUtil.getDimen(this, R.dimen.x36)), getString(R.string.cancel), "去登录");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean cancelled) {
                promptDialog.cancel();
                // cancelled is false when confirm was pressed. The dialog is closed first in both
                // cases.
                if (!cancelled) {
                    Intent intent = new Intent(SyvaNoActivity.this, WelcomeActivity.class);
                    intent.putExtra("isVisitorLogin", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 从首页跳转
     */
    protected void jumpBackNode() {
        // MainActivity is started only when none is in the activity stack, so a second copy is not
        // created.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class))
            startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 登陆信息释放
     */
    public void loginInfoRelease() {
        // Clears the in-memory user and the whole user preferences store, and resets two setting
        // flags to false. signOut calls this directly only when there is no presenter.
        UserInstance.release();
        SPUtils.getInstance("user").clear();
        SPUtils.getInstance("setting").put("setAlias", false);
        SPUtils.getInstance("setting").put("closeJPush", false);
    }

    /**
     * 监听登出事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(OutLoginEvent event) {
        String msg=event.getmMsg();
        // Events with no message are dropped while the screen is in the background. Otherwise a
        // dialog is always shown, even one with an empty message.
        if(TextUtils.isEmpty(msg)&&!isForground){//无提示信息且不在前台时不弹框
            return;
        }
        // Codes 2303 and 2305 get the abnormal-login dialog with a link to the security rules. Any
        // other code gets a one-button prompt.
        if (event.getrCode() == 2303 || event.getrCode() == 2305) {
            LoginAbnormalDialog loginAbnormalDialog = new LoginAbnormalDialog.Builder(this)
                    .setUrl(Api.account_security_rules)
                    .show();
            loginAbnormalDialog.setOnClickListener(new LoginAbnormalDialog.IOnClickListener() {
                @Override
                public void onClose() {
                    loginAbnormalDialog.cancel();
                    // On this dialog, signing out happens only here; showUrl leaves the dialog
                    // open.
                    signOut();
                }

                @Override
                public void showUrl(String url) {
                    // The rules page opens in WebViewDialogActivity, sliding in from the bottom.
                    Intent intent = new Intent(SyvaNoActivity.this, WebViewDialogActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "立刻说账号安全规则");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            });
        } else {
            PromptDialog promptDialog=new PromptDialog();
            promptDialog.create(this, msg, null, ResUtil.getString(this, R.string.ok));
            // The prompt cannot be cancelled, so the only way out is the button, which signs out.
            promptDialog.setCanceleable(false);
            promptDialog.setOnClickListener(
                    confirmed -> {
                       promptDialog.cancel();
                        signOut();
                    });
        }
    }

    /**
     * 退出登陆
     */
    private void signOut() {
        //退出登录
        if (presenter == null) {
            // Without a presenter the local loginInfoRelease runs; otherwise the presenter's
            // version runs.
            loginInfoRelease();
        } else
            presenter.loginInfoRelease();
        // All activities are closed, then MainActivity starts as a new task with CLEAR_TOP, so the
        // user lands on it logged out.
        Util.closeAllActivity();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
