/*
 * Holds the id and name of one user to mention in a message.
 */
package com.dorletro.platform.model;

public class MessageAtUserModel {

    public String id; // 需要艾特的用户唯一标志
    public String name; // 需要艾特的用户名称

}
