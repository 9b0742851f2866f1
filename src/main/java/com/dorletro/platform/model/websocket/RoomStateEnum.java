/*
 * Maps integer room-state codes to named constants and finds a constant by its code.
 */
package com.dorletro.platform.model.websocket;

public enum RoomStateEnum {
    /**
     * 未开始
     */
    NOT_STARTED(0),

    /**
     * 上课中
     */
    IN_CLASS_ING(2),

    /**
     * 下课中
     */
    END(4),

    /**
     * 已下课
     */
    ALEADY_END(5);

    private int code;

    RoomStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据 code 获取 RoomStateEnum
     *
     * @param code
     * @return
     */
    public static RoomStateEnum getRoomStateEnum(int code) {
        // Linear scan over the four constants with codes 0, 2, 4 and 5, so a code such as 1 or 3
        // falls through to null and callers must check.
        for (RoomStateEnum state : RoomStateEnum.values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return null;
    }

}
