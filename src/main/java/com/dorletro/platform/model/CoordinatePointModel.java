/*
 * Holds one x, y point as floats for the cloud platform.
 */
package com.dorletro.platform.model;

/**
 * 云平台坐标
 */
public class CoordinatePointModel {

    public float x;
    public float y;

    public CoordinatePointModel(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
