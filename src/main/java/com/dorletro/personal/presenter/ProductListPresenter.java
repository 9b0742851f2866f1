/*
 * Fetches the product list once per loadData and hands it to the view. The loading gif shown
 * before the request is hidden in both callbacks whenever a view is attached.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.ProductListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.ProductListView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.HashMap;

/**
 * 课程列表
 */

public class ProductListPresenter extends SyvaNoPresenter<ProductListView> {

    public ProductListPresenter(ProductListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (view != null) view.showLoadingGif();
        getProductList();
    }

    private void getProductList() {
        HashMap<String, Object> params = new HashMap<>();
        // The request carries only the check parameters.
        addCheckParameter(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getProductList..." + result);
                if (view == null) return;
                view.hideLoadingGif();
                ProductListBean bean = GsonInstance.getGson().fromJson(result, ProductListBean.class);
                // When Rstatus is false the gif is hidden and the view receives no result.
                if (bean.isRstatus()) view.onResult(bean.getRdata());
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                // The failure code goes to the view before the gif is hidden.
                view.handleRequestFailCode(code);
                view.hideLoadingGif();
            }
        }, Api.get_product_list, params, this);
    }
}
