/*
 * Supplies the chip views that a FlowLayout shows for choosing a feedback type. Each LabelBean
 * becomes a text chip whose width is computed once in the constructor and reused for every chip.
 * The selection callbacks switch a chip between a theme-colored outlined style and a white style
 * with dark grey text.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.LabelBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class FeedBackTypeAdapter extends TagAdapter<LabelBean>{

    private final int itemWidth;
    private Context context;

    public FeedBackTypeAdapter(Context context, List<LabelBean> list) {
        super(list);
        this.context = context;
        // Half of the screen width left after subtracting the x200 dimension. For example, a 1080
        // px screen with x200 at 200 px gives (1080 − 200) / 2 = 440 px per chip.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels- ResUtil.getDimen(context,R.dimen.x200))/2;
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelBean o) {
        // The view is inflated without a parent, so the width is forced on typeTv's own layout
        // params instead of relying on the root's XML size.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_back_type_item_layout,null);
        UnicodeTextView typeTv = view.findViewById(R.id.typeTv);
        ViewGroup.LayoutParams layoutParams = typeTv.getLayoutParams();
        layoutParams.width = itemWidth;
        typeTv.setLayoutParams(layoutParams);
        typeTv.setText(""+o.getName());
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        // The TagAdapter hook runs before the chip is restyled; unSelected below follows the same
        // order.
        super.onSelected(position, view);
        UnicodeTextView typeTv = view.findViewById(R.id.typeTv);
        view.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
        typeTv.setTextColor(ResUtil.getColor(context, Config.themeColorResId));
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        UnicodeTextView typeTv = view.findViewById(R.id.typeTv);
        view.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
        typeTv.setTextColor(ResUtil.getColor(context,R.color.gr_333));
    }
}
