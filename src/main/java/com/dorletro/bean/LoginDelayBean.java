/*
 * Carries login flags and a course id in public fields, serializable as one object.
 */
package com.dorletro.bean;

import java.io.Serializable;

public class LoginDelayBean implements Serializable {

    public boolean fromDetail;// 是否点击文字跳转登录
    public boolean isVisitorLogin;// 是否试听的用户
    public boolean mReLogin;// 是不是被踢
    public String arrangeCourseId;

}
