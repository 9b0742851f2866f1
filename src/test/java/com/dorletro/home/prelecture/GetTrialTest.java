package com.dorletro.home.prelecture;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.home.HomeSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four-step trial wizard of a student who has not bought the trial, up to the payment (which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class GetTrialTest extends HomeSession {

    @Test
    public void wizardRegistersAndOrdersTheTrialThenPaymentFails() throws Exception {
        signIn(LILY);
        GetTrialActivity activity = Robolectric.buildActivity(GetTrialActivity.class).setup().get();
        // step 1: Lily has not registered, so step 2 follows
        fragmentView(activity, GetTrialStep01Fragment.class).findViewById(R.id.iv_next).performClick();
        waitFor(() -> hasFragment(activity, GetTrialStep02Fragment.class));
        // step 2: the product lines after a head row; picking one posts step 1
        RecyclerView plines = fragmentView(activity, GetTrialStep02Fragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> plines.getAdapter().getItemCount() == 3);
        clickRow(plines, 1, R.id.rootLayout);
        waitFor(() -> hasFragment(activity, GetTrialStep03Fragment.class));
        // step 3: the first question (who the learner is)
        RecyclerView ages = fragmentView(activity, GetTrialStep03Fragment.class).findViewById(R.id.recycler_step3);
        waitFor(() -> ages.getAdapter() != null);
        clickRow(ages, 0, R.id.bt);
        waitFor(() -> hasFragment(activity, GetTrialStep04Fragment.class));
        // step 4: goal and level post step 2; not bought, so the price and the buy button show
        View step4 = fragmentView(activity, GetTrialStep04Fragment.class);
        clickRow(step4.findViewById(R.id.recycler_step41), 0, R.id.bt_item);
        clickRow(step4.findViewById(R.id.recycler_step42), 1, R.id.bt_level_0);
        waitFor(() -> step4.findViewById(R.id.cl_btn_buy).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) step4.findViewById(R.id.tv_price)).getText().toString().contains("9"));
        JsonObject reg = backend.store.find("registrations", "UserId", "3");
        assertEquals(1, reg.get("PlineType").getAsInt());
        assertEquals(5388002L, reg.get("LevelType").getAsLong());
        // buy: the payment window, the order, and the payment stand-in's refusal
        step4.findViewById(R.id.bt_get).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow payment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        payment.getContentView().findViewById(R.id.aliPayLayout).performClick();
        waitFor(() -> "支付服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = backend.store.find("orders", "UserId", "3");
        assertEquals("trial", order.get("Kind").getAsString());
        assertFalse(order.get("Paid").getAsBoolean());
        assertTrue(step4.findViewById(R.id.bt_get).isEnabled());
    }

    @Test
    public void aStatusReplyThatComesAfterTheWizardClosedIsDropped() throws Exception {
        signIn(LILY);
        ActivityController<GetTrialActivity> wizard = Robolectric.buildActivity(GetTrialActivity.class).setup();
        fragmentView(wizard.get(), GetTrialStep01Fragment.class).findViewById(R.id.iv_next).performClick();
        // the reply reaches the main thread's queue, then the wizard closes before it is handled
        for (int i = 0; i < 200 && !backend.log.contains("studentApi_new /register/getRegisterStatus"); i++) Thread.sleep(50);
        Thread.sleep(500);
        wizard.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasFragment(wizard.get(), GetTrialStep02Fragment.class));
    }
}
