package com.dorletro.platformsdk.Interface;

/**
 * 运行时权限回调
 */

public interface IRequestPermissionsResult {

    /**
     * 获取权限成功
     */
    void onPermissionsSuccess();

    /**
     * 获取权限失败
     */
    void onPermissionsFailed(boolean hasShownRequestDialog);

    /**
     * 前面两个方法都执行完后执行
     */
    void onBoth();
}
