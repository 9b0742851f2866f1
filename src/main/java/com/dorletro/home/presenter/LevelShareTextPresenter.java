/*
 * Fetches level share content with a GET request that has no body and reports the outcome to an
 * optional NotifyListener. A response whose code equals "000000" goes to onLevelContentSuccess.
 * Any other code shows a failure toast and calls onLevelContentSuccess with null. A request error
 * calls onLevelContentFailed and also shows the toast. The listener comes from the two-argument
 * constructor or from setNotifyListener, and it may stay null.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.LevelSharedContent;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

/**
 * Description: 等级分享内容获取
 */
public class LevelShareTextPresenter extends SyvaNoPresenter {

    /**
     * May be null; each callback checks it before use.
     */
    private NotifyListener mListener;

    public void setNotifyListener(NotifyListener notifyListener) {
        this.mListener = notifyListener;
    }

    public LevelShareTextPresenter(SyvaNoView view, NotifyListener listener) {
        this(view);
        this.mListener = listener;
    }

    public LevelShareTextPresenter(SyvaNoView view) {
        super(view);
    }

    /**
     * 获取分享内容
     */
    public void getLevelSharedContent() {

        RequestUtils.doGet(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "getLevelSharedContent..." + s);
                // When the view is gone, the listener is not notified either, unlike in onError.
                if (view == null) {
                    return;
                }
                handleJson(s, true);
                LevelSharedContent levelSharedContent = GsonInstance.getGson().fromJson(s, LevelSharedContent.class);
                if ("000000".equals(levelSharedContent.getCode())) {
                    if (mListener != null) {
                        mListener.onLevelContentSuccess(levelSharedContent);
                    }
                } else {
                    view.showToast("获取内容失败");
                    if (mListener != null) {
                        mListener.onLevelContentSuccess(null);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // The listener is told before the view, even when the view is null.
                if (mListener != null) {
                    mListener.onLevelContentFailed(errorCode);
                }
                if (view != null) {
                    view.showToast("获取内容失败");
                }
            }
        }, Api.get_level_share_content, null);

    }

    /**
     * Left empty; content is fetched only through getLevelSharedContent.
     */
    @Override
    public void loadData() {

    }

    /**
     * 获取内容回调接口
     */
    public interface NotifyListener {
        /**
         * Receives null when the server answers with a code other than "000000".
         */
        void onLevelContentSuccess(LevelSharedContent levelSharedContent);

        /**
         * Called only on a request error, with the code from the request callback.
         */
        void onLevelContentFailed(int errorCode);
    }
}
