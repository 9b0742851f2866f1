/*
 * Generic recycler adapter for tag beans. The caller supplies the item layout, which must contain
 * a textTv text view. Each row shows the bean's toString text, with a green outline and theme
 * colour when the bean reports selected and grey text on white otherwise.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;

import java.util.List;

public class RecycleViewSimpleAdapter<T extends TagBean> extends CommonAdapter<T> {
    public RecycleViewSimpleAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, T data, int position) {
        TextView textTv = holder.getView(R.id.textTv);
        textTv.setBackgroundResource(data.isSelected() ? R.drawable.green_stroke_bg_shape_r60 : R.drawable.white_gr_bg_shape_r60);
        textTv.setTextColor(ResUtil.getColor(mContext, data.isSelected() ? Config.themeColorResId : R.color.gr_999));
        textTv.setText(data.toString() + "");
    }
}
