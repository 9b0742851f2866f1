/*
 * Holds a user's sex type and photo path. The sex type is a boxed Integer, so it may be null.
 */
package com.dorletro.platform.model;

/**
 * 用户头像与性别的模型
 */
public class UserAvaterAndGenderModel {
  public   Integer SexType; //性别
    public    String Photo;           //头像路径
}
