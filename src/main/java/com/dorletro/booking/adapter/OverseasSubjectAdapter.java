/*
 * Binds course subject beans to tag-like rows whose text is the subject name followed by completed
 * over total; name Math with 2 of 5 done shows Math2/5.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;

import java.util.List;

public class OverseasSubjectAdapter extends CommonAdapter<OverseasCourseSubjectListBean.DataBean> {

    public OverseasSubjectAdapter(Context context, List<OverseasCourseSubjectListBean.DataBean> datas) {
        super(context, R.layout.course_tag_text_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, OverseasCourseSubjectListBean.DataBean subjectBean, int position) {
        TextView textTv = holder.getView(R.id.textTv);

        // When complete equals total, the row is greyed whatever its select flag says, and a
        // subject with 0 of 0 counts as complete; only unfinished subjects can take the green
        // selected style.
        if (subjectBean.getComplete() == subjectBean.getTotal()) {
            textTv.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
            textTv.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
        } else {
            textTv.setBackgroundResource(subjectBean.isSelect() ? R.drawable.green_stroke_bg_shape_r60 : R.drawable.white_gr_bg_shape_r60);
            textTv.setTextColor(ResUtil.getColor(mContext, subjectBean.isSelect() ? Config.themeColorResId : R.color.gr_333));
        }
        textTv.setText(subjectBean.getCourseSubjectName() + subjectBean.getComplete() + "/" + subjectBean.getTotal());
    }
}
