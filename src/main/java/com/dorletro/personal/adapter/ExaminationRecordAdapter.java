/*
 * Fills each examination-record row with the record's level name, product-line name and creation
 * time. convert only sets text and attaches no listeners.
 */
package com.dorletro.personal.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.ExaminationRecordListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class ExaminationRecordAdapter extends CommonAdapter<ExaminationRecordListBean.DataBean.ListBean> {
    public ExaminationRecordAdapter(Context context, List<ExaminationRecordListBean.DataBean.ListBean> datas) {
        super(context, R.layout.examination_record_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, ExaminationRecordListBean.DataBean.ListBean listBean, int position) {
        UnicodeTextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);
        UnicodeTextView typeTv = holder.getView(R.id.typeTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        // The creation time is shown exactly as received, with no reformatting. The empty-string
        // prefix turns a null into the text "null" instead of passing null to setText.
        timeTv.setText(""+listBean.getCreateTime());
        levelTypeNameTv.setText(""+listBean.getLevelName());
        typeTv.setText(""+listBean.getPlineName());
    }
}
