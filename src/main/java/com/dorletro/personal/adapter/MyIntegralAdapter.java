/*
 * Lists point-record entries. Each row shows the record's type name, a shortened time and the
 * amount, with a divider on every row except the last.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.MyIntegralBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MyIntegralAdapter extends CommonAdapter<MyIntegralBean.DataBean.IntegralRecordDetailBean>{

    public MyIntegralAdapter(Context context, List<MyIntegralBean.DataBean.IntegralRecordDetailBean> datas) {
        super(context, R.layout.my_integral_list_item_layout,datas);
    }

    @Override
    public void convert(ViewHolder holder, MyIntegralBean.DataBean.IntegralRecordDetailBean detailBean, int position) {
        UnicodeTextView contentTv = holder.getView(R.id.contentTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView countTv = holder.getView(R.id.countTv);
        View line = holder.getView(R.id.line);
        // the last item has no divider
        int lineVisibility = position< mDatas.size() -1?View.VISIBLE:View.GONE;
        line.setVisibility(lineVisibility);
        VdsAgent.onSetViewVisibility(line, lineVisibility);

        contentTv.setText(""+detailBean.getIntegralTypeName());
        // Parses "yyyy-MM-dd HH:mm:ss" and prints "MM-dd HH:mm", dropping the year and the
        // seconds.
        timeTv.setText(TimeUtils.millis2String(TimeUtils.string2Millis(detailBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"),"MM-dd HH:mm"));
        countTv.setText(""+detailBean.getTotal());
    }
}
