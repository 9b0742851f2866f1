/*
 * Callbacks for the coupon screen: coupon lists for each requested type, and the results of
 * activating, listing and using course cards.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.CouponListBean;
import com.dorletro.bean.CourseCardBean;
import com.dorletro.bean.HttpResponseBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyCouponView extends SyvaNoView {
    /**
     * type tells the view which coupon type was requested.
     */
    void onGetCouponResult(int type,List<CouponListBean.DataBean> data);
    /**
     * Activate and use results arrive as the raw HttpResponseBean for the view to inspect.
     */
    void onActiveCourseResult(HttpResponseBean httpResponseBean);
    void onGetCourseResult(List<CourseCardBean.Data> dataList);
    void onUseCourseResult(HttpResponseBean httpResponseBean);
}
