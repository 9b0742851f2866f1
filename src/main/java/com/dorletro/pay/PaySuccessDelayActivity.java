/*
 * Shows the outcome of a payment: initView binds the views and supplies no presenter, initData
 * fills in the amount and the confirming or success state, and initEvent lets the button close the
 * page.
 */
package com.dorletro.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.utils.StringUtils;
import com.syvaNo.mvpBase.BasePresenter;

/**
 * 支付成功页. The server confirms a payment a little after the payment app returns, so unless the
 * "isDelay" extra is false the page first shows that the order is being confirmed and turns to
 * success after DELAY_MILLIS. "total" is the amount paid.
 */
public class PaySuccessDelayActivity extends SyvaNoActivity {
    private static final long DELAY_MILLIS = 3000;

    private TextView payStateTv;
    private TextView payTotalTv;
    private View finishBtn;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pay_success_delay;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        payStateTv = findViewById(R.id.payStateTv);
        payTotalTv = findViewById(R.id.payTotalTv);
        finishBtn = findViewById(R.id.finishBtn);
        return null;
    }

    @Override
    public void initData() {
        // -1 stands for a missing extra, so the amount line keeps its layout text unless a total
        // of zero or more was passed.
        double total = getIntent().getDoubleExtra("total", -1);
        if (total >= 0) {
            payTotalTv.setText(getString(R.string.pay_total_format, StringUtils.double2String(total)));
        }
        if (getIntent().getBooleanExtra("isDelay", true)) {
            payStateTv.setText(R.string.pay_confirming);
            // The button stays disabled until showSuccess, so the page can't be closed through it
            // while the order is being confirmed.
            finishBtn.setEnabled(false);
            payStateTv.postDelayed(this::showSuccess, DELAY_MILLIS);
        } else {
            showSuccess();
        }
    }

    private void showSuccess() {
        // The delayed post can still fire after the page was closed, and this check skips updating
        // a finishing page.
        if (isFinishing()) return;
        payStateTv.setText(R.string.pay_success);
        finishBtn.setEnabled(true);
    }

    @Override
    public void initEvent() {
        finishBtn.setOnClickListener(v -> finish());
    }
}
