/*
 * Pairs accent choices with request values, US 1 and UK 2; there is no reverse lookup.
 */
package com.dorletro.platformsdk.enums;

public enum PhoneticEnum {
    UK(2),//英音
    US(1);//美音
    private int value;
    PhoneticEnum(int i){
        this.value = i;
    }

    public int getValue()
    {
        return this.value;
    }
}
