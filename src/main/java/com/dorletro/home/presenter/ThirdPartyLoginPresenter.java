/*
 * Runs QQ or WeChat authorization through ShareSDK and turns the result into a unionid that
 * subclasses act on. singIn records the check flag and user id in fields, reports privacy consent
 * to MobSDK, and calls toSingIn only once that completes. toSingIn clears any stored authorization
 * and requests user info with this presenter as listener. The platform answers through onComplete,
 * onError or onCancel. WeChat supplies the unionid directly, while QQ needs one more HTTP request
 * before onUnionIdResult is called.
 */
package com.dorletro.home.presenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.HashMap;

public abstract class ThirdPartyLoginPresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> implements
        PlatformActionListener {

    public ThirdPartyLoginPresenter(T view) {
        super(view);

    }

    /**
     * 单点登录入口
     *
     * @param isQQ        是否是qq获取用户信息
     * @param isCheckUser 是否检测第三方是否绑定用户
     * @param checkUserId 检测绑定的用户id
     */
    public void singIn(boolean isQQ, boolean isCheckUser, String checkUserId) {
        // Kept in fields because the answer arrives later in the platform callbacks; a second
        // singIn before then overwrites them.
        this.isCheck = isCheckUser;
        this.checkUserId = checkUserId;
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                toSingIn(isQQ);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // If the consent submission fails, no authorization starts and only the loading
                // dialog is closed.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        });
    }

    public void singIn(boolean isQQ) {
        singIn(isQQ, false, "");
    }

    private boolean isCheck = false;
    private String checkUserId = "";

    public void toSingIn(boolean isQQ) {
        Platform platform = null;
        if (isQQ) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else {
            platform = ShareSDK.getPlatform(Wechat.NAME);
        }
        // When ShareSDK has no such platform, nothing happens, and no callback or dialog dismissal
        // follows.
        if (platform == null) {
            return;
        }
        // Clearing the stored account makes the platform request a fresh authorization instead of
        // reusing a cached token.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.isClientValid();
        boolean isValid = platform.isAuthValid();
        if (!isValid) {
            platform.showUser(null);
        }
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {

        // Appending "" turns a missing nickname into the text "null" instead of a null reference.
        String userName = hashMap.get("nickname") + "";
        // Matches on the platform's name string; results from any other platform are ignored.
        switch (platform.getName()) {
            case "Wechat":
                String unionid = hashMap.get("unionid") + "";
                // Type 102 marks WeChat, per the contract of onUnionIdResult.
                onUnionIdResult(102, unionid, userName, isCheck, checkUserId);
                break;
            case "QQ":
                getQQUnionid(platform, userName);
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only the error path clears the stored account; onCancel leaves it as is.
        platform.removeAccount(true);
        onAuthorizationErrorOrCancel();
        if (view != null) {
            view.showToast(R.string.authorization_failure);
            view.cancelLoadingDialog();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        onAuthorizationErrorOrCancel();
        if (view != null) {
            view.showToast(R.string.deauthorization);
            view.cancelLoadingDialog();
        }
    }

    private void getQQUnionid(Platform platform, final String userName) {
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + platform.getDb().getToken() + "&unionid=1";
        RequestUtils.doGet(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // A reply without a quoted unionid key counts as failure, the same as a transport
                // error.
                if (response == null || !response.contains("\"unionid\"")) {
                    onQQUnionidFailure();
                    return;
                }
                // Takes the text after the last colon and the first quoted value in it. For a
                // reply ending "unionid":"ABC"}, the last piece is "ABC"}, and splitting that on
                // quotes yields ABC at index 1.
                String[] datas = response.split(":");
                String id = datas[datas.length - 1];
                String unionid = id.split("\"")[1];
                // Type 101 marks QQ, and the check flag and user id stored by singIn are passed
                // through.
                onUnionIdResult(101, unionid, userName, isCheck, checkUserId);
            }

            @Override
            public void onError(int errorId) {
                onQQUnionidFailure();
            }
        }, url, null);
    }

    private void onQQUnionidFailure() {
        onAuthorizationErrorOrCancel();
        if (view != null) {
            view.showToast(R.string.authorization_failure);
            view.cancelLoadingDialog();
        }
    }

    /**
     * 授权错误或者取消授权，应该做的操作
     */
    public abstract void onAuthorizationErrorOrCancel();

    /**
     * 在获取到unionid的返回结果之后应该所做的操作
     *
     * @param type      类型 101 qq，102 微信
     * @param unionid   唯一标识
     * @param nickName  用户昵称
     * @param isCheck
     * @param checkUser
     */
    public abstract void onUnionIdResult(int type, String unionid, String nickName, boolean isCheck, String checkUser);

}
