/*
 * Binds teacher cards with a circular photo, the English name, a fans label followed by the star
 * count, and a heart text whose string depends on whether the user follows the teacher. Heart taps
 * are forwarded through the base adapter's addViewClickListener with the row position.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.StarTeacherInfoBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class StarTeacherAdapter extends CommonAdapter<StarTeacherInfoBean> {

    public StarTeacherAdapter(Context context, List<StarTeacherInfoBean> listData) {
        super(context, R.layout.star_teacher_list_item_layout, listData);
    }

    @Override
    public void convert(ViewHolder holder, StarTeacherInfoBean teacherListBean, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        UnicodeTextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        UnicodeTextView fansNumTv = holder.getView(R.id.fansNumTv);
        UnicodeTextView  heartTv = holder.getView(R.id.heartTv);
        //老师
        new ImageLoadBuilder(mContext)
                .load(teacherListBean.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(imageView)
                .needCache(true)
                .build();
        teacherNameTv.setText(""+teacherListBean.getTeacherEName());
        // Builds the localized fans label, two spaces, then the star count.
        fansNumTv.setText(ResUtil.getString(mContext, R.string.fans)+"  "+teacherListBean.getStarCount());

        // The string resource is chosen from the follow flag every time, so a recycled card never
        // shows the previous teacher's state.
        heartTv.setText(ResUtil.getString(mContext,teacherListBean.isFollow()?R.string.fabulous_so_icon:R.string.fabulous_icon));
        // Only the heart view is wired for clicks in this method.
        addViewClickListener(heartTv,position);

    }
}
