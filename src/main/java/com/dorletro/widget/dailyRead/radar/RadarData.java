/*
 * Holds one series for RadarView: the list of values plus the fill and outline styling it is drawn
 * with. RadarView reads these through the getters each time it draws.
 */
package com.dorletro.widget.dailyRead.radar;

import android.graphics.Color;

import java.util.List;

/**
 * One series of a RadarView: a value for each vertex, in vertex order, drawn as a filled polygon
 * with an outline.
 */
public class RadarData {

    /**
     * The caller's list itself, so later changes to it show whenever the RadarView next draws;
     * entries beyond the vertex count are ignored and missing or null ones count as 0.
     */
    private final List<Float> values;
    /**
     * Fill colour of the polygon, ARGB, so a translucent fill lets the web show through.
     */
    private int color = 0x80000000;
    /**
     * Used only when lineWidth is above 0.
     */
    private int lineColor = Color.BLACK;
    /**
     * Outline width in pixels; 0 draws no outline.
     */
    private float lineWidth = 0;

    public RadarData(List<Float> values) {
        this.values = values;
    }

    public List<Float> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
