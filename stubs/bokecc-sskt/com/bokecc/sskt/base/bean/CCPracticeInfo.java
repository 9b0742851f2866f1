// Stand-in for the BokeCC practice info bean (com.bokecc.sskt.base.bean.CCPracticeInfo).
package com.bokecc.sskt.base.bean;

public class CCPracticeInfo {
    private long startTime;
    private int roomPracticingStatus;
    private String teacherSubUserId;

    public CCPracticeInfo() {
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRoomPracticingStatus(int roomPracticingStatus) {
        this.roomPracticingStatus = roomPracticingStatus;
    }

    public void setTeacherSubUserId(String teacherSubUserId) {
        this.teacherSubUserId = teacherSubUserId;
    }
}
