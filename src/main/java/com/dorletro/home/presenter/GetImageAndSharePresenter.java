/*
 * Builds a share image by posting to a caller-given URL, then hands the returned base64 image to
 * the WeChat share manager and reports how the share ended. createImageAndShare registers this
 * presenter as the manager's result listener before the request, so the manager's later
 * shareCallback call lands here. shareCallback tells the optional IOnShareResultListener and shows
 * a toast. onDestroy also releases the manager instance obtained from getInstance.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.constant.Constant;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class GetImageAndSharePresenter extends SyvaNoPresenter
        implements WeChatShareManager.IOnShareListener {
    /**
     * May be null; shareCallback checks it before use.
     */
    private IOnShareResultListener onShareResultListener;

    public GetImageAndSharePresenter(SyvaNoView view, IOnShareResultListener listener) {
        super(view);
        onShareResultListener = listener;
    }

    @Override
    public void loadData() {
    }

    /*
        shareToFriend:
            true:分享给好友
            false 分享到朋友圈
         */
    public void createImageAndShare(boolean shareToFriend, String url) {
        // Passing null makes the overload below start from an empty map.
        createImageAndShare(null, shareToFriend, url);
    }

    public void createImageAndShare(Map<String, Object> params, boolean shareToFriend, String url) {

        // A non-null map from the caller is used as is, so whatever addCheckParameter puts in it
        // stays in the caller's map.
        if (params == null) {
            params = new HashMap<>();
        }
        addCheckParameter(params);

        if (view != null) {
            view.showLoadingDialog();
        }

        // Set before the request so the share result from this call comes back to this presenter;
        // the manager comes from getInstance, so a later call from another presenter would replace
        // this listener.
        WeChatShareManager.getInstance().setShareResultListener(this);
        RequestUtils.doPost(new IRequestCallback() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    LogUtils.i(TAG, "createImageAndShare..." + jsonStr);
                                    // The loading dialog is closed before handleJson runs; if the
                                    // view is gone afterwards, the image is dropped without
                                    // sharing.
                                    if (view != null) {
                                        view.cancelLoadingDialog();
                                    }
                                    String base64Data = handleJson(jsonStr, true);
                                    if (view == null) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(base64Data)) {
                                        view.showToast("获取分享图片失败");
                                        return;
                                    }
                                    ShareContentBean shareContent = new ShareContentBean();
                                    shareContent.setShareType(Constant.ShareType.IMAGE);
                                    shareContent.setTitle("立刻说");
                                    // Splitting on "base64," strips a data-URI prefix:
                                    // "data:image/png;base64,AAAA" gives s[1] = "AAAA"; with no
                                    // prefix s has length 1 and an empty thumbnail is set.
                                    String[] s = base64Data.split("base64,");
                                    shareContent.setHdThumbImage(s.length > 1 ? s[1] : "");
                                    WeChatShareManager.getInstance().share(shareContent, shareToFriend ?
                                            WeChatShareManager.SHARE_FRIEND :
                                            WeChatShareManager.SHARE_CIRCLE, view.getContext());
                                }

                                @Override
                                public void onError(int code) {
                                    // A failed request only toasts; shareCallback is not called
                                    // for it.
                                    if (view != null) {
                                        view.cancelLoadingDialog();
                                        view.showToast("获取分享图片失败");
                                    }
                                }
                            }, url, params, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeChatShareManager.getInstance().release();
    }

    @Override
    public void shareCallback(int result) {
        LogUtils.i(TAG, "wechat shareCallback: " + result);
        if (onShareResultListener != null) {
            // Only SUCCESS counts as success for the listener; every other code, including cancel,
            // reports false.
            onShareResultListener.onShareResult(result == WeChatShareManager.SUCCESS);
        }
        if (view == null) {
            return;
        }
        // The toast depends on the code, while the listener above has already been told success or
        // failure.
        switch (result) {
            case WeChatShareManager.SUCCESS:
                view.showToast("分享成功");
                break;
            case WeChatShareManager.FAILED:
                view.showToast("分享失败，请重试");
                break;
            case 6002:
                view.showToast("取消分享");
                break;
            case WeChatShareManager.NOT_INSTALLED:
                view.showToast("你还没有安装微信，请先安装微信再分享");
                break;
            // Any code not matched above gets a generic failure toast.
            default:
                view.showToast("分享失败,请重试");
                break;
        }
    }

    /**
     * Receives true only when the share result equals SUCCESS.
     */
    public interface IOnShareResultListener {
        void onShareResult(boolean isSuccess);
    }
}
