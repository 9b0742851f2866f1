/*
 * Lets any screen take the offer flow's replies; HomeView extends it, so the home tab shows the
 * offer too.
 */
package com.dorletro.home.view;

import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.common.SyvaNoView;

/**
 * Callbacks of PublicVipPresenter: the free public-class offer, the booking status and the claim of
 * the free VIP period.
 */
public interface PublicVipView extends SyvaNoView {

    void onReceivePublicResult(ShowReceivePublicBean.DataBean bean);

    void checkBookPublicStatusResult(BookPublicStatusBean.DataBean bean);

    /**
     * status tells whether the free period was added, and message comes with that result.
     */
    void onAddPublicPeriodResult(boolean status, String message);
}
