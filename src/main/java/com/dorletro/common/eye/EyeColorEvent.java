/*
 * Carries one ARGB colour by value. It has no setters and does no range check, so each channel is
 * stored exactly as passed.
 */
package com.dorletro.common.eye;

/**
 * Asks EyeService to recolour its eye-protection overlay; each channel is 0..255.
 */
public class EyeColorEvent {
    private int alpha;
    private int red;
    private int green;
    private int blue;

    public EyeColorEvent(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
