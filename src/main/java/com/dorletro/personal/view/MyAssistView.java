/*
 * Callbacks for the assist screen: a video url, the support list, and toggling the empty tips.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.MyAssistListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyAssistView extends SyvaNoView {

    void onVideoUrlResult(String url);

    void loadSupportList(List<MyAssistListBean.DataBean> list);

    void showEmptyTips(boolean isShow);

    }
