/*
 * Serializable pair of long values, applyLevel and levelType, with plain accessors; both read as 0
 * until set.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class StudentBookCommonModel implements Serializable {

    private long applyLevel;
    private long levelType;

    public long getApplyLevel() {
        return applyLevel;
    }

    public void setApplyLevel(long applyLevel) {
        this.applyLevel = applyLevel;
    }

    public long getLevelType() {
        return levelType;
    }

    public void setLevelType(long levelType) {
        this.levelType = levelType;
    }

}
