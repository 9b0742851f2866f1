/*
 * Lists classroom states with integer codes 0 to 6 and looks a state up from its code.
 */
package com.dorletro.platform.model;

/**
 * 课程状态
 */
public enum ClassroomStatusEnum {

    NOT_START(0),// 未开始
    START(1),// 已开始
    CONNECTING(2),// 连接中
    DISCONNECT(3),// 暂时断线
    END(4),// 已结束
    KIT_OUT(5), // 被踢出
    SQUEEZE_OUT(6); //抢课被挤掉

    ClassroomStatusEnum(int code) {
        this.code = code;
    }

    private int code;

    public int getCode() {
        return code;
    }

    /**
     * Returns the constant whose code matches, so 3 gives DISCONNECT; codes outside 0 to 6 give
     * null.
     */
    public static ClassroomStatusEnum getClassroomStatus(int code) {

        for (ClassroomStatusEnum cd : ClassroomStatusEnum.values()) {
            if (cd.getCode() == code) {
                return cd;
            }
        }
        return null;
    }
}
