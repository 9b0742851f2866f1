/*
 * Callbacks for the study partner screen: paged partner lists, a successful add, and the deleted
 * partner bean.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.PartnerBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyPartnerView extends SyvaNoView {

    //获取列表
    void partnerList(int page, boolean isLastPage, List<PartnerBean> list);

    //  添加学习伙伴结果
    void resultOk();

    //  删除学习伙伴结果
    void deleteSuccess(PartnerBean partnerBean);
    }
