/*
 * Maps genders to codes, 101 for MALE and 102 for FEMALE, with a reverse lookup.
 */
package com.dorletro.platform.model;

public enum GenderEnum {

    MALE(101), // 男
    FEMALE(102); // 女

    private int code;

    GenderEnum(int status) {
        this.code = status;
    }

    public int getCode() {
        return code;
    }

    /**
     * The null check must stay, because comparing with the Integer unboxes it and would throw
     * NullPointerException. Unknown codes such as 100 give null.
     */
    public static GenderEnum getGenderEnum(Integer integer) {
        if (integer == null) {
            return null;
        }
        for (GenderEnum ge : GenderEnum.values()) {
            if (ge.getCode() == integer) {
                return ge;
            }
        }
        return null;
    }
}
