/*
 * Tests the course-card tab of the coupon screen. cards waits for the voucher list, switches to
 * the card tab and waits for the card adapter, and add fills in the add-card dialog and confirms
 * it. One test adds a card and uses it, then checks the backend's gift card row. The other feeds
 * the dialog a wrong password, an expired card and an empty password, and checks each message.
 */
package com.dorletro.personal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorletro.R;
import com.dorletro.personal.adapter.CourseCardAdapter;

import org.junit.Test;

/** The user's coupons and course cards: activating a card by its number and password, and using it. */
public class CouponCardTest extends PersonalScreens {

    private static RecyclerView cards(MyCouponActivity a) throws InterruptedException {
        RecyclerView rv = rows(a.findViewById(R.id.recyclerView), 3); // the vouchers come first
        assertEquals("C1001", rowText(rv, 0, R.id.codeTv)); // the usable one first
        ((RadioButton) a.findViewById(R.id.courseCardRb)).setChecked(true);
        // The tab switch replaces the adapter, so the adapter's type shows that the card list is
        // in place.
        waitFor(() -> rv.getAdapter() instanceof CourseCardAdapter);
        return rv;
    }

    /** Types a card's number and password into the add dialog and confirms. */
    private static Dialog add(RecyclerView rv, String number, String password) throws InterruptedException {
        // Row 0 is the add row, and its background opens the add dialog.
        click(rv, 0, R.id.iv_bg);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_num)).setText(number);
        ((EditText) d.findViewById(R.id.et_pwd)).setText(password);
        d.findViewById(R.id.btn_confirm).performClick();
        return d;
    }

    @Test
    public void aCourseCardIsActivatedAndUsed() throws Exception {
        RecyclerView rv = cards(open(MyCouponActivity.class));
        assertEquals(3, rv.getAdapter().getItemCount()); // the add row and the user's two cards
        Dialog d = add(rv, "GC20001", "654321");
        // Four rows: the add row, the new card and the two earlier cards.
        rows(rv, 4);
        assertFalse(d.isShowing());
        // The new card is listed right after the add row.
        assertEquals("GC20001", rowText(rv, 1, R.id.tv_title));
        click(rv, 1, R.id.btn_use);
        assertEquals("兑换成功", toast());
        assertTrue(backend.store.find("giftCards", "giftCardId", "GC20001").get("hasUsed").getAsBoolean());
    }

    @Test
    public void aCardThatCantBeActivatedShowsWhy() throws Exception {
        Dialog d = add(cards(open(MyCouponActivity.class)), "GC20002", "000000");
        // A wrong password shows its message under the password field and leaves the dialog open.
        waitFor(() -> d.findViewById(R.id.tv_et_pwd_error).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", text(d, R.id.tv_et_pwd_error));
        ((EditText) d.findViewById(R.id.et_pwd)).setText("111111");
        d.findViewById(R.id.btn_confirm).performClick();
        // With the other password, the message moves to the card-number field.
        waitFor(() -> d.findViewById(R.id.tv_et_num_error).getVisibility() == View.VISIBLE);
        assertEquals("课程卡已过期", text(d, R.id.tv_et_num_error));
        ((EditText) d.findViewById(R.id.et_pwd)).setText("");
        d.findViewById(R.id.btn_confirm).performClick();
        // An empty password gives a toast, and the dialog stays open.
        assertEquals("请输入卡号或密码", toast());
        assertTrue(d.isShowing());
    }
}
