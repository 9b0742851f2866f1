/*
 * One callback handing the product list screen its list of product data.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ProductListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ProductListView extends SyvaNoView {
    void onResult(List<ProductListBean.RdataBean> list);
}
