/*
 * Screen shown after an evaluation succeeds. Its tip text depends on the "type" extra. Its next
 * button closes every activity except the main one and posts a MainSwitchEvent carrying "booking"
 * on the default EventBus. It has no presenter.
 */
package com.dorletro.booking;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.utils.Util;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class EvaluationResultActivity extends SyvaNoActivity {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.evaluation_success);
        // Returns null because this screen loads nothing.
        return null;
    }

    @Override
    public void initData() {
        // A missing extra defaults to 1. The value 2 picks the medium tip and 3 the bad tip; every
        // other value, including 1, falls to the good tip.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            default:
                tipsTv.setText(R.string.good_evaluation_tips);
                break;
            case 2:
                tipsTv.setText(R.string.medium_evaluation_tips);
                break;
            case 3:
                tipsTv.setText(R.string.bad_evaluation_tips);
                break;
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other activities are closed before the event is posted.
                Util.closeActivitysOtherThanMain();
                EventBus.getDefault().post(new MainSwitchEvent("booking"));
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation_result;
    }
}
