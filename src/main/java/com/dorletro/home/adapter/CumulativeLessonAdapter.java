/*
 * Lists lesson totals per class type, one row each, with dividers between rows.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.UserClassTypeListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CumulativeLessonAdapter extends CommonAdapter<UserClassTypeListBean.DataBean.LessonTotalListBean> {

    public CumulativeLessonAdapter(Context context, List<UserClassTypeListBean.DataBean.LessonTotalListBean> datas) {
        super(context, R.layout.cumulative_lesson_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserClassTypeListBean.DataBean.LessonTotalListBean classTypeBean, int position) {
        UnicodeTextView typeNameTv = holder.getView(R.id.typeNameTv);
        UnicodeTextView countTv = holder.getView(R.id.countTv);
        View lineView = holder.getView(R.id.line);
        // Only the final row hides its divider.
        lineView.setVisibility(position < mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        // Concatenating with "" turns a null name into the text "null" rather than failing.
        typeNameTv.setText("" + classTypeBean.getClassTypeName());
        // Limited types show completed over total: 3 of 10 gives "3/10(节)". Unlimited types show
        // the infinity sign in place of the total, giving "3/∞(节)".
        if (classTypeBean.isLimit()) {
            countTv.setText(classTypeBean.getCompleted() + "/" + classTypeBean.getTotal() + "(节)");
        } else {
            countTv.setText(classTypeBean.getCompleted() + "/\u221E(节)");
        }
    }
}
