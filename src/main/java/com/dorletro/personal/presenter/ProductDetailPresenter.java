/*
 * Loads one product's detail and turns it into a purchase. setParams fetches the product and keeps
 * it in mProductData, createOrder posts an order for one unit of it, and pay hands the returned
 * order ID to PayUtils. createOrder and pay read mProductData, which is set only by a successful
 * setParams reply, so that reply must arrive first. After payment succeeds the screen opens
 * PaySuccessDelayActivity and finishes; after failure or cancel it re-enables the buy button and
 * shows a toast.
 */
package com.dorletro.personal.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.bean.PayCreateOrder;
import com.dorletro.bean.ProductDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.UserBean;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.pay.PaySuccessDelayActivity;
import com.dorletro.pay.PayUtils;
import com.dorletro.personal.ProductDetailActivity;
import com.dorletro.personal.view.ProductDetailView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */

public class ProductDetailPresenter extends SyvaNoPresenter<ProductDetailView> {

    /**
     * Null until setParams gets a reply with Rstatus true; it is overwritten on each such reply.
     */
    private ProductDetailBean.RdataBean mProductData;

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
    }

    /**
     * Nothing loads automatically; the product request starts only when setParams is called.
     */
    @Override
    public void loadData() {

    }


    public void setParams(long productId) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses a map with addCheckParameter rather than a JSONObject, and keys start with a
        // capital, matching the Rstatus/Rdata reply style.
        params.put("ProductId", productId);
        addCheckParameter(params);
        if (view != null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "result=" + result);
                if (view == null) return;
                view.hideLoadingGif();
                ProductDetailBean bean = GsonInstance.getGson().fromJson(result, ProductDetailBean.class);
                // When Rstatus is false the gif is hidden but the view gets nothing, and
                // mProductData keeps its previous value.
                if (bean.isRstatus()) {
                    view.onResult(bean.getRdata());
                    mProductData = bean.getRdata();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.handleRequestFailCode(code);
            }
        }, Api.get_product_detail, params, this);
    }

    public void createOrder(final ChoosePaymentWind.PaymentType payType) {
        // Order fields come from the cached user: userId from getId, while the token is taken from
        // getUserId.
        UserBean user = UserInstance.getUser();
        PayCreateOrder order = new PayCreateOrder();
        order.setUserId(user.getId());
        // Points deduction is turned off, and the product list below holds a single entry with
        // quantity 1.
        order.setIntegralDeduction(false);
        order.setToken(user.getUserId());
        order.setTimeZone(user.getTimeZoneValue());
        order.setLanguage(user.getLanguageType());
        order.setPlatformType(Api.PLATFORM_TYPE);
        List<PayCreateOrder.ProductListBean> productList = new ArrayList<>();

        PayCreateOrder.ProductListBean productListBean = new PayCreateOrder.ProductListBean();
        productListBean.setProductId(mProductData.getId());
        productListBean.setQuantity(1);
        productList.add(productListBean);
        order.setProductList(productList);

        if (view != null) view.showLoadingDialog();

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("order interface:" + s);
                if (view == null) return;
                view.cancelLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply is read as Rstatus plus a numeric Rdata order ID; e.g.
                    // {"Rstatus":true,"Rdata":123} calls pay(123, payType). A missing key throws
                    // JSONException, which is only printed, and the button stays as it was.
                    if (jsonObject.getBoolean("Rstatus")) {
                        long orderId = jsonObject.getLong("Rdata");
                        pay(orderId, payType);
                    } else {
                        ToastUtils.getInstance().showInCenter("创建订单失败，如有疑问，请联系服务人员");
                        // Re-enables the button only on this failure branch; on success it is
                        // re-enabled later by the pay callbacks.
                        view.onBtnEnable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code, "创建订单失败");

            }
        }, Api.course_detail_createOrder, order.toString(), this);
    }

    private void pay(long orderId, ChoosePaymentWind.PaymentType payType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OrderId", orderId);
        // The amount and description are the price and name of the loaded product.
        params.put("PayAmount", mProductData.getPrice());
        params.put("Describe", mProductData.getName());
        addCheckParameter(params);

        // The view is cast to an activity; this presenter only works when the view is
        // SyvaNoActivity, and ProductDetailActivity on success.
        PayUtils.getInstance().pay((SyvaNoActivity) view, payType, params, new PayUtils.PayResultCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("pay success");
                view.onBtnEnable(true);
                ProductDetailActivity activity = (ProductDetailActivity) view;
                Intent intent = new Intent(activity, PaySuccessDelayActivity.class);
                // The success screen is told this is not a delayed payment and gets the product
                // price as the total.
                intent.putExtra("isDelay", false);
                intent.putExtra("total", mProductData.getPrice());
                activity.startActivity(intent);
                // The success screen is started first, and then the detail screen is finished.
                activity.finish();
            }

            @Override
            public void onFailed(String s) {
                LogUtils.w("pay failed");
                view.onBtnEnable(true);
                // An empty failure message falls back to a generic text; otherwise the message
                // from PayUtils is shown.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.getInstance().showInCenter("支付失败");
                } else {
                    ToastUtils.getInstance().showInCenter(s);
                }
            }

            @Override
            public void onCanceled() {
                LogUtils.w("pay onCanceled");
                view.onBtnEnable(true);
                ToastUtils.getInstance().showInCenter("支付取消");
            }
        });
    }
}
