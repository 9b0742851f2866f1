/*
 * Maps video platform types to integer codes and back.
 */
package com.dorletro.platformsdk.enums;

public enum PlatformTypeEnum {
    BOKECC(2),// CC视频
    TXCLOUD(1);// 腾讯云
    private int code;
    PlatformTypeEnum(int code){
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Returns null for any code other than 1 or 2, including 0.
     */
    public static PlatformTypeEnum getPlatformTypeEnum(int code)
    {
        for(PlatformTypeEnum e : values())
        {
            if(e.getCode() == code)
            {
                return e;
            }
        }
        return null;
    }
}
