/*
 * Maps the numeric role codes 1 to 4 to the four role constants and back.
 */
package com.dorletro.platformsdk.enums;

/**
 * 角色 老师 助教 学生 隐身人
 */
public enum IdentityEnum {
    TEACHER(1),//老师
    ASSISTANT(2),//助教
    STUDENT(3),//学生
    INVISIBLE(4);//隐身人
    private int code;
    IdentityEnum(int code){
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * 服务端的用户类型转换为身份，未知的类型返回 null
     */
    public static IdentityEnum getIdentityEnum(Integer code)
    {
        if(code == null)
        {
            return null;
        }

        for(IdentityEnum e : values())
        {
            // The Integer is unboxed for the compare, so code 2 returns ASSISTANT, while 0 or 5
            // match nothing and fall through to null.
            if(e.getCode() == code)
            {
                return e;
            }
        }
        return null;
    }
}
