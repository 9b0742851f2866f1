/*
 * Binds metro line beans to rows showing a numbered line badge and the line's name.
 */
package com.dorletro.booking.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.MetroLineListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MetroListAdapter extends CommonAdapter<MetroLineListBean.DataBean.MetroLineBean> {

    public MetroListAdapter(Context context, List<MetroLineListBean.DataBean.MetroLineBean> datas) {
        super(context, R.layout.metro_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, MetroLineListBean.DataBean.MetroLineBean data, int position) {
        UnicodeTextView metroLineTv = holder.getView(R.id.metroLineTv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        int resId = R.drawable.line1;
        switch (data.getId()) {
            case 2:
                resId = R.drawable.line2;
                break;
            case 3:
                resId = R.drawable.line3;
                break;
            case 4:
                resId = R.drawable.line4;
                break;
            case 5:
                resId = R.drawable.line5;
                break;
            case 6:
                resId = R.drawable.line6;
                break;
            case 7:
                resId = R.drawable.line7;
                break;
            case 8:
                resId = R.drawable.line8;
                break;
            case 9:
                resId = R.drawable.line9;
                break;
        }
        metroLineTv.setBackgroundResource(resId);
        // Badge text is the id followed by the Chinese suffix for line, so id 3 gives 3号线.
        metroLineTv.setText(data.getId() + "号线");
        // Appending an empty string turns a null name into the text null instead of throwing. A
        // name with a hyphen shows only its second piece: "A-B" shows "B" and "A-B-C" also shows
        // "B"; a name with no hyphen is shown whole.
        String[] split = (data.getLineName() + "").split("-");
        nameTv.setText(split.length > 1 ? split[1] : data.getLineName() + "");
    }
}
