package com.dorletro.home.view;

import com.dorletro.bean.PopUpInfoBean;
import com.dorletro.common.SyvaNoView;

/**
 * Screens that show an operating pop-up fetched by PopUpInfoPresenter.
 */
public interface PopUpInfoView extends SyvaNoView {

    /**
     * The first pop-up of the page.
     */
    void getPopUpInfo(PopUpInfoBean.DataBean dataBean);
}
