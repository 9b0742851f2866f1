package com.dorletro.common;

import android.support.annotation.StringRes;

import com.syvaNo.mvpBase.BaseView;

/**
 * View contract shared by SyvaNoActivity and SyvaNoFragment. It covers the loading, error-tip,
 * pull-to-refresh and failure-code handling behaviour.
 */
public interface SyvaNoView extends BaseView {
    /**
     * 显示加载动画
     *
     */
    void showLoadingGif();

    /**
     * 隐藏加载动画
     */
    void hideLoadingGif();

    /**
     * 显示错误提示布局
     *
     * @param resId
     * @param type
     */
    void showErrorTips(TipsType type, @StringRes int resId);

    /**
     * 显示错误提示布局
     *
     * @param type
     * @param resId
     * @param contentTop
     */
    void showErrorTips(TipsType type, @StringRes int resId, boolean contentTop);

    /**
     * 隐藏错误提示布局
     */
    void hideErrorTips();

    /**
     * 错误码统一处理
     *
     * @param rCode
     */
    void handleRequestFailCode(int rCode);

    /*下拉刷新*/

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 结束加载更多
     */
    void finishLoadMore();

    /**
     * 设置是否可加载更多
     *
     * @param enable
     */
    void setEnableLoadMore(boolean enable);

    /**
     * lks错误码统一处理
     *
     * @param rCode
     */
    void handleRequestFailCode(int rCode, String errorMsg);

    /**
     * Called after reconnecting, after a successful network-error result and on a matching
     * ReLoadDataEvent. Implementations do nothing by default.
     */
    void reloadData();
}
