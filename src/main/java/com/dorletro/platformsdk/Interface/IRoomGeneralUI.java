package com.dorletro.platformsdk.Interface;

import android.view.View;
import android.view.ViewGroup;

import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.model.ClassmateModel;

/**
 * Room-wide UI callbacks: errors, loading, stage changes, live state and stream switching.
 */
public interface IRoomGeneralUI {

    /**
     * 获取远程视频容器
     */
    ViewGroup getRemoteVideoContainer();

    /**
     * 添加视图到最后
     * @param view
     */
    void onAddViewToLast(View view);

    /**
     * 非授权异常（用户非法或非本平台用户等），导致后续程序停止运行的错误提示，
     * 没有错误码，在onError中直接弹出提示框直接提示，点击直接退出，若提示框重复弹出，后续自动补上
     */
    void onError(int errorCode);

    /**
     * 普通异常：网络异常，默认提示框   100 错误码 ：您当前的教室网络异常
     * 可以在onError中处理
     * 只需要弹出相关提示，不需要做其他业务处理，提示框4秒内有效，点击取消或者提示框消失，自动继续，
     * 网络恢复正常后，自动消失，剧烈波动连续的网络异常可以重复重试，
     * 后续的休眠错误：包括用户多个登录，老师下课等，错误码与服务器沟通统一，
     * 提示框弹框后，立即跳转界面，全局通用
     * 后续补充的错误统一处理
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 取消提示框(所有异常提示)
     */
    void onDismissError();

    /**
     * Shows the loading indicator.
     */
    void onShowLoad();

    /**
     * Hides the loading indicator.
     */
    void onDismissLoad();

    /**
     * 房间内点赞
     *
     * @param userId
     * @param identityType
     */
    void onLike(String userId, IdentityEnum identityType);

    /**
     * Confirms that a like for this user succeeded.
     */
    void onLikeSuccess(String userID);

    /**
     * 用户上台
     *
     * @param identityType
     * @param whoUpID
     */
    void onUserUpPlatform(IdentityEnum identityType, ClassmateModel whoUpID);

    /**
     * The local user has gone offline.
     */
    void onOffLine();

    /**
     * The local user was pushed out by another session.
     */
    void onSqueezeOut();

    /**
     * 网络服务器切换成功
     *
     * @param astr
     */
    void onSwitchNetNodeSuccess(String astr);

    /**
     * 老师开始直播
     */
    void onLiveStart();

    /**
     * 老师结束直播
     */
    void onLiveEnd();

    /**
     * 回复直播
     */
    void onJoinRoomSuccess();

    /**
     * 锁屏
     *
     * @param lock
     */
    void onSetLockScreen(boolean lock);

    /**
     * 上课锁屏
     *
     * @return
     */
    boolean getLockSceeen();


    /**
     * 离开房间处理
     *
     * @param agreed
     */
    void onLeaveRoomResult(boolean agreed, String message);

    /**
     * 横竖屏切换
     */
    void onSwitchScreenDirection();

    /**
     * Switching the stream server failed.
     */
    void onSwitchStreamServerFailed();

    /**
     * 换流
     *
     * @param isMain
     */
    void onSwitchStreamServerSuccess(boolean isMain);

    /**
     * 切换流
     *
     * @param isMain
     */
    void onSwitchStreamServer(boolean isMain);

    /**
     * 踢人
     */
    void onKickOut();


    /**
     * 大班课课件加载成功回调
     */
    void onCoursewareViewLoaded();
}
