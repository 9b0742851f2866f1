// Stand-in for the BokeCC live-class SDK callback (com.bokecc.sskt.base.callback.OnUserRoomStatus).
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUserRoomStatus;

public interface OnUserRoomStatus {
    void OnJoinRoomUser(CCUserRoomStatus status);

    void OnExitRoomUser(CCUserRoomStatus status);
}
