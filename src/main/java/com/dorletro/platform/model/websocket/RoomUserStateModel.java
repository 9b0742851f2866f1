/*
 * Public fields for one user's state in a room: profile values plus boolean flags, and every flag
 * is false until set.
 */
package com.dorletro.platform.model.websocket;

public class RoomUserStateModel {

    public String userId;
    public int tst;
    public String role;
    public String nickName;
    public int gender;
    public String portraitUrl;
    public boolean online;
    public boolean active;
    public String userIdLKS;
    public boolean chatEnable;
    public boolean cameraEnable;
    public boolean micEnable;
    public boolean handup;
    public boolean cameraOpen;
    public boolean micOpen;
    public boolean drawOpen;
    public boolean noticed;
    public boolean hasTeacherPower;

}
