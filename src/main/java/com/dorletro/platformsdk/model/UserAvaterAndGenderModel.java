/*
 * Photo string plus SexType, which is a boxed Integer and so may be null.
 */
package com.dorletro.platformsdk.model;

/**
 * 用户头像以及性别模型
 */
public class UserAvaterAndGenderModel {

    public String Photo;
    public Integer SexType;

}
