/*
 * Tests buying product 2: the catalogue, its detail, the buy button and the payment method popup.
 * It runs once with the app's own payment and once with PayingService, a Robolectric shadow of
 * PayUtils whose pay always succeeds. order() returns the detail screen right after the payment
 * method is chosen, and each test checks what follows.
 */
package com.dorletro.personal;

import android.app.Activity;
import android.widget.PopupWindow;

import com.dorletro.R;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.pay.PaySuccessDelayActivity;
import com.dorletro.pay.PayUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Buying a product: the catalogue, a product's detail, its order and the payment (which this build can't make). */
public class ProductOrderTest extends PersonalScreens {

    /** Orders product 2 from the catalogue: its detail, the buy button, Alipay. */
    private static ProductDetailActivity order() throws InterruptedException {
        ProductListActivity list = open(ProductListActivity.class);
        // Row index 1 is the second of the three products.
        click(rows(list.findViewById(R.id.recyclerView), 3), 1, 0);
        ProductDetailActivity a = follow(list, ProductDetailActivity.class);
        waitFor(() -> "¥599".equals(text(a, R.id.priceTv)));
        assertEquals("自然拼读精品课包", text(a, R.id.titleTv));
        a.findViewById(R.id.buyBtn).performClick();
        // The buy button is disabled as soon as it is clicked; the unpaid test checks it is
        // enabled again after the failure.
        assertFalse(a.findViewById(R.id.buyBtn).isEnabled());
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.aliPayLayout).performClick();
        return a;
    }

    @Test
    public void aProductIsOrderedAndTheOrderStaysUnpaid() throws Exception {
        // The old table size is the index the new order takes, since it is appended at the end.
        int orders = backend.store.table("orders").size();
        ProductDetailActivity a = order();
        assertEquals("支付服务暂不可用", toast());
        assertTrue(a.findViewById(R.id.buyBtn).isEnabled());
        JsonObject order = backend.store.table("orders").get(orders).getAsJsonObject();
        assertEquals("unpaid", order.get("Status").getAsString());
        assertEquals(2, order.getAsJsonArray("ProductList").get(0).getAsJsonObject().get("ProductId").getAsInt());
    }

    /** The test's own payment service, which pays. */
    @Implements(PayUtils.class)
    public static class PayingService {
        @Implementation
        protected void pay(Activity activity, ChoosePaymentWind.PaymentType type, Map<String, Object> params, PayUtils.PayResultCallback callback) {
            // Reports success at once with an empty string; no request is made.
            callback.onSuccess("");
        }
    }

    @Test
    @Config(shadows = PayingService.class)
    public void aPaidOrderShowsThePaymentsSuccess() throws Exception {
        ProductDetailActivity a = order();
        assertEquals(PaySuccessDelayActivity.class.getName(), started(a));
        // After starting the success screen, the detail screen finishes itself.
        assertTrue(a.isFinishing());
    }
}
