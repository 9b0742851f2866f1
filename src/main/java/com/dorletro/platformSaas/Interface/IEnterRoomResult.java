/*
 * Callbacks for entering a room: show or hide loading, then failure with code and message, or
 * success with the platform type.
 */
package com.dorletro.platformSaas.Interface;

import com.dorletro.platformsdk.enums.PlatformTypeEnum;

public interface IEnterRoomResult {
    void onShowLoad();
    void onDismissLoad();
    void onEnterRoomFailed(int code, String msg);
    void onEnterRoomSuccess(PlatformTypeEnum type);

}
