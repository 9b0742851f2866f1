/*
 * Base for the app's fragments that fixes the order of view setup and ties a presenter and an
 * EventBus registration to the fragment's life. Subclasses supply the layout and the three init
 * hooks. The base calls the hooks once the views are bound, swaps in whatever presenter initViews
 * returns, and forwards network events to onNetStateChange. Dialog, toast and status bar calls go
 * to the host when it is a BaseActivity; otherwise the fragment shows its own LoadingDialog
 * through its child fragment manager.
 */
package com.syvaNo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvaNo.dialog.LoadingDialog;
import com.syvaNo.event.NetworkStateEvent;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.mvpBase.BaseView;
import com.syvaNo.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base. onCreateView inflates getLayoutId into root and binds the views (ButterKnife,
 * through the subclass's *_ViewBinding); onViewCreated calls loadView, initViews (which returns
 * the presenter), initData and initEvents in that order and registers the fragment on the default
 * EventBus. onDestroy releases the presenter and the registration; the bound views stay bound
 * (a subclass may still use them in onDestroyView and onDetach).
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Simple name of the runtime subclass, so each fragment logs under its own class name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * The inflated layout.
     */
    protected View root;
    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity mActivity;
    protected T presenter;

    private Unbinder unbinder;
    private LoadingDialog mLoadingDialog;

    protected abstract int getLayoutId();

    /**
     * 初始化控件，返回本界面的presenter（没有时返回null）
     */
    protected abstract T initViews();

    protected abstract void initData();

    protected abstract void initEvents();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes a FragmentActivity host; any other Context throws ClassCastException
        // here.
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        root = inflater.inflate(getLayoutId(), container, false);
        if (unbinder != null) {
            // The view is created again (e.g. back from the back stack): drop the old bindings
            // before binding the new views.
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadView();
        T newPresenter = initViews();
        // On a recreated view the old presenter is released only if initViews returns a different
        // object. Returning the same instance keeps it alive; returning null releases it and
        // leaves presenter null.
        if (presenter != null && presenter != newPresenter) {
            presenter.onDestroy();
        }
        presenter = newPresenter;
        initData();
        initEvents();
        // onViewCreated runs again for every recreated view, while the registration lasts until
        // onDestroy; EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs right after the views are bound and before initViews; subclasses find their shared
     * views under root here.
     */
    protected void loadView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint defaults to true, so a fragment outside a pager always reports itself visible.
        fragmentResume(getUserVisibleHint());
    }

    /**
     * Called from onResume with whether the fragment is the visible page of its pager.
     */
    protected void fragmentResume(boolean isVisibleToUser) {

    }

    public FragmentActivity getmActivity() {
        return mActivity;
    }

    /**
     * 关闭宿主Activity
     */
    public void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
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
        // ThreadMode.MAIN delivers on the main thread whatever thread posted, so overrides of
        // onNetStateChange may touch views.
        onNetStateChange(event.isConnect(), event.isWifi());
    }

    /**
     * 状态栏为该颜色（叠加 alpha 透明度的黑色），浅色文字；宿主不是BaseActivity时不处理
     */
    public void changeStatusBarWhiteText(int color, int statusBarAlpha) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).changeStatusBarWhiteText(color, statusBarAlpha);
        }
    }

    /**
     * 状态栏为该颜色（叠加 alpha 透明度的黑色），深色文字；宿主不是BaseActivity时不处理
     */
    public void changeStatusBarBlackeText(int color, int statusBarAlpha) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).changeStatusBarBlackeText(color, statusBarAlpha);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showS(msg);
    }

    @Override
    public void showToast(@StringRes int resId) {
        if (mActivity != null) {
            // Before onAttach, mActivity is null and the message is dropped.
            showToast(mActivity.getString(resId));
        }
    }

    /**
     * 显示加载框（不可取消）：宿主是BaseActivity时用宿主的加载框
     */
    @Override
    public void showLoadingDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoadingDialog();
            return;
        }
        // The dialog is shown through the child fragment manager, so nothing is shown while the
        // fragment is not added.
        if (mActivity == null || !isAdded()) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because the fragment may have been removed
                // between posting and running.
                if (!isAdded()) return;
                // One dialog is created and reused; the isShowing check stops a second show while
                // it is visible.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog();
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show(getChildFragmentManager(), false);
                }
            }
        });
    }

    /**
     * 取消加载框
     */
    @Override
    public void cancelLoadingDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).cancelLoadingDialog();
            return;
        }
        // There is no isAdded check here, so a dialog shown earlier is still dismissed after the
        // fragment was removed.
        if (mActivity == null) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared so that a later showLoadingDialog builds a fresh dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        // Released here rather than in onDestroyView, so the presenter survives view recreation
        // from the back stack and is kept if initViews returns it again.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The bindings are kept: a subclass may still use its bound views in onDetach, which
        // comes after onDestroy (ListenAndRepeatFragment pauses its player there). A new view
        // drops them in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
