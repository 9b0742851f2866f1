/*
 * Single callback delivering a list of MetroLineBean entries to its implementer.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.MetroLineListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MetroListView extends SyvaNoView{
    void onMetroLineList(List<MetroLineListBean.DataBean.MetroLineBean> dataBean);
}
