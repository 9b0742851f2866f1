/*
 * Maps genders to the codes 2, 1 and 0 and back.
 */
package com.dorletro.platformsdk.enums;

public enum GenderEnum {
    FEMALE(2),//女
    MALE(1),//男
    UNKONW(0);//未知
    private int code;
    GenderEnum(int code){
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    public static GenderEnum getGenderEnum(Integer code)
    {
        if(code == null)
        {
            return null;
        }

        for(GenderEnum e : values())
        {
            // code is unboxed here, so 1 gives MALE and any value other than 0, 1 or 2 gives null.
            if(e.getCode() == code)
            {
                return e;
            }
        }
        return null;
    }
}
