/*
 * Binds hourly class time beans into fixed-width cells and styles each one as booked, selectable
 * or unavailable. Booked cells are greyed and show either the class type name or the localised
 * reserved text, chosen by a flag set at construction; the other cells show the hour as HH:00.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SelectTimeListAdapter extends CommonAdapter<ClassTimeBean> {
    /**
     * Computed once from the display width at construction, using integer division; a 1080 pixel
     * wide screen gives 216 pixel columns.
     */
    private final int columnWidth;
    private boolean showClassTypeName = false;
    public SelectTimeListAdapter(Context context, List<ClassTimeBean> datas) {
        super(context, R.layout.time_select_item_layout, datas);
        columnWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    public SelectTimeListAdapter(Context context, List<ClassTimeBean> datas,boolean showClassTypeName) {
        super(context, R.layout.time_select_item_layout, datas);
        columnWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
        this.showClassTypeName = showClassTypeName;
    }

    @Override
    public void convert(ViewHolder holder, ClassTimeBean data, int position) {
        ViewGroup layout = holder.getView(R.id.layout);
        UnicodeTextView textView = holder.getView(R.id.textView);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Set on the cell's container at every bind, so each cell takes the column width whatever
        // the item layout declares.
        layoutParams.width = columnWidth;
        layout.setLayoutParams(layoutParams);
        if (data.isBook()) {
            textView.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
            textView.setBackgroundResource(R.drawable.white_gr_bg_shape_r8);
            textView.setText(showClassTypeName ? data.getClassTypeName() : ResUtil.getString(mContext, R.string.reserved));
        } else {
            if (data.isRequirement()) {
                textView.setBackgroundResource(R.drawable.select_time_can_select_shape);
                textView.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
                // Hours below 10 get a leading zero, so 9 shows 09:00 and 14 shows 14:00.
                textView.setText((data.getTime() < 10 ? ("0" + data.getTime()) : data.getTime()) + ":00");
            } else {
                // Resource 0 clears the background, leaving an unavailable hour as pale text only.
                textView.setBackgroundResource(0);
                textView.setTextColor(ResUtil.getColor(mContext, R.color.white_ddd));
                textView.setText((data.getTime() < 10 ? ("0" + data.getTime()) : data.getTime()) + ":00");
            }
        }
    }
}
