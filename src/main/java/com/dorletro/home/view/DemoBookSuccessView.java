/*
 * Gives the post-booking screen a coupon's amount, code and expiry, or tells it to hide the coupon
 * area.
 */
package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * View of the screen shown after a demo class is booked.
 */
public interface DemoBookSuccessView extends SyvaNoView {

    void onCouponResult(double amount, String code, String expireDate);

    void hideCouponLayout();
}
