// Stand-in for the BokeCC room user bean (com.bokecc.sskt.base.bean.CCUser). Roles: 0 teacher,
// 1 student, 4 assistant; lianmai (link-mic) status: 0 none, 1 hand raised, 2 invited, 3 on mic.
package com.bokecc.sskt.base.bean;

public class CCUser {
    private String userId;
    private String userName;
    private int userRole;
    private String userAvatar = "";
    private int custom;
    private int lianmaiStatus;
    private long joinTime;

    public CCUser() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    /** Join time as the SDK reports it: "yyyy-MM-dd HH.mm.ss" (the app parses this format). */
    public String getJoinTime() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new java.util.Date(joinTime));
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }
}
