/*
 * Accepts a payment request, logs it and answers with a failure: pay posts onFailed through a
 * main-looper handler, and the lazily created singleton keeps no state besides that handler.
 */
package com.dorletro.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorletro.dialog.ChoosePaymentWind;
import com.syvaNo.util.LogUtils;

import java.util.Map;

/**
 * Payment of an order through Alipay or WeChat Pay. The payment services are not part of this
 * build, so no order is ever paid: every payment ends in onFailed, on the main thread.
 */
public class PayUtils {
    private static final String TAG = "PayUtils";
    private static volatile PayUtils instance;
    /**
     * Bound to the main looper, so the callback runs on the main thread whichever thread calls
     * pay.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface PayResultCallback {
        void onSuccess(String message);

        void onFailed(String message);

        void onCanceled();
    }

    private PayUtils() {
    }

    public static PayUtils getInstance() {
        if (instance == null) {
            synchronized (PayUtils.class) {
                if (instance == null) {
                    instance = new PayUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param params OrderId, PayAmount, Describe and the check parameters of the user
     */
    public void pay(Activity activity, ChoosePaymentWind.PaymentType payType, Map<String, Object> params, final PayResultCallback callback) {
        LogUtils.i(TAG, "pay " + payType + " " + params + ": payment service not available");
        // Posted rather than called directly, so the callback always arrives after pay has
        // returned; onSuccess and onCanceled are never called.
        handler.post(() -> {
            if (callback != null) {
                callback.onFailed("支付服务暂不可用");
            }
        });
    }
}
