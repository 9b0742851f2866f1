/*
 * Binds sign-in ranking rows with a circular avatar, the rank number, a name and, when the layout
 * has it, a count of days. The caller supplies the layout id, so the same adapter can serve
 * layouts with or without the count view. The rank badge's fill color is chosen from the rank
 * number.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.SignUserBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SignRankAdapter extends CommonAdapter<SignUserBean.RdataBean> {

    public SignRankAdapter(Context context, int layoutId, List<SignUserBean.RdataBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, SignUserBean.RdataBean rdataBean, int position) {
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView rankTv = holder.getView(R.id.rankTv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView timesTv = holder.getView(R.id.timesTv);

        new ImageLoadBuilder(mContext)
                .load(rdataBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .build();

        rankTv.setText(""+rdataBean.getOrderNum());
        nameTv.setText(""+rdataBean.getEName());
        // The cast requires rankTv's background to be a GradientDrawable, and any other drawable
        // throws ClassCastException. The badge color is changed through this drawable.
        GradientDrawable drawable= (GradientDrawable)rankTv.getBackground();

        // Every branch of the switch below overwrites this initial value.
        int colorId= Config.themeColorResId;

        // Rank 1 maps to the theme color, 2 to green1 and 3 to green2. Any other value, including
        // 0 or negative numbers, maps to bg_gr; for example, rank 7 gets bg_gr.
        switch (rdataBean.getOrderNum()){
            case 1:{
                colorId= Config.themeColorResId;
                break;
            }
            case 2:{
                colorId= R.color.green1;
                break;
            }
            case 3:{
                colorId= R.color.green2;
                break;
            }
            // Default is the last case, so the missing break has no effect.
            default:{
                colorId=R.color.bg_gr;
            }
        }

        drawable.setColor(ResUtil.getColor(mContext,colorId));

        // The null check covers layouts supplied through the constructor that have no timesTv.
        if(timesTv!=null){
            // The count is joined directly to the localized day string with no separator.
            timesTv.setText(rdataBean.getCount()+ResUtil.getString(mContext,R.string.day));
        }
    }
}
