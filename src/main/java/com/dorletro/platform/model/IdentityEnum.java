/*
 * Gives each role a ccCode, an agoraCode, a genseeCode and a socket string, and converts external
 * codes back into a role. The lookups scan constants in declaration order and return the first
 * match, or null if none matches.
 */
package com.dorletro.platform.model;

/**
 * 角色 老师 助教 学生
 */
public enum IdentityEnum {
    TEACHER(0, 0, 0, "teacher"), // 老师
    ASSISTANT(1, 1, 1, "assistant"), // 助教
    STUDENT(2, 2, 2, "student"), // 学生
    SUPER_ASSISTANT(4, 4, 4, ""), // 超级助教
    INBISIBLE(6, 6, 6, ""), // 隐身人
    INBISIBLE2(3, 3, 3, ""); // 隐身人

    private int ccCode;
    private int agoraCode;
    private int genseeCode;
    private String socketCode;

    IdentityEnum(int ccCode, int agoraCode, int genseeCode, String socketCode) {
        this.ccCode = ccCode;
        this.agoraCode = agoraCode;
        this.genseeCode = genseeCode;
        this.socketCode = socketCode;
    }

    public int getCodeToCC() {
        return this.ccCode;
    }

    public int getCodeToAgora() {
        return this.agoraCode;
    }

    public String getCodeToSocket() {
        return this.socketCode;
    }

    /**
     * 从声网过来的身份码
     */
    public static IdentityEnum getIdentityFromAgora(int agoraCode) {
        // The agora codes are distinct, so 3 gives INBISIBLE2 and 5 gives null.
        for (IdentityEnum ie : IdentityEnum.values()) {
            if (ie.getCodeToAgora() == agoraCode) {
                return ie;
            }
        }
        return null;
    }

    /**
     * gensee 身份码转换
     */
    public static IdentityEnum getIdentityFromGensee(int genseeCode) {

        for (IdentityEnum ie : IdentityEnum.values()) {
            if (ie.getCodeToAgora() == genseeCode) {
                return ie;
            }
        }
        return null;
    }

    /**
     * 身份编码转换 socket
     */
    public static IdentityEnum getIdentityFromSocket(String socketCode) {
        // Calls equals on each constant's string, so a null socketCode matches nothing and yields
        // null. "teacher", "assistant" and "student" are matched exactly, with case.
        for (IdentityEnum ie : IdentityEnum.values()) {
            if (ie.getCodeToSocket().equals(socketCode)) {
                return ie;
            }
        }
        return null;
    }


}
