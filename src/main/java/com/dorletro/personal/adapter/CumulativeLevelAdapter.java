/*
 * Binds each level-type entry of a user's class-type list to one row of the list. The row shows
 * the product-line name, the current and next level, and how many lessons are left before
 * promotion. convert fills all the texts first, then picks a background drawable and an accent
 * color from the entry's line type.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.UserClassTypeListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CumulativeLevelAdapter extends CommonAdapter<UserClassTypeListBean.DataBean.LevelTypeInfoListBean> {

    public CumulativeLevelAdapter(Context context, List<UserClassTypeListBean.DataBean.LevelTypeInfoListBean> datas) {
        super(context, R.layout.cumulative_level_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserClassTypeListBean.DataBean.LevelTypeInfoListBean levelTypeInfoListBean, int position) {
        RelativeLayout layout = holder.getView(R.id.layout);
        UnicodeTextView typeNameTv = holder.getView(R.id.typeNameTv);
        UnicodeTextView levelTv = holder.getView(R.id.levelTv);
        UnicodeTextView currLevelTv = holder.getView(R.id.currLevelTv);
        UnicodeTextView arrowTv = holder.getView(R.id.arrowTv);
        UnicodeTextView nextLevelTv = holder.getView(R.id.nextLevelTv);
        UnicodeTextView tipsTv = holder.getView(R.id.tipsTv);
        // The line-type name is spliced into a fixed Chinese prompt ("your … level:"). A null name
        // would show as the text "null" through string concatenation.
        typeNameTv.setText("您的"+levelTypeInfoListBean.getPlineTypeName()+"级别：");
        // The empty-string prefix turns any value, null included, into text, so setText never
        // receives a null reference.
        levelTv.setText(""+levelTypeInfoListBean.getLevelTypeName());
        currLevelTv.setText(""+levelTypeInfoListBean.getLevelTypeName());
        nextLevelTv.setText(""+levelTypeInfoListBean.getNextLevelTypeName());
        // For example, a lesson total of 3 and next level X read "complete 3 more lessons to be
        // promoted to X".
        tipsTv.setText("再完成"+levelTypeInfoListBean.getUpgradeLessonTotal()+"节课就能晋升到"+levelTypeInfoListBean.getNextLevelTypeName());

        // Only line types 1, 2, 4 and 32 restyle the row. Any other value leaves the background
        // and the two text colors as the layout or this recycled row's previous binding set them.
        switch (levelTypeInfoListBean.getPlineType()) {
            case 1:
                layout.setBackgroundResource(R.drawable.green_tr_bg_shape_r20);
                levelTv.setTextColor(ResUtil.getColor(mContext,R.color.themeColor));
                arrowTv.setTextColor(ResUtil.getColor(mContext,R.color.themeColor));
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.red_tr_bg_shape_r20);
                levelTv.setTextColor(ResUtil.getColor(mContext,R.color.red3));
                arrowTv.setTextColor(ResUtil.getColor(mContext,R.color.red3));
                break;
            case 4:
                layout.setBackgroundResource(R.drawable.blue_tr_bg_shape_r20);
                levelTv.setTextColor(ResUtil.getColor(mContext,R.color.blue2));
                arrowTv.setTextColor(ResUtil.getColor(mContext,R.color.blue2));
                break;
            case 32:
                layout.setBackgroundResource(R.drawable.red_2_tr_bg_shape_r20);
                levelTv.setTextColor(ResUtil.getColor(mContext,R.color.red5));
                arrowTv.setTextColor(ResUtil.getColor(mContext,R.color.red5));
                break;

        }
    }
}
