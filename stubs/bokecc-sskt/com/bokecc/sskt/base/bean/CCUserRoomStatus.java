// Stand-in for the BokeCC user join/leave bean (com.bokecc.sskt.base.bean.CCUserRoomStatus).
package com.bokecc.sskt.base.bean;

public class CCUserRoomStatus {
    private final String userId;
    private final String userName;

    public CCUserRoomStatus(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
