/*
 * Confirmation screen shown after a demo lesson is booked. It displays the course name, time and
 * teacher taken from intent extras, and asks its presenter for coupon data. The presenter answers
 * through the DemoBookSuccessView callbacks, which either fill the voucher texts or hide the
 * voucher area. The jump button is the screen's way out, because back presses are swallowed. It
 * finishes this screen, closes the other activities apart from the main one, and posts EventBus
 * events so that several fragments reload and the main screen switches to the curriculum tab.
 */
package com.dorletro.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.home.presenter.DemoBookSuccessPresenter;
import com.dorletro.home.view.DemoBookSuccessView;
import com.dorletro.utils.Util;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class DemoBookSuccessActivity extends SyvaNoActivity<DemoBookSuccessPresenter> implements DemoBookSuccessView {

    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;

    @BindView(R.id.courseTimeTv)
    UnicodeTextView courseTimeTv;

    @BindView(R.id.teacherNameTv)
    UnicodeTextView teacherNameTv;

    @BindView(R.id.amountTv)
    UnicodeTextView amountTv;

    @BindView(R.id.codeTv)
    UnicodeTextView codeTv;

    @BindView(R.id.timeTv)
    UnicodeTextView timeTv;

    @BindView(R.id.tv_hint)
    UnicodeTextView hintTv;

    @BindView(R.id.jumpBtn)
    UnicodeButtonView jumpBtn;

    @BindView(R.id.voucherLayout)
    RelativeLayout voucherLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_book_success;
    }

    @Override
    public DemoBookSuccessPresenter initView(Bundle savedInstanceState) {
        // The presenter gets this activity as its view, so its results come back through
        // onCouponResult or hideCouponLayout.
        return new DemoBookSuccessPresenter(this);
    }

    @Override
    public void initData() {
        String time = getIntent().getStringExtra("time");
        String courseName = getIntent().getStringExtra("courseName");
        String teacherName = getIntent().getStringExtra("teacherName");
        // The coupon request starts before the labels are filled. The presenter must already exist
        // from initView.
        presenter.loadData();
        // Missing extras show as the text "null" because of the "" concatenation.
        courseNameTv.setText("" + courseName);
        courseTimeTv.setText("" + time);
        teacherNameTv.setText("" + teacherName);
    }

    @Override
    public void initEvent() {
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The screen finishes before the events are posted; the events then go to
                // subscribers in the remaining activities.
                finish();
                Util.closeActivitysOtherThanMain();
                EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
                EventBus.getDefault().post(new MainSwitchEvent("curriculum"));
                EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
                // Unlike the other reloads, the calendar event carries the extra arguments true
                // and "getCalendarList".
                EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
            }
        });
    }

    /**
     * The empty body overrides the default finish on back, so the user can leave only through the
     * jump button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCouponResult(double amount, String code, String expireDate) {
        // An amount of zero or less counts as no coupon and gets the same hiding as
        // hideCouponLayout. The voucher area is GONE and frees its space, while the hint is
        // INVISIBLE and keeps its space.
        if (amount <= 0) {
            voucherLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(voucherLayout, View.GONE);
            hintTv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(hintTv, View.INVISIBLE);
        } else {
            // The double is appended as is, so an amount of 20 shows as "¥20.0".
            amountTv.setText("¥" + amount);
            codeTv.setText("" + code);
            timeTv.setText("有效期至：" + expireDate);
        }
    }

    @Override
    public void hideCouponLayout() {
        voucherLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(voucherLayout, View.GONE);
        hintTv.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(hintTv, View.INVISIBLE);
    }
}
