/*
 * Binds each reward-record bean to a list row, showing its type name, a shortened creation time
 * and the total with a U suffix, and hides the divider under the last row.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.MyUCoinBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MyUCoinTurnoverAdapter extends CommonAdapter<MyUCoinBean.DataBean.RewardRecordDetailBean> {


    public MyUCoinTurnoverAdapter(Context context, List<MyUCoinBean.DataBean.RewardRecordDetailBean> datas) {
        super(context, R.layout.my_u_coin_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, MyUCoinBean.DataBean.RewardRecordDetailBean bean, int position) {
        UnicodeTextView contentTv = holder.getView(R.id.contentTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView countTv = holder.getView(R.id.countTv);

        View line = holder.getView(R.id.line);
        // The divider shows for every row but the last: with three items, positions 0 and 1 keep
        // it and position 2 hides it.
        line.setVisibility(position < mDatas.size() - 1 ? View.VISIBLE : View.GONE);


        contentTv.setText(bean.getRewardTypeName() + "");
        // The stored time is parsed with the full year-to-seconds pattern and printed again as
        // month-day hour:minute, so the year and the seconds are dropped.
        timeTv.setText(TimeUtils.millis2String(TimeUtils.string2Millis(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
        countTv.setText(bean.getTotal() + "U");
    }
}
