/*
 * Attaches a display message to each user action.
 */
package com.dorletro.platformsdk.enums;

public enum UserActionEnum {
    JOIN_ROOM("进入教室"),//进入教室
    LEAVE_ROOM("离开教室"),//离开教室
    HANDUP("举手了"),//举手
    HANDSDOWN("取消举手了"),//取消举手
    LIKE("点赞");//点赞

    private String msg;

    UserActionEnum(String msg){
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }

    /**
     * Enum constants are shared across the whole process, so setMsg changes the message that every
     * caller sees.
     */
    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
