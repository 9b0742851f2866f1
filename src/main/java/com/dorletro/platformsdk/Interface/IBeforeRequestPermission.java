/*
 * Hook run before a runtime permission request, given the manager, result listener, self-request
 * flag and permissions.
 */
package com.dorletro.platformsdk.Interface;

import com.dorletro.platformsdk.manager.PermissionsManager;

/**
 * 运行时权限回调
 */

public interface IBeforeRequestPermission {

    void onBefore(PermissionsManager permissionsManager, IRequestPermissionsResult listener, boolean isRequestSelf, String... permissions);
}
