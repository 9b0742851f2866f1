/*
 * Shows the user's points: the current total, earned and spent totals, this month's spending, and
 * a list of records for one chosen month. The presenter loads data and reports through
 * onQueryIntegralListResult, which updates the totals and replaces the list. Tapping switchLayout
 * opens a year-month picker limited to the range from the first record date up to now. The chosen
 * month goes to the presenter as a full date string, plus a flag that says whether it is the
 * current month. isSwitching and currSelectDate carry the picker state between opens.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.MyIntegralBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Config;
import com.dorletro.personal.adapter.MyIntegralAdapter;
import com.dorletro.personal.presenter.MyIntegralPresenter;
import com.dorletro.personal.view.MyIntegralView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyIntegralActivity extends SyvaNoActivity<MyIntegralPresenter> implements MyIntegralView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.turnoverRv)
    RecyclerView turnoverRv;
    @BindView(R.id.monthTv)
    UnicodeTextView monthTv;
    @BindView(R.id.stateTv)
    UnicodeTextView stateTv;
    @BindView(R.id.currNumTv)
    UnicodeTextView currNumTv;
    @BindView(R.id.obtainNumTv)
    UnicodeTextView obtainNumTv;
    @BindView(R.id.consumeNumTv)
    UnicodeTextView consumeNumTv;
    //已经选中的日期
    private Date currSelectDate;
    /**
     * True while the month picker is open; it decides which arrow icon stateTv shows and stops a
     * second picker from opening.
     */
    private boolean isSwitching = false;
    /**
     * Lower bound of the picker's range; it is replaced by the server's first record date once a
     * result provides one.
     */
    private String startDateStr = "2010-01-01 00:00:00";
    private MyIntegralAdapter listAdapter;
    /**
     * The adapter holds this list instance, so results are copied into it instead of assigning a
     * new list.
     */
    private List<MyIntegralBean.DataBean.IntegralRecordDetailBean> mDataList = new ArrayList<>();
    @BindView(R.id.currMonthConsumeNumTv)
    UnicodeTextView currMonthConsumeNumTv;


    @Override
    public MyIntegralPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.my_scores);
        return new MyIntegralPresenter(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        turnoverRv.setLayoutManager(manager);

        listAdapter = new MyIntegralAdapter(this, mDataList);
        turnoverRv.setAdapter(listAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_integral;
    }

    @OnClick({R.id.switchLayout})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.switchLayout:
                switchMonth();
                break;
            default:
                break;
        }
    }

    private void switchMonth() {
        // While the picker is closed, the arrow turns up and the picker opens. While it is open,
        // the arrow only resets to down and nothing else happens.
        int resId = isSwitching ? R.string.down_icon : R.string.up_icon;
        stateTv.setText(resId);

        /*
         * 从起始日期开始选择，
         * 当前已经选中的日期是高亮
         * */
        if (!isSwitching) {
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(TimeUtils.string2Millis(startDateStr));
            Calendar nowCal = Calendar.getInstance();
            // The current month is captured when the picker opens and compared with the picked
            // month to decide whether the month label says this month.
            String currMonth = TimeUtils.millis2String(nowCal.getTimeInMillis(), "yyyy-MM");
            Calendar selectCal = Calendar.getInstance();
            // The picker starts on the last chosen month, or on now if none has been chosen yet.
            selectCal.setTimeInMillis(currSelectDate == null ? nowCal.getTimeInMillis() : currSelectDate.getTime());
            new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String monthKey = TimeUtils.millis2String(date.getTime(), "yyyy-MM");
                    String fullDate = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                    // The second argument is true only when the picked year-month equals the
                    // current one; it becomes refreshTotal in the result callback.
                    presenter.notifyDate(fullDate, currMonth.equals(monthKey));
                    // 现在是本月
                    monthTv.setText(currMonth.equals(monthKey) ? "本月" : monthKey);
                    stateTv.setText(R.string.down_icon);
                    isSwitching = false;
                    currSelectDate = date;
                }
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .addOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            stateTv.setText(R.string.down_icon);
                            isSwitching = false;
                        }
                    })
                    .setOutSideCancelable(false)
                    .setDate(selectCal)
                    .setRangDate(startCal, nowCal)
                    .setCancelColor(ResUtil.getColor(this, R.color.gr_999))
                    .setSubmitColor(ResUtil.getColor(this, Config.themeColorResId))
                    .setSubmitText("确认")
                    .build()
                    .show();

            isSwitching = true;
        }
    }

    @Override
    public void onQueryIntegralListResult(MyIntegralBean data, boolean refreshTotal) {
        // The empty-state tip appears when there is no data or the record list is empty, but an
        // empty list still goes on to update the totals below.
        if (data == null || data.getData() == null
                || data.getData().getIntegralRecordDetail() == null
                || data.getData().getIntegralRecordDetail().size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_notes);
        } else {
            hideErrorTips();
        }
        if (data == null || data.getData() == null) {
            return;
        }
        MyIntegralBean.DataBean dataNext = data.getData();

        if (!TextUtils.isEmpty(dataNext.getFirstRecordDate())) {
            startDateStr = dataNext.getFirstRecordDate();
        }

        MyIntegralBean.DataBean.IntegralTotalBean integralTotal = dataNext.getIntegralTotal();
        List<MyIntegralBean.DataBean.IntegralRecordDetailBean> integralRecordDetail = dataNext.getIntegralRecordDetail();
        //整体改变
        if (integralTotal != null && refreshTotal) {
            // Overall totals change only when refreshTotal is true, that is, when the selected
            // month is the current one. A past month updates only the monthly figure and the list.
            currNumTv.setText("" + integralTotal.getTotal());
            obtainNumTv.setText("" + integralTotal.getReapIntegral());
            consumeNumTv.setText("" + integralTotal.getPayIntegral());
        }
        //本月的消耗积分
        if (integralTotal != null){
            currMonthConsumeNumTv.setText("本月消耗："+ integralTotal.getCurrentMonthPayIntegral());
        }

        // The list is replaced, not appended: each result holds one month's full records.
        mDataList.clear();
        if (integralRecordDetail != null) {
            mDataList.addAll(integralRecordDetail);
        }
        listAdapter.notifyDataSetChanged();
    }

}
