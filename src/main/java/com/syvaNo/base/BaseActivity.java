/*
 * Subclasses supply the layout and the setup steps. The base class also handles the status bar,
 * one reusable loading dialog that can be shown or hidden from any thread, toasts, and
 * network-state events, which reach onNetStateChange on the main thread. The presenter returned by
 * initView is the one that onDestroy releases.
 */
package com.syvaNo.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvaNo.dialog.LoadingDialog;
import com.syvaNo.event.NetworkStateEvent;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.mvpBase.BaseView;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base. onCreate sets the layout from getLayoutRes, binds the views (ButterKnife, through
 * the subclass's *_ViewBinding), then calls loadView, initView (which returns the presenter),
 * initData and initEvent in that order, and registers the activity on the default EventBus.
 * onDestroy releases the presenter, the bindings and the registration.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * The name is taken per instance, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected T presenter;

    private Unbinder unbinder;
    private LoadingDialog mLoadingDialog;

    /**
     * 布局id
     */
    public abstract int getLayoutRes();

    /**
     * 初始化控件，返回本界面的presenter（没有时返回null）
     */
    public abstract T initView(Bundle savedInstanceState);

    public abstract void initData();

    /**
     * 设置监听，默认什么也不做
     */
    public void initEvent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so any locale change it makes applies to the layout
        // that is then inflated.
        LanguageUtils.updateLanguage(this);
        checkIsReStart(savedInstanceState);
        if (changeStatusBarTranslucent()) {
            // An alpha of 0 gives a fully transparent status bar, and the icons keep their default
            // light color.
            setTranslucent(0, false);
        }
        setContentView(getLayoutRes());
        // Binding must come after setContentView because it looks views up in the inflated layout;
        // the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        loadView();
        presenter = initView(savedInstanceState);
        initData();
        initEvent();
        // The check prevents registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs right after the views are bound and before initView; subclasses find their shared
     * views here.
     */
    protected void loadView() {

    }

    /**
     * Called first in onCreate with the saved state, so a subclass can tell that the activity was
     * recreated (e.g. after the process was killed).
     */
    protected void checkIsReStart(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Return true to let the content draw under a transparent status bar (setTranslucent is then
     * applied in onCreate). The default leaves the status bar as the theme sets it.
     */
    public boolean changeStatusBarTranslucent() {
        return false;
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，状态栏为 alpha 透明度的黑色
     *
     * @param statusBarAlpha 0 全透明 ~ 255 不透明
     * @param isBlackText    状态栏文字图标是否为深色
     */
    public void setTranslucent(int statusBarAlpha, boolean isBlackText) {
        // Before Lollipop the status bar color cannot be set, so only the translucent flag is
        // added and both arguments are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        Window window = getWindow();
        // Setting a status bar color requires the translucent flag to be cleared and the flag for
        // drawing system bar backgrounds to be set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE keeps
        // the insets steady while the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons need API 23, so on older versions isBlackText has no effect.
        if (isBlackText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 状态栏为该颜色（叠加 alpha 透明度的黑色），深色文字，内容不延伸到状态栏下
     */
    public void changeStatusBarBlackeText(int color, int statusBarAlpha) {
        setStatusBarColor(color, statusBarAlpha, true);
    }

    /**
     * 状态栏为该颜色（叠加 alpha 透明度的黑色），浅色文字，内容不延伸到状态栏下
     */
    public void changeStatusBarWhiteText(int color, int statusBarAlpha) {
        setStatusBarColor(color, statusBarAlpha, false);
    }

    private void setStatusBarColor(int color, int statusBarAlpha, boolean isBlackText) {
        // Below Lollipop this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mixAlpha(color, statusBarAlpha));
        // Without LAYOUT_FULLSCREEN the content stays below the status bar; these flags also
        // replace any flags that setTranslucent set before.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isBlackText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * The color darkened by a black layer of the given alpha (0 leaves it as it is).
     */
    private static int mixAlpha(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded, e.g. red 200 with alpha 51 gives
        // 200 * 0.8 + 0.5 = 160.5, which is cut to 160. The input color's own alpha is dropped,
        // and the result is always opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }

    /**
     * 网络状态变化
     *
     * @param isConnected 是否有网络
     * @param isWifi      是否为WiFi
     */
    public void onNetStateChange(boolean isConnected, boolean isWifi) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateEvent(NetworkStateEvent event) {
        // The subscription runs on the main thread, so an override of onNetStateChange may touch
        // views directly.
        onNetStateChange(event.isConnect(), event.isWifi());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showS(msg);
    }

    @Override
    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    /**
     * 显示加载框（不可取消）
     */
    @Override
    public void showLoadingDialog() {
        // The work is posted to the UI thread, so a presenter may call this from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No dialog is shown for an activity that is finishing.
                if (isFinishing()) return;
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog();
                }
                // One dialog instance is reused, and a second call while it is showing does
                // nothing.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show(getSupportFragmentManager(), false);
                }
            }
        });
    }

    /**
     * 取消加载框
     */
    @Override
    public void cancelLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling when no dialog is showing does nothing.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context that presenters get from the view.
        return this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so that it is not left showing after the activity is gone.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (presenter != null) {
            // The presenter is released before the views are unbound and the activity is
            // unregistered, while the views are still bound.
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // super.onDestroy runs last, after all of the base class's cleanup.
        super.onDestroy();
    }
}
