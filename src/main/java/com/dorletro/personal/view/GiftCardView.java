/*
 * One callback that hands the gift card screen its list of coupon data.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface GiftCardView extends SyvaNoView {

    void onGetCouponResult(List<CouponListBean.DataBean> data);
}
