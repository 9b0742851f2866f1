/*
 * Names the two Gap bar kinds, TEACHER and LOCAL, which carry no codes.
 */
package com.dorletro.platform.model;

/**
 * Gap条类型
 */
public enum GapTypeEnum {

    TEACHER,
    LOCAL,
}
