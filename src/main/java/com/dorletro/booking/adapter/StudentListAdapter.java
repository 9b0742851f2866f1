/*
 * Binds each student row of a RecyclerView list: the student's photo is loaded into the head
 * image, circle-cropped with caching on, and the name text is set from the bean. The caller
 * supplies the row layout, which must contain the headIv and nameTv views.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.StudentBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class StudentListAdapter extends CommonAdapter<StudentBean> {
    public StudentListAdapter(Context context, int layoutId, List<StudentBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, StudentBean bean, int position) {
        ImageView headView=(ImageView) holder.getView(R.id.headIv);
        UnicodeTextView nameView=(UnicodeTextView) holder.getView(R.id.nameTv);
        new ImageLoadBuilder(mContext).load(bean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headView)
                .needCache(true)
                .build();
        // Concatenating with an empty string means a null name is shown as the text "null" rather
        // than throwing.
        nameView.setText(""+bean.getEName());
    }
}
