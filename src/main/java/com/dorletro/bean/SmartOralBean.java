/*
 * Immutable parameter set for one oral evaluation: values are set once in the constructor and only
 * read after.
 */
package com.dorletro.bean;

/**
 * Parameters of one oral evaluation: evalMode (word, sentence ...), scoreCoeff (strictness, 1.0 to
 * 4.0) and the reference text.
 */
public class SmartOralBean {
    private int evalMode;
    private double scoreCoeff;
    private String refText;

    /**
     * Stores its arguments as given with no check, so a scoreCoeff outside the documented range or
     * a null refText is kept.
     */
    public SmartOralBean(int evalMode, double scoreCoeff, String refText) {
        this.evalMode = evalMode;
        this.scoreCoeff = scoreCoeff;
        this.refText = refText;
    }

    public int getEvalMode() {
        return evalMode;
    }

    public double getScoreCoeff() {
        return scoreCoeff;
    }

    public String getRefText() {
        return refText;
    }
}
