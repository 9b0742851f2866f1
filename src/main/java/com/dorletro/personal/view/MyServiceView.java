/*
 * Callbacks for the service screen: the service list, a register check flag, the wechat bind
 * result and the wechat data.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.MyServiceBean;
import com.dorletro.bean.WechatData;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyServiceView extends SyvaNoView {
    void myServiceInfo(List<MyServiceBean.DataBean> list);
    void onRegisterPlineGet(boolean check);
    void onCopWechatBindInfo(Boolean bindSuccess);
    void onWechatInfoGet(WechatData.Data wechat);
}
