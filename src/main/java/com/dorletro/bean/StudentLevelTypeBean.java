/*
 * Holds a pline type as an int with its name, and the current and next level types each as a code
 * string plus a name. The accessors store and return values unchanged, and nothing links a level
 * to its next level.
 */
package com.dorletro.bean;

/**
 * Unlike several neighbouring beans, this class does not implement Serializable, so it cannot be
 * passed where Java serialization is required.
 */
public class StudentLevelTypeBean {

    private int plineType;
    private String plineTypeName;
    private String levelType;
    private String levelTypeName;
    private String nextLevelType;
    private String nextLevelTypeName;

    public int getPlineType() {
        return plineType;
    }

    public void setPlineType(int plineType) {
        this.plineType = plineType;
    }

    public String getPlineTypeName() {
        return plineTypeName;
    }

    public void setPlineTypeName(String plineTypeName) {
        this.plineTypeName = plineTypeName;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public String getNextLevelType() {
        return nextLevelType;
    }

    public void setNextLevelType(String nextLevelType) {
        this.nextLevelType = nextLevelType;
    }

    public String getNextLevelTypeName() {
        return nextLevelTypeName;
    }

    public void setNextLevelTypeName(String nextLevelTypeName) {
        this.nextLevelTypeName = nextLevelTypeName;
    }
}
