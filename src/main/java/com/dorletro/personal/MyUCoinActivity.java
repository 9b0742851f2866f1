/*
 * Shows the U-coin balance, total reward, this month's spending and a turnover list for one month.
 * presenter.loadData() starts the first query, and results come back through onQueryUCoinResult.
 * The month switch opens a year-month picker that can only range from the first record date up to
 * now. The chosen date is passed to presenter.notifyDate along with a flag that says whether it is
 * the current month. isSwitching and the arrow icon in stateTv track whether the picker is open.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dorletro.R;
import com.dorletro.bean.MyUCoinBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Config;
import com.dorletro.personal.adapter.MyUCoinTurnoverAdapter;
import com.dorletro.personal.presenter.MyUCoinPresenter;
import com.dorletro.personal.view.MyUCoinView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的u币
 */
public class MyUCoinActivity extends SyvaNoActivity<MyUCoinPresenter> implements MyUCoinView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.currNumTv)
    UnicodeTextView currNumTv;
    @BindView(R.id.totalNumTv)
    UnicodeTextView totalNumTv;
    @BindView(R.id.monthTv)
    UnicodeTextView monthTv;
    @BindView(R.id.stateTv)
    UnicodeTextView stateTv;
    @BindView(R.id.payRewardTv)
    UnicodeTextView payRewardTv;
    @BindView(R.id.turnoverRv)
    RecyclerView turnoverRv;
    /* 流水列表 */
    private List<MyUCoinBean.DataBean.RewardRecordDetailBean> mDataList = new ArrayList<>();
    private MyUCoinTurnoverAdapter listAdapter;
    /* 是否在切换时间 */
    private boolean isSwitching = false;
    /* 默认的开始时间 */
    private String startDateStr = "2010-01-01 00:00:00";
    /* 当前选择的时间 */
    private Date currSelectDate;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_ucoin;
    }

    @Override
    public MyUCoinPresenter initView(Bundle savedInstanceState) {
        // titleTv is used inside initView, so the view binding must already be in place when
        // initView is called.
        titleTv.setText(R.string.my_u_coin);
        return new MyUCoinPresenter(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        turnoverRv.setLayoutManager(manager);
        listAdapter = new MyUCoinTurnoverAdapter(this, mDataList);
        turnoverRv.setAdapter(listAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.switchLayout})
    public void onClick(View view) {
        if (view.getId() == R.id.switchLayout) {
            switchMonth();
        }
    }

    private void switchMonth() {
        // The arrow shows "up" while the picker is open and "down" once it is closed or cancelled.
        stateTv.setText(isSwitching ? R.string.down_icon : R.string.up_icon);
        if (isSwitching) {
            return;
        }
        /* 可选范围：从开始时间到现在 */
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(TimeUtils.string2Millis(startDateStr));

        Calendar nowCal = Calendar.getInstance();
        // Taken when the picker opens. A picked date in the same year and month gives the same
        // "yyyy-MM" string, so the presenter gets checkCurr true and the label reads 本月.
        final String currMonth = TimeUtils.millis2String(nowCal.getTimeInMillis(), "yyyy-MM");

        Calendar selectedCal = Calendar.getInstance(); // 当前选择的时间
        selectedCal.setTimeInMillis(currSelectDate == null ? nowCal.getTimeInMillis() : currSelectDate.getTime());

        /* 时间选择器 */
        new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // 当前选择的年月
                String monthStr = TimeUtils.millis2String(date.getTime(), "yyyy-MM");
                String dateStr = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                presenter.notifyDate(dateStr, currMonth.equals(monthStr));
                monthTv.setText(currMonth.equals(monthStr) ? "本月" : monthStr);
                stateTv.setText(R.string.down_icon);

                isSwitching = false;
                currSelectDate = date;
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .addOnCancelClickListener(v -> onCancelMonthClick(v))
                .setOutSideCancelable(false)
                .setDate(selectedCal)
                .setRangDate(startCal, nowCal)
                .setCancelColor(ResUtil.getColor(this, R.color.gr_999))
                .setSubmitColor(ResUtil.getColor(this, Config.themeColorResId)).setSubmitText("确认")
                .build().show();
        // Set after show(), and reset only by onTimeSelect or onCancelMonthClick.
        isSwitching = true;
    }

    /* 调整月份取消时 */
    void onCancelMonthClick(View view) {
        stateTv.setText(R.string.down_icon);
        isSwitching = false;
    }

    @Override
    public void onQueryUCoinResult(MyUCoinBean bean, boolean checkCurr) {
        if (bean == null || bean.getData() == null || bean.getData().getRewardRecordDetail() == null || bean.getData().getRewardRecordDetail().size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_notes);
        } else {
            hideErrorTips();
        }
        if (bean == null || bean.getData() == null) {
            return;
        }
        MyUCoinBean.DataBean data = bean.getData();
        if (!TextUtils.isEmpty(data.getFirstRecordDate())) {
            // The next picker opening uses this as its lower bound.
            startDateStr = data.getFirstRecordDate();
        }
        MyUCoinBean.DataBean.RewardTotalBean rewardTotal = data.getRewardTotal();
        MyUCoinBean.DataBean.RewardVOBean rewardVO = data.getRewardVO();
        List<MyUCoinBean.DataBean.RewardRecordDetailBean> rewardRecordDetail = data.getRewardRecordDetail();

        if (rewardTotal != null) {
            if (checkCurr) {
                currNumTv.setText(rewardTotal.getTotal() + "");
            }
            payRewardTv.setText("本月支出：" + rewardTotal.getPayReward() + "U");
        }
        if (rewardVO != null && checkCurr) {
            totalNumTv.setText(rewardVO.getTotalReward() + "U");
        }

        // The list is cleared even when the detail list is null, so rows from a previously viewed
        // month do not stay on screen.
        mDataList.clear();
        if (rewardRecordDetail != null) {
            mDataList.addAll(rewardRecordDetail);
        }
        listAdapter.notifyDataSetChanged();
    }
}
