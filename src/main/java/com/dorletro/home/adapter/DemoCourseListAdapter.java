/*
 * Lists demo courses; each row shows the course cover with rounded corners and the course name.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class DemoCourseListAdapter extends CommonAdapter<DemoCourseListBean.RdataBean.ListBean> {

    public DemoCourseListAdapter(Context context, List<DemoCourseListBean.RdataBean.ListBean> datas) {
        super(context, R.layout.demo_course_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, DemoCourseListBean.RdataBean.ListBean listBean, int position) {
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        UnicodeTextView courseNameTv = holder.getView(R.id.courseNameTv);
        // The corner radius is the x16 dimension in pixels, truncated to int. All four corners are
        // rounded and the loaded image is cached.
        new ImageLoadBuilder(mContext).load(listBean.getCover())
                .applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x16),
                        true, true, true, true)
                .into(courseCoverIv)
                .needCache(true)
                .build();
        // Concatenating with "" shows a null name as the text "null".
        courseNameTv.setText("" + listBean.getName());
    }
}
