/*
 * Platform session settings for a room: user, insert and share IDs with their signs, plus session
 * ID, room ID, sdkAppId, course type and group ID.
 */
package com.dorletro.platformsdk.model;

public class RoomPlatformModel {

    /**
     * userId and userid are separate fields, as are roomId and roomid. Setting one does not set
     * the other, so readers may need to check both.
     */
    public String userId;
    public String userid;
    public String sessionId;
    public String insertUserId;
    public String roomId;// roomId(房间的Id)
    public String roomid;// 房间的Id（小写字段）
    public String sdkAppId;
    public String userSign;
    public String insertUserSign;
    public String shareUserId;
    public String shareUserSign;
    public int type;// 课程的类型
    public String groupId;// 课程的IMid

}
