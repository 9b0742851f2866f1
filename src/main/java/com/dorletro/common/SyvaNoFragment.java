/*
 * Gives presenter-backed fragments the same hint, loading, refresh and failure handling as
 * SyvaNoActivity, with views looked up under root in loadView. A no-network failure opens
 * NetErrorActivity for a result. That result comes back to this fragment's onActivityResult and
 * triggers reloadData. Reload and login-success events from EventBus are matched and passed to
 * overridable hooks. onResume and onPause report page start and end to Umeng analytics, using the
 * canonical class name.
 */
package com.dorletro.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.LoginSuccessEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.utils.Util;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment version of SyvaNoActivity. Views are found under root, and mActivity is used wherever
 * a Context is needed.
 */
public abstract class SyvaNoFragment<T extends SyvaNoPresenter> extends BaseFragment<T> implements SyvaNoView {
    /**
     * Moved only when contentTop is true, which is the default for fragments.
     */
    private LinearLayout hintContentLayout;
    /**
     * Protected so subclasses can reach it. When it is null, showErrorTips returns at once and
     * hideErrorTips does nothing.
     */
    protected RelativeLayout hintLayout;
    ImageView stateTipsIv;
    TextView stateTipsTv;
    ImageView lksLoadingIv;
    private RelativeLayout lksLoadingLayout;
    /*下拉刷新*/
    private SmartRefreshLayout refreshLayout;

    /**
     * The same code 11 as in SyvaNoActivity, protected so subclasses can check it.
     */
    protected static final int NET_ERROR_REQUEST = 11;

    @Override
    protected void loadView() {

        //顶部提示
        hintLayout = root.findViewById(R.id.hintLayout);
        hintContentLayout = root.findViewById(R.id.hintContentLayout);
        stateTipsIv = root.findViewById(R.id.stateTipsIv);
        stateTipsTv = root.findViewById(R.id.stateTipsTv);
        /*加载中*/
        lksLoadingIv = root.findViewById(R.id.lksLoadingIv);
        lksLoadingLayout = root.findViewById(R.id.lksLoadingLayout);
        /*下拉刷新*/
        refreshLayout = root.findViewById(R.id.refreshLayout);

    }


    /**
     * 显示错误提示的布局
     *
     * @param resId
     * @param type
     */
    @Override
    public void showErrorTips(TipsType type, @StringRes int resId) {
        // Unlike the activity, fragments default to top-aligned content (contentTop true). This
        // needs RelativeLayout.LayoutParams on hintContentLayout, or the cast in the overload
        // throws.
        showErrorTips(type, resId, true);
    }

    /**
     * @param type       提示类型 error 异常 empty为空
     * @param resId      提示文字
     * @param contentTop 提示内容布局是否距离 顶部 false 居中 true 居顶
     *                   注意：contentTop=true 布局父容器必须是 ReLativeLayout
     */
    @Override
    public void showErrorTips(TipsType type, int resId, boolean contentTop) {
        // Without a hint container the icon and text are not set, and the loading layout keeps its
        // current visibility.
        if (this.hintLayout == null) return;
        // A later call with contentTop false does not remove the ALIGN_PARENT_TOP rule added here.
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
            stateTipsTv.setText(ResUtil.getString(mActivity, resId));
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
        // Both views are needed. The drawable is loaded with mActivity as the context, with
        // caching on.
        if (lksLoadingLayout != null && lksLoadingIv != null) {
            lksLoadingLayout.setVisibility(View.VISIBLE);
            new ImageLoadBuilder(mActivity)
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
                // Same class lock as SyvaNoActivity, so fragments and activities never open two
                // network-error screens.
                synchronized (SyvaNoFragment.class) {
                    if (!NetErrorActivity.isShow) {
                        Intent intent = new Intent(mActivity, NetErrorActivity.class);
                        intent.putExtra("isDisconnect", true);
                        intent.putExtra("msg", errorMsg);
                        // Because the fragment's own startActivityForResult is used, the reply
                        // comes to this fragment's onActivityResult, not only to its host
                        // activity.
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
    public void handleRequestFailCode(int rCode) {
        // Passes an empty message, which goes on to NetErrorActivity.
        handleRequestFailCode(rCode, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK replies act, and codes 11 and 12 both reload data. Unlike the activity,
        // there is no case that finishes the host.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case NET_ERROR_REQUEST:
                case 12:
                    reloadData();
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
        // Every subscribed fragment receives this event whatever its class, and passes it to
        // reLoginSuccess.
        reLoginSuccess();
    }

    /**
     * 登录成功回调
     */
    protected void reLoginSuccess() {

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
     * 结束下拉加载UI
     */
    @Override
    public void finishRefresh() {
        // finishRefresh, finishLoadMore and setEnableLoadMore all do nothing when no refreshLayout
        // was found under root.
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
        // When the network comes back, data reloads unless NetErrorActivity is on top, since its
        // RESULT_OK reply already drives a reload.
        if (isConnected && !Util.NetErrorActivityIsTop())//  网络没有处于显示情况则刷新
            reloadData();
    }

    public String stringRes(@StringRes int resId) {
        return ResUtil.getString(mActivity, resId);
    }

    public int colorRes(@ColorRes int resId) {
        return ResUtil.getColor(mActivity, resId);
    }

    /**
     * 显示登录dialog
     */
    protected void showLoginDialog() {
        //登陆
        PromptDialog promptDialog = new PromptDialog();
        // The same dialog as in SyvaNoActivity, with mActivity as the context. Confirm opens
        // WelcomeActivity as a visitor login.
        promptDialog.create(mActivity, "需要登录才能操作哦",
                ConvertUtils.px2dp((int) ResUtil.getDimen(mActivity, R.dimen.x36)), getString(R.string.cancel), "去登录");
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean cancelled) {
                promptDialog.cancel();
                if (!cancelled) {
                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                    intent.putExtra("isVisitorLogin", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts on resume and ends on pause under the same name, so each period the
        // fragment is resumed is recorded as one page visit.
        MobclickAgent.onPageStart(getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
    }
}
