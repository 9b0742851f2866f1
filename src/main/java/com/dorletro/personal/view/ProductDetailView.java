/*
 * Callbacks for product detail: the loaded detail data, and whether the button is enabled.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ProductDetailBean;
import com.dorletro.common.SyvaNoView;

//商品详情
public interface ProductDetailView extends SyvaNoView {

    void onResult(ProductDetailBean.RdataBean dataBean);

    void onBtnEnable(boolean enable);
}
