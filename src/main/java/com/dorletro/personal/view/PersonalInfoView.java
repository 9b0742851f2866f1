/*
 * Callbacks for the personal info screen: photo upload, info save, QQ and wechat bind or unbind,
 * and loaded user info.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.UserInfoBean;
import com.dorletro.common.SyvaNoView;

public interface PersonalInfoView extends SyvaNoView {
    void uploadPhotoSuccess(String photoUrl);

    void saveSuccess(String info); //修改信息（username，name，nickname）成功

    void bindWxSuccess(String info);

    void bindQqSuccess(String info);

    void unBindSuccess(int type);//0-无法绑定，1-QQ，2-wx

    void onUserInfo(UserInfoBean.DataBean dataBean);
}
