/*
 * Binds multiple-choice options to item_multiple_choice rows, each a button showing the option
 * title and reporting clicks by position. When a screen height is given, every row's height
 * becomes a fixed share of it. The last row gets its own framed background.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class MultipleChoiceAdapter extends CommonAdapter<TopicInfoBean.TopicItemOptionListBean> {

    /**
     * -1 means no size was given, and the two-argument constructor leaves both at -1, so rows keep
     * the layout's height.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;
    //item 占屏比例
    private double mItemRatio = 0.074;

    public MultipleChoiceAdapter(Context context, List<TopicInfoBean.TopicItemOptionListBean> datas) {
        super(context, R.layout.item_multiple_choice, datas);
    }

    public MultipleChoiceAdapter(Context context, List<TopicInfoBean.TopicItemOptionListBean> datas, int screenWidth, int screenHeight) {
        this(context, datas);
        mScreenHeight = screenHeight;
        mScreenWidth = screenWidth;
    }

    @Override
    public void convert(ViewHolder holder, TopicInfoBean.TopicItemOptionListBean bean, int position) {
        holder.itemView.setTag(position);
        if (mScreenHeight != -1) {
            ViewGroup.LayoutParams rl = holder.itemView.getLayoutParams();
            // With a screen height of 1920, 1920 × 0.074 = 142.08, which the cast truncates to a
            // row height of 142 pixels.
            rl.height = (int) (mScreenHeight * mItemRatio);
            holder.itemView.setLayoutParams(rl);
        }

        Button tv_name = holder.getView(R.id.tv_name);
        // Keep the layout's own background so a recycled view can get it back.
        if (tv_name.getTag(R.id.tv_name) == null) {
            tv_name.setTag(R.id.tv_name, tv_name.getBackground());
        }
        // Only the last option gets this background; other positions get the layout's one back.
        if (position == mDatas.size() - 1) {
            tv_name.setBackgroundResource(R.drawable.gray_bg_frame_r10);
        } else {
            tv_name.setBackground((Drawable) tv_name.getTag(R.id.tv_name));
        }

        tv_name.setText(bean.getTitle());
        // Called on every bind with the current position, so a recycled button is wired to its new
        // row.
        addViewClickListener(tv_name, position);
    }


}
