/*
 * On load, sends a registration-step update with step 4 and fetches coupon information, as two
 * independent requests. Only the coupon result reaches the view: it is shown, or the coupon layout
 * is hidden when the payload is empty.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.home.view.DemoBookSuccessView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoBookSuccessPresenter extends SyvaNoPresenter<DemoBookSuccessView> {

    public DemoBookSuccessPresenter(DemoBookSuccessView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Neither request waits for the other, and the step update's outcome is never reported to
        // the view.
        updateState3();
        getCouponInfo();
    }

    private void getCouponInfo() {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "getCouponInfo..." + response);
                if (view == null) {
                    return;
                }
                // handleJson's result is treated as the coupon JSON. If it is empty, the view
                // hides the coupon layout and nothing else is parsed.
                String couponJson = handleJson(response, true);
                if (TextUtils.isEmpty(couponJson)) {
                    view.hideCouponLayout();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(couponJson);
                    // Each field falls back when it is absent or JSON null: the denomination to 0,
                    // and couponId and endTime to empty strings.
                    double denomination = object.has("denomination") && !object.isNull("denomination") ? object.getDouble("denomination") : 0;
                    String couponId =  object.has("couponId") && !object.isNull("couponId") ? object.getString("couponId") : "";
                    String endTime =  object.has("endTime") && !object.isNull("endTime") ? object.getString("endTime") : "";
                    view.onCouponResult(denomination, couponId, endTime);
                } catch (JSONException e) {
                    // If the coupon JSON cannot be parsed, the view gets neither onCouponResult
                    // nor hideCouponLayout.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, Api.get_demo_coupon_info, object.toString(), this);
    }


    private void updateState3() {
        JSONObject object = new JSONObject();
        try {
            // The same register_step endpoint that createDemo in DemoCourseBookPresenter calls
            // with step 3.
            object.put("step", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("");
            }

            @Override
            public void onError(int errorCode) {

            }
        }, Api.register_step, object.toString(), this);
    }
}
